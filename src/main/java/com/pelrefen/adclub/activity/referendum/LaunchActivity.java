/*
 * Runs the screen for creating a referendum, where the user enters a title, a content body that
 * can hold images, and between two and ten answer options. Images are picked with Matisse and
 * uploaded through AliYunUtil, whose Success callback downloads the stored image, scales it to
 * screen width and hands it to the main thread through mHandler. The handler then inserts the
 * image into the content as an ImageSpan laid over a literal img tag. On submit, a confirmation
 * alert leads to validation, and the non-empty options are serialized to a JSON array and posted
 * with the saved token. A success dialog closes itself after 3.5 seconds and finishes the
 * activity.
 */
package com.pelrefen.adclub.activity.referendum;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.referendum.OptionAdapter;
import com.pelrefen.adclub.bean.referendum.EditImageBean;
import com.pelrefen.adclub.bean.referendum.OptionBean;
import com.pelrefen.adclub.bean.referendum.ReferendumUploadResultBean;
import com.pelrefen.adclub.customview.HtmlEditText;
import com.pelrefen.adclub.customview.ScollListView;
import com.pelrefen.adclub.interfaces.UploadCompleteListener;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.AliYunUtil;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.VideoUtils;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.SPUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchActivity extends BaseActivity implements UploadCompleteListener {

    private LinearLayout backBtn;
    private EditText titleEt;
    private HtmlEditText contentEt;
    private TextView addOptionBtn;
    private ImageView addImageIV;
    private RelativeLayout bottomLl;
    private TextView submitBtn;
    private ScollListView mListView;
    private String mTitle;
    private String mContent;
    /**
     * JSON array text built from optionArray in submitData just before uploadData reads it.
     */
    private String optionJson = "";
    /**
     * Scratch list of the non-empty option texts, cleared and refilled by getOption on every
     * submit attempt.
     */
    private List<String> optionArray = new ArrayList<>();
    /**
     * Backing list shared with OptionAdapter, so any change to it must be followed by
     * notifyDataSetChanged. Its size is kept between 2 and 10 by the delete listener and
     * addOptionLl.
     */
    private List<OptionBean> options = new ArrayList<>();
    private OptionAdapter mAdapter;

    private static final int CAMERA_CODE = 125;
    /**
     * Set to false by onRequestPermissionsResult on any denial and never set back to true, so once
     * a denial is seen it stays false for this activity instance.
     */
    private boolean isAllGranted = true;

    private static final int EDIT_CONTENT_IMAGE = 222;
    /**
     * Local file path of the last picked image, resolved in onActivityResult and passed to the
     * upload.
     */
    private String textImagePath;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_referendum_launch;
    }

    @Override
    public void initView() {
        // The click listener for these four views is the activity itself; onClick dispatches on
        // the view id.
        backBtn = (LinearLayout) findViewById(R.id.referendum_launch_back_icon);
        titleEt = (EditText) findViewById(R.id.referendum_launch_title);
        contentEt = (HtmlEditText) findViewById(R.id.referendum_launch_content);
        addOptionBtn = (TextView) findViewById(R.id.referendum_launch_add_option);
        addImageIV = (ImageView) findViewById(R.id.referendum_launch_add_image);
        bottomLl = (RelativeLayout) findViewById(R.id.referendum_launch_bottom_layout);
        submitBtn = (TextView) findViewById(R.id.referendum_launch_submit);
        mListView = (ScollListView) findViewById(R.id.referendum_launch_list_view);

        backBtn.setOnClickListener(this);
        addOptionBtn.setOnClickListener(this);
        addImageIV.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // The form starts with four empty option slots, and the user can grow it to ten or shrink
        // it to two.
        options.add(new OptionBean("","" ));
        options.add(new OptionBean("","" ));
        options.add(new OptionBean("","" ));
        options.add(new OptionBean("","" ));

        mAdapter = new OptionAdapter(options, this);
        mListView.setAdapter(mAdapter);
        mAdapter.DeleteItemListener(new OptionAdapter.OnDeleteItemListener() {
            @Override
            public void onDeleteItemListener(View view, int position) {
                // Deleting is refused at two options so the list can never drop below two slots;
                // otherwise the slot at position is removed and the list redrawn.
                if(options.size() == 2){
                    HouToast.showLongToast(LaunchActivity.this, getInfo(R.string.referendum_option_tip));
                }else{
                    options.remove(position);
                    HouLog.d(options.toString());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The bottom bar is visible only while the content field has focus and is hidden as soon
        // as focus leaves it.
        contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottomLl.setVisibility(View.VISIBLE);
                } else {
                    bottomLl.setVisibility(View.GONE);
                }
            }
        });

        // Permissions are requested up front, while the form is built, rather than when the camera
        // or gallery is first used.
        checkPermission2();
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.referendum_launch_back_icon:
                finish();
                break;
            case R.id.referendum_launch_add_option:
                addOptionLl();
                break;
            case R.id.referendum_launch_submit:
                confirmSubmit();
                break;
            case R.id.referendum_launch_add_image:
                choseImage();
                break;
            default:
                break;
        }
    }

    /**
     * Writes edited text into the option at position. The position must index into options, or
     * List.get throws IndexOutOfBoundsException. No adapter refresh is made here, so the visible
     * row and the data are expected to already match.
     */
    public void saveEditData(int position, String content) {
        options.get(position).setContent(content);
    }

    private void addOptionLl() {
        // The limit is exact equality with ten; since the only add path goes through this check,
        // the list cannot grow past ten.
        if(options.size() == 10){
            HouToast.showLongToast(this,getInfo(R.string.referendum_option_tip2));
        }else{
            options.add(new OptionBean("",""));
            mAdapter.notifyDataSetChanged();
        }

    }


    private void checkPermission2() {
        HouLog.d("当前手机版本：" + Build.VERSION.SDK_INT);
        // Runtime permissions exist only from API 23 (Android 6.0); on older versions the manifest
        // grants them and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] per = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!checkPermissionAllGranted(per)) {
                // The result arrives in onRequestPermissionsResult with request code CAMERA_CODE.
                ActivityCompat.requestPermissions(this, per, CAMERA_CODE);
            }
        }
    }

    /**
     * 检查是否已授权
     */
    private boolean checkPermissionAllGranted(String[] per) {
        // This local shadows the field of the same name, so this check has no effect on the field.
        boolean isAllGranted = true;
        // 6.0才用动态权限
        for (String aPer : per) {
            if (ContextCompat.checkSelfPermission(this, aPer) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_CODE:
                // An empty grantResults array means the request was interrupted, which is treated
                // the same as a denial.
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                            break;
                        }
                    }
                    if (!isAllGranted) {
                        Toast.makeText(getApplicationContext(), getString(R.string.camera_deny), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.camera_deny), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }


    private void submitData() {
        mTitle = titleEt.getText().toString();
        // Editable.toString returns the raw characters, so any inserted picture reaches the server
        // as its literal img tag text, not as the image.
        mContent = contentEt.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            HouToast.showLongToast(this, getInfo(R.string.task_advert_title_hint));
        } else if (TextUtils.isEmpty(mContent)) {
            HouToast.showLongToast(this, getInfo(R.string.us_spread_upload_main_text_hint));
        } else {
            // Title and content are checked before options, so only the first failing check
            // produces a toast.
            getOption();
            // Empty slots are not counted: with four slots of which one is filled, optionArray has
            // size 1 and the upload is refused.
            if(optionArray.size()<2){
                HouToast.showLongToast(this, getInfo(R.string.referendum_option_tip));
            }else{
                // For options "Yes" and "No" this produces ["Yes","No"], which is sent as the
                // options form field.
                optionJson = JSON.toJSONString(optionArray);
                uploadData();

            }

        }
    }

    private void getOption(){
        optionArray.clear();
        for(int i=0;i<options.size();i++){
            // Only text exactly equal to the empty string is dropped; a slot holding just spaces
            // is still sent as an option.
            if(!"".equals(options.get(i).getContent())){
                optionArray.add(options.get(i).getContent());
            }
        }
    }

    private void uploadData(){
        showUploadingDialog();
        Subscriber<ReferendumUploadResultBean> subscriber = new MySubscriber<ReferendumUploadResultBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissUploadingDialog();
                HouToast.showLongToast(LaunchActivity.this, getInfo(R.string.upload_fail));
            }

            @Override
            public void onNext(ReferendumUploadResultBean resultBean) {
                HouLog.d("题目上传完的onNext");

                dismissUploadingDialog();
                successDialog();
            }
        };
        // All four values travel as string form fields; the token comes from the user_info
        // preferences and defaults to the empty string.
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("title", mTitle);
        params.put("content", mContent);
        params.put("options", optionJson);
        // the token is left out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("TAG参数:", logParams.toString());

        showUploadingDialog();
        // The request runs on the IO scheduler and the subscriber's callbacks run on the main
        // thread, which is why they can touch dialogs and toasts directly.
        MyApplication.rxNetUtils.getReferendumService().uploadReferendum(params)
                .map(new BaseModelFunc<ReferendumUploadResultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 提交后的弹窗
     */
    private void successDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.notify_member_success_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.alert_text);
        textView.setText(getInfo(R.string.referendum_upload_success_tip));
        dialog.setContentView(view);
        dialog.show();

        // After 3500 ms the dialog is closed and the activity finished, but only if the dialog is
        // still showing; if it was already dismissed, the screen stays open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    finish();
                }
            }
        }, 3500);
    }

    //提交信息
    private void confirmSubmit() {
        // onSecond belongs to the confirm button, so only confirming leads to submitData; the
        // cancel callback does nothing.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), this, getInfo(R.string.commit_dialog_title), null, getInfo(R.string.cancel), getInfo(R.string.confirm),"",false, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {

            }

            @Override
            public void onSecond(DialogInterface dialog) {
                dialog.dismiss();
                submitData();
            }
        });
    }

    private void choseImage() {
        // maxSelectable(1) guarantees at most one Uri in the result, which onActivityResult relies
        // on when it reads index 0.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(1)
                .forResult(EDIT_CONTENT_IMAGE);
    }

    /**
     * Address of the last uploaded content image, written into the src attribute of the tag built
     * in insertPictureToEdit.
     */
    private String textImageUrl;

    private void uploadEditImage(String imagePath) {
        showUploadingDialog();

        Subscriber<EditImageBean> subscriber = new MySubscriber<EditImageBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissUploadingDialog();
                Toast.makeText(LaunchActivity.this, "添加失败，请重新添加", Toast.LENGTH_LONG).show();
                HouLog.d("TAG", "上传图片onError：" + e.toString());
            }

            @Override
            public void onNext(final EditImageBean imageUrl) {
                if (imageUrl != null) {
                    textImageUrl = imageUrl.getDate();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl.getDate()).openConnection();
                                conn.setConnectTimeout(5000);
                                conn.setRequestMethod("GET");
                                if (conn.getResponseCode() == 200) {
                                    InputStream mInputStream = conn.getInputStream();
                                    editBitmap = BitmapFactory.decodeStream(mInputStream);
                                    int width = getResources().getDisplayMetrics().widthPixels;
                                    float s = (float) width / (float) editBitmap.getWidth();
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(s, s);
                                    editBitmap = Bitmap.createBitmap(editBitmap, 0, 0, editBitmap.getWidth(), editBitmap.getHeight(), matrix, true);
                                    mHandler.sendEmptyMessage(1);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    Toast.makeText(LaunchActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LaunchActivity.this, "添加失败，请重新添加", Toast.LENGTH_LONG).show();
                }
            }
        };

        HouLog.d("TAG", "上传图片参数: 图片路径->" + imagePath);
        final File file = new File(imagePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));


        MyApplication.rxNetUtils.getReferendumService().uploadContentImage(token, body)
                .map(new BaseModelFunc<EditImageBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 将选择的图片插入到编辑框中
     */
    private Bitmap editBitmap;

    private void insertPictureToEdit() {
        // editBitmap is written on a download thread and read here on the main thread after
        // message 1 arrives, so it holds the latest scaled image.
        if (editBitmap != null) {
            ImageSpan imgSpan = new ImageSpan(this, editBitmap);
            // The span covers the full tag text, so the editor shows the picture while the
            // underlying text stays the HTML tag.
            String tempUrl = "<img src=\"" + textImageUrl + "\" />";
            SpannableString spannableString = new SpannableString(tempUrl);
            spannableString.setSpan(imgSpan, 0, tempUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index = 0;
            index = contentEt.getSelectionStart();
            Editable edit_text = contentEt.getEditableText();
            // With no cursor, or the cursor at the end of the text, the image is appended without
            // added line breaks.
            if (index < 0 || index >= edit_text.length()) {
                edit_text.append(spannableString);
            } else {
                // Otherwise a newline is inserted first and the cursor position is read again,
                // then the image and two newlines follow. For example, with the cursor at 5, the
                // newline goes in at 5, the image at the new cursor position, and the two newlines
                // right after the tag's length.
                edit_text.insert(index, "\n");
                index = contentEt.getSelectionStart();
                edit_text.insert(index, spannableString);
                edit_text.insert(spannableString.length() + index, "\n\n");
            }
        } else {
            HouLog.d("editBitmap为null");
        }
    }

    /**
     * Created on the activity's thread, so messages sent from the download thread are handled on
     * the main thread, where views may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 means editBitmap is ready: the uploading dialog is closed and the
                // picture is inserted.
                case 1:
                    dismissUploadingDialog();
                    insertPictureToEdit();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_CONTENT_IMAGE:
                    List<Uri> mUriList = Matisse.obtainResult(data);
                    //这里的Uri只有一个，所以直接去零
                    textImagePath = VideoUtils.getPath(this, mUriList.get(0));
                    HouLog.d("图文混排图路径->" + textImagePath);
                    // If no file path can be resolved from the Uri, nothing is uploaded and no
                    // dialog is shown.
                    if (!TextUtils.isEmpty(textImagePath)) {
                        showUploadingDialog();
                        // Upload outcome arrives later through Success or Fail, because this
                        // activity is registered as the listener.
                        AliYunUtil aliYunUtil = new AliYunUtil(this, textImagePath, "images/", ".jpg");
                        aliYunUtil.setUploadCompleteListener(this);
                        aliYunUtil.getToken();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // ali yun callback
    @Override
    public void Success(final String url) {
        // textImageUrl is set on the main thread, and the network read is then moved onto a new
        // thread, since Android forbids network access on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The upload callback gives a relative object key, so it is prefixed with the
                // storage address (the setting oss_url) to build the address stored in the img tag.
                textImageUrl = getString(R.string.oss_url) + url;
                HouLog.d("图片阿里云地址:" + textImageUrl);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpURLConnection conn = (HttpURLConnection) new URL(textImageUrl).openConnection();
                            conn.setConnectTimeout(5000);
                            conn.setRequestMethod("GET");
                            // Any status other than 200 is treated as a failure.
                            if (conn.getResponseCode() == 200) {
                                InputStream mInputStream = conn.getInputStream();
                                editBitmap = BitmapFactory.decodeStream(mInputStream);
                                // decodeStream returns null when the bytes are not a decodable
                                // image, so that case is reported through Fail before any scaling.
                                if (editBitmap == null) {
                                    Fail(null);
                                    return;
                                }
                                int width = getResources().getDisplayMetrics().widthPixels;
                                // The scale factor makes the image as wide as the screen: a
                                // 540-pixel-wide image on a 1080-pixel screen gives s = 2.0, and
                                // its height is doubled along with it.
                                float s = (float) width / (float) editBitmap.getWidth();
                                Matrix matrix = new Matrix();
                                matrix.postScale(s, s);
                                editBitmap = Bitmap.createBitmap(editBitmap, 0, 0, editBitmap.getWidth(), editBitmap.getHeight(), matrix, true);
                                // The bitmap is not touched on the main thread until this message
                                // is handled.
                                mHandler.sendEmptyMessage(1);
                            } else {
                                Fail(null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Fail(null);
                        }
                    }
                }).start();



            }
        });
    }

    @Override
    public void Fail(String errorMsg) {
        // Fail is called from the download thread as well as from the upload helper, so its UI
        // work is posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The uploading dialog shown in onActivityResult is closed on this path.
                dismissUploadingDialog();
                HouToast.showLongToast(mContext, getInfo(R.string.upload_fail_and_again));
            }
        });
    }
}
