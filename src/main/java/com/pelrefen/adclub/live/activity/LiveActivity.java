/*
 * Builds a live room screen from the extras that start writes, in either anchor or viewer mode.
 * initView reads the mode and url, fills in teacher, room and cover, and binds four horizontal
 * lists. It then shows only one of the anchor and viewer layouts. loadData calls startStream,
 * which writes a status text built from the mode, the url and audio or video. The member and gift
 * click callbacks do nothing.
 */
package com.pelrefen.adclub.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.live.adapter.GiftRankAdapter;
import com.pelrefen.adclub.live.adapter.GiftSelfAdapter;
import com.pelrefen.adclub.live.adapter.InteractionMemberAdapter;
import com.pelrefen.adclub.live.adapter.receivedGiftAdapter;
import com.pelrefen.adclub.live.model.GiftBean;
import com.pelrefen.adclub.live.model.GiftRankBean;
import com.pelrefen.adclub.live.model.MemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间: the anchor pushes the stream to pushUrl and sees the room's members, the gifts received
 * and the gift ranking; a viewer plays the stream and picks gifts to send. The live streaming
 * service and the room's chat service can't be had here: the stream part is a plain stand-in that
 * only says so, and the lists stay as the chat room would leave them before its first message.
 */
public class LiveActivity extends BaseActivity {

    /**
     * Keys shared by start and initView. Renaming one on only one side makes initView read back
     * the default value.
     */
    private static final String EXTRA_ANCHOR = "anchor";
    private static final String EXTRA_VIDEO = "video";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_LIVE_ID = "live_id";
    private static final String EXTRA_TEACHER = "teacher";
    private static final String EXTRA_COVER = "cover";
    private static final String EXTRA_THEME_MD5 = "thememd5";
    private static final String EXTRA_ROOM_ID = "roomid";

    private TextView backBtn;
    private TextView teacherTv, roomTv, streamStateTv;
    private ImageView coverIv;

    /**
     * isAnchor picks the layout and the status wording, isVideo picks the audio or video line, and
     * url goes into the status text.
     */
    private boolean isAnchor;
    private boolean isVideo;
    private String url;

    /**
     * These lists are handed to the adapters in initView and nothing in this class adds to them,
     * so all four lists stay empty.
     */
    private List<MemberBean> members = new ArrayList<>();
    private List<GiftBean> receivedGifts = new ArrayList<>();
    private List<GiftRankBean> giftRanks = new ArrayList<>();
    private List<GiftBean> gifts = new ArrayList<>();

    /**
     * @param isAnchor true to push my own live (url is the push address), false to watch one (url is the pull address)
     * @param isVideo  true for a video live, false for audio only
     */
    public static void start(Activity activity, boolean isAnchor, boolean isVideo, String url, String liveId,
                             String teacher, String cover, String thememd5, String roomid) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra(EXTRA_ANCHOR, isAnchor);
        intent.putExtra(EXTRA_VIDEO, isVideo);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_TEACHER, teacher);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_THEME_MD5, thememd5);
        intent.putExtra(EXTRA_ROOM_ID, roomid);
        activity.startActivity(intent);
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // When an extra is missing, the screen falls back to viewer mode and video.
        isAnchor = intent.getBooleanExtra(EXTRA_ANCHOR, false);
        isVideo = intent.getBooleanExtra(EXTRA_VIDEO, true);
        url = intent.getStringExtra(EXTRA_URL);

        backBtn = (TextView) findViewById(R.id.live_back_btn);
        teacherTv = (TextView) findViewById(R.id.live_teacher_tv);
        roomTv = (TextView) findViewById(R.id.live_room_tv);
        streamStateTv = (TextView) findViewById(R.id.live_stream_state_tv);
        coverIv = (ImageView) findViewById(R.id.live_cover_iv);
        backBtn.setOnClickListener(this);

        teacherTv.setText(intent.getStringExtra(EXTRA_TEACHER));
        roomTv.setText(getInfo(R.string.live_room_id) + intent.getStringExtra(EXTRA_ROOM_ID));
        // Glide shows live_default_icon until the cover loads, and also when no cover address is
        // given.
        Glide.with(this).load(intent.getStringExtra(EXTRA_COVER)).placeholder(R.drawable.live_default_icon).into(coverIv);

        RecyclerView memberList = (RecyclerView) findViewById(R.id.live_member_list);
        RecyclerView receivedGiftList = (RecyclerView) findViewById(R.id.live_received_gift_list);
        RecyclerView giftRankList = (RecyclerView) findViewById(R.id.live_gift_rank_list);
        RecyclerView giftList = (RecyclerView) findViewById(R.id.live_gift_list);
        View anchorLayout = findViewById(R.id.live_anchor_layout);
        View viewerLayout = findViewById(R.id.live_viewer_layout);

        InteractionMemberAdapter memberAdapter = new InteractionMemberAdapter(this, members);
        memberAdapter.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onView(int position) {
                // An invitation to the picked member goes through the room's chat service (not here).
            }
        });
        // All four lists go through setList, so each one scrolls sideways.
        setList(memberList, memberAdapter);
        setList(receivedGiftList, new receivedGiftAdapter(this, receivedGifts));
        setList(giftRankList, new GiftRankAdapter(this, giftRanks));
        GiftSelfAdapter giftAdapter = new GiftSelfAdapter(gifts, this);
        giftAdapter.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onView(int position) {
                // The picked gift is sent through the room's chat service (not here).
            }
        });
        setList(giftList, giftAdapter);

        // The two visibilities are opposite, so exactly one of the two layouts is shown.
        anchorLayout.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        viewerLayout.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives each list a new horizontal LinearLayoutManager before its adapter, because a
     * RecyclerView lays out no rows without a layout manager.
     */
    private void setList(RecyclerView list, RecyclerView.Adapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // startStream reads the isAnchor, isVideo and url fields that initView sets, so it relies
        // on initView having run first.
        startStream();
    }

    /**
     * Stand-in for the live streaming service: there is none here, so no stream is pushed or
     * played and the screen says so.
     */
    private void startStream() {
        // The anchor gets live_push_to and the viewer gets live_play_from, and getString puts url
        // into the chosen format. A viewer of a video live therefore sees three lines: the
        // play-from text with the url, the live_video text and the live_no_stream_service text.
        int what = isAnchor ? R.string.live_push_to : R.string.live_play_from;
        streamStateTv.setText(getString(what, url) + "\n" + getInfo(isVideo ? R.string.live_video : R.string.live_audio)
                + "\n" + getInfo(R.string.live_no_stream_service));
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view this screen registers with onClick.
        switch (view.getId()) {
            case R.id.live_back_btn:
                finish();
                break;
        }
    }
}
