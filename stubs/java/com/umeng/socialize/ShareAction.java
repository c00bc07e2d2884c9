/*
 * Stand-in for the Umeng share SDK's (6.x) ShareAction: written for this project, only the members
 * the app calls. The share service cannot be had here: open() shows a plain board, and share()
 * hands the page to the system's share instead of the chosen platform's app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<String> buttonWords = new ArrayList<>();
    private final List<String> buttonKeywords = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** The platforms the board lists, in this order. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    /**
     * Adds a board entry after the platforms. showword is shown (as the string resource of that
     * name if there is one, else as it is); keyword comes back in SnsPlatform.mKeyword. The icons
     * are not shown.
     */
    public ShareAction addButton(String showword, String keyword, String icon, String grayIcon) {
        int id = activity.getResources().getIdentifier(showword, "string", activity.getPackageName());
        buttonWords.add(id != 0 ? activity.getString(id) : showword);
        buttonKeywords.add(keyword);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /**
     * Hands the media's title, description and link to the system's share (ACTION_SEND of plain
     * text, through a chooser), reporting onStart and then onResult to the callback; onError when
     * there is no media or no activity takes it.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        try {
            if (media == null) {
                throw new IllegalStateException("no media to share");
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, media.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, media.getDescription() + "\n" + media.getUrl());
            activity.startActivity(Intent.createChooser(send, String.valueOf(platform)));
        } catch (IllegalStateException | ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    /**
     * Shows the board: the display list's platforms, then the added buttons. A choice goes to the
     * board callback (with a null SHARE_MEDIA for an added button); without one, choosing a
     * platform shares to it.
     */
    public void open() {
        final int platforms = displayList.size();
        String[] labels = new String[platforms + buttonWords.size()];
        for (int i = 0; i < platforms; i++) {
            labels[i] = displayList.get(i).name();
        }
        for (int i = 0; i < buttonWords.size(); i++) {
            labels[platforms + i] = buttonWords.get(i);
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA chosen = which < platforms ? displayList.get(which) : null;
                        SnsPlatform sns = new SnsPlatform();
                        sns.mKeyword = chosen != null ? chosen.name() : buttonKeywords.get(which - platforms);
                        if (boardListener != null) {
                            boardListener.onclick(sns, chosen);
                        } else if (chosen != null) {
                            setPlatform(chosen).share();
                        }
                    }
                })
                .show();
    }
}
