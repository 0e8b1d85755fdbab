/*
 * Runs the same wheel check as PopAddressSelectorTest for PopTimeSelector, which is fed with the
 * areas PullAnalytical_XML parses. It reuses that test's turn and shown helpers.
 */
package com.calmevan.oceanone.popupwindow;

import static com.calmevan.oceanone.popupwindow.PopAddressSelectorTest.shown;
import static com.calmevan.oceanone.popupwindow.PopAddressSelectorTest.turn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.NumberPicker;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.PullAnalytical_XML;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopTimeSelectorTest {

	/**
	 * The callback writes this field, and it is cleared before every confirm.
	 */
	private String got;

	@Test
	public void confirmReturnsWhatTheWheelsShow() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// 地区来自 assets 的 ChinaArea.xml：广东省、浙江省、江苏省，各两市，每市两三个区
		PopTimeSelector pop = new PopTimeSelector(a, PullAnalytical_XML.pullParseXml(a, ""),
				new PopTimeSelector.CallBackTime() {
					@Override
					public void CallBack(Map<String, String> province, Map<String, String> area,
							Map<String, String> city) {
						got = province.get("name") + area.get("name") + city.get("name");
					}
				});
		NumberPicker province = (NumberPicker) pop.getContentView().findViewById(R.id.province);
		NumberPicker area = (NumberPicker) pop.getContentView().findViewById(R.id.area);
		NumberPicker city = (NumberPicker) pop.getContentView().findViewById(R.id.city);
		// {滚轮, 拨到} 依次拨动，每步确认都要得到滚轮上显示的
		int[][] steps = { { 2, 2 }, { 0, 1 }, { 1, 1 }, { 2, 1 }, { 0, 2 }, { 2, 1 }, { 1, 1 }, { 0, 0 } };
		NumberPicker[] wheels = { province, area, city };
		for (int[] step : steps) {
			turn(wheels[step[0]], step[1]);
			got = null;
			pop.getContentView().findViewById(R.id.btn).performClick();
			assertEquals(shown(province) + shown(area) + shown(city), got);
		}
		// Province index 0 with the lower wheels back at their first entries gives 广东省广州市越秀区.
		assertEquals("广东省广州市越秀区", got);
	}
}
