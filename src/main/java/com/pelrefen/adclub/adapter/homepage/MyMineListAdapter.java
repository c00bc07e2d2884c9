/*
 * Shows deal items with a date, an amount and a countdown taken from the item's timeout, which is
 * held as a string count of seconds. A java.util.Timer fires every second on its own thread and
 * posts a runnable to a Handler, so each tick runs on the thread that created the adapter. The
 * tick lowers every item's timeout by one and asks each created holder to redraw. Holders enter
 * lstHolders when getView inflates a new row, and both places lock on that list. The timer runs
 * from construction until the last data-set observer unregisters, and a later registration starts
 * it again.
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
import com.pelrefen.adclub.bean.finance.DreamPackageResultBean;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * List adapter showing a per-row countdown that ticks down once a second for every item in the
 * adapter.
 */
public class MyMineListAdapter extends ArrayAdapter<DreamPackageResultBean.DeallistBean> {

    private Context mContext;
    private LayoutInflater lf;
    private List<MyViewHolder> lstHolders;

    /**
     * Seconds taken off each timeout per tick, matching the 1000 ms timer period.
     */
    private int timed = 1;

    private Handler mHandler = new Handler();
    private Timer mTimer;
    /**
     * Count of registered data-set observers; when it falls to zero the timer stops.
     */
    private int mObserverCount;
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Ticks every item, so an item scrolled off keeps counting down; the holders then
            // redraw the items they show.
            synchronized (lstHolders) {
                for (int i = 0; i < getCount(); i++) {
                    decrementTimeout(getItem(i));
                }
                for (MyViewHolder holder : lstHolders) {
                    holder.updateTimeRemaining(0);
                }
            }
        }
    };

    private void decrementTimeout(DreamPackageResultBean.DeallistBean item) {
        if (item != null && item.getTimeout() != null) {
            // The timeout is a decimal string, so "90" becomes "89" on one tick; a non-numeric
            // timeout makes parseInt throw. A negative result is not stored, so a timeout stops at
            // 0.
            long left = Integer.parseInt(DebugUtils.convert(item.getTimeout(), "0")) - timed;
            if (left >= 0) {
                item.setTimeout(left + "");
            }
        }
    }

    public MyMineListAdapter(Context context, List<DreamPackageResultBean.DeallistBean> list) {
        super(context, 0, list);
        this.mContext = context;
        this.lf = LayoutInflater.from(context);
        this.lstHolders = new ArrayList<>();
        // The timer starts in the constructor and is cancelled once no list observes the adapter.
        startUpdateTimer();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        mObserverCount++;
        // Guards against starting a second timer while the one from the constructor is still
        // running.
        if (mTimer == null) {
            startUpdateTimer();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // Clamped at zero so extra unregister calls cannot drive the count negative;
        // removeCallbacks also drops a tick that was posted but has not run yet.
        if (--mObserverCount <= 0) {
            mObserverCount = 0;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MyViewHolder myHolder;
        if (convertView == null) {
            myHolder = new MyViewHolder();
            convertView = lf.inflate(R.layout.item_my_mine_list, null);
            myHolder.root = (LinearLayout) convertView.findViewById(R.id.root);
            myHolder.date = (TextView) convertView.findViewById(R.id.date);
            myHolder.number = (TextView) convertView.findViewById(R.id.number);
            myHolder.countdown = (TextView) convertView.findViewById(R.id.countdown);

            convertView.setTag(myHolder);
            // Only newly inflated rows add a holder, so the list has one entry per row view ever
            // created, and recycled rows keep refreshing through their existing entry.
            synchronized (lstHolders) {
                lstHolders.add(myHolder);
            }
        } else {
            myHolder = (MyViewHolder) convertView.getTag();
        }

        // Rebinding a recycled holder swaps its mProduct, so the next tick redraws that row for
        // its new item.
        myHolder.setData(getItem(position), position);
        return convertView;
    }

    private void startUpdateTimer() {
        mTimer = new Timer();
        // First tick after one second, then every second; the TimerTask only posts, which keeps
        // view and item changes off the timer thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(updateRemainingTimeRunnable);
            }
        }, 1000, 1000);

    }

    private class MyViewHolder {
        LinearLayout root;
        TextView date;//时间
        TextView number;//数量
        TextView countdown;//倒计时
        DreamPackageResultBean.DeallistBean mProduct;

        public void setData(DreamPackageResultBean.DeallistBean item, int position) {
            mProduct = item;
            // Passing 0 only formats the current timeout; lowering it is left to decrementTimeout.
            updateTimeRemaining(0);
            date.setText(DebugUtils.convert(item.getDate(), "--"));
            number.setText(DebugUtils.convert(item.getAmount(), "0"));
            // Odd rows get a white background and even rows a light grey one.
            if (position % 2 != 0) {
                root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                root.setBackgroundColor(Color.parseColor("#F9F9F9"));
            }
        }

        public void updateTimeRemaining(long timed) {
            // A null, zero or negative timeout is shown as 00:00:00.
            if (mProduct.getTimeout() == null || Integer.parseInt(DebugUtils.convert(mProduct.getTimeout(), "0")) - timed <= 0) {
                countdown.setText("00:00:00");
            } else {
                long timeDiff = Integer.parseInt(DebugUtils.convert(mProduct.getTimeout(), "0")) - timed;
                // The reduced value is written back into the item, so a non-zero argument would be
                // subtracted for good, not just for display.
                mProduct.setTimeout(timeDiff + "");

                if (timeDiff > 0) {
                    // Example: a timeout of 3725 gives 5 seconds, 62 % 60 = 2 minutes and 1 hour,
                    // shown as 01:02:05; hours are not capped at 24, so 90000 shows 25:00:00.
                    int seconds = (int) (timeDiff) % 60;
                    int minutes = (int) ((timeDiff / 60) % 60);
                    int hours = (int) ((timeDiff / 60) / 60);

                    String hoursStr = hours < 10 ? ("0" + hours) : (hours + "");
                    String minutesStr = minutes < 10 ? ("0" + minutes) : (minutes + "");
                    String secondsStr = seconds < 10 ? ("0" + seconds) : (seconds + "");
                    if (countdown != null) {
                        countdown.setText(StringUtil.getBufferString(hoursStr + ":",
                                minutesStr + ":", secondsStr + ""));
                    }
                } else if (countdown != null) {
                    countdown.setText("00:00:00");
                }
            }
        }
    }
}
