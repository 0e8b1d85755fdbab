/*
 * Account flows driven through the real screens against the shared shop server: registering with
 * an SMS code, login keeping the account but not the password, and recovering and changing a
 * password. The small helpers here (type, tap, open, right, newPhone, member) are reused by the
 * other activity tests. tap settles the looper after a click; open follows whatever screen the
 * click starts. The SMS code is read back from the server, as if from a message.
 */
package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns the text of the most recent toast, so each assertion checks the message from the
	 * action just before it.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 点一下，让应用跑完 */
	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// settle also waits for pending requests, so the server's answer to a click has been
		// handled before this returns.
		AppRun.settle(300);
	}

	/** 点一下，返回应用因此打开的界面 */
	public static Activity open(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns the clicked screen itself if the click started nothing.
		return AppRun.follow(a);
	}

	/** 点标题栏右边的按钮（保存、确认、添加） */
	public static void right(Activity a) {
		((TopView) a.findViewById(R.id.topView)).getRightBtn().performClick();
		AppRun.settle(300);
	}

	static Activity loginScreen() {
		AppRun.server();
		return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	/** 没注册过的手机号 */
	public static String newPhone() {
		// Eight random digits after 137, zero-padded: 42 gives 13700000042.
		return String.format("137%08d", (int) (Math.random() * 1e8));
	}

	/** 填手机号、点获取验证码，再像看了短信一样填上收到的码 */
	static String smsCode(Activity a, String phone) {
		type(a, R.id.phoneNumber, phone);
		tap(a, R.id.getVerificationCode);
		// server() returns the same shared server the app talks to, so this is the code just sent
		// to that phone.
		String code = AppRun.server().smsCode(phone);
		type(a, R.id.verificationCode, code);
		return code;
	}

	/** 登录页 → 注册：验证码，两次密码，点注册 */
	static Activity register(String phone, String password) {
		Activity reg = open(loginScreen(), R.id.register);
		smsCode(reg, phone);
		type(reg, R.id.password1, password);
		type(reg, R.id.password2, password);
		tap(reg, R.id.register_btn);
		return reg;
	}

	/** 注册 phone（密码 pw1234）并登录，返回主界面 */
	public static Activity member(String phone) {
		register(phone, "pw1234");
		// Registration finishes the register screen; a separate login then returns the top screen.
		return LoginTest.login(phone, "pw1234");
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		Activity reg = open(loginScreen(), R.id.register);
		assertTrue("" + reg, reg instanceof RegisterActivity);
		// 界面自己的检查
		tap(reg, R.id.getVerificationCode);
		assertEquals("请输入手机号", toast());
		type(reg, R.id.phoneNumber, "1380013");
		tap(reg, R.id.getVerificationCode);
		assertEquals("手机号格式不正确", toast());
		String phone = newPhone(), code = smsCode(reg, phone);
		// Once a code has been sent, the button stays unclickable during its countdown.
		assertFalse("倒计时中", reg.findViewById(R.id.getVerificationCode).isClickable());
		type(reg, R.id.password1, "abc123");
		type(reg, R.id.password2, "abc321");
		tap(reg, R.id.register_btn);
		assertEquals("两次密码输入不正确", toast());
		// 验证码错了由服务器回答
		type(reg, R.id.password2, "abc123");
		// Picks a wrong code that always differs from the real one.
		type(reg, R.id.verificationCode, code.equals("000000") ? "111111" : "000000");
		tap(reg, R.id.register_btn);
		assertEquals("验证码错误或已过期", toast());
		type(reg, R.id.verificationCode, code);
		tap(reg, R.id.register_btn);
		assertEquals("注册成功", toast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString().endsWith("请在用户中心查看"));
		// Cancelling the success dialog must finish the register screen.
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertTrue(reg.isFinishing());
		Activity top = LoginTest.login(phone, "abc123");
		assertTrue("" + top, top instanceof MainActivity);
	}

	@Test
	public void loginKeepsAccountButNotPasswordForNextTime() throws Exception {
		Activity top = LoginTest.login("13800000000", "123456");
		assertTrue("" + top, top instanceof MainActivity);
		Activity next = loginScreen();
		assertEquals("13800000000", ((EditText) next.findViewById(R.id.account)).getText().toString());
		assertEquals("", ((EditText) next.findViewById(R.id.password)).getText().toString());
		// Every file in the ACache folder under the cache dir is read to show that the password
		// text appears in none of them.
		for (File f : new File(next.getCacheDir(), "ACache").listFiles()) {
			assertFalse(f.getName(), new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("123456"));
		}
	}

	@Test
	public void forgotThenChangePassword() {
		String phone = newPhone();
		register(phone, "old111");
		// 忘记密码：短信验证码 + 新密码
		Activity recover = open(loginScreen(), R.id.recover_password);
		assertTrue(AppRun.text(recover), AppRun.text(recover).contains("忘记密码"));
		smsCode(recover, phone);
		type(recover, R.id.password1, "new222");
		type(recover, R.id.password2, "new222");
		tap(recover, R.id.recover_btn);
		assertEquals("密码修改成功", toast());
		assertTrue(recover.isFinishing());
		// With the old password, login stays on the login screen and shows the server's message.
		assertTrue(LoginTest.login(phone, "old111") instanceof LoginActivity);
		assertEquals("密码错误", toast());

		// 修改密码：我的 → 个人资料 → 修改密码，旧密码由服务器核对
		Activity main = LoginTest.login(phone, "new222");
		// Opens the user tab first, so that the profile row is on screen to click.
		tap(main, R.id.user_layout);
		Activity change = open(open(main, R.id.user_data), R.id.update_pwd);
		type(change, R.id.password_old, "old111");
		type(change, R.id.password1, "new333");
		type(change, R.id.password2, "new333");
		tap(change, R.id.recover_btn);
		assertEquals("旧密码输入错误", toast());
		type(change, R.id.password_old, "new222");
		tap(change, R.id.recover_btn);
		assertEquals("密码修改成功", toast());
		assertTrue(change.isFinishing());
		// After the change, the previous password no longer logs in and the new one does.
		assertTrue(LoginTest.login(phone, "new222") instanceof LoginActivity);
		assertTrue(LoginTest.login(phone, "new333") instanceof MainActivity);
	}
}
