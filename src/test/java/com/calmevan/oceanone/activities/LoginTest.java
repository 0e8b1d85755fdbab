/*
 * Logs in through the login screen against the shared server and checks both outcomes. The seeded
 * member reaches the main screen with user id "1" stored on the application object. A wrong
 * password leaves the login screen up, with the server's message as a toast. The login helper is
 * also used by the other account tests.
 */
package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.Myapplication;
import com.calmevan.oceanone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** 填账号密码点登录，返回应用停下时最上面的 Activity */
	static Activity login(String account, String password) {
		AppRun.server();
		Activity login = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// follow returns the login screen itself when login starts nothing, which is how tests
		// recognise a failed login.
		return AppRun.follow(login);
	}

	@Test
	public void seededMemberLogsInAndReachesMain() {
		Activity top = login("13800000000", "123456");
		assertTrue("" + top, top instanceof MainActivity);
		assertEquals("1", ((Myapplication) RuntimeEnvironment.getApplication()).getUserId_2());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		Activity top = login("13800000000", "wrong");
		assertTrue("" + top, top instanceof LoginActivity);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}
}
