/*
 * Shows a list of coin entries in a full-width popup anchored to a view and reports the tapped
 * entry to an OnItemListener. Both constructors store the list and call initView, which inflates
 * the popup content, makes the title and bottom views dismiss the popup, and attaches the inner
 * adapter. Most show methods set the popup's touch flags, and two of them dim the host window to
 * half alpha first. The adapter remembers the currency id of the last tapped row and highlights
 * the matching row on every redraw.
 */
package com.pelrefen.adclub.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.digitalwallet.CoinResultBean.CoinBean;
import com.pelrefen.adclub.interfaces.OnItemListener;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.TextUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * The four-argument showAsDropDown used below is the API 19 overload, which this lint suppression
 * covers.
 */
@SuppressLint("NewApi")
public class ItemChooseListView extends LinearLayout {

    private View contentView;
    private ListView listView;
    public PopupWindow popupWindow = null;
    private List<CoinBean> dataList = new ArrayList<>();
    private List<Object> dataList2 = new ArrayList<>();
    private Context context;
    /**
     * The adapter reads this at click time, so a listener set after construction still receives
     * clicks.
     */
    private OnItemListener onItemListener;

    public ItemChooseListView(Context context, List<CoinBean> datas) {
        super(context);
        this.context = context;
        this.dataList = datas;
        initView("");
    }

    public ItemChooseListView(Context context, List<CoinBean> datas, String type) {
        super(context);
        this.context = context;
        this.dataList = datas;
        initView(type);
    }


    public void initView(String type) {
        // Inflating with a null root means the popup's size comes only from the setHeight and
        // setWidth calls at the end of this method.
        contentView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_choose_window, null, false);
        listView = contentView.findViewById(R.id.listView);
        View title = contentView.findViewById(R.id.title);
        View bottom = contentView.findViewById(R.id.bottom);
        // Both the title and bottom views dismiss the popup, but only while it is showing.
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The adapter keeps this list reference; setItemsData hands it the new list.
        listView.setAdapter(new XCDropDownListAdapter(context, dataList, type));
        popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        // The context must be an Activity, or this cast throws ClassCastException. The popup width
        // is the full width of the default display.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        ((Activity) context).getWindow().getAttributes();
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(d.getWidth());
    }


    /**
     * Non-focusable, so key events stay with the activity. The host window's alpha is set to 0.5
     * on its layout attributes before showing below this view.
     */
    public void showPopWindow() {
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
        if (popupWindow != null) {
            popupWindow.showAsDropDown(this);
        }
    }

    /**
     * Same dimming as showPopWindow(), but anchored below the given view with zero offsets and no
     * gravity.
     */
    public void showPopWindow(View v) {
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);

        popupWindow.showAsDropDown(v, 0, 0, 0);
    }

    /**
     * Anchors below v like showPopWindow(v) but leaves the window alpha unchanged and sets outside
     * touches off.
     */
    public void showPopWindowNoAlpha(View v) {
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(v, 0, 0, 0);
    }

    public void closePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Replaces the list shown by the adapter and refreshes it.
     */
    public void setItemsData(List<CoinBean> list) {
        this.dataList = list;
        XCDropDownListAdapter adapter = (XCDropDownListAdapter) listView.getAdapter();
        // getCount and getView read mData, so this assignment is what notifyDataSetChanged
        // redraws. selectId is kept, so a chosen currency stays highlighted if the new list still
        // contains it.
        adapter.mData = list;
        adapter.notifyDataSetChanged();
    }

    public void setOnClickListener(View view, OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public View getView() {
        return contentView;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Places the popup at the top of the window that holds parent, without dimming.
     */
    public void showUserPopupWindowTop(View parent) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent,
                    Gravity.TOP, 0, 0);
        }
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    /**
     * Row holder stored as each row view's tag, so recycled rows skip findViewById.
     */
    private static class ListItemView {
        TextView tv;
        ImageView img;
        RelativeLayout layout;
        View line;
    }

    /**
     * Inner (non-static) class so its click handler can reach the outer onItemListener.
     */
    class XCDropDownListAdapter extends BaseAdapter {
        List<CoinBean> mData;
        LayoutInflater inflater = null;
        Context mContext;

        public XCDropDownListAdapter(Context ctx, List<CoinBean> data, String type) {
            mContext = ctx;
            mData = data;
            this.type = type;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Currency id of the last tapped row. While empty, no row is highlighted.
         */
        private String selectId = "";
        /**
         * Converted to an int when a click is reported, so it must be numeric text or parseInt
         * throws NumberFormatException.
         */
        private String type = "";

        @Override
        public int getCount() {
            // mData is dereferenced here, so the list given to the constructor or setItemsData
            // must not be null.
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ListItemView listItemView;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_choose_layout, null);
                listItemView = new ListItemView();
                listItemView.tv = convertView.findViewById(R.id.tv);
                listItemView.img = convertView.findViewById(R.id.chosen_img);
                listItemView.layout = convertView.findViewById(R.id.layout_container);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }
            // Both branches set color and visibility, because a recycled row would otherwise keep
            // the highlight of the row it last showed.
            if (TextUitl.isNotEmpty(selectId) && selectId.equals(mData.get(position).getCurrency_id())) {
                listItemView.tv.setTextColor(mContext.getResources().getColor(R.color.cEA5412));
                listItemView.img.setVisibility(View.VISIBLE);
            } else {
                listItemView.tv.setTextColor(mContext.getResources().getColor(R.color.c333));
                listItemView.img.setVisibility(View.GONE);
            }
            listItemView.tv.setText(DebugUtils.convert(mData.get(position).getCurrency(), ""));

            // A new listener is attached on every bind so it captures the row's current position
            // even when the view is recycled.
            listItemView.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped id, redraws all rows so the old highlight clears, then
                    // reports the item. For example, type "2" tapped at row 3 gives onItem(item,
                    // 3, 2).
                    selectId = DebugUtils.convert(mData.get(position).getCurrency_id(), "");
                    notifyDataSetChanged();
                    if (onItemListener != null) {
                        onItemListener.onItem(mData.get(position), position, Integer.parseInt(DebugUtils.convert(type, "0")));
                    }
                }
            });



            return convertView;
        }
    }

}
