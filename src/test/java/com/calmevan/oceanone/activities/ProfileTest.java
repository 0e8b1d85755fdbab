package com.calmevan.oceanone.activities;

import static com.calmevan.oceanone.activities.AccountTest.open;
import static com.calmevan.oceanone.activities.AccountTest.right;
import static com.calmevan.oceanone.activities.AccountTest.tap;
import static com.calmevan.oceanone.activities.AccountTest.toast;
import static com.calmevan.oceanone.activities.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** 媒体库的替身：扫描文件给回它的地址；图库里每张图都查到 picked 这个文件 */
	public static class Media extends ContentProvider {
		/**
		 * Static so avatar() can set it before the app queries; every instance and every query
		 * share this one value.
		 */
		static String picked;
		public boolean onCreate() { return true; }
		/**
		 * Whatever path comes in as arg goes back as a file: Uri under Intent.EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * Every query, whatever its uri or selection, yields exactly one row whose DATA is picked,
		 * so picked must be set first.
		 */
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picked });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
	}

	/** 打开的界面结束了，把它的结果交回打开它的界面 */
	static void back(Activity caller, Activity started) {
		ShadowActivity s = shadowOf(started);
		// The started screen must already have finished, or its result code and data are not
		// final.
		assertTrue(started.isFinishing());
		// receiveResult pairs the result with the request by the started intent, so the caller
		// gets the code and data the started screen set.
		shadowOf(caller).receiveResult(started.getIntent(), s.getResultCode(), s.getResultIntent());
		AppRun.settle(300);
	}

	/** 用户从上面的界面回到 a：a 先暂停再继续 */
	public static void resume(Activity a) {
		// Pause then resume, in that order, is how the caller sees a screen above it close.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		AppRun.settle(300);
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Bitmap bitmap(Activity a, int id) {
		// Fails with a ClassCastException if the image view does not hold a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	/** 相机或相册里一张 w×h 的图片 */
	static String picture(String path, int w, int h) throws Exception {
		// The stream is closed before returning, so the JPEG is complete when the app reads it.
		try (FileOutputStream f = new FileOutputStream(path)) {
			// A blank image; only its width and height matter to the checks.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		return path;
	}

	/** 在头像弹窗里选 choice，像相机/相册一样答 data，裁剪后上传：头像成了 size 见方的图 */
	static void avatar(Activity profile, int choice, String path, int w, int h, int size) throws Exception {
		profile.findViewById(R.id.head).performClick();
		popup().findViewById(choice).performClick();
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent data = null;
		// Camera: the app picks the output file through EXTRA_OUTPUT and the result data stays
		// null. Gallery: the data uri goes through Media.query, which ignores the uri and returns
		// picked.
		if (choice == R.id.photograph) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
			picture(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), w, h);
		} else {
			assertEquals(Intent.ACTION_PICK, asked.getAction());
			Media.picked = picture(path, w, h);
			data = new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/7"));
		}
		shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, data);
		Activity crop = AppRun.follow(profile);
		tap(crop, R.id.crop_ok);
		back(profile, crop);
		assertEquals("上传成功", toast());
		// The square side is the shorter edge: 40×30 gives 30, and 20×50 gives 20.
		assertEquals(size, bitmap(profile, R.id.head_img).getWidth());
		assertEquals(size, bitmap(profile, R.id.head_img).getHeight());
	}

	@Test
	public void profileEditsAvatarAndLogout() throws Exception {
		String phone = AccountTest.newPhone();
		Activity main = AccountTest.member(phone);
		tap(main, R.id.user_layout);
		Activity profile = open(main, R.id.user_data);
		// The default nickname is 会员 plus the phone from index 7. The shown phone keeps the first
		// three characters and everything from index 9, with dots between.
		assertEquals("会员" + phone.substring(7), text(profile, R.id.legal_name_tv));
		assertEquals(phone.substring(0, 3) + "......" + phone.substring(9), text(profile, R.id.phone_tv));
		assertEquals("初始会员", text(profile, R.id.levels_tv));

		// 昵称、邮箱、性别：存到服务器，回来就显示
		Activity edit = open(profile, R.id.legal_name);
		type(edit, R.id.search_editor, "小海");
		right(edit);
		back(profile, edit);
		assertEquals("小海", text(profile, R.id.legal_name_tv));
		edit = open(profile, R.id.email);
		type(edit, R.id.search_editor, "hai@mail.example");
		right(edit);
		back(profile, edit);
		assertEquals("hai@mail.example", text(profile, R.id.email_tv));
		Activity sex = open(profile, R.id.gender);
		sex.findViewById(R.id.choose_female).performClick();
		right(sex);
		back(profile, sex);
		assertEquals("女", text(profile, R.id.gender_tv));
		sex = open(profile, R.id.gender);// 不点选项直接确认，性别不变
		right(sex);
		back(profile, sex);
		assertEquals("女", text(profile, R.id.gender_tv));
		// A fresh screen shows what was read back, not what the edited screen kept in memory.
		Activity again = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AddPersonalDataActivity.class));
		assertEquals("小海", text(again, R.id.legal_name_tv));
		assertEquals("女", text(again, R.id.gender_tv));

		// 头像：拍照或从相册选 → 裁剪 → 上传；回到“我的”也是新头像
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		avatar(profile, R.id.photograph, null, 40, 30, 30);
		avatar(profile, R.id.gallery, profile.getCacheDir() + "/picked.jpg", 20, 50, 20);
		// The gallery upload came last, so the "我的" tab must show the 20-wide image after it
		// resumes.
		resume(main);
		AppRun.settle(1000);
		assertEquals(20, bitmap(main, R.id.head_img).getWidth());

		// 退出登录回到登录页
		Activity login = open(profile, R.id.exit);
		assertTrue("" + login, login instanceof LoginActivity);
		assertEquals(phone, text(login, R.id.account));
		// After logout the account field holds the phone and the password field is empty.
		assertEquals("", text(login, R.id.password));
	}

	@Test
	public void realNameInfoSavesAndReadsBack() {
		AccountTest.member(AccountTest.newPhone());
		// 确认订单页这样打开它（无 extras）
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonalInforActivity.class);
		Activity infor = AppRun.open(intent);
		assertEquals("还没有实名备案信息", toast());
		type(infor, R.id.legal_name_tv, "王小海");
		// Item 0 of the gender popup is read back below as 男.
		infor.findViewById(R.id.gender).performClick();
		((ListView) popup().findViewById(R.id.popuplist)).performItemClick(null, 0, 0);
		infor.findViewById(R.id.Born_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so (1990, 0, 1) is 1990-01-01, as read back below.
		date.getDatePicker().updateDate(1990, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.settle(100);
		type(infor, R.id.phone_tv, "13912345678");
		type(infor, R.id.email_tv, "wang@mail.example");
		type(infor, R.id.address_tv, "上海市黄浦区南京东路1号");
		type(infor, R.id.certificate_num_tv, "310101199001011235");// 校验位错
		right(infor);
		assertEquals("证件号输入不正确", toast());
		// The first seventeen digits, weighted 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2, sum to 140.
		// 140 mod 11 is 8, and 8 maps to check digit 4, so the 5 above fails.
		type(infor, R.id.certificate_num_tv, "310101199001011234");
		right(infor);
		assertEquals("保存成功", toast());
		assertTrue(infor.isFinishing());
		// The opener reads the saved number from BA_CardNumber under this result code.
		assertEquals(10016, shadowOf(infor).getResultCode());
		assertEquals("310101199001011234", shadowOf(infor).getResultIntent().getStringExtra("BA_CardNumber"));

		// The same intent without extras now reads back what was saved.
		infor = AppRun.open(intent);
		assertEquals("王小海", text(infor, R.id.legal_name_tv));
		assertEquals("男", text(infor, R.id.gender_tv));
		assertEquals("1990-01-01", text(infor, R.id.Born_date_tv));
		assertEquals("13912345678", text(infor, R.id.phone_tv));
		assertEquals("wang@mail.example", text(infor, R.id.email_tv));
		assertEquals("310101199001011234", text(infor, R.id.certificate_num_tv));
	}
}
