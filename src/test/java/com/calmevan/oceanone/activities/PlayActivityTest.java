package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;

import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.calmevan.oceanone.AppRun;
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
		// PlayActivity reads its extras from a Bundle stored under PlayActivity.DATA, not from
		// plain intent extras.
		Bundle data = new Bundle();
		data.putString("video", "1");
		// Built through a controller so the test can drive pause and resume itself.
		ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra(PlayActivity.DATA, data)).setup();
		PlayActivity play = controller.get();
		play.findViewById(R.id.ok).performClick();
		assertEquals(View.GONE, play.findViewById(R.id.iv_background).getVisibility());
		// playBoard is private and read by reflection; renaming the field breaks this test.
		Field board = PlayActivity.class.getDeclaredField("playBoard");
		board.setAccessible(true);
		ISplayer player = ((LetvSimplePlayBoard) board.get(play)).getPlayer();
		assertTrue(player.isPlaying());

		// Pausing the screen must pause the player, and resuming must start it again.
		controller.pause();
		assertFalse(player.isPlaying());
		controller.resume();
		assertTrue(player.isPlaying());
	}

	/** 视频列表：上拉、下拉之后提示都收起；下拉清掉的占位行也从列表上消失 */
	@Test
	public void videoListPullsComplete() {
		Activity videos = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class));
		PullToRefreshListView pull = (PullToRefreshListView) videos.findViewById(R.id.videoList);
		ListView list = pull.getRefreshableView();
		// Subtracting one for the pull header leaves the 5 placeholder rows.
		assertEquals(5, list.getCount() - 1);
		// false pulls up (load more) and true pulls down (refresh). Either way the loading text
		// must be gone afterwards.
		AppRun.pull(pull, false);
		AppRun.settle(300);
		assertFalse(AppRun.text(videos).contains("正在加载"));
		AppRun.pull(pull, true);
		AppRun.settle(300);
		assertFalse(AppRun.text(videos).contains("正在刷新"));
		// Only the header is left once the refresh has cleared the placeholders.
		assertEquals(0, list.getCount() - 1);
	}
}
