/*
 * Creates the player from the Bundle and skin passed to init, starts it at once, and forwards its
 * state codes to StateListener. After that, the page's lifecycle callbacks pause, resume and
 * release the player, and rotation resizes the skin. Before init, and after onDestroy, the
 * lifecycle methods find player null and do nothing.
 */
package com.calmevan.oceanone.Lecloud;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.letv.controller.PlayContext;
import com.letv.controller.PlayerMonitor;
import com.letv.skin.v4.V4PlaySkin;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.PlainPlayer;

import java.util.Observable;
import java.util.Observer;

/**
 * 乐视云播放器与页面之间的连接：保存播放参数和皮肤，把页面的生命周期和横竖屏转给播放器。
 * init之前的生命周期调用什么都不做（PlayActivity在首次onResume时就会调用）。
 */
public class LetvSimplePlayBoard {

	private StateListener stateListener;
	private Activity activity;
	private Bundle bundle;
	private V4PlaySkin skin;
	private ISplayer player;
	private boolean resumePlay;// onPause时正在播放，onResume时继续
	/**
	 * Taken once in init, so a later change to the skin's height is not restored after rotation.
	 */
	private int inlineHeight;// 竖屏时皮肤的高度

	public LetvSimplePlayBoard(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * 播放器状态回调，playerMsg为播放器状态码
	 */
	public interface StateListener {
		void onStateChangeListener(int playerMsg);
	}

	public void init(Activity activity, Bundle bundle, V4PlaySkin skin) {
		this.activity = activity;
		this.bundle = bundle;
		this.skin = skin;
		// If the skin has no layout params yet, inlineHeight stays 0, and returning to portrait
		// sets the height to 0.
		if (skin.getLayoutParams() != null) {
			inlineHeight = skin.getLayoutParams().height;
		}
		// 由bundle创建播放器并放进skin，PlayerMonitor记录它的每个状态，状态也转给stateListener，然后开始播放
		PlainPlayer plainPlayer = new PlainPlayer(activity, bundle, skin);
		PlayerMonitor monitor = new PlayerMonitor();
		monitor.setPlayContext(new PlayContext());
		plainPlayer.getPlayObservable().addObserver(monitor);
		plainPlayer.getPlayObservable().addObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// Each notification must carry a Bundle. A missing "state" key reads as 0.
				stateListener.onStateChangeListener(((Bundle) data).getInt("state"));
			}
		});
		player = plainPlayer;
		player.start();
	}

	public ISplayer getPlayer() {
		return player;
	}

	public void onResume() {
		// The player restarts only when onPause had stopped it mid-play. The flag is cleared
		// either way, so a second onResume does nothing.
		if (player != null && resumePlay) {
			player.start();
		}
		resumePlay = false;
	}

	public void onPause() {
		if (player != null && player.isPlaying()) {
			resumePlay = true;
			player.pause();
		}
	}

	public void onDestroy() {
		if (player != null) {
			player.stop();
			// Stop comes before release. Clearing player makes every later lifecycle call a no-op.
			player.release();
			player = null;
		}
		activity = null;
		skin = null;
	}

	/**
	 * 横屏时全屏显示播放器，竖屏时恢复原来的高度
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (activity == null || skin == null || skin.getLayoutParams() == null) {
			return;
		}
		ViewGroup.LayoutParams params = skin.getLayoutParams();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The window goes full screen and the skin fills its parent, so the video takes the
			// whole landscape screen.
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// For example, a skin 600 pixels tall at init goes back to 600 pixels.
			params.height = inlineHeight;
		}
		skin.setLayoutParams(params);
	}
}
