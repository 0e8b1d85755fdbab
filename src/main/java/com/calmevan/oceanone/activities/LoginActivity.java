/*
 * Runs the login screen. It fills in the last remembered account, checks that the account and
 * password fields are not empty, and posts both fields asynchronously. If the server sets the
 * success flag to "1", it remembers the account, stores the user and cart IDs on the application
 * object and opens MainActivity. The base-class hooks divide the work: initData gives the tag and
 * layout, findViews and initListener bind the views and send clicks to onClick, and setupViews
 * restores the cached account. The loading dialog m_Dialog is opened before the request and closed
 * in both callbacks.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.ACache;
import caesar.feng.framework.utils.Utility;

import cmb.MerchantCode;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.LoginModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;
import com.umeng.message.UmengRegistrar;

public class LoginActivity extends BaseMenuActivity {

	private EditText account, password;
	private Button login_btn;
	private TextView recover_password, register;
	private Intent intent;

	@Override
	public void initData() {
		TAG = "LoginActivity";
		layoutId = R.layout.activity_login;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		account = (EditText) findViewById(R.id.account);
		password = (EditText) findViewById(R.id.password);
		login_btn = (Button) findViewById(R.id.login_btn);
		recover_password = (TextView) findViewById(R.id.recover_password);
		register = (TextView) findViewById(R.id.register);
	}

	@Override
	public void initListener() {
		// All three clickable views report to this activity's onClick, which picks the action by
		// view id.
		login_btn.setOnClickListener(this);
		recover_password.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void setupViews() {
		// 先获取DeviceToken
		String device_token = UmengRegistrar.getRegistrationId(this);
		Log.e("device_token", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA\n" + device_token);
		// Filling in the cached account means a returning user only has to type the password.
		getUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			loginRequest();
			break;
		case R.id.recover_password:
			intent = new Intent(this, RecoverPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.register:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;

		}

	}

	// 将信息保存数据库
	private void saveUserInfo() {
		ACache mCache = ACache.get(this);
		// The key "user" is the one getUserInfo reads back; nothing else is cached here.
		mCache.put("user", account.getText().toString());
		mCache.remove("word");// 密码不保存，以前存下的也删掉
	}

	// 获取数据库信息
	private void getUserInfo() {
		ACache mCache = ACache.get(this);
		// Reads the value that saveUserInfo writes after each successful login.
		account.setText(mCache.getAsString("user"));
	}


	// 登录响应请求
	private void loginRequest() {

		// Both inputs are trimmed before the checks, so surrounding spaces are neither checked nor
		// sent.
		final String account_text = account.getText().toString().trim();
		final String pwd = password.getText().toString().trim();
		// 登录过程
		if (OceanUtils.Isnull(account_text, "请输入账号", getApplicationContext()))
			return;
		// Each check returns early, so nothing is shown or sent until both fields pass; the
		// account is checked first.
		if (OceanUtils.Isnull(pwd, "请输入密码", getApplicationContext()))
			return;

		// 开启加载框
		m_Dialog = LodingDialog.DialogFactor(LoginActivity.this, "加载中...", false);
		// The dialog is opened before the request starts, and each callback closes it whatever the
		// outcome.
		m_Dialog.show();

		// The credentials go as the form parameters Account and Password, and the reply is parsed
		// into a LoginModel for the callbacks.
		OkHttpClientManager.postAsyn("https://www.shop.example/api/member/login.ashx", new OkHttpClientManager.Param[] {
				new OkHttpClientManager.Param("Account", account_text), new OkHttpClientManager.Param("Password", pwd) },

				new OkHttpClientManager.ResultCallback<LoginModel>() {

					@Override
					public void onError(Request request, Exception e) {

						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						// A network or parse error is only logged; the user sees the dialog close
						// and nothing else.
						Log.e("LOGIN e", "" + e.getMessage());
					}

					@Override
					public void onResponse(LoginModel response) {

						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						// A null response closes the dialog and shows no message.
						if (response == null) {
							Log.e("LOGIN", "" + response);
							return;
						}
						Log.e("LOGIN", "" + response.toString());
						// 如果服务器返回成功则跳转到主界面
						if (response.getIssuccess() != null) {
							if (response.getIssuccess().equals("1")) {
								// The account is cached only after the server confirms success, so
								// a failed attempt leaves the remembered account unchanged.
								saveUserInfo();
								intent = new Intent(getApplicationContext(), MainActivity.class);
								startActivity(intent);
								// The IDs are kept on the shared application object, where other
								// screens can read them.
								application.setUserId(response.getUserID());
								application.setCartId(response.getUserCartID());

								// Finishing takes the login screen off the back stack, so Back
								// from MainActivity does not come back here.
								finish();
							} else {
								// The "" prefix makes a missing message appear as the text "null".
								Utility.showToast(getApplicationContext(),
										"" + response.getMessage());
							}
						} else {
							Utility.showToast(getApplicationContext(),
									"" + response.getMessage());
						}

					}

				});
	}

	private void orderSend() {

		MerchantCode order = new MerchantCode();
		order.genMerchantCode("商户密钥", "20130530", "0021", "000000", "000013", "0.01", "pam",
				"http://localhost/testPay1/Default.aspx", "", "", "", "", "");
		Log.e("yyyyMMdd", "" + OceanUtils.getCurrentDate("yyyyMMdd"));
	}

}
