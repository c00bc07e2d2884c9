/*
 * Drives a list of deal rows whose timeout field holds a count of seconds, shown as an HH:MM:SS
 * countdown. A java.util.Timer fires every 1000 ms on its own thread and posts a runnable to the
 * Handler created with the adapter. That runnable lowers each item's stored timeout and then
 * refreshes every view holder the adapter has created. Holders sit in one shared list, and getView
 * and the tick both synchronize on that list. Registering and unregistering data set observers
 * keeps a count that decides whether the timer runs.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.finance.MoneyPackageResultBean;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * List adapter for deal rows that each show a seconds-based countdown, ticked once a second for
 * every item in the adapter.
 */
public class YunMineListAdapter extends ArrayAdapter<MoneyPackageResultBean.DeallistBean> {
    private Context mContext;
    private LayoutInflater lf;
    private Handler mHandler = new Handler();
    /**
     * Seconds taken off each item's timeout per tick. decrementTimeout reads this field, while the
     * parameter of the same name in updateTimeRemaining shadows it there.
     */
    private int timed = 1;
    private Timer tmr;
    /**
     * Number of registered data set observers. When it falls to zero or below, the timer is
     * cancelled and pending ticks are dropped.
     */
    private int observerCount;
    /**
     * Every holder created by getView, each tied to one row view. The tick refreshes all of them,
     * and each row shows the bean it was last bound to.
     */
    private List<MyViewHolder> lstHolders;

    public YunMineListAdapter(Context context, List<MoneyPackageResultBean.DeallistBean> products) {
        super(context, 0, products);
        mContext = context;
        lf = LayoutInflater.from(mContext);
        lstHolders = new ArrayList<>();
        // The timer starts as soon as the adapter exists; it is cancelled when the last data set
        // observer unregisters and started again when one registers.
        startUpdateTimer();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MyViewHolder holder;
        // Only freshly inflated rows get a new holder and join lstHolders, so the list grows with
        // the number of row views, not with the number of items.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = lf.inflate(R.layout.item_my_mine_list, null);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.countdown = (TextView) convertView.findViewById(R.id.countdown);
            convertView.setTag(holder);

            // Locked on the same list that the tick runnable iterates while it refreshes holders.
            synchronized (lstHolders) {
                lstHolders.add(holder);
            }
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Binding repaints the countdown at once from the bean's current timeout, so a recycled
        // row does not show the previous item's time until the next tick.
        holder.setData(getItem(position) , position);
        return convertView;
    }

    /**
     * The null check keeps a single timer across repeated calls from the constructor and from each
     * observer registration.
     */
    private void startUpdateTimer() {
        if (tmr != null) {
            return;
        }
        tmr = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms. TimerTask runs on the
        // Timer's background thread, so it only posts, and all bean and view changes happen on the
        // Handler's thread.
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(updateRemainingTimeRunnable);
            }
        }, 1000, 1000);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        observerCount++;
        startUpdateTimer();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // tmr is cleared so that a later registration builds a new Timer, because a cancelled
        // Timer cannot schedule again. Removing callbacks drops a tick that is already posted but
        // not yet run.
        super.unregisterDataSetObserver(observer);
        observerCount--;
        if (observerCount <= 0 && tmr != null) {
            tmr.cancel();
            tmr = null;
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
        }
    }

    /**
     * Parses the timeout as a whole number of seconds, with "0" as the fallback given to
     * DebugUtils.convert, and subtracts timed. The result is stored only if it is not negative, so
     * a timeout of 0 stays 0. Example: "125" becomes "124".
     */
    private void decrementTimeout(MoneyPackageResultBean.DeallistBean product) {
        if (product != null && product.getTimeout() != null) {
            long left = Integer.parseInt(DebugUtils.convert(product.getTimeout(), "0")) - timed;
            if (left >= 0) {
                product.setTimeout(left + "");
            }
        }
    }

    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lstHolders) {
                // Each tick subtracts timed (1) from every item's stored timeout, so the countdown
                // lives in the bean itself and survives row recycling.
                for (int i = 0; i < getCount(); i++) {
                    decrementTimeout(getItem(i));
                }
                // Holders are refreshed only after every bean has been decremented, so each
                // visible row reads the new value of its own bean.
                for (MyViewHolder holder : lstHolders) {
                    holder.updateTimeRemaining(0);
                }
            }
        }
    };

    private class MyViewHolder {
        TextView date;
        TextView number;
        TextView countdown;

        LinearLayout root;
        /**
         * The bean last bound by setData. updateTimeRemaining reads its timeout and writes it
         * back.
         */
        MoneyPackageResultBean.DeallistBean mProduct;

        public void setData(MoneyPackageResultBean.DeallistBean product , int position) {
            mProduct = product;
            updateTimeRemaining(0);
            date.setText(DebugUtils.convert(product.getDate(), "--"));
            number.setText(DebugUtils.convert(product.getAmount() , "0"));

            // Odd positions get white and even positions light grey, so position 0 is grey.
            if (position%2!=0) {
                root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                root.setBackgroundColor(Color.parseColor("#F9F9F9"));
            }
        }

        /**
         * Subtracts the argument from the bean's timeout and writes the result back; every caller
         * here passes 0. It then formats the remainder as zero-padded hours, minutes and seconds.
         * Example: 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05". Hours are not wrapped, so
         * 360000 shows "100:00:00". A null timeout, or one at or below zero, shows "00:00:00".
         */
        public void updateTimeRemaining(long timed) {
            if (mProduct.getTimeout() != null) {
                if (Integer.parseInt(DebugUtils.convert(mProduct.getTimeout(), "0")) - timed > 0) {
                    long timeDiff = Integer.parseInt(DebugUtils.convert(mProduct.getTimeout(), "0")) - timed;
                    mProduct.setTimeout(timeDiff + "");
                    if (timeDiff > 0) {
                        int seconds = (int) timeDiff % 60;
                        int minutes = (int) (timeDiff / 60) % 60;
                        int hours = (int) (timeDiff / 3600);
                        if (countdown != null) {
                            countdown.setText(StringUtil.getBufferString((hours < 10 ? "0" + hours : hours + "") + ":", (minutes < 10 ? "0" + minutes : minutes + "") + ":", (seconds < 10 ? "0" + seconds : seconds + "") + ""));
                        }
                    } else {
                        if (countdown != null) {
                            countdown.setText("00:00:00");
                        }
                    }
                } else {
                    countdown.setText("00:00:00");
                }
            } else {
                countdown.setText("00:00:00");
            }
        }
    }
}
