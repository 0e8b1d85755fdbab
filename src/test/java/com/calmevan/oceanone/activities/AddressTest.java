/*
 * Tests the address book end to end for a newly registered member: adding, editing, setting a
 * default, deleting, and picking an address for the order screen. Each address is entered through
 * the edit screen's popups (fill for text rows, the province picker for the region). After each
 * save the list Activity is resumed before its rows are read again. Rows are checked by index, so
 * the assertions depend on the order in which the list shows them.
 */
package com.calmevan.oceanone.activities;

import static com.calmevan.oceanone.activities.AccountTest.open;
import static com.calmevan.oceanone.activities.AccountTest.right;
import static com.calmevan.oceanone.activities.AccountTest.tap;
import static com.calmevan.oceanone.activities.AccountTest.toast;
import static com.calmevan.oceanone.activities.ProfileTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.popupwindow.PopAddressSelectorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/** 点一行，在弹出的输入框里填字并确定 */
	static void fill(Activity a, int row, String text) {
		// Clicking a row opens a popup with a text box; popup() returns that current popup.
		a.findViewById(row).performClick();
		((EditText) popup().findViewById(R.id.auto_edit)).setText(text);
		popup().findViewById(R.id.single_sure).performClick();
	}

	static String row(ListView list, int i, int id) {
		return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
	}

	static boolean isDefault(ListView list, int i) {
		ImageView img = (ImageView) list.getChildAt(i).findViewById(R.id.default_img);
		// Checks for the default mark by comparing the shown bitmap's pixels, with sameAs, against
		// the decoded selected icon.
		return ((BitmapDrawable) img.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(list.getResources(), R.mipmap.selected));
	}

	/** 添加：填联系人、电话、详细地址，所在地区拨到第 province 个省，保存后回到列表 */
	static void add(Activity list, String name, String adr, int province) {
		right(list);
		Activity edit = AppRun.follow(list);
		fill(edit, R.id.consignee_layout, name);
		fill(edit, R.id.phone_layout, "13911112222");
		fill(edit, R.id.address_layout, adr);
		edit.findViewById(R.id.location).performClick();
		// Turns the province picker to the given index. As the asserted rows show, city and
		// district then follow from that province.
		PopAddressSelectorTest.turn((NumberPicker) popup().findViewById(R.id.province), province);
		popup().findViewById(R.id.btn).performClick();
		right(edit);
		assertEquals("添加成功", toast());
		assertTrue(edit.isFinishing());
		// Resumes the list so the saved address appears in it.
		ProfileTest.resume(list);
	}

	@Test
	public void addEditDefaultDeleteAndChooseAddresses() {
		Activity main = AccountTest.member(AccountTest.newPhone());
		tap(main, R.id.user_layout);
		Activity list = open(main, R.id.user_address);
		ListView rows = (ListView) list.findViewById(R.id.address_list);
		// A new member starts with no addresses.
		assertEquals(0, rows.getCount());
		// 地区来自 AreaCodeInfo：上海、北京、浙江、广东
		add(list, "张三", "文三路1号", 2);
		add(list, "李四", "南京东路2号", 0);
		assertEquals(2, rows.getCount());
		// Province, city, district and street are joined by tabs. Index 2 picked the third
		// province and index 0 the first.
		assertEquals("浙江\t杭州市\t西湖区\t文三路1号", row(rows, 0, R.id.address_tv));
		assertEquals("上海\t上海市\t黄浦区\t南京东路2号", row(rows, 1, R.id.address_tv));
		// The first address added is the default.
		assertTrue(isDefault(rows, 0));

		// 编辑第二个
		rows.getChildAt(1).findViewById(R.id.edt_layout).performClick();
		Activity edit = AppRun.follow(list);
		assertEquals("李四", ((TextView) edit.findViewById(R.id.consignee_name)).getText().toString());
		fill(edit, R.id.consignee_layout, "李小四");
		right(edit);
		assertEquals("修改成功", toast());
		ProfileTest.resume(list);
		assertEquals("李小四", row(rows, 1, R.id.consignee_name));

		// 设为默认，删掉原来的默认
		rows.getChildAt(1).findViewById(R.id.default_layout).performClick();
		AppRun.settle(300);
		assertEquals("已设为默认地址", toast());
		// Only one row carries the default mark at a time.
		assertTrue(isDefault(rows, 1) && !isDefault(rows, 0));
		rows.getChildAt(0).findViewById(R.id.delete_layout).performClick();
		AppRun.settle(300);
		// Deleting row 0 leaves one row, and the former second row is now first.
		assertEquals(1, rows.getCount());
		assertEquals("李小四", row(rows, 0, R.id.consignee_name));

		// 确认订单页选地址：点一行就带回它
		Activity choose = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
				.putExtra("choose", "true"));
		rows = (ListView) choose.findViewById(R.id.address_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertTrue(choose.isFinishing());
		assertEquals(10014, shadowOf(choose).getResultCode());
		assertEquals("李小四", shadowOf(choose).getResultIntent().getStringExtra("name"));
		// In the result the parts are joined without tabs, unlike the list row text.
		assertEquals("上海上海市黄浦区南京东路2号", shadowOf(choose).getResultIntent().getStringExtra("address"));
	}
}
