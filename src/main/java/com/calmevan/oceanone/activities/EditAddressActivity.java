/*
 * Collects a shipping address (contact name, phone, postcode, region and street detail) and
 * submits it to the server, either to add a new address, update an existing one, or first load an
 * existing one for editing. The screen mode comes from the intent's "type" extra and is kept in
 * type, which getAddress reads to decide which fields to validate and send and how to handle the
 * reply. Region choices come from a separate area-list request started in initData; until it
 * succeeds, provinceList stays empty and the region selector refuses to open. Each field row opens
 * its own popup, and all popups share one dismiss handler that restores the window dimming.
 */
package com.calmevan.oceanone.activities;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddressListModel;
import com.calmevan.oceanone.Models.MyProvinceModel;
import com.calmevan.oceanone.Models.ProvinceListsModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.popupwindow.PopAddressSelector;
import com.calmevan.oceanone.popupwindow.PopupAutoView;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;
import com.calmevan.oceanone.utils.PullAnalytical_XML;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class EditAddressActivity extends BaseMenuActivity {

	/**
	 * Holds whichever popup the latest click built, so the dismiss listener set at the end of
	 * onClick attaches to it; initData starts it as a bare PopupWindow, so a click that matches no
	 * case re-registers on the previous popup.
	 */
	private PopupWindow pop;

	private PercentLinearLayout consignee_layout;// 联系人姓名布局

	private TextView consignee_name;// 联系人姓名

	private PercentLinearLayout phone_layout;// 电话布局

	private TextView phone_number;// 电话

	private PercentLinearLayout address_layout;

	private TextView address_detail;

	private TextView location_tv;

	private TextView postcode;// 邮政编码

	private PercentLinearLayout postcode_layout;// 邮政编码布局

	private PercentLinearLayout location;

	/**
	 * Mode sent to the server: "0" adds, "1" edits, "3" loads one address's details; rightClick
	 * can switch it from "3" to "1".
	 */
	private String type = "0";
	/**
	 * Mode the screen was opened with, kept apart from type so that saving after a detail load can
	 * still be recognised.
	 */
	private String openType = "0";
	/**
	 * True only while a text-entry popup is open, so the dismiss handler toggles the keyboard for
	 * those popups and not for the region selector.
	 */
	private boolean isEditPopClick = false;
	private String addressId = "";

	/**
	 * Region parts that are sent on save; they are set either by the region selector callback or
	 * from a detail response.
	 */
	private String province = "";
	private String city = "";
	private String county = "";

	/**
	 * Distinct province names for the selector; stays empty until getProvince succeeds.
	 */
	private List<String> provinceList = new ArrayList<String>();
	/**
	 * Full area entries from the server, passed as they are to PopAddressSelector.
	 */
	private List<ProvinceListsModel.AreaListEntity> lists = new ArrayList<ProvinceListsModel.AreaListEntity>();
	private List<MyProvinceModel> provincelists = new ArrayList<MyProvinceModel>();

	@Override
	public void initData() {
		TAG = "EditAddressActivity";
		layoutId = R.layout.activity_editaddress;
		pop = new PopupWindow();

		// Starts the area-list request early so provinceList is usually filled before the user
		// taps the region row.
		getProvince();
	}

	@Override
	public void findViews() {
		MytopViews(false);

		consignee_name = (TextView) findViewById(R.id.consignee_name);
		phone_number = (TextView) findViewById(R.id.phone_number);
		postcode = (TextView) findViewById(R.id.postcode);
		address_detail = (TextView) findViewById(R.id.address_detail);
		location_tv = (TextView) findViewById(R.id.location_tv);

		address_layout = (PercentLinearLayout) findViewById(R.id.address_layout);
		consignee_layout = (PercentLinearLayout) findViewById(R.id.consignee_layout);
		phone_layout = (PercentLinearLayout) findViewById(R.id.phone_layout);
		postcode_layout = (PercentLinearLayout) findViewById(R.id.postcode_layout);
		location = (PercentLinearLayout) findViewById(R.id.location);

		topView = (TopView) findViewById(R.id.topView);
		topView.setVisibility(View.VISIBLE);
		topView.getRightBtn().setVisibility(View.VISIBLE);
		topView.getRightBtn().setText("保存");
		topView.getMiddleBtn().setText("编辑地址");
	}

	@Override
	public void initListener() {
		address_layout.setOnClickListener(this);
		consignee_layout.setOnClickListener(this);
		phone_layout.setOnClickListener(this);
		postcode_layout.setOnClickListener(this);
		location.setOnClickListener(this);

		topViewListener();
	}

	private void topViewListener() {
		// Parses the area XML on a background thread and stores the result in provincelists.
		new Thread() {
			public void run() {
				Log.i(",handler", "开启匿名线程");
				provincelists = PullAnalytical_XML.pullParseXml(
						EditAddressActivity.this, "");
			};
		}.start();

		topView.setListener(new TopView.OnTopViewClickListener() {

			@Override
			public void rightClick() {
				// A screen opened to show details must save as an edit, so type becomes "1" and
				// getAddress validates the fields and sends the stored id.
				if (openType.equals("3")) {
					type = "1";
				}

				getAddress();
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
		// Without a "type" extra the defaults stay "0" and the screen adds a new address; any
		// other value needs the "id" extra and loads at once.
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
			openType = type;
			if (!type.equals("0")) {// 0:添加地址; 1:编辑地址;
									// 3:获取地址详情
				addressId = getIntent().getStringExtra("id");
				getAddress();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Cleared on every click so only the text-field cases below turn it back on.
		isEditPopClick = false;
		switch (v.getId()) {

		case R.id.consignee_layout:// 联系人姓名

			isEditPopClick = true;
			pop = new PopupAutoView(EditAddressActivity.this,
					new PopupClickListener() {

						@Override
						public void onPopupClickListener(String string, int pos) {
							consignee_name.setText(string);
						}
					}, consignee_name.getText().toString());
			((PopupAutoView) pop).show(v);

			break;

		case R.id.phone_layout:// 电话布局

			isEditPopClick = true;
			pop = new PopupAutoView(EditAddressActivity.this, phone_number
					.getText().toString(), "", new PopupClickListener() {

				@Override
				public void onPopupClickListener(String string, int pos) {
					phone_number.setText(string);
				}
			});
			((PopupAutoView) pop).show(v);

			break;

		case R.id.postcode_layout:// 邮政编码布局

			isEditPopClick = true;
			pop = new PopupAutoView(EditAddressActivity.this, postcode.getText()
					.toString(), "", new PopupClickListener() {

				@Override
				public void onPopupClickListener(String string, int pos) {
					postcode.setText(string);
				}
			});
			((PopupAutoView) pop).show(v);

			break;
		case R.id.location:// 所在地区

			// An empty list means the area request has not succeeded yet, so a toast is shown and
			// no selector is built.
			if (provinceList.size() > 0) {
				pop = new PopAddressSelector(this, provinceList, lists,
						new PopAddressSelector.CallBackTime() {
							@Override
							public void CallBack(Map<String, String> provice,
									Map<String, String> area,
									Map<String, String> Piecearea) {

								// Joins the three names with no separator for display, while the
								// parts are stored separately for submission.
								location_tv.setText("" + provice.get("name")
										+ area.get("name")
										+ Piecearea.get("name"));

								province = provice.get("name");
								city = area.get("name");
								county = Piecearea.get("name");

							}

						});
				((PopAddressSelector) pop).showPop(location);
			} else {
				Utility.showToast(getApplicationContext(), "数据获取中。。。。");
			}
			break;
		case R.id.address_layout:// 详细地址

			isEditPopClick = true;
			pop = new PopupAutoView(EditAddressActivity.this,
					new PopupClickListener() {

						@Override
						public void onPopupClickListener(String string, int pos) {
							address_detail.setText(string);
						}
					}, address_detail.getText().toString());
			((PopupAutoView) pop).show(v);

			break;

		default:
			break;
		}

		// Applied after the switch so every popup, whatever its kind, restores full window opacity
		// when it closes.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				// 当弹框消失的时，背景将设置为初始状态
				params.alpha = 1f;
				getWindow().setAttributes(params);

				InputMethodManager imm = (InputMethodManager) EditAddressActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is toggled only when the input method is not active and the closed
				// popup was a text editor.
				if (!imm.isActive() && isEditPopClick) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
	}

	/**
	 * Builds the form parameters from the current type and posts them; the reply is handled
	 * according to type as it stands when the reply arrives.
	 */
	private void getAddress() {

		String name = "";
		String phone = "";
		String addressDetail = "";
		String zipcode = "";

		// Adding and editing read all four text fields; name, phone and detail must pass
		// OceanUtils.Isnull before any request is sent, while the postcode is read but not
		// checked.
		if (type.equals("0") || type.equals("1")) {
			name = consignee_name.getText().toString();
			phone = phone_number.getText().toString();
			addressDetail = address_detail.getText().toString();
			zipcode = postcode.getText().toString();

			if (OceanUtils.Isnull(name, "请输入联系人姓名",
					getApplicationContext())) {
				return;
			}
			if (OceanUtils.Isnull(phone, "请输入电话号码",
					getApplicationContext())) {
				return;
			}
			if (OceanUtils.Isnull(addressDetail, "请输入详细地址",
					getApplicationContext())) {
				return;
			}

		}

		// Parallel key and value lists: index i of each forms one parameter, so every add must
		// happen in pairs; type "0" gives 10 pairs, "1" gives 11 and "3" gives 3 (id, type,
		// userid).
		List<String> keyList = new ArrayList<>();
		List<String> valueList = new ArrayList<>();
		// Editing and detail loading both need the address id; adding has none.
		if (type.equals("1") || type.equals("3")) {// 0:添加地址; 1:编辑地址;
			// 3:获取地址详情
			keyList.add("id");
			valueList.add(addressId);
		}
		keyList.add("type");
		valueList.add(type);
		keyList.add("userid");
		Log.i("application", application.getUserId_2() + "");
		valueList.add(application.getUserId_2() + "");
		// A detail request sends no address fields, only id, type and userid.
		if (!type.equals("3")) {
			keyList.add("linkman");
			valueList.add(name);
			keyList.add("tel");
			valueList.add(phone);
			// The same phone text is sent as both tel and mob.
			keyList.add("mob");
			valueList.add(phone);
			keyList.add("province");
			valueList.add(province);
			keyList.add("city");
			valueList.add(city);
			keyList.add("county");
			valueList.add(county);
			keyList.add("adr");
			valueList.add(addressDetail);
			keyList.add("zipcode");
			valueList.add(zipcode);
		}

		int size = valueList.size();
		OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
		for (int i = 0; i < size; i++) {
			param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
		}
		// The loading dialog is cancelled in both callbacks, on error and on any reply.
		m_Dialog = LodingDialog.DialogFactor(EditAddressActivity.this, "加载中...",
				false);
		m_Dialog.show();
		OkHttpClientManager.postAsyn("https://api.shop.example/api/center/getaddress.ashx",
				param, new OkHttpClientManager.ResultCallback<AddressListModel>() {

					@Override
					public void onError(Request request, Exception e) {
						if (m_Dialog != null)
							m_Dialog.cancel();
						Log.e("GETADDRESS e", e.getMessage() + "");
					}

					@Override
					public void onResponse(AddressListModel result) {
						if (m_Dialog != null)
							m_Dialog.cancel();
						// Status 1 means success; any other status shows the server message and
						// leaves the form as it is.
						if (result.getStatus() == 1) {
							Log.e("GETADDRESS ", result.toString() + "");
							if (type.equals("0")) {// 添加地址
								Utility.showToast(getApplicationContext(), ""
										+ result.getMessage());
								finish();
							} else if (type.equals("1")) {// 修改地址
								Utility.showToast(getApplicationContext(), ""
										+ result.getMessage());
							} else if (type.equals("3")) {// 获取地址详情

								// The detail reply fills the stored region parts as well, so a
								// later save sends them even if the user never opens the selector.
								province = ""
										+ result.getResults().getProvince();
								city = ""
										+ result.getResults().getCity();
								county = ""
										+ result.getResults().getCounty();

								consignee_name.setText(result.getResults()
										.getLinkMan());
								phone_number.setText(result.getResults()
										.getTel());
								address_detail.setText(result.getResults()
										.getAdr());
								// Unlike the selector callback, these parts are shown separated by
								// tabs.
								location_tv.setText(province + "\t" + city
										+ "\t" + county);
								postcode.setText("" + result.getResults().getZipCode());
							}

						} else {
							Utility.showToast(getApplicationContext(), ""
									+ result.getMessage());
						}
					}
				});

	}

	/**
	 * 所在地区列表API
	 */
	private void getProvince() {

		// Fetches every area entry with no parameters; errors are only logged, so provinceList
		// stays empty.
		OkHttpClientManager.postAsyn("http://api.shop.example/api/type/AreaCodeInfo.ashx",
				new OkHttpClientManager.Param[0], new OkHttpClientManager.ResultCallback<ProvinceListsModel>() {

					@Override
					public void onError(Request request, Exception e) {
						Log.e("AREACODEINFO e", e.getMessage() + "");
					}

					@Override
					public void onResponse(ProvinceListsModel result) {
						Log.e("AREACODEINFO ", result + "");
						if (result.getStatus() == 1) {
							// Replaces any earlier entries so a repeated reply does not double the
							// list.
							lists.clear();
							lists.addAll(result.getAreaList());
							int allsize = lists.size();
							// 省名
							List<String> distinct = new ArrayList<String>();
							new LinkedHashSet<String>();
							// Each name is split on a literal "|" (escaped because split takes a
							// regex) and the part before it is taken as the province; for "A|x",
							// "A|y", "B|z" the list becomes A, A, B before de-duplication.
							for (int i = 0; i < allsize; i++) {
								String[] parts = lists.get(i).getName()
										.split("\\|");
								provinceList.add(parts[0]);
							}

							// removeDuplicate returns provinceList itself, so the result is copied
							// into distinct before provinceList is cleared; clearing first would
							// empty both.
							distinct.addAll(removeDuplicate(provinceList));
							provinceList.clear();
							provinceList.addAll(distinct);
						}
					}
				});

	}

	// 去除重复数据
	public static List<String> removeDuplicate(List<String> list) {
		// Removes repeats in place, keeping the first occurrence of each value in its original
		// order, and returns the same list object it was given: A, A, B becomes A, B.
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}

}
