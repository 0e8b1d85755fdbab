/*
 * Builds PopAddressSelector from a flat list of province|city|district names. After each wheel
 * turn, pressing confirm must report exactly the three names the wheels show. The turn and shown
 * helpers are also used by PopTimeSelectorTest.
 */
package com.calmevan.oceanone.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.NumberPicker;

import com.calmevan.oceanone.Models.ProvinceListsModel.AreaListEntity;
import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopAddressSelectorTest {

	/**
	 * The callback sets this field, and it is cleared before each confirm so a value left from an
	 * earlier step cannot pass the check.
	 */
	private String got;

	/** 像手指拨动滚轮一样：换值并通知 */
	public static void turn(NumberPicker p, int value) {
		// NumberPicker.setValue does not notify the change listener, so the listener is called by
		// hand with the old and new values, as a user scroll would call it.
		int old = p.getValue();
		p.setValue(value);
		shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
	}

	static String shown(NumberPicker p) {
		// The displayed values are indexed by the picker's value, which holds only while the
		// minimum value is 0.
		return p.getDisplayedValues()[p.getValue()];
	}

	@Test
	public void confirmReturnsWhatTheWheelsShow() {
		List<AreaListEntity> lists = new ArrayList<AreaListEntity>();
		// Each name holds province, city and district separated by |, and the separate province
		// list fills the first wheel.
		for (String name : new String[] { "上海|上海市|黄浦区", "上海|上海市|徐汇区", "上海|上海市|浦东新区", "浙江|杭州市|西湖区",
				"浙江|宁波市|海曙区", "浙江|宁波市|江北区", "广东|广州市|天河区", "广东|深圳市|南山区" }) {
			AreaListEntity e = new AreaListEntity();
			e.setName(name);
			lists.add(e);
		}
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PopAddressSelector pop = new PopAddressSelector(a, Arrays.asList("上海", "浙江", "广东"), lists,
				new PopAddressSelector.CallBackTime() {
					@Override
					public void CallBack(java.util.Map<String, String> province, java.util.Map<String, String> area,
							java.util.Map<String, String> city) {
						got = province.get("name") + area.get("name") + city.get("name");
					}
				});
		NumberPicker province = (NumberPicker) pop.getContentView().findViewById(R.id.province);
		NumberPicker area = (NumberPicker) pop.getContentView().findViewById(R.id.area);
		NumberPicker city = (NumberPicker) pop.getContentView().findViewById(R.id.city);
		// {滚轮, 拨到} 依次拨动，每步确认都要得到滚轮上显示的
		int[][] steps = { { 2, 2 }, { 0, 1 }, { 1, 1 }, { 2, 1 }, { 1, 0 }, { 1, 1 }, { 2, 1 }, { 0, 2 }, { 1, 1 }, { 0, 0 } };
		NumberPicker[] wheels = { province, area, city };
		for (int[] step : steps) {
			turn(wheels[step[0]], step[1]);
			got = null;
			pop.getContentView().findViewById(R.id.btn).performClick();
			assertEquals(shown(province) + shown(area) + shown(city), got);
		}
		// Turning the province back to 上海 must reset the lower wheels to their first entries,
		// which gives 黄浦区.
		assertEquals("上海上海市黄浦区", got);
	}
}
