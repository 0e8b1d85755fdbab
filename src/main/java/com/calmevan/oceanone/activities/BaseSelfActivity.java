/*
 * Gives every screen one fixed setup path. onCreate calls initViews, which first asks the subclass
 * for its layout id through initData. It then sets translucent system bars when
 * Utility.overKITKAT() is true, inflates the layout, and calls findViews, initListener and
 * setupViews in that order. It also hides the soft keyboard when a touch starts where
 * Utility.isShouldHideInput says it should.
 */
package com.calmevan.oceanone.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import caesar.feng.framework.interfaces.MyFrame;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.umeng.message.PushAgent;

/**
 * @ClassName: BaseSelfActivity
 * @Description: TODO(初始化布局views模样)
 */
public abstract class BaseSelfActivity extends FragmentActivity implements
		View.OnClickListener, MyFrame {
	public static final String TAG = "BaseActivity";
	/**
	 * Sentinel meaning no layout was chosen; if a subclass does not set layoutId in initData,
	 * initViews only shows a toast and inflates nothing.
	 */
	private static final int DEFAULT = -10086;
	protected int layoutId = DEFAULT;
	protected boolean IsBottom=false;
	
	protected TopView topView;
	
	
	protected void initViews() {
		initData();
		Log.e("SDK", "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
		Log.e("SDK_INT", Build.VERSION.SDK_INT
				+ "ccccc19");
		Log.e("SDK_INT1", Utility.overKITKAT() + "");
		if (Utility.overKITKAT()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		if (layoutId != DEFAULT) {
			setContentView(layoutId);
			findViews();
			initListener();
			setupViews();
		} else {
			Utility.showToast(this, "layoutId 未初始化");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		//统计应用启动数据
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * 点击空白 隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the start of a touch is checked, and the event always goes on to the normal
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (Utility.isShouldHideInput(v, ev)) {
				Utility.hideSoftInput(this,v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

}
