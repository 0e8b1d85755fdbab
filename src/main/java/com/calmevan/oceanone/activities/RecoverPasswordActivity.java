/*
 * Lets a user set a new password in one of two modes, picked from the launching intent. With an
 * "update" extra, the old password is sent along with the stored user id; otherwise a phone number
 * and an SMS code are used. findViews records the mode in type and shows the matching field group,
 * and passwordReset reads both, so findViews has to run before any click reaches onClick. The SMS
 * request and the reset request are both posted asynchronously behind a loading dialog that each
 * callback cancels. A TimeCount countdown starts only after the server accepts the SMS request,
 * and it locks the code button for sixty seconds.
 */
package com.calmevan.oceanone.activities;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.ACache;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.RegisterModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码界面
 */
public class RecoverPasswordActivity extends BaseMenuActivity {

	private EditText phoneNumber, verificationCode, password1, password2 ,password_old;
	private Button getVerificationCode, recover_btn;
	private TimeCount time;
	/**
	 * Mode sent to the server as the "type" parameter: "1" for the phone-and-code reset and "2"
	 * for a change with the old password. It stays empty until findViews runs.
	 */
	private String type="" ;
	private PercentLinearLayout old_pwd,phone_layout ;
	@Override
	public void initData() {
		TAG = "RecoverPasswordActivity";
		layoutId = R.layout.activity_recoverpwd;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		verificationCode = (EditText) findViewById(R.id.verificationCode);
		password1 = (EditText) findViewById(R.id.password1);
		password2 = (EditText) findViewById(R.id.password2);
		password_old=  (EditText) findViewById(R.id.password_old);
		getVerificationCode = (Button) findViewById(R.id.getVerificationCode);
		recover_btn = (Button) findViewById(R.id.recover_btn);
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setVisibility(View.VISIBLE);	
		phone_layout=(PercentLinearLayout) findViewById(R.id.phone_layout);
		old_pwd=(PercentLinearLayout) findViewById(R.id.old_pwd);
		// Only the presence of the "update" extra matters here; its value is never read.
		if(getIntent().getStringExtra("update")!=null){
			topView.getMiddleBtn().setText("修改密码");		
			phone_layout.setVisibility(View.GONE);
			old_pwd.setVisibility(View.VISIBLE);
			
			type="2";
		}else{
			topView.getMiddleBtn().setText("忘记密码");
			phone_layout.setVisibility(View.VISIBLE);
			old_pwd.setVisibility(View.GONE);
			type="1";
		}
		// 验证码超时时间
		time = new TimeCount(60000, 1000);
		
	}

	@Override
	public void initListener() {
		// Both buttons route to this activity's onClick, which dispatches on the view id.
		getVerificationCode.setOnClickListener(this);
		recover_btn.setOnClickListener(this);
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
	
	
	/**
	 * Runs only after a successful change in mode "2" and removes the "word" entry from ACache.
	 */
	private void saveUserInfo() {
		ACache aCache = ACache.get(RecoverPasswordActivity.this);
		aCache.remove("word");// 密码不保存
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
		case R.id.recover_btn:
			 passwordReset();
			break;
		}
	}

