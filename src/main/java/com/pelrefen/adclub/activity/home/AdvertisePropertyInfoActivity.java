/*
 * Displays an advertiser's targeting profile (nickname, sex, location, industry, flag tags and
 * interest tags) and opens a separate editing screen for each item. initView binds each row's
 * views and sends their clicks to onClick. loadData posts the stored token to the "addata"
 * endpoint through RequestNet, with mListener as the callback. testSuccess parses the reply with
 * GsonUtil and hands it to udpatePage, which fills the rows, rebuilds both tag groups and keeps
 * the result in mAdPropertyInfoResultBeanResult. onClick reads that stored result to pass current
 * values to the editors, and falls back to empty extras while it is still null.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.homepage.AdPropertyInfoResultBean;
import com.pelrefen.adclub.customview.MyViewGroup;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdvertisePropertyInfoActivity extends BaseActivity {
    private LinearLayout sexLinear;
    private TextView sexText;
    private TextView sex;
    private TextView sexSet;

    private LinearLayout locationLinear;
    private TextView locationText;
    private TextView location;
    private TextView locationSet;

    private LinearLayout industryLinear;
    private TextView industryText;
    private TextView industry;
    private TextView industrySet;

    private LinearLayout tagLinear;
    private TextView tagText;
    private TextView tag;
    private TextView tagSet;

    private LinearLayout hobbyLinear;
    private TextView hobbyText;
    private TextView hobby;
    private TextView hobbySet;

    private LinearLayout nicknameLinear;
    private TextView nicknameText;
    private TextView nickname;
    private TextView nicknameSet;

    private ImageView back;
    private TextView tvBack;

    private MyViewGroup taggroup;
    private MyViewGroup hobbygroup;

    /**
     * Last parsed response, written only by udpatePage. It stays null until a reply has been
     * parsed, and also when GsonUtil throws, so every onClick branch checks it and its getResult()
     * for null before reading fields.
     */
    private Result<AdPropertyInfoResultBean> mAdPropertyInfoResultBeanResult;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        // Layout that must contain every view id looked up in initView, including both MyViewGroup
        // containers.
        return R.layout.activity_advertise_property_info;
    }

    @RequiresApi(api = 23)
    @Override
    public void initView() {
        sexLinear = (LinearLayout)findViewById(R.id.sexLinear);
        sexText = (TextView)findViewById(R.id.sexText);
        sex = (TextView)findViewById(R.id.sex);
        sexSet = (TextView)findViewById(R.id.sexSet);

        // Each row registers four views: container, label, value and "set" text. All four ids
        // share one case group in onClick, so a tap anywhere on the row opens the same editor.
        sexLinear.setOnClickListener(this);
        sexText.setOnClickListener(this);
        sex.setOnClickListener(this);
        sexSet.setOnClickListener(this);

        locationLinear = (LinearLayout)findViewById(R.id.locationLinear);
        locationText = (TextView)findViewById(R.id.locationText);
        location = (TextView)findViewById(R.id.location);
        locationSet = (TextView)findViewById(R.id.locationSet);

        locationLinear.setOnClickListener(this);
        locationText.setOnClickListener(this);
        location.setOnClickListener(this);
        locationSet.setOnClickListener(this);

        industryLinear = (LinearLayout)findViewById(R.id.industryLinear);
        industryText = (TextView)findViewById(R.id.industryText);
        industry = (TextView)findViewById(R.id.industry);
        industrySet = (TextView)findViewById(R.id.industrySet);

        industryLinear.setOnClickListener(this);
        industryText.setOnClickListener(this);
        industry.setOnClickListener(this);
        industrySet.setOnClickListener(this);

        tagLinear = (LinearLayout)findViewById(R.id.tagLinear);
        tagText = (TextView)findViewById(R.id.tagText);
        tag = (TextView)findViewById(R.id.tag);
        tagSet = (TextView)findViewById(R.id.tagSet);

        tagLinear.setOnClickListener(this);
        tagText.setOnClickListener(this);
        tag.setOnClickListener(this);
        tagSet.setOnClickListener(this);

        hobbyLinear = (LinearLayout)findViewById(R.id.hobbyLinear);
        hobbyText = (TextView)findViewById(R.id.hobbyText);
        hobby = (TextView)findViewById(R.id.hobby);
        hobbySet = (TextView)findViewById(R.id.hobbySet);

        hobbyLinear.setOnClickListener(this);
        hobbyText.setOnClickListener(this);
        hobby.setOnClickListener(this);
        hobbySet.setOnClickListener(this);

        nicknameLinear = (LinearLayout)findViewById(R.id.nickNameLinear);
        nicknameText = (TextView)findViewById(R.id.nickNameText);
        nickname = (TextView)findViewById(R.id.nickName);
        nicknameSet = (TextView)findViewById(R.id.nickNameSet);

        nicknameLinear.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        nickname.setOnClickListener(this);
        nicknameSet.setOnClickListener(this);

        // The image and text back buttons both lead to the finish() case in onClick.
        back = (ImageView)findViewById(R.id.back);
        tvBack = (TextView)findViewById(R.id.tv_back);

        back.setOnClickListener(this);
        tvBack.setOnClickListener(this);

        //添加viewgroup
        taggroup = (MyViewGroup)findViewById(R.id.tag_viewgroup);
        // The two tag groups get no click listener. They only display chips that udpatePage adds,
        // while taps on the tag and hobby rows are handled through the row views above.
        hobbygroup = (MyViewGroup)findViewById(R.id.hobby_viewgroup);


    }

    @Override
    public void loadData() {
        try {

            List<RequestParams> list = new ArrayList<>();
            // The token comes from the "user_info" preferences. If none is stored, the default ""
            // is sent and the request still goes out.
            RequestParams token = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(token);
            // The loading dialog is shown before the request. Each exit path in mListener and the
            // catch below dismisses it again.
            showLoadingDialog();
            // The RequestNet object is not kept. The reply comes back only through mListener.
            new RequestNet(((MyApplication)getApplication()), this, list, "api.php/home/setInfo/addata", mListener, 1);
        } catch (Exception e) {
            showMsg(getString(R.string.GET_DATE_FAIL));
            dismissLoadingDialog();
        }
    }

    /**
     * Callback for the request. onSuccess is left empty, and the page is filled from the raw JSON
     * string passed to testSuccess.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void testSuccess(String jsonObject) {
            try {
                // The dialog is dismissed before parsing, so it closes even when GsonUtil or
                // udpatePage throws. The catch dismisses it a second time.
                dismissLoadingDialog();
                Result<AdPropertyInfoResultBean> result = GsonUtil.processJson(jsonObject, AdPropertyInfoResultBean.class);
                udpatePage(result);
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
                dismissLoadingDialog();
            }
        }

        @Override
        public void onFail(String errorMsf) {
            // On failure a generic message is shown and the page keeps whatever it displayed
            // before.
            showMsg(getString(R.string.GET_DATE_FAIL));
            dismissLoadingDialog();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void udpatePage(Result<AdPropertyInfoResultBean> result) {
        // The result is stored before the success check. A failed reply therefore still replaces
        // an earlier good one for later clicks in onClick.
        mAdPropertyInfoResultBeanResult = result;
        isResultNullWithException(result, getInfo(R.string.request_fail));
        // On a non-success result only the error message from ResultUtil is shown. The rows and
        // tag groups keep their previous content.
        if (ResultUtil.isSuccess(result)) {
            // Empty fields leave a row's current text untouched rather than clearing it. The same
            // rule applies to sex, location and industry below.
            if(TextUitl.isNotEmpty(result.getResult().getAdnick())){
                nickname.setText(result.getResult().getAdnick());
            }

            if(TextUitl.isNotEmpty(result.getResult().getSex())){
                // Sex codes map as follows: "0" shows R.string.man, "1" shows R.string.girl, and
                // any other non-empty value shows R.string.sex_unlimited. For example, "2" shows
                // unlimited.
                if("0".equals(result.getResult().getSex())){
                    sex.setText(getString(R.string.man));
                }else if("1".equals(result.getResult().getSex())){
                    sex.setText(getString(R.string.girl));
                }else{
                    sex.setText(getString(R.string.sex_unlimited));
                }
            }

            // Location joins country and city with one space. Country "A" and city "B" give "A B".
            // If only one of them is non-empty, that one is shown alone, and if both are empty the
            // row is unchanged.
            if(TextUitl.isNotEmpty(result.getResult().getCountry())){
                if(TextUitl.isNotEmpty(result.getResult().getCity())){
                    location.setText(result.getResult().getCountry()+" "+result.getResult().getCity() );
                }else{
                    location.setText(result.getResult().getCountry());
                }
            }else if(TextUitl.isNotEmpty(result.getResult().getCity())){
                location.setText(result.getResult().getCity());
            }

            if(TextUitl.isNotEmpty(result.getResult().getIndustry())){
                industry.setText(result.getResult().getIndustry());
            }

            // The group is cleared before the chips are added, so a second load does not duplicate
            // them. A null or empty list hides the group entirely.
            if(result.getResult().getFlagtag()!=null && result.getResult().getFlagtag().size()>0){
                taggroup.removeAllViews();
                taggroup.setVisibility(View.VISIBLE);
                for(int i = 0;i<result.getResult().getFlagtag().size();i++){
                    // Each chip is a new TextView: white text on textview_bg, padding of 10 on all
                    // sides, size 12.
                    TextView textView = new TextView(this);
                    textView.setText(result.getResult().getFlagtag().get(i));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
                    textView.setPadding(10,10,10,10);
                    textView.setTextSize(12);
                    taggroup.addView(textView);
                }
            }else{
                taggroup.setVisibility(View.GONE);
            }



            // Interest tags follow the same rebuild-or-hide rule as flag tags, but their chips use
            // the textview_bg_blue background.
            if(result.getResult().getInteresttag()!=null && result.getResult().getInteresttag().size()>0){
                hobbygroup.removeAllViews();
                hobbygroup.setVisibility(View.VISIBLE);
                for(int i = 0;i<result.getResult().getInteresttag().size();i++){
                    TextView textView = new TextView(this);
                    textView.setText(result.getResult().getInteresttag().get(i));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackground(getResources().getDrawable(R.drawable.textview_bg_blue));
                    textView.setPadding(10,10,10,10);
                    textView.setTextSize(12);
                    hobbygroup.addView(textView);
                }
            }else{
                hobbygroup.setVisibility(View.GONE);
            }

        } else {
            showMsg(ResultUtil.getErrorMsg(result));
        }
    }

    /**
     * Each branch copies the current value from the stored result into the Intent extras, then
     * starts the editor. Nothing here reloads the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
            case R.id.tv_back:
                // Both back controls simply close this activity.
                finish();
                break;
            case R.id.sexLinear:
            case R.id.sexText:
            case R.id.sex:
            case R.id.sexSet:
                Intent intent = new Intent(this, UserSexSetActivity.class);
                if(mAdPropertyInfoResultBeanResult!=null && mAdPropertyInfoResultBeanResult.getResult()!=null){
                    // When a result exists, getSex() is passed as is, so a null sex sends a null
                    // extra. Only a missing result falls back to "".
                    intent.putExtra("sex",mAdPropertyInfoResultBeanResult.getResult().getSex());
                }else{
                    intent.putExtra("sex","");
                }
                startActivity(intent);
                break;
            case R.id.locationLinear:
            case R.id.locationText:
            case R.id.location:
            case R.id.locationSet:
                Intent intent5 = new Intent(this, GradeTwoRegionActivity.class);
                // Unlike the other branches, location sends no extras at all when there is no
                // result, so the region screen gets neither "countrycode" nor "citycode".
                if(mAdPropertyInfoResultBeanResult!=null && mAdPropertyInfoResultBeanResult.getResult()!=null){
                    // The region screen receives codes (countrycode and citycode), not the country
                    // and city names shown in the row.
                    intent5.putExtra("countrycode",mAdPropertyInfoResultBeanResult.getResult().getCountrycode());
                    intent5.putExtra("citycode",mAdPropertyInfoResultBeanResult.getResult().getCitycode());
                }
                startActivity(intent5);
                break;
            case R.id.nickNameLinear:
            case R.id.nickNameText:
            case R.id.nickName:
            case R.id.nickNameSet:
                Intent intent1 = new Intent(this, UserInfoSetActivity.class);
                // Nickname falls back to "" both when there is no result and when getAdnick() is
                // null.
                if(mAdPropertyInfoResultBeanResult!=null && mAdPropertyInfoResultBeanResult.getResult()!=null && mAdPropertyInfoResultBeanResult.getResult().getAdnick()!=null){
                    intent1.putExtra("nick_name",mAdPropertyInfoResultBeanResult.getResult().getAdnick());
                }else{
                    intent1.putExtra("nick_name","");
                }
                startActivity(intent1);
                break;
            case R.id.industryLinear:
            case R.id.industryText:
            case R.id.industry:
            case R.id.industrySet:
                Intent intent2 = new Intent(this, IndustrySetActivity.class);
                // The industry editor receives getIndustryid(), not the industry name shown in the
                // row, under the key "industry".
                if(mAdPropertyInfoResultBeanResult!=null && mAdPropertyInfoResultBeanResult.getResult()!=null && mAdPropertyInfoResultBeanResult.getResult().getIndustryid()!=null){
                    intent2.putExtra("industry",mAdPropertyInfoResultBeanResult.getResult().getIndustryid());
                }else{
                    intent2.putExtra("industry","");
                }
                startActivity(intent2);
                break;
            case R.id.tagLinear:
            case R.id.tagText:
            case R.id.tag:
            case R.id.tagSet:
                Intent intent3 = new Intent(this, TagSetActivity.class);
                // The tag editor receives getFlag(), while the chips above are built from
                // getFlagtag(). These two getters are read independently.
                if(mAdPropertyInfoResultBeanResult!=null && mAdPropertyInfoResultBeanResult.getResult()!=null && mAdPropertyInfoResultBeanResult.getResult().getFlag()!=null){
                    // The raw cast needs getFlag() to return an ArrayList at runtime, because
                    // putStringArrayListExtra accepts only ArrayList. A missing list is sent as a
                    // new empty ArrayList.
                    intent3.putStringArrayListExtra("taglist", (ArrayList) mAdPropertyInfoResultBeanResult.getResult().getFlag());
                }else{
                    intent3.putStringArrayListExtra("taglist", new ArrayList<String> ());
                }
                startActivity(intent3);
                break;
            case R.id.hobbyLinear:
            case R.id.hobbyText:
            case R.id.hobby:
            case R.id.hobbySet:
                Intent intent4 = new Intent(this, HobbySetActivity.class);
                // The hobby editor receives getInterest(), while the chips are built from
                // getInteresttag(). The cast on the next line has the same ArrayList requirement
                // as the tag branch.
                if(mAdPropertyInfoResultBeanResult!=null && mAdPropertyInfoResultBeanResult.getResult()!=null && mAdPropertyInfoResultBeanResult.getResult().getInterest()!=null){
                    intent4.putStringArrayListExtra("hobbylist", (ArrayList) mAdPropertyInfoResultBeanResult.getResult().getInterest());
                }else{
                    intent4.putStringArrayListExtra("hobbylist", new ArrayList<String> ());
                }
                startActivity(intent4);
                break;
            // Ids not listed above are ignored.
            default:
                break;
        }
    }
}
