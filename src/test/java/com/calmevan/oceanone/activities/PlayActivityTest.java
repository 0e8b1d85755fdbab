package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;

import com.calmevan.oceanone.Lecloud.LetvSimplePlayBoard;
import com.calmevan.oceanone.R;
import com.letv.universal.iplay.ISplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	/** 视频购物：点 ok 隐藏封面并开始播放；页面暂停时播放器暂停，回来后接着播 */
	@Test
	public void okPlaysAndFollowsPauseAndResume() throws Exception {
		Bundle data = new Bundle();
		data.putString("video", "1");
		ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra(PlayActivity.DATA, data)).setup();
		PlayActivity play = controller.get();
		play.findViewById(R.id.ok).performClick();
		assertEquals(View.GONE, play.findViewById(R.id.iv_background).getVisibility());
		Field board = PlayActivity.class.getDeclaredField("playBoard");
		board.setAccessible(true);
		ISplayer player = ((LetvSimplePlayBoard) board.get(play)).getPlayer();
		assertTrue(player.isPlaying());

		controller.pause();
		assertFalse(player.isPlaying());
		controller.resume();
		assertTrue(player.isPlaying());
	}
}
