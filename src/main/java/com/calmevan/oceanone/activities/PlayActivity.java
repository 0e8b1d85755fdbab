/*
 * Shows a video-shopping screen whose player starts lazily. findViews reads the intent's "data"
 * bundle and creates the play board there, but the board is initialised only when the user taps
 * the ok image, which also hides the placeholder background. The activity forwards resume, pause,
 * destroy and configuration changes to the play board while it exists, and drops it after destroy.
 * The top bar's left button finishes the screen.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.widget.TopView;

import com.letv.skin.v4.V4PlaySkin;
import com.letv.universal.iplay.ISplayer;
import com.calmevan.oceanone.Lecloud.LetvSimplePlayBoard;
import com.calmevan.oceanone.R;

public class PlayActivity extends BaseMenuActivity {


    /**
     * Player skin taken from the layout; it is handed to the play board on init.
     */
    private V4PlaySkin skin;
    private LetvSimplePlayBoard playBoard;

    /**
     * Playback data from the caller; it stays null when the intent lacks the extra.
     */
    private Bundle bundle;

    /**
     * Intent extra key under which callers put the playback bundle.
     */
    public static final String DATA = "data";

    @Override
    public void initData() {
        TAG = "PlayActivity";
        layoutId = R.layout.activity_videoplay;
    }

    private TextView info_tv;
    private TextView pro_name;
    private TextView newPrice_tv;
    private TextView oldPrice_tv;
    private TextView isSelf_tv;
    private PercentLinearLayout recommend;
    private ImageView iv_background;
    private ImageView ok;

    @Override
    public void findViews() {
        MytopViews(false);
        isSelf_tv = (TextView) findViewById(R.id.isSelf_tv);
        pro_name = (TextView) findViewById(R.id.pro_name);
        newPrice_tv = (TextView) findViewById(R.id.newPrice_tv);
        oldPrice_tv = (TextView) findViewById(R.id.oldPrice_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);
        recommend = (PercentLinearLayout) findViewById(R.id.recommend);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        ok = (ImageView) findViewById(R.id.ok);
        /** 播放控制界面，可自定义*/
        skin = (V4PlaySkin) findViewById(R.id.videobody);

        // bundle参数
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getBundleExtra(DATA); // 传递给play的数据
            // A missing bundle only shows a toast. The screen still opens, and a later tap on ok
            // passes null to init.
            if (bundle == null) {
                Toast.makeText(this, "no data", Toast.LENGTH_LONG)
                        .show();
            }
        }

        // Created right away so the lifecycle forwarders below see a non-null board, but it plays
        // nothing until init. Its state callback ignores every message.
        playBoard = new LetvSimplePlayBoard(new LetvSimplePlayBoard.StateListener() {
            @Override
            public void onStateChangeListener(int playerMsg) {

            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the cover image reveals the skin. Because ok becomes GONE it cannot be
                // tapped again, so init runs at most once from here.
                iv_background.setVisibility(View.GONE);
                ok.setVisibility(View.GONE);
                Log.e("playBoard","" + (playBoard == null));
                Log.e("playBoard","========new");
                playBoard.init(PlayActivity.this, bundle, skin);
            }
        });


        topView = (TopView) findViewById(R.id.topView);

        topView.getMiddleBtn().setText("视频购物");

    }

    @Override
    public void initListener() {
        topViewListener();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void middleClick() {

            }
        });
    }

    @Override
    public void setupViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume","onResume");
        // playBoard is non-null from findViews until onDestroy, so resume and pause are forwarded
        // even before the ok tap has initialised it.
        if (playBoard != null) {
            playBoard.onResume();
            Log.e("onResume","playBoard");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause","onPause");
        if (playBoard != null) {
            playBoard.onPause();
            Log.e("onPause","playBoard");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy","onDestroy");
        if (playBoard != null) {
            // The player is read only to log whether one exists, before onDestroy releases the
            // board.
            ISplayer player = playBoard.getPlayer();
            Log.e("player",""+ (player != null));
            playBoard.onDestroy();
            // Nulling the field makes any later forwarder call skip the board.
            playBoard = null;
            Log.e("onDestroy","playBoard");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("playBoard","============" + playBoard);
        Log.e("newConfig","=============" + newConfig.toString());
        // The board receives the new configuration first; the orientation branches below only log.
        if (playBoard != null) {
            playBoard.onConfigurationChanged(newConfig);
        }
        Log.e("orientation","=============" + newConfig.orientation);
        Log.e("Configuration1","=============" + newConfig.ORIENTATION_LANDSCAPE);

        Log.e("Configuration2","=============" + newConfig.ORIENTATION_PORTRAIT);


        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            Log.e("在横屏的情况下","ORIENTATION_LANDSCAPE "+System.currentTimeMillis());

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            Log.e("在竖直情况下","ORIENTATION_PORTRAIT "+System.currentTimeMillis());

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
