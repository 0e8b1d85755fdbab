/*
 * Shows three linked NumberPickers in a bottom popup, for choosing a province, then an area, then
 * a city. Provinces come from listPro. Areas and cities are taken from entries of lists whose
 * names have the form "province|area|city", filtered by the selections above them and
 * de-duplicated in first-seen order. The selected indices live in newprovince, newarea and
 * newpcity, and each picker's listener rebuilds the lists below it and resets the lower indices.
 * The confirm button wraps each chosen name in a map with an empty "id" and hands the three maps
 * to CallBackTime.
 */
package com.calmevan.oceanone.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmevan.oceanone.Models.ProvinceListsModel.AreaListEntity;
import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopAddressSelector extends PopupWindow {

	/**
	 * A scratch holder that is replaced by a fresh map for each level on every confirm.
	 */
	Map<String, String> map;
	Context context;
	public PopAddressSelector(Context context, List<String> listPro,
			List<AreaListEntity> lists, CallBackTime callBackTime) {
		this.callBackTime = callBackTime;
		this.lists = lists;
		this.listPro = listPro;
		this.context = context;

		// 设置显示的popupwindow是否响应各种触摸事件;
		this.setFocusable(true);
		// 设置显示的popupwindow是否响应各种触摸事件;
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);

		this.setContentView(LayoutInflater.from(context).inflate(
				R.layout.area_layout, null));
		// 设置弹出窗口的尺寸
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		province = (NumberPicker) getContentView().findViewById(R.id.province);
		city = (NumberPicker) getContentView().findViewById(R.id.city);
		area = (NumberPicker) getContentView().findViewById(R.id.area);
		btn = (TextView) getContentView().findViewById(R.id.btn);

		// With no provinces, init is skipped, so the pickers stay unfilled and the confirm button
		// has no listener.
		if (listPro.size() > 0) {

			init();

		}
	}

	String mHour = "";
	private NumberPicker province;
	private NumberPicker city;
	private NumberPicker area;
	private TextView btn;
	private TextView time;
	/**
	 * Each of the three *listid lists is cleared and given exactly one map per confirm; no other
	 * code reads them.
	 */
	List<Map<String, String>> provincelistid = new ArrayList<Map<String, String>>();
	private List<String> provincelist = new ArrayList<String>();
	List<Map<String, String>> citylistid = new ArrayList<Map<String, String>>();
	private List<String> citylist = new ArrayList<String>();
	List<Map<String, String>> arealistid = new ArrayList<Map<String, String>>();
	private List<String> arealist = new ArrayList<String>();
	private List<AreaListEntity> lists = new ArrayList<AreaListEntity>();
	private List<String> listPro = new ArrayList<String>();
	/**
	 * Index into provincelist; the two fields below index arealist and citylist, and are reset to
	 * 0 whenever a level above changes.
	 */
	private int newprovince = 0;
	private int newarea = 0;
	private int newpcity = 0;
	private NumberPicker.OnValueChangeListener mOnProvinceChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

			// A new province rebuilds both lower pickers, starting at their first entries.
			updatePickers(newVal, 0, 0);
			newprovince = newVal;
			newarea = 0;
			newpcity = 0;
			Log.e("newprovince", "updatePickers," + newprovince);
		}

	};
	private NumberPicker.OnValueChangeListener mOnAreaChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

			newarea = newVal;
			// A new area keeps the province and rebuilds only the city picker, resetting it to
			// index 0.
			updatePickers(newarea, 0);
			newpcity = 0;
			Log.e("newarea", "updatePickers," + newarea);
		}

	};
	private NumberPicker.OnValueChangeListener mOnCityChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			newpcity = newVal;
			// Rebuilds the city list from the stored province and area indices, then reapplies the
			// chosen value.
			updatePickers(newpcity);

			Log.e("newpcity", "updatePickers," + newpcity);

		}

	};

	/**
	 * Changes the given list in place and returns that same list, keeping first occurrences in
	 * order: ["A","B","A"] becomes ["A","B"].
	 */
	public static List<String> removeDuplicate(List<String> list) {
		Set<String> set = new LinkedHashSet<String>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	public void init() {
		provincelist.addAll(listPro);

		int indexpro = 0;
		int allsize = listPro.size();
		Log.i("provincelists.size()", allsize + "");
		// The default province is the last entry whose name contains "上海", or index 0 if none
		// does.
		for (int i = 0; i < listPro.size(); i++) {
			if (provincelist.get(i).contains("上海")) {
				indexpro = i;
				newprovince = indexpro;
			}
		}
		// Displayed values are set before the maximum, because NumberPicker needs the array to
		// cover the whole min..max range.
		province.setDisplayedValues(provincelist
				.toArray(new String[provincelist.size()]));
		province.setMinValue(0);
		province.setMaxValue(provincelist.size() - 1);
		province.setValue(indexpro);

		province.setOnValueChangedListener(mOnProvinceChangedListener);

		// 地区
		arealist = new ArrayList<String>();
		allsize = lists.size();
		List<String> distinct = new ArrayList<String>();
		for (int i = 0; i < allsize; i++) {
			// Names whose first field matches the province must have at least two '|' fields, and
			// at least three for the city pass below.
			String[] parts = lists.get(i).getName().split("\\|");

			if (parts[0].equals(provincelist.get(indexpro))) {
				arealist.add(parts[1]);

			} 
		}
		distinct.addAll(removeDuplicate(arealist));
		arealist.clear();
		arealist.addAll(distinct);
		int areasize = arealist.size();
		Log.e("arealist string", arealist.toString() + "");
		// If the province has no areas, the area and city pickers are left unfilled and get no
		// listeners.
		if (areasize > 0) {

			area.setDisplayedValues(arealist.toArray(new String[areasize]));
			area.setMinValue(0);
			area.setMaxValue(areasize - 1);
			area.setValue(0);
			area.setOnValueChangedListener(mOnAreaChangedListener);

			// 城区
			citylist = new ArrayList<String>();
			distinct = new ArrayList<String>();
			for (int i = 0; i < allsize; i++) {
				String[] parts = lists.get(i).getName().split("\\|");
				if (parts[0].equals(provincelist.get(indexpro))) {
					if (parts[1].equals(arealist.get(0))) {
						citylist.add(parts[2]);
					}

				} 
			}
			distinct.addAll(removeDuplicate(citylist));
			citylist.clear();
			citylist.addAll(distinct);
			int citysize = citylist.size();
			if (citysize > 0) {
				city.setDisplayedValues(citylist.toArray(new String[citysize]));
				city.setMinValue(0);
				city.setValue(0);
				city.setMaxValue(citysize - 1);
				Log.i("setMaxValue(16);", "+" + city.getMaxValue());
			} else {
				// With no cities, a single "其他" entry is shown, so confirming still has a city
				// name to return.
				citylist.add("其他");
				city.setDisplayedValues(citylist.toArray(new String[citylist.size()]));
				city.setMinValue(0);
				city.setValue(0);
				city.setMaxValue(0);

			}
			city.setOnValueChangedListener(mOnCityChangedListener);
			Log.e("citylist string", citylist.toString() + "");
		}

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Log.i("newpcity pos", newprovince + "," + newarea + ","
						+ newpcity);
				provincelistid.clear();
				arealistid.clear();
				citylistid.clear();

				Log.i("newpcity", provincelist.get(newprovince) + ","
						+ arealist.get(newarea) + "," + citylist.get(newpcity));
				// The lists were just cleared, so each of these blocks runs and adds one map.
				if (provincelistid.size() <= 0) {
					map = new HashMap<String, String>();
					map.put("id", "");
					map.put("name", provincelist.get(newprovince));
					provincelistid.add(map);
				}
				if (arealistid.size() <= 0) {
					map = new HashMap<String, String>();
					map.put("id", "");
					map.put("name", arealist.get(newarea));
					arealistid.add(map);
				}
				if (citylistid.size() <= 0) {
					map = new HashMap<String, String>();
					map.put("id", "");
					map.put("name", citylist.get(newpcity));
					citylistid.add(map);
				}
				// Each map carries "id" as "" and "name" as the chosen entry, for province, area
				// and city in that order.
				callBackTime.CallBack(provincelistid.get(0), arealistid.get(0),
						citylistid.get(0));

				PopAddressSelector.this.dismiss();
			}
		});
	}

	/**
	 * Used on a province change. It rebuilds the areas for newprovinceVal and the cities of that
	 * province's first area, then positions each picker at the given index.
	 */
	private void updatePickers(int newprovinceVal, int newareaVal,
			int newcityVal) {
		Log.i(" int newcityVal", newprovinceVal + "," + newareaVal + ","
				+ newcityVal);
		province.setDisplayedValues(provincelist
				.toArray(new String[provincelist.size()]));
		Log.i("provincelist", newprovinceVal + "provincelist[newVal]"
				+ provincelist.get(newprovinceVal));
		province.setValue(newprovinceVal);
		province.invalidate();
		arealistid.clear();
		arealist.clear();

		int allsize = lists.size();
		List<String> distinct = new ArrayList<String>();
		for (int i = 0; i < allsize; i++) {
			String[] parts = lists.get(i).getName().split("\\|");
			if (parts[0].equals(provincelist.get(newprovinceVal))) {
				arealist.add(parts[1]);

			}

		}

		distinct.addAll(removeDuplicate(arealist));
		arealist.clear();
		arealist.addAll(distinct);
		int areasize = arealist.size();
		Log.e("areasize", areasize + "");
		if (areasize > 0) {
			// The maximum is lowered before the shorter array goes in. For example, with 5 old
			// areas (max 4) and 3 new ones, max becomes 2 first, so the 3-item array fits the
			// range.
			if (areasize <= area.getMaxValue()) {
				area.setMaxValue(areasize - 1);
			}

			area.setDisplayedValues(arealist.toArray(new String[areasize]));
			area.setMinValue(0);
			area.setMaxValue(areasize - 1);
			area.setValue(newareaVal);

			area.invalidate();

			// 城区
			citylistid.clear();
			citylist.clear();
			distinct = new ArrayList<String>();
			for (int i = 0; i < allsize; i++) {
				String[] parts = lists.get(i).getName().split("\\|");
				if (parts[0].equals(provincelist.get(newprovinceVal))) {
					if (parts[1].equals(arealist.get(0))) {
						citylist.add(parts[2]);
					}

				}

			}
			distinct.addAll(removeDuplicate(citylist));
			citylist.clear();
			citylist.addAll(distinct);
			int citysize = citylist.size();
			Log.e("citysize 111", citysize + "");
			if (citysize > 0) {
				if (citysize <= city.getMaxValue()) {
					city.setMaxValue(citysize - 1);
				}
				Log.i("citylist.length", newcityVal + "," + citylist.size()
						+ "+" + city.getMaxValue());
				city.setDisplayedValues(citylist.toArray(new String[citysize]));
				city.setMinValue(0);
				city.setMaxValue(citysize - 1);

				city.setValue(newcityVal);

				city.invalidate();

			} else {
				// Unlike init, no placeholder is added here: the city picker is cleared to a
				// single 0..0 slot while citylist stays empty.
				city.setDisplayedValues(null);

				city.setMinValue(0);
				city.setMaxValue(0);
				city.setValue(0);

				city.invalidate();
			}

		}
	}

	/**
	 * Used on an area change. It re-derives the area list for the stored newprovince and rebuilds
	 * the cities of the area at newareaVal.
	 */
	private void updatePickers(int newareaVal, int newcityVal) {

		arealistid.clear();
		arealist.clear();
		int allsize = lists.size();
		List<String> distinct = new ArrayList<String>();
		for (int i = 0; i < allsize; i++) {
			String[] parts = lists.get(i).getName().split("\\|");
			if (parts[0].equals(provincelist.get(newprovince))) {
				arealist.add(parts[1]);

			}

		}

		distinct.addAll(removeDuplicate(arealist));
		arealist.clear();
		arealist.addAll(distinct);
		int areasize = arealist.size();
		if (areasize > 0) {
			if (areasize <= area.getMaxValue()) {
				area.setMaxValue(areasize - 1);
			}

			area.setDisplayedValues(arealist.toArray(new String[areasize]));
			area.setMinValue(0);
			area.setMaxValue(areasize - 1);
			area.setValue(newareaVal);

			area.invalidate();

			// 城区
			citylistid.clear();
			citylist.clear();
			distinct = new ArrayList<String>();
			for (int i = 0; i < allsize; i++) {
				String[] parts = lists.get(i).getName().split("\\|");
				if (parts[0].equals(provincelist.get(newprovince))) {
					// Cities are filtered by the newly chosen area, not by the first one as in the
					// province update.
					if (parts[1].equals(arealist.get(newareaVal))) {
						citylist.add(parts[2]);
					}

				}

			}
			distinct.addAll(removeDuplicate(citylist));
			citylist.clear();
			citylist.addAll(distinct);
			int citysize = citylist.size();
			Log.e("citysize 222", citysize + "");
			if (citysize > 0) {
				if (citysize <= city.getMaxValue()) {
					city.setMaxValue(citysize - 1);
				}
				city.setDisplayedValues(citylist.toArray(new String[citysize]));
				city.setMinValue(0);
				city.setMaxValue(citysize - 1);

				city.setValue(newcityVal);

				city.invalidate();

			}

		}
	}

	/**
	 * Used on a city change. The same province and area give a city list of the same size, so no
	 * shrink-first step is needed here.
	 */
	private void updatePickers(int newcityVal) {

		int allsize = lists.size();
		citylistid.clear();
		citylist.clear();
		Log.e("allsizeallsizeallsize", allsize + "");
		List<String> distinct = new ArrayList<String>();
		for (int i = 0; i < allsize; i++) {
			String[] parts = lists.get(i).getName().split("\\|");
			if (parts[0].equals(provincelist.get(newprovince))) {
				if (parts[1].equals(arealist.get(newarea))) {
					citylist.add(parts[2]);
				}

			}

		}

		distinct.addAll(removeDuplicate(citylist));
		citylist.clear();
		citylist.addAll(distinct);
		int citysize = citylist.size();
		if (citysize > 0) {
			city.setDisplayedValues(citylist.toArray(new String[citysize]));
			city.setMinValue(0);
			city.setMaxValue(citysize - 1);

			city.setValue(newcityVal);

			city.invalidate();

		}
	}

	public interface CallBackTime {
		public void CallBack(Map<String, String> province,
				Map<String, String> area, Map<String, String> city);
	}

	/**
	 * Set in the constructor and called only from the confirm button.
	 */
	private CallBackTime callBackTime;

	/**
	 * Shows the popup full width at the bottom of the window that holds the given view.
	 */
	public void showPop(View view) {
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
