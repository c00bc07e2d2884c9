/*
 * Hosts two tabs, recharge orders and withdraw orders, as fragments in a ViewPager bound to a
 * TabLayout. Everything is built in initView and loadData makes no request. The back button
 * finishes the activity. The "detailed" text opens TransactionDetailsActivity.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.CommonTabLayoutFragmentAdapter;
import com.pelrefen.adclub.fragment.kuo.RechargeOrdersFragment;
import com.pelrefen.adclub.fragment.kuo.WithdrawOrdersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 阔 - 来宝：交易记录界面
 */

public class TransactionRecordActivity extends BaseActivity {

    private ImageView backBtn;
    private TextView detailedBtn;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] tabTitles;  // 标题
    private List<Fragment> fragments = new ArrayList<>();
    private CommonTabLayoutFragmentAdapter mAdapter;
    private RechargeOrdersFragment rechargeOrdersFragment;
    private WithdrawOrdersFragment withdrawOrdersFragment;
    private FragmentManager fragmentManager;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transaction_record;
    }


    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.transaction_record_back);
        detailedBtn = (TextView) findViewById(R.id.transaction_record_detailed);
        mTabLayout = (TabLayout) findViewById(R.id.transaction_record_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.transaction_record_viewPager);
        backBtn.setOnClickListener(this);
        detailedBtn.setOnClickListener(this);
        // Title order must match the fragment order added below: index 0 is recharge, index 1 is
        // withdraw.
        tabTitles = new String[]{getInfo(R.string.recharge_orders_title), getInfo(R.string.withdraw_orders_title)};
        rechargeOrdersFragment = new RechargeOrdersFragment();
        withdrawOrdersFragment = new WithdrawOrdersFragment();
        fragments.add(rechargeOrdersFragment);
        fragments.add(withdrawOrdersFragment);
        fragmentManager = getSupportFragmentManager();
        // The adapter gets the fragment list and the title array together; their indexes pair each
        // page with its tab title.
        mAdapter = new CommonTabLayoutFragmentAdapter(fragmentManager, fragments, tabTitles);
        mViewPager.setAdapter(mAdapter);
        // TabLayout builds its tabs from the pager's adapter, so this call has to come after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * No request is made at activity level; this screen only hosts the two fragments.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_record_back:
                finish();
                break;
            case R.id.transaction_record_detailed:
                startActivity(new Intent(this, TransactionDetailsActivity.class));
                break;
        }
    }


}
