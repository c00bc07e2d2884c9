/*
 * Binds a selectable country list on top of CustomAdapter, which supplies mList, getCount and
 * getItem and calls setData2Views for each row. Each row shows the country name and a check mark
 * when its code equals the code passed in. A letter header appears only on the first row of each
 * letter group, and the ☆ group gets a string resource as its header. Taps pass the tapped item
 * and its position to the listener.
 */
package com.pelrefen.adclub.adapter.register;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.landregister.CountryListResultBean;
import com.pelrefen.adclub.interfaces.OnListViewItemListener;
import com.pelrefen.adclub.utils.ChineseToEnglish;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;

import java.util.List;

public class ChooseCountryAdapter extends CustomAdapter<CountryListResultBean.Country> {
    private Context mContext;
    private OnListViewItemListener mListener;
    private String code;

    public ChooseCountryAdapter(Context context, List<CountryListResultBean.Country> list, OnListViewItemListener listener, String code) {
        super(context, list);
        this.mContext = context;
        this.mListener = listener;
        this.code = code;
    }

    @Override
    public int getListViewLayoutId() {
        return R.layout.choose_country_item;
    }

    @Override
    public void setData2Views(ViewHolder viewHolder, CountryListResultBean.Country item, int position) {

        View rootView = viewHolder.getView(R.id.root);
        TextView info = (TextView) viewHolder.getView(R.id.info_girl);
        View topLine = viewHolder.getView(R.id.line);
        ImageView chooseImage = (ImageView) viewHolder.getView(R.id.iv_choosen);
        TextView letter = (TextView) viewHolder.getView(R.id.title);
        if (position != getCount() - 1) {
            topLine.setVisibility(View.VISIBLE);

        }
        // A null item code or a null chosen code leaves the mark hidden, since the item code must
        // be non-null and equals on a non-null string with null is false.
        if (item.getCountrycode() != null && item.getCountrycode().equals(code)) {
            Log.e("UserAreaAdapter", "setData2Views=true");
            chooseImage.setVisibility(View.VISIBLE);
        } else {
            chooseImage.setVisibility(View.INVISIBLE);
        }
        info.setText(item.getCountryname());
        // Rows with letter "@" never get a header. A ☆ row may get one. Any other row gets one
        // only when getFirstLetterPosition finds this very row as the first of its letter.
        if ((position == getFirstLetterPosition(position) && !mList.get(position).getLetter().equals("@")) || mList.get(position).getLetter().equals("☆")) {
            if (mList.get(position).getLetter().equals("☆")) {
                // Only the first ☆ row shows the header, so a whole group of ☆ rows carries one
                // header.
                if (getFirstLetterPosition(mList.get(position).getLetter().toString()) == position) {
                    letter.setVisibility(View.VISIBLE);
                    letter.setText(mContext.getString(R.string.star_sign_friend));
                } else {
                    letter.setVisibility(View.GONE);
                }
            } else {
                letter.setVisibility(View.VISIBLE);
                letter.setText(mList.get(position).getLetter().toUpperCase());
            }
        } else {
            letter.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so the click reports the row's current position, not
        // the one it had before recycling.
        rootView.setOnClickListener(new MyOnClickListener(position));
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int positon;

        public MyOnClickListener(int position) {
            this.positon = position;
        }

        @Override
        public void onClick(View v) {
            mListener.onItem(getItem(positon), positon);

        }
    }

    /**
     * Scans from the top for the first row whose letter starts with the char equal to getCnAscii
     * of this row's uppercased first char. It returns -1 when none matches, and then the header
     * stays hidden.
     */
    private int getFirstLetterPosition(int position) {
        String selection = (String) mList.get(position).getLetter();
        int selectionchar = ChineseToEnglish.getCnAscii(selection.toUpperCase().charAt(0));

        for (int i = 0, len = mList.size(); i < len; i++) {
            char first = mList.get(i).getLetter().charAt(0);

            if (selectionchar == first) {

                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first row whose letter starts with the same char as selection, or
     * -1. With letters "A","B","B" and selection "B" it returns 1. An empty selection throws,
     * because charAt(0) does.
     */
    public int getFirstLetterPosition(String selection) {

        for (int i = 0, len = mList.size(); i < len; i++) {
            char first = mList.get(i).getLetter().charAt(0);
            char selectionchar = selection.charAt(0);
            if (selectionchar == first || (selection.equals("☆") && mList.get(i).getLetter().equals("☆"))) {

                return i;
            }
        }
        return -1;
    }
}
