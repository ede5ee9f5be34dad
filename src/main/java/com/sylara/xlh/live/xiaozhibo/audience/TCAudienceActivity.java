/*
 * Plays a live stream and shows its room details. initUI reads the launch extras into the header
 * views and wires the close and store buttons. initData creates the player, points it at play_url
 * and listens to it; player events then hide the loading view or close the screen. onResume,
 * onPause and onDestroy use the player without a null check, so they assume initData has already
 * created it.
 */
package com.sylara.xlh.live.xiaozhibo.audience;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.widget.LiveStoreDialog;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.util.ToastUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;

/**
 * Watching a live: plays play_url in a TXCloudVideoView, shows the room (title, pusher, audience,
 * start time) and opens the live's goods in a LiveStoreDialog.
 * Extras from its launchers: liveId (not put by every launcher; room_id carries the same live id),
 * play_url, pusher_name, pusher_avatar, member_count, room_title, and timestamp (start in unix
 * seconds: a long from the lists, a double from the details screen).
 */
public class TCAudienceActivity extends BaseCompatActivity implements ITXLivePlayListener {

    private TXLivePlayer player;
    private TXCloudVideoView videoView;
    private View loadingView;
    private LiveStoreDialog storeDialog;
    private String liveId;

    @Override
    public int getLayout() {
        return R.layout.activity_audience;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        liveId = getIntent().getStringExtra("liveId");
        if (liveId == null) {
            liveId = getIntent().getStringExtra("room_id");
        }
        videoView = findViewById(R.id.video_view);
        loadingView = findViewById(R.id.tv_audience_loading);
        ((TextView) findViewById(R.id.tv_room_title)).setText(getIntent().getStringExtra("room_title"));
        ((TextView) findViewById(R.id.tv_pusher_name)).setText(getIntent().getStringExtra("pusher_name"));
        ((TextView) findViewById(R.id.tv_member_count)).setText(getIntent().getStringExtra("member_count") + "人观看");
        // Read untyped because its number type differs by launcher; getExtras is null when the
        // intent carries no extras.
        Object timestamp = getIntent().getExtras() == null ? null : getIntent().getExtras().get("timestamp");
        if (timestamp instanceof Number) {
            // Seconds become milliseconds through doubleValue, so a fractional value keeps its
            // milliseconds: 1700000000.5 gives 1700000000500. A missing or non-numeric timestamp
            // leaves the start-time view as laid out.
            long start = (long) (((Number) timestamp).doubleValue() * 1000);
            ((TextView) findViewById(R.id.tv_start_time)).setText("开播时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(start));
        }
        ImageHelper.displayCircle(this, (ImageView) findViewById(R.id.iv_pusher_avatar), getIntent().getStringExtra("pusher_avatar"));
        findViewById(R.id.iv_audience_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_live_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap and reused, so later taps reopen the same dialog for the
                // same live id.
                if (storeDialog == null) {
                    storeDialog = new LiveStoreDialog(TCAudienceActivity.this, liveId);
                }
                storeDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("play_url");
        player = new TXLivePlayer(this);
        player.setPlayerView(videoView);
        player.setPlayListener(this);
        int type = url != null && url.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        if (player.startPlay(url, type) != 0) {
            ToastUtil.toastShortNegative("播放地址不合法");
            finish();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            loadingView.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            ToastUtil.toastShortNegative("直播已结束");
            finish();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // The player stops before its view is destroyed, and an open store dialog is dismissed so
        // it does not outlive the activity's window.
        player.stopPlay(true);
        videoView.onDestroy();
        if (storeDialog != null) {
            storeDialog.dismiss();
        }
        super.onDestroy();
    }
}
