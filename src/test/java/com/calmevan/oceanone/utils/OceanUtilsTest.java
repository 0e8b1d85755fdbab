/*
 * Checks OceanUtils' ID-number validation and its two blank-field checks under Robolectric, which
 * supplies the application Context and records toasts so each test can read the latest toast text.
 */
package com.calmevan.oceanone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OceanUtilsTest {

	@Test
	public void personIdNeedsCheckDigitAndRealBirthDate() {
		assertTrue(OceanUtils.personIdValidation("310101199001011234"));
		assertTrue(OceanUtils.personIdValidation("11010519491231002X"));
		// The final X check character is accepted in lower case as well.
		assertTrue(OceanUtils.personIdValidation("11010519491231002x"));
		assertFalse("校验位错", OceanUtils.personIdValidation("310101199001011235"));
		assertFalse("2月30日", OceanUtils.personIdValidation("310101199002301233"));
		assertFalse("出生在将来", OceanUtils.personIdValidation("310101209901011236"));
		assertFalse("15位", OceanUtils.personIdValidation("310101900101123"));
		assertFalse(OceanUtils.personIdValidation(null));
	}

	@Test
	public void blankValuesToastAndStop() {
		Context c = RuntimeEnvironment.getApplication();
		assertFalse(OceanUtils.Isnull("13800000000", "请输入手机号", c));
		assertFalse(OceanUtils.judgeNull("小海", "请输入昵称", c));
		// Neither non-blank value above showed a toast, so the latest toast is still null.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(OceanUtils.Isnull(null, "请输入账号", c));
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		assertTrue(OceanUtils.Isnull("", "请输入密码", c));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// For judgeNull, text made only of spaces also counts as blank.
		assertTrue(OceanUtils.judgeNull("   ", "请输入昵称", c));
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
	}
}
