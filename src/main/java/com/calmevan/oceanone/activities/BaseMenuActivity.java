/*
 * Base for screens reached from the scan, service and message buttons. It holds the application
 * object, the top-bar and header views, and the loading dialog that subclasses fill. Subclasses
 * call MytopViews from findViews, after the layout is set, so the lookups in selfTopViews can find
 * their views.
 */
package com.calmevan.oceanone.activities;

import android.util.Log;
import android.widget.ImageView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.Myapplication;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.LodingDialog;
import com.umeng.message.PushAgent;

/** 
* @ClassName: BaseMenuActivity 
* @Description: TODO(来自扫一扫、客服、消息三个按钮的页面) 
*/ 
public abstract class BaseMenuActivity extends BaseSelfActivity{
	/**
	 * Static, so an assignment in any subclass's initData changes the value that every screen
	 * logs.
	 */
	protected static String TAG = "BaseMenuActivity";

	 protected Myapplication application;
	 protected PercentLinearLayout scan,service,message;
	 protected PercentRelativeLayout top_layout;
	 protected ImageView left_img,right_img,background;
	protected boolean Ispadding = true;
	
	protected TopView topView;
	
	protected LodingDialog m_Dialog;
	
	protected PushAgent mPushAgent;// 友盟
	
	/**
	 * Only a true argument binds the header views; with false, the scan, service, message and
	 * image fields stay null.
	 */
	protected void MytopViews(Boolean IsSelfTop){
		
		Log.e("TAG",TAG);
		 application = (Myapplication) getApplication();
		 Ispadding = Utility.overKITKAT();
		if(IsSelfTop){
			selfTopViews();
		}
	}

	protected void selfTopViews(){
		Log.e("selfTopViews", "selfTopViews");

		scan = (PercentLinearLayout)findViewById(R.id.scan);
		service = (PercentLinearLayout)findViewById(R.id.service);
		message = (PercentLinearLayout)findViewById(R.id.message);
		
		top_layout = (PercentRelativeLayout) findViewById(R.id.top_layout);
		
		
		left_img = (ImageView) findViewById(R.id.left_img);
		right_img = (ImageView) findViewById(R.id.right_img);
		background = (ImageView) findViewById(R.id.background);
	}

}