	/**
	 * The format check runs only when the empty check lets the phone through. A number that passes
	 * both triggers a send-SMS request with type "0".
	 */
	private void getCodeRequest(){
		String phone = phoneNumber.getText().toString().trim() ;
		if(!OceanUtils.Isnull(phone, "请输入手机号", getApplicationContext())){
		if(!Utility.isCellphone(phone)){
			Utility.showToast(getApplicationContext(), "手机号格式不正确");
		}else{
			m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
			m_Dialog.show() ;
			OkHttpClientManager.postAsyn("http://www.service.example/api/member/SendSms.ashx",new OkHttpClientManager.Param[]{
					new OkHttpClientManager.Param("type","0"),
					new OkHttpClientManager.Param("phone",phone)			
					}, new OkHttpClientManager.ResultCallback<RegisterModel>() {
				@Override
				public void onError(Request request, Exception e) {
					if(m_Dialog!=null){
						m_Dialog.cancel() ;
					}
					// A failed request is only logged, so no toast appears and the countdown is
					// not started.
					Log.e("SENDSMS e", ""+e.getMessage());
				}
				@Override
				public void onResponse(RegisterModel response) {
					if(m_Dialog!=null){
						m_Dialog.cancel() ;
					}
					Log.e("SENDSMS", ""+response.toString());
					// Only status "1" starts the countdown. Any other status shows the server
					// message and leaves the button clickable for another try.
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

	private void passwordReset() {
		String phone = phoneNumber.getText().toString().trim() ;
		String pwd1 = password1.getText().toString().trim() ;
		String code  = verificationCode.getText().toString().trim() ;
		String pwd2 = password2.getText().toString().trim() ;
		String pwd_old = password_old.getText().toString().trim();
		
		// The visible field group, set in findViews from the same intent extra as type, decides
		// which fields must be filled. The || chain stops at the first check that returns true, so
		// later checks are skipped.
		if(phone_layout.getVisibility()==View.VISIBLE){
			if(OceanUtils.Isnull(phone, "请输入手机号", getApplicationContext())||
					OceanUtils.Isnull(pwd1, "请输入密码", getApplicationContext())||
					OceanUtils.Isnull(pwd2, "请输入密码", getApplicationContext())||
					OceanUtils.Isnull(code, "请输入验证码", getApplicationContext())){
				return ;
			}
		}else{
			if(OceanUtils.Isnull(pwd_old, "请输入旧密码", getApplicationContext())||
					OceanUtils.Isnull(pwd1, "请输入密码", getApplicationContext())||
					OceanUtils.Isnull(pwd2, "请输入密码", getApplicationContext())){
				return ;
			}
		} 
		
		// Both entries are compared after trim(), so leading or trailing spaces never cause a
		// mismatch and are not sent.
		if(!pwd1.equals(pwd2)){
			Utility.showToast(getApplicationContext(), "密码输入不一致");
		}else{
			// Two parallel lists keep each key and its value at the same index. Each mode adds
			// four pairs; for example, mode "1" yields type, codenum, phone and password in that
			// order.
			List<String> keyList = new ArrayList<String>();
			List<String> valueList = new ArrayList<String>();
			
			keyList.add("type");
			valueList.add(type);
			
			if(type.equals("1")){
				keyList.add("codenum");
				valueList.add(code);
				keyList.add("phone");
				valueList.add(phone);
			}else{
				keyList.add("UserID");
				valueList.add(application.getUserId_2());				
				// 旧密码由服务器核对
				keyList.add("oldpassword");
				valueList.add(pwd_old);
			}			
			keyList.add("password");
			valueList.add(pwd1);

			// The array is sized from valueList, which relies on both lists having had the same
			// number of adds.
			int size = valueList.size();
			OkHttpClientManager.Param[] param_array = new OkHttpClientManager.Param[size];
			for (int i = 0; i < size; i++) {
				param_array[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
			}
			m_Dialog = LodingDialog.DialogFactor(RecoverPasswordActivity.this,"加载中...", false);
			m_Dialog.show();	
			OkHttpClientManager.postAsyn("https://www.service.example/api/member/ChangePwd.ashx", param_array,
					new OkHttpClientManager.ResultCallback<RegisterModel>() {
						@Override
						public void onError(Request request, Exception e) {
							if(m_Dialog!=null){
								m_Dialog.cancel() ;
							}
							Log.e("CHANGEPWD e", "" + e.getMessage());
						}

						@Override
						public void onResponse(RegisterModel response) {
							if(m_Dialog!=null){
								m_Dialog.cancel() ;
							}
							Log.e("REGISTER", "" + response.toString());
							if (response.getStatus().equals("1")) {	
								Utility.showToast(getApplicationContext(), "" + response.getMessage());
								// Only mode "2" clears the cached entry before finish(); mode "1"
								// just closes the screen.
								if(type.equals("2")){
									saveUserInfo();
								}
								finish() ;								
							} else {
								Utility.showToast(getApplicationContext(),"" + response.getMessage());
								return;
							}
						}
					});
		}
	}
	
	

	
	/**
	 * Countdown for the code button, created in findViews as TimeCount(60000, 1000), that greys
	 * the button and blocks clicks until it ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label, the clickability and the color that onTick changed.
			getVerificationCode.setText("获取验证码");
			getVerificationCode.setClickable(true);
			getVerificationCode
					.setBackgroundColor(getResources().getColor(R.color.top_color));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick reapplies the grey color and the lock and shows whole seconds by integer
			// division; for example, 42350 ms remaining becomes "（42s）".
			getVerificationCode
					.setBackgroundColor(getResources().getColor(R.color.roundcolor));
			getVerificationCode.setClickable(false);
			getVerificationCode.setText("（" + millisUntilFinished / 1000 + "s）");
		}
	}
}
