package com.letv.universal.iplay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.letv.skin.v4.V4PlaySkin;
import com.letv.universal.notice.PlayObservable;

/**
 * Stand-in for the LeCloud SDK's player, made from the play bundle into a skin. It decodes nothing:
 * it puts one plain view into the skin, keeps its real play state and tells the observers of its
 * PlayObservable each change as a Bundle with an int "state" (4004 video read from the bundle,
 * 2 playing started, 400 no bundle to play).
 */
public class PlainPlayer implements ISplayer {

	private final Bundle bundle;
	private final PlayObservable playObservable = new PlayObservable();
	private View surface;
	private boolean read;
	private boolean playing;

	public PlainPlayer(Context context, Bundle bundle, V4PlaySkin skin) {
		this.bundle = bundle;
		surface = new View(context);
		surface.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
		skin.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public PlayObservable getPlayObservable() {
		return playObservable;
	}

	@Override
	public void start() {
		if (surface == null || playing) {
			return;
		}
		if (bundle == null) {
			notifyState(400);
			return;
		}
		if (!read) {
			read = true;
			notifyState(4004);
		}
		playing = true;
		notifyState(2);
	}

	@Override
	public void pause() {
		playing = false;
	}

	@Override
	public void stop() {
		playing = false;
	}

	@Override
	public void release() {
		playing = false;
		if (surface != null) {
			((ViewGroup) surface.getParent()).removeView(surface);
			surface = null;
		}
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	private void notifyState(int state) {
		Bundle stateBundle = new Bundle();
		stateBundle.putInt("state", state);
		playObservable.notifyState(stateBundle);
	}
}
