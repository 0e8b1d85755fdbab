/*
 * Splash screen: a message with code 10009 is posted one second after initListener runs, and the
 * handler then opens GuideActivity and finishes this screen, so pressing back does not return to
 * it.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calmevan.oceanone.R;

public class LaunchActivity extends BaseMenuActivity {

	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10009:
				startActivity(new Intent(LaunchActivity.this,
						GuideActivity.class));
				LaunchActivity.this.finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void initData() {
		TAG = "LaunchActivity";
		layoutId = R.layout.activity_launch;
	}

	@Override
	public void findViews() {
		MytopViews(false);

	}

	@Override
	public void initListener() {
		// The message code must match the case in handleMessage, or the delayed message is
		// ignored.
		handler.sendEmptyMessageDelayed(10009, 1000);
	}

	@Override
	public void setupViews() {

	}

	@Override
	public void onClick(View v) {

	}

}
