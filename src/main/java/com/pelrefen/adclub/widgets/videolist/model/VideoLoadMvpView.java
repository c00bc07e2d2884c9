/*
 * View contract for the stages of video playback, with access to the TextureVideoView being
 * driven.
 */
package com.pelrefen.adclub.widgets.videolist.model;

import android.media.MediaPlayer;

import com.pelrefen.adclub.widgets.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {

    void videoBeginning();

    void videoResourceReady(String id);

    void videoPrepared(MediaPlayer mediaPlayer);

    void videoStopped();

    TextureVideoView getVideoView();

}
