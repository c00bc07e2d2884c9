/*
 * Shows a message center with five category rows and a list of system messages. initView names
 * each row from a string resource and gives the list an empty adapter. loadData requests the
 * unread summary, and setUnread spreads that bean over the five rows through setRow. Tapping the
 * system row requests the system message list, whose data is then handed to the adapter. Both
 * requests go through BeanLoader instances held in fields, and only the back button and the system
 * row have click handling.
 */
package com.pelrefen.adclub.activity.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;
import com.example.qlibrary.utils.CollectionUtils;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.TextUitl;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.BeanLoader;
import com.pelrefen.adclub.bean.message.GetMessageUreadResultBean;
import com.pelrefen.adclub.bean.message.SystemMessageListBean;
import com.pelrefen.adclub.bean.message.SystemMessageListResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: one row per kind of message (order, system, training, recommendation, news) with its
 * unread count and its latest message; the system row opens the list of system messages below.
 */
public class SystemMessageMainActivity extends BaseActivity {
    private ImageView mBack;
    private View mOrderRow;
    private View mSystemRow;
    private View mTrainRow;
    private View mRecommendRow;
    private View mInfoRow;
    private ListView mListView;
    private SystemMessageAdapter mAdapter;

    /**
     * This loader is created with the activity as its first argument while the fields are
     * initialized. loadData reuses it for the summary request.
     */
    private BeanLoader<GetMessageUreadResultBean> mUnreadLoader = new BeanLoader<GetMessageUreadResultBean>(
            this, GetMessageUreadResultBean.class, R.string.GET_DATE_FAIL) {
        @Override
        protected void onBean(GetMessageUreadResultBean bean) {
            setUnread(bean);
        }
    };

    private BeanLoader<SystemMessageListResultBean> mListLoader = new BeanLoader<SystemMessageListResultBean>(
            this, SystemMessageListResultBean.class, R.string.GET_DATE_FAIL) {
        @Override
        protected void onBean(SystemMessageListResultBean bean) {
            // The new data goes to the adapter before the check. When CollectionUtils reports it
            // empty, the system_message_none message is shown as well.
            List<SystemMessageListBean> data = bean.getData();
            mAdapter.setList(data);
            if (CollectionUtils.isEmpty(data)) {
                showMsg(getInfo(R.string.system_message_none));
            }
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_message_main;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.system_message_back);
        mOrderRow = findViewById(R.id.system_message_order);
        mSystemRow = findViewById(R.id.system_message_system);
        mTrainRow = findViewById(R.id.system_message_train);
        mRecommendRow = findViewById(R.id.system_message_recommend);
        mInfoRow = findViewById(R.id.system_message_info);
        mListView = (ListView) findViewById(R.id.system_message_list);
        setRowName(mOrderRow, R.string.system_message_order);
        setRowName(mSystemRow, R.string.system_message_system);
        setRowName(mTrainRow, R.string.system_message_train);
        setRowName(mRecommendRow, R.string.system_message_recommend);
        setRowName(mInfoRow, R.string.system_message_info);
        // The adapter starts with an empty list, so the ListView has an adapter before the first
        // system-message load.
        mAdapter = new SystemMessageAdapter(this, new ArrayList<SystemMessageListBean>());
        mListView.setAdapter(mAdapter);
        mBack.setOnClickListener(this);
        // Only the system row gets a click listener. The other four rows show counts and latest
        // messages but open nothing.
        mSystemRow.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The first commit names no path for the unread counts: this one is the project's choice.
        mUnreadLoader.load("api.php/home/message/unread");
    }

    /**
     * Every row layout uses the same child ids, so searching within the row finds that row's own
     * name view.
     */
    private void setRowName(View row, int nameId) {
        ((TextView) row.findViewById(R.id.system_message_row_name)).setText(getInfo(nameId));
    }

    /**
     * Shows the unread count (hidden when there is none) and the latest message with its time.
     */
    private void setRow(View row, String unread, String latest, String time) {
        TextView unreadTv = (TextView) row.findViewById(R.id.system_message_row_unread);
        TextView latestTv = (TextView) row.findViewById(R.id.system_message_row_latest);
        // An unread count of "0" is treated like a missing one, so the badge only shows for values
        // such as "3".
        if (TextUitl.isEmpty(unread) || "0".equals(unread)) {
            unreadTv.setVisibility(View.GONE);
        } else {
            unreadTv.setVisibility(View.VISIBLE);
            unreadTv.setText(unread);
        }
        // The text and the time are joined with two spaces; for example "Hello" and "10:00" give
        // "Hello  10:00". With no time, only the text is shown. The system_message_none_yet string
        // is given as the fallback for the text.
        latestTv.setText(DebugUtils.convert(latest, getInfo(R.string.system_message_none_yet))
                + (TextUitl.isEmpty(time) ? "" : "  " + time));
    }

    private void setUnread(GetMessageUreadResultBean bean) {
        setRow(mOrderRow, bean.getOrderunread(), bean.getOrderlatestmess(), bean.getOrderlatestmesstime());
        setRow(mSystemRow, bean.getSystemunresd(), bean.getSystemlatestmess(), bean.getSystemlatestmesstime());
        setRow(mTrainRow, bean.getTrainunread(), bean.getTrainlatestmess(), bean.getTrainlatestmesstime());
        setRow(mRecommendRow, bean.getRecommendunread(), bean.getRecommendlatestmess(), bean.getRecommendlatestmesstime());
        setRow(mInfoRow, bean.getInfo_message_runread(), bean.getInfo_message(), bean.getInfo_message_time());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_message_back:
                finish();
                break;
            case R.id.system_message_system:
                // The first commit names no path for the system messages: this one is the project's choice.
                mListLoader.load("api.php/home/message/systemlist");
                break;
        }
    }

    /**
     * One row per system message: title, text and time.
     */
    private static class SystemMessageAdapter extends CustomAdapter<SystemMessageListBean> {

        SystemMessageAdapter(Context context, List<SystemMessageListBean> list) {
            super(context, list);
        }

        @Override
        public int getListViewLayoutId() {
            return R.layout.system_message_main_item;
        }

        @Override
        public void setData2Views(ViewHolder viewHolder, SystemMessageListBean item, int position) {
            TextView title = viewHolder.getView(R.id.system_message_item_title);
            TextView content = viewHolder.getView(R.id.system_message_item_content);
            TextView time = viewHolder.getView(R.id.system_message_item_time);
            // Each field is given "" as the fallback, so a missing title, text or time leaves that
            // view blank.
            title.setText(DebugUtils.convert(item.getTitle(), ""));
            content.setText(DebugUtils.convert(item.getContent(), ""));
            time.setText(DebugUtils.convert(item.getTime(), ""));
        }
    }
}
