/*
 * Registers a new account from a phone number, an SMS verification code and a password typed
 * twice. findViews must run before initListener, because the listeners attach to the views it
 * looks up, and the countdown it creates is started by getCodeRequest once the server accepts the
 * SMS request. sendRequest checks that every field is filled and that the passwords match, then
 * posts phone, password and code. On success it shows the server message and, when extra info
 * comes back, opens a dialog whose button closes the activity.
 */
package com.calmevan.oceanone.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.RegisterModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseMenuActivity {

	private EditText phoneNumber, verificationCode, password1, password2;
	private Button getVerificationCode, register_btn;
	private TimeCount time;

	@Override
	public void initData() {
		TAG = "RegisterActivity";
		layoutId = R.layout.activity_register;
	}

	@Override
	public void findViews() {
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		verificationCode = (EditText) findViewById(R.id.verificationCode);
		password1 = (EditText) findViewById(R.id.password1);
		password2 = (EditText) findViewById(R.id.password2);
		getVerificationCode = (Button) findViewById(R.id.getVerificationCode);
		register_btn = (Button) findViewById(R.id.register_btn);
		topView = (TopView) findViewById(R.id.topView) ;
		topView.getMiddleBtn().setVisibility(View.VISIBLE);
		topView.getMiddleBtn().setText("新用户注册");
		// 验证码超时时间
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void initListener() {
		// Both clicks land in onClick, which dispatches on the view id.
		getVerificationCode.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		topViewListener() ;
	}
	
	private void topViewListener(){
		topView.setListener(new TopView.OnTopViewClickListener() {
			@Override
			public void rightClick() {
			}
			@Override
			public void middleClick() {
			}
			@Override
			public void leftClick() {
				finish();
			}
		});
	}
	
	
	@Override
	public void setupViews() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getVerificationCode:
			getCodeRequest() ;
			break;
		case R.id.register_btn:
			sendRequest();
			break;
		}
	}
 
    /**
     * Runs an empty check, then a format check through Utility.isCellphone, then posts a send-SMS
     * request with type "0".
     */
    private  void getCodeRequest(){
    	String phone = phoneNumber.getText().toString().trim() ;
    	if(!OceanUtils.Isnull(phone, "请输入手机号", getApplicationContext())){
    		if(!Utility.isCellphone(phone)){
    			Utility.showToast(getApplicationContext(), "手机号格式不正确");
    		}else{
    			// 此处负责向服务器发送验证码发送请求   
    			m_Dialog = LodingDialog.DialogFactor(RegisterActivity.this,"加载中...", false);
    			m_Dialog.show();	
    			OkHttpClientManager.postAsyn("https://www.service.example/api/member/SendSms.ashx",new OkHttpClientManager.Param[]{
    					new OkHttpClientManager.Param("type","0"),
    					new OkHttpClientManager.Param("phone",phone)			
    					}, new OkHttpClientManager.ResultCallback<RegisterModel>() {
    				@Override
    				public void onError(Request request, Exception e) {
    					if(m_Dialog!=null){
							m_Dialog.cancel() ;
						}
    					// A failed request is only logged, so no toast appears and the button
    					// stays unlocked.
    					Log.e("SENDSMS e", ""+e.getMessage());
    				}
    				@Override
    				public void onResponse(RegisterModel response) {
    					if(m_Dialog!=null){
							m_Dialog.cancel() ;
						}
    					Log.e("SENDSMS", ""+response.toString());
    					// The countdown starts only on status "1"; otherwise the server message is
    					// shown and the button stays clickable.
    					if(response.getStatus().equals("1")){
    						time.start() ;
    					}else{
    					    Utility.showToast(getApplicationContext(), ""+response.getMessage());
    					}
    				}			 			
    			}) ;
    		}
    	}	
    }
   
	
    /**
     * Shows server-supplied text plus a fixed suffix in a one-button custom dialog. Confirming
     * both dismisses the dialog and finishes the activity.
     */
    private void myDialogs(String infor){
    	LinearLayout layout = (LinearLayout) LayoutInflater.from(RegisterActivity.this).inflate(R.layout.self_definedialog, null) ;
    	final Dialog dialog = new AlertDialog.Builder(this).create();
    	dialog.show() ;
		// Called after show() so that the custom layout replaces the content the AlertDialog puts
		// in its window when first shown.
		dialog.getWindow().setContentView(layout);
    	TextView  content= (TextView) layout.findViewById(R.id.dialog_text) ;
    	content.setText(infor+"请在用户中心查看") ;
    	TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_cancel) ;
    	btnCancel.setText("确定") ;
    	btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss() ;
				finish() ;
			}
		});
    }
	private void sendRequest() {
		String phone = phoneNumber.getText().toString().trim() ;
		String pwd1 = password1.getText().toString().trim() ;
		String code  = verificationCode.getText().toString().trim() ;
		String pwd2 = password2.getText().toString().trim() ;
		
		// The || chain stops at the first check that returns true, so later fields are not checked
		// in that case.
		if(OceanUtils.Isnull(phone, "请输入手机号", getApplicationContext())||
				OceanUtils.Isnull(pwd1, "请输入密码", getApplicationContext())||
				OceanUtils.Isnull(pwd2, "请输入密码", getApplicationContext())||
				OceanUtils.Isnull(code, "请输入验证码", getApplicationContext())){
			return ;
		}
		// Both entries are compared after trim(), so surrounding spaces never cause a mismatch.
		if(!pwd1.equals(pwd2)){
			Utility.showToast(getApplicationContext(), "两次密码输入不正确");
		}else{	
			m_Dialog = LodingDialog.DialogFactor(this,"加载中...", false);
			m_Dialog.show();	
			OkHttpClientManager.postAsyn("https://www.service.example/api/member/register.ashx",new OkHttpClientManager.Param[]{
					new OkHttpClientManager.Param("Phone",phone),
					new OkHttpClientManager.Param("Password", pwd1),
					new OkHttpClientManager.Param("CodeNum", code)
					},new OkHttpClientManager.ResultCallback<RegisterModel>(){
				@Override
				public void onError(Request request, Exception e) {
					if(m_Dialog!=null){
						m_Dialog.cancel() ;
					}
					Log.e("REGISTER e", ""+e.getMessage());					
				}
				@Override
				public void onResponse(RegisterModel response) {
					if(m_Dialog!=null){
						m_Dialog.cancel() ;
					}
					Log.e("REGISTER", ""+response.toString());
					if(response.getStatus().equals("1")){						
						Utility.showToast(getApplicationContext(),""+response.getMessage()) ;	
						Log.e("response.getMessageInfo()", ""+response.getMessageInfo());
						// The extra dialog, and with it finish(), happens only when
						// getMessageInfo() is non-null and non-empty. A success without that info
						// leaves this screen open.
						if(response.getMessageInfo()!=null&&!response.getMessageInfo().equals("")){
							myDialogs(response.getMessageInfo()) ;
						}					
					}else{
						Utility.showToast(getApplicationContext(), ""+response.getMessage());
						return ;
					}
				}
			}) ;		
		}
	}



	/**
	 * Sixty-second lock on the code button, built from TimeCount(60000, 1000). For example, a tick
	 * with 17800 ms left shows "（17s）" by integer division.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getVerificationCode.setText("获取验证码");
			getVerificationCode.setClickable(true);
			getVerificationCode
					.setBackgroundColor(getResources().getColor(R.color.top_color));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getVerificationCode
					.setBackgroundColor(getResources().getColor(R.color.roundcolor));
			// The lock and the grey color are reapplied on every tick and undone only in onFinish.
			getVerificationCode.setClickable(false);
			getVerificationCode.setText("（" + millisUntilFinished / 1000 + "s）");
		}
	}
}
