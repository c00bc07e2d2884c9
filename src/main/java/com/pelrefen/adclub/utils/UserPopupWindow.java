/*
 * Wraps PopupWindow for the app's centred popups. Every way of setting content goes through
 * initWindow, which sets the size and the focus, outside-touch and background settings, and
 * records the view for getView. cancelConfirmDialog and showCancleConfirmDialog both build the
 * shared cancel/confirm layout through initCancelConfirm, wire up the confirm button and show the
 * popup over the activity's decor view. cancelConfirmDialog needs mContext to be an Activity, and
 * the listener must be set before confirm is clicked.
 */
package com.pelrefen.adclub.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.qlibrary.utils.TextUitl;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.interfaces.ViewClickListener;

import org.xmlpull.v1.XmlPullParser;

/**
 * A focusable popup shown in the middle of the screen; a touch outside it or the back key closes
 * it. The constructors that take a layout inflate it as the content view, which getView() returns.
 */
public class UserPopupWindow extends PopupWindow {
    /**
     * Null after the no-argument constructor. cancelConfirmDialog casts it to Activity, so it must
     * hold one, as showCancleConfirmDialog makes sure by setting it.
     */
    private Context mContext;
    /**
     * The current content view; each cancel/confirm call replaces it, so getView returns the
     * latest one.
     */
    private View mView;
    private ViewClickListener mViewClickListener;

    public UserPopupWindow() {
        super();
    }

    public UserPopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    public UserPopupWindow(Context context, XmlPullParser layout) {
        // A size that is not given defaults to WRAP_CONTENT.
        this(context, layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public UserPopupWindow(Context context, XmlPullParser layout, int width) {
        this(context, layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public UserPopupWindow(Context context, XmlPullParser layout, int width, int height) {
        super(context);
        this.mContext = context;
        // Inflated with no parent, so the layout root's own size attributes are dropped; width and
        // height come from the arguments instead.
        initWindow(LayoutInflater.from(context).inflate(layout, null), width, height);
    }

    private void initWindow(View view, int width, int height) {
        mView = view;
        setContentView(view);
        setWidth(width);
        setHeight(height);
        // Focus lets the popup take the back key. Outside touch plus a background drawable lets a
        // tap outside dismiss it, because older PopupWindow versions do not dismiss on an outside
        // touch without a background.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getView() {
        return mView;
    }

    /**
     * Shows the popup in the middle of the window that holds anchor.
     */
    public void showUserPopupWindow(View anchor) {
        // anchor only picks the window; its own position is ignored.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void setWindowWidth(int width) {
        setWidth(width);
    }

    public void setWindowHeight(int height) {
        setHeight(height);
    }

    public void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * Receives the confirm click of cancelConfirmDialog.
     */
    public void setViewClickListener(ViewClickListener listener) {
        this.mViewClickListener = listener;
    }

    /**
     * Shows msg with a cancel and a confirm button over the activity given to the constructor; an
     * empty label keeps the layout's word. Both buttons close the popup; confirm then calls the
     * ViewClickListener.
     */
    public void cancelConfirmDialog(String cancel, String confirm, String msg) {
        // The layout is rebuilt on every call, so the popup carries only this call's text and
        // listeners.
        View view = initCancelConfirm((Activity) mContext, msg);
        if (TextUitl.isNotEmpty(cancel)) {
            ((TextView) view.findViewById(R.id.user_popup_cancel)).setText(cancel);
        }
        if (TextUitl.isNotEmpty(confirm)) {
            ((TextView) view.findViewById(R.id.user_popup_confirm)).setText(confirm);
        }
        view.findViewById(R.id.user_popup_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener can open another popup; it
                // receives the confirm button's view.
                dismiss();
                if (mViewClickListener != null) {
                    mViewClickListener.click(v);
                }
            }
        });
        showUserPopupWindow(((Activity) mContext).getWindow().getDecorView());
    }

    /**
     * Tells the user that their vitality is not enough; either button closes the popup.
     */
    public void showCancleConfirmDialog(Activity activity) {
        // Replaces mContext, so a later cancelConfirmDialog call shows over this activity.
        mContext = activity;
        View view = initCancelConfirm(activity, activity.getString(R.string.user_popup_vitality_not_enough));
        view.findViewById(R.id.user_popup_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showUserPopupWindow(activity.getWindow().getDecorView());
    }

    /**
     * Makes the cancel/confirm layout, 80% of the screen wide, the content view, with msg set and
     * cancel closing the popup.
     */
    private View initCancelConfirm(Activity activity, String msg) {
        View view = LayoutInflater.from(activity).inflate(R.layout.user_popup_cancel_confirm, null);
        // On a 720 px wide screen the popup is 576 px wide.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        // The new layout becomes the content view and replaces any earlier one.
        initWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) view.findViewById(R.id.user_popup_msg)).setText(msg);
        view.findViewById(R.id.user_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
