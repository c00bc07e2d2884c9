/*
 * Hosts four kuo pages in a ViewPager under a row of four text tabs. Tapping a tab moves the
 * pager, and every page change, tapped or swiped, goes through onPageSelected to
 * changeTextColorSize, so the highlight follows the pager. The same index order links the
 * fragments list, onClick, onPageSelected and changeTextColorSize: 0 crowdfunding, 1 project, 2
 * world, 3 Mr. initView must run before initData, which uses the pager and tab views it sets up.
 */
package com.pelrefen.adclub.fragment.kuo;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.FragmentVpAdapter;
import com.pelrefen.adclub.fragment.BaseFragment;

import java.util.ArrayList;

public class KuoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab titles; each is both a click target that selects its page and a label that
     * changeTextColorSize restyles.
     */
    private TextView kuoCrowdFunding;
    private TextView kuoProject;
    private TextView kuoWorld;
    private TextView kuoMr;
    private ViewPager mViewPager;

    private KuoProjectFragment kuoProjectFragment;
    private KuoWorldFragment kuoWorldFragment;
    private KuoMrFragment kuoMrFragment;
    private KuoCrowdFundingFragment kuoCrowdFundingFragment;
    /**
     * The add order below fixes each page's index, which must stay in step with the tab ids in
     * onClick and the cases in changeTextColorSize.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    private FragmentManager fm;
    private FragmentVpAdapter mAdapter;

    @Override
    public View initView() {
        // The root is inflated without a parent; the base class is left to attach it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_kuo, null);
        kuoCrowdFunding = (TextView) view.findViewById(R.id.kuo_crowd_funding);
        kuoProject = (TextView) view.findViewById(R.id.kuo_project);
        kuoWorld = (TextView) view.findViewById(R.id.kuo_world);
        kuoMr = (TextView) view.findViewById(R.id.kuo_Mr);
        mViewPager = (ViewPager) view.findViewById(R.id.kuo_view_pager);
        kuoCrowdFunding.setOnClickListener(this);
        kuoProject.setOnClickListener(this);
        kuoWorld.setOnClickListener(this);
        kuoMr.setOnClickListener(this);

        kuoProjectFragment = new KuoProjectFragment();
        kuoWorldFragment = new KuoWorldFragment();
        kuoMrFragment = new KuoMrFragment();
        kuoCrowdFundingFragment = new KuoCrowdFundingFragment();
        // Crowdfunding is added first so it is page 0 and shows on start.
        fragments.add(kuoCrowdFundingFragment);
        fragments.add(kuoProjectFragment);
        fragments.add(kuoWorldFragment);
        fragments.add(kuoMrFragment);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        fm = getChildFragmentManager();
        mAdapter = new FragmentVpAdapter(fm,fragments);
        mViewPager.setAdapter(mAdapter);
        // Only page selection matters here; scroll offsets and scroll state are ignored.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position is passed on unchanged; a position outside 0 to 3 leaves the tab
                // styles as they are.
                switch (position){
                    case 0:
                        changeTextColorSize(0);
                        break;
                    case 1:
                        changeTextColorSize(1);
                        break;
                    case 2:
                        changeTextColorSize(2);
                        break;
                    case 3:
                        changeTextColorSize(3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The first tab's highlight is applied directly here rather than left to a page-change
        // callback.
        mViewPager.setCurrentItem(0);
        changeTextColorSize(0);
    }

    @Override
    public void onClick(View v) {
        // Clicks only move the pager; the tab restyling then comes from onPageSelected, so it is
        // not repeated here.
        switch (v.getId()) {
            case R.id.kuo_crowd_funding:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.kuo_project:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.kuo_world:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.kuo_Mr:
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    // Highlights the selected tab title (white, larger) and dims the others.
    private void changeTextColorSize(int position) {
        // Each case sets all four titles, so no earlier highlight is left behind: the selected one
        // gets opaque white at 18sp and the rest get translucent white at 15sp. For example,
        // position 2 makes kuoWorld 18sp white and the other three 15sp translucent.
        switch (position) {
            case 0:
                kuoCrowdFunding.setTextColor(Color.parseColor("#ffffff"));
                kuoCrowdFunding.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                kuoProject.setTextColor(Color.parseColor("#99ffffff"));
                kuoProject.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoWorld.setTextColor(Color.parseColor("#99ffffff"));
                kuoWorld.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoMr.setTextColor(Color.parseColor("#99ffffff"));
                kuoMr.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                break;
            case 1:
                kuoCrowdFunding.setTextColor(Color.parseColor("#99ffffff"));
                kuoCrowdFunding.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoProject.setTextColor(Color.parseColor("#ffffff"));
                kuoProject.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                kuoWorld.setTextColor(Color.parseColor("#99ffffff"));
                kuoWorld.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoMr.setTextColor(Color.parseColor("#99ffffff"));
                kuoMr.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                break;
            case 2:
                kuoCrowdFunding.setTextColor(Color.parseColor("#99ffffff"));
                kuoCrowdFunding.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoProject.setTextColor(Color.parseColor("#99ffffff"));
                kuoProject.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoWorld.setTextColor(Color.parseColor("#ffffff"));
                kuoWorld.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                kuoMr.setTextColor(Color.parseColor("#99ffffff"));
                kuoMr.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                break;
            case 3:
                kuoCrowdFunding.setTextColor(Color.parseColor("#99ffffff"));
                kuoCrowdFunding.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoProject.setTextColor(Color.parseColor("#99ffffff"));
                kuoProject.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoWorld.setTextColor(Color.parseColor("#99ffffff"));
                kuoWorld.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                kuoMr.setTextColor(Color.parseColor("#ffffff"));
                kuoMr.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                break;
        }
    }
}
