/*
 * Shows a bottom popup with three linked NumberPickers for choosing a province, an area inside it,
 * and a city inside that area, all read from the nested MyProvinceModel lists. For each level it
 * keeps a list of display names for the picker and a matching list of id/name maps that is
 * returned to the caller. The three value-change listeners record the chosen indices in
 * newprovince, newarea and newpcity and rebuild the pickers below the level that changed. Pressing
 * the button sends the selected maps to CallBackTime and dismisses the popup.
 */
package com.calmevan.oceanone.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmevan.oceanone.Models.MyProvinceModel;
import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省、区、市选择弹窗
 * 
 */
public class PopTimeSelector extends PopupWindow {
	private NumberPicker province;
	private NumberPicker city;
	private NumberPicker area;
	private List<String> provincelist;
	private List<String> arealist;
	private List<String> citylist=new ArrayList<String>();
	/**
	 * Shared scratch reference: each loop and the button handler assign a fresh HashMap to it
	 * before filling it, so it never holds a lasting value.
	 */
	Map<String, String> map;
	private TextView time;
	
	private TextView btn;
	Context context;
	String mHour = "";
	private CallBackTime callBackTime;
	private List<MyProvinceModel> provincelists = new ArrayList<MyProvinceModel>();
	List<Map<String,String>> provincelistid=new ArrayList<Map<String,String>>();
	List<Map<String,String>> citylistid=new ArrayList<Map<String,String>>();
	/**
	 * Index i of each *listid list matches row i of its picker, so a picker value can be used
	 * directly as an index into it.
	 */
	List<Map<String,String>> arealistid=new ArrayList<Map<String,String>>();
	//当前选择的
	private int newprovince=0;
	/**
	 * Indices of the current selection; the click handler reads them, and the two shorter
	 * updatePickers overloads read newprovince and newarea from here instead of taking them as
	 * arguments.
	 */
	private int newarea=0;
	private int newpcity=0;

	public static interface CallBackTime {
		public void CallBack(Map<String, String> provinceid, Map<String, String> areaid, Map<String, String> cityid);

	}

	public PopTimeSelector(Context context,List<MyProvinceModel> provincelists, CallBackTime callBackTime) {
		this.callBackTime = callBackTime;
		this.provincelists=provincelists;
		this.context=context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setContentView(LayoutInflater.from(context).inflate(R.layout.area_layout, null));
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		
		province = (NumberPicker) getContentView().findViewById(R.id.province);
		city = (NumberPicker) getContentView().findViewById(R.id.city);
		area = (NumberPicker) getContentView().findViewById(R.id.area);
		btn = (TextView) getContentView().findViewById(R.id.btn);
		// With an empty list, init is skipped: the pickers stay unfilled and the button gets no
		// click listener, so the popup cannot return a result.
		if (provincelists.size()>0) {
			init();
		}
	}
	

	public void init() {
		provincelist=new ArrayList<String>();
		int newVal=0;
		Log.i("provincelists.size()",
				provincelists.size() + "");
		// Each matching name overwrites newVal, so the last province containing the text wins;
		// with no match the selection stays at index 0.
		for (int i = 0; i < provincelists.size(); i++) {
			 map = new HashMap<String, String>();
			 map.put("id", provincelists.get(i).getProvinceid());
			 map.put("name", provincelists.get(i).getProvincename());
			 provincelistid.add(map);
			 provincelist.add(provincelists.get(i).getProvincename());
				Log.i("provincelist",
						provincelist.get(i) + "");
			//默认选中上海
			if (provincelists.get(i).getProvincename().contains("上海")) {
				newVal=i;
				newprovince=newVal;
				Log.e("getProvincename",
						provincelists.get(i).getProvincename()+",i=="+i);	
				}
		}
		province.setDisplayedValues(provincelist.toArray(new String[provincelist.size()]));
		province.setMinValue(0);
		province.setMaxValue(provincelist.size()-1);
		province.setValue(newVal);
		
		province.setOnValueChangedListener(mOnProvinceChangedListener);
		
		arealist=new ArrayList<String>();
		
		// Fills the area picker from the default province's children and the city picker from its
		// first area, matching the initial area value of 0.
		for (int i = 0; i < provincelists.get(newVal).getProvincechildlist().size(); i++) {
			 map = new HashMap<String, String>();
			 map.put("id", provincelists.get(newVal).getProvincechildlist().get(i).getAreaid());
			 map.put("name", provincelists.get(newVal).getProvincechildlist().get(i).getAreaname());
			 arealistid.add(map);
			 arealist.add(provincelists.get(newVal).getProvincechildlist().get(i).getAreaname());
				Log.i("provincelists.get(4)",
						arealist.get(i) + "");
		}
		
		
		final int areasize = arealist.size();
		Log.e("arealist string", arealist.toString()+"");
		if (areasize> 0) {
		
		area.setDisplayedValues(arealist.toArray(new String[areasize]));
		area.setMinValue(0);
		area.setMaxValue(areasize-1);
		area.setValue(0);
		area.setOnValueChangedListener(mOnAreaChangedListener);
		
		citylist=new ArrayList<String>();
		// Reading child 0 here is only reached when areasize > 0, so the get(0) always has an
		// element.
		if (provincelists.get(newVal).getProvincechildlist().get(0).getAreachildlist().size()>0) {
			for (int j = 0; j < provincelists.get(newVal).getProvincechildlist().get(0).getAreachildlist().size(); j++) {
				 map = new HashMap<String, String>();
				 map.put("id", provincelists.get(newVal).getProvincechildlist().get(0).getAreachildlist().get(j).getCityid());
				 map.put("name", provincelists.get(newVal).getProvincechildlist().get(0).getAreachildlist().get(j).getCityname());
				 citylistid.add(map);
				 citylist.add(provincelists.get(newVal).getProvincechildlist().get(0).getAreachildlist().get(j).getCityname());
					Log.i("getAreachildlist",
									citylist.get(j) + "");
			}
			final int citysize=citylist.size();
			if (citysize> 0) {
				city.setDisplayedValues(citylist.toArray(new String[citysize]));
				city.setMinValue(0);
				city.setMaxValue(citysize-1);
				// The city picker's value is not set here, so it starts at its default, which
				// lines up with newpcity = 0.
				city.setOnValueChangedListener(mOnCityChangedListener);
				Log.i("setMaxValue(16);",
						"+"+city.getMaxValue()+"");
			}
		}
		Log.e("citylist string", citylist.toString()+"");
	}
		// Registered inside init even when the province has no areas, so the handler below must
		// cope with empty area and city lists.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("newpcity",
						newprovince+","+newarea+","+newpcity);
				// A province with no areas leaves arealistid empty while newarea is 0; adding a
				// map with empty id and name makes get(0) return it instead of throwing. Cities
				// are handled the same way below.
				if (arealistid.size()<=0) {
					map = new HashMap<String, String>();
					map.put("id", "");
					map.put("name", "");
					arealistid.add(map);
				}
				if (citylistid.size()<=0) {
					map = new HashMap<String, String>();
					map.put("id", "");
					map.put("name", "");
					citylistid.add(map);
				}
				Log.i(
						"provincelistid",
						provincelistid.get(newprovince).get("name") +arealistid.get(newarea).get("name") +citylistid.get(newpcity).get("name"));
				
				callBackTime.CallBack(provincelistid.get(newprovince),arealistid.get(newarea),citylistid.get(newpcity));
				dismiss();
			}
		});
	}
//	下面的改变监听器
	private NumberPicker.OnValueChangeListener mOnProvinceChangedListener = new NumberPicker.OnValueChangeListener() {
		// 省改变
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// The new index is passed explicitly because newprovince is updated only after the
			// rebuild; area and city restart at 0.
			updatePickers(newVal,0,0);
			newprovince=newVal;
			newarea=0;
			newpcity=0;
		}
	};
	private NumberPicker.OnValueChangeListener mOnAreaChangedListener = new NumberPicker.OnValueChangeListener() {
		// 区改变
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Stored before the call, because the two-argument overload reads the province from
			// newprovince and this value is passed on as the area index.
			newarea=newVal;
			updatePickers(newarea,0);
			newpcity=0;
		}
	};
	private NumberPicker.OnValueChangeListener mOnCityChangedListener = new NumberPicker.OnValueChangeListener() {
		// 市改变
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// The one-argument overload rebuilds the city list from newprovince and newarea, which
			// earlier listeners have already kept current.
			newpcity=newVal;
			updatePickers(newpcity);
		}
	};

	/**
	 * Rebuilds all three pickers for a new province: it resets the province picker, refills the
	 * area lists from that province, and refills the city lists from the given area.
	 */
	private void updatePickers(int newprovinceVal,int newareaVal,int newcityVal) {
		Log.i(" int newcityVal",
				newprovinceVal + "," + newareaVal + ","+newcityVal+"");
		
		province.setDisplayedValues(provincelist.toArray(new String[provincelist.size()]));
		Log.i("provincelist",
				newprovinceVal + "provincelist[newVal]"+provincelist.get(newprovinceVal));
		province.setValue(newprovinceVal);
		province.invalidate();
		
		arealistid.clear();
		arealist.clear();
		for (int i = 0; i < provincelists.get(newprovinceVal).getProvincechildlist().size(); i++) {
			 map = new HashMap<String, String>();
			 map.put("id", provincelists.get(newprovinceVal).getProvincechildlist().get(i).getAreaid());
			 map.put("name", provincelists.get(newprovinceVal).getProvincechildlist().get(i).getAreaname());
			 arealistid.add(map);
			 arealist.add(provincelists.get(newprovinceVal).getProvincechildlist().get(i).getAreaname());
				Log.i("arealist", arealist.get(i) + "");
		}
		final int areasize = arealist.size();
		Log.e("areasize", areasize + "");
		if (areasize> 0) {
			// Lowers the maximum before installing a shorter name array so the picker's range
			// never goes past the array it indexes. Example: going from 16 areas to 5, max 15 ≥ 5,
			// so max becomes 4 first and then the names are set; going from 5 to 16, max 4 < 16,
			// so the names are set first and the max is raised to 15 two lines later.
			if (areasize<=area.getMaxValue()) {
				area.setMaxValue(areasize-1);
			}
			area.setDisplayedValues(arealist.toArray(new String[areasize]));
			area.setMinValue(0);
			area.setMaxValue(areasize-1);
			area.setValue(newareaVal);
			area.invalidate();
			
			// The city lists are rebuilt from scratch so they only hold the children of the area
			// just chosen.
			citylistid.clear();
			citylist.clear();
			
			if (provincelists.get(newprovinceVal).getProvincechildlist().get(newareaVal).getAreachildlist().size()>0) {
				Log.i("newcityVal,city, ","city"+city.getMaxValue());
			for (int j = 0; j < provincelists.get(newprovinceVal).getProvincechildlist().get(newareaVal).getAreachildlist().size(); j++) {
				 map = new HashMap<String, String>();
				 map.put("id", provincelists.get(newprovinceVal).getProvincechildlist().get(newareaVal).getAreachildlist().get(j).getCityid());
				 map.put("name", provincelists.get(newprovinceVal).getProvincechildlist().get(newareaVal).getAreachildlist().get(j).getCityname());
				 citylistid.add(map);
				 citylist.add(provincelists.get(newprovinceVal).getProvincechildlist().get(newareaVal).getAreachildlist().get(j).getCityname());
					Log.i("citylist",
									citylist.get(j) + "");
					Log.i(",citylist.length", newcityVal + ","+citylist.size());
				
			}
			final int citysize=citylist.size();
			if (citysize<=city.getMaxValue()) {
				city.setMaxValue(citysize-1);
			}
			Log.i("citylist.length", newcityVal + ","+citysize+"+"+city.getMaxValue());
			city.setDisplayedValues(citylist.toArray(new String[citysize]));
			city.setMinValue(0);
			city.setMaxValue(citysize-1);
			city.setValue(newcityVal);
			city.invalidate();
		}else {
			//市 还原
			city.setDisplayedValues(null);
			city.setMinValue(0);
			city.setMaxValue(0);
			city.setValue(0);
			city.invalidate();
		}
		}else {
			//区、市 还原
			citylistid.clear();
			citylist.clear();
			area.setDisplayedValues(null);
			area.setMinValue(0);
			area.setMaxValue(0);
			area.setValue(0);
			area.invalidate();
			city.setDisplayedValues(null);
			city.setMinValue(0);
			city.setMaxValue(0);
			city.setValue(0);
			city.invalidate();
		}
	}
	
	/**
	 * Rebuilds the area lists for the current province, which has not changed, and then the city
	 * lists for the given area, using the same shrink-before-replace order as the three-argument
	 * version.
	 */
	private void updatePickers(int newareaVal,int newcityVal) {
		arealistid.clear();
		arealist.clear();
		for (int i = 0; i < provincelists.get(newprovince).getProvincechildlist().size(); i++) {
			 map = new HashMap<String, String>();
			 map.put("id", provincelists.get(newprovince).getProvincechildlist().get(i).getAreaid());
			 map.put("name", provincelists.get(newprovince).getProvincechildlist().get(i).getAreaname());
			 arealistid.add(map);
			 arealist.add(provincelists.get(newprovince).getProvincechildlist().get(i).getAreaname());
			 Log.i("arealist", arealist.get(i) + "");
		}
		final int areasize = arealist.size();
		if (areasize> 0) {
			if (areasize<=area.getMaxValue()) {
				area.setMaxValue(areasize-1);
			}
			area.setDisplayedValues(arealist.toArray(new String[areasize]));
			area.setMinValue(0);
			area.setMaxValue(areasize-1);
			area.setValue(newareaVal);
			area.invalidate();
			
			citylistid.clear();
			citylist.clear();
			
			if (provincelists.get(newprovince).getProvincechildlist().get(newareaVal).getAreachildlist().size()>0) {
			for (int j = 0; j < provincelists.get(newprovince).getProvincechildlist().get(newareaVal).getAreachildlist().size(); j++) {
				 map = new HashMap<String, String>();
				 map.put("id", provincelists.get(newprovince).getProvincechildlist().get(newareaVal).getAreachildlist().get(j).getCityid());
				 map.put("name", provincelists.get(newprovince).getProvincechildlist().get(newareaVal).getAreachildlist().get(j).getCityname());
				 citylistid.add(map);
				 citylist.add(provincelists.get(newprovince).getProvincechildlist().get(newareaVal).getAreachildlist().get(j).getCityname());
					Log.i("citylist",
									citylist.get(j) + "");
			}
			final int citysize=citylist.size();
			if (citysize<=city.getMaxValue()) {
				city.setMaxValue(citysize-1);
			}
			city.setDisplayedValues(citylist.toArray(new String[citysize]));
			city.setMinValue(0);
			city.setMaxValue(citysize-1);
			city.setValue(newcityVal);
			city.invalidate();
		}else {
			//市 还原
			city.setDisplayedValues(null);
			city.setMinValue(0);
			city.setMaxValue(0);
			city.setValue(0);
			city.invalidate();
		}
		}
	}
	/**
	 * Rebuilds only the city lists for the current province and area; if that area has no cities,
	 * the lists are cleared and the city picker is left untouched.
	 */
	private void updatePickers(int newcityVal) {
		citylistid.clear();
		citylist.clear();
		
		if (provincelists.get(newprovince).getProvincechildlist().get(newarea).getAreachildlist().size()>0) {
		for (int j = 0; j < provincelists.get(newprovince).getProvincechildlist().get(newarea).getAreachildlist().size(); j++) {
			 map = new HashMap<String, String>();
			 map.put("id", provincelists.get(newprovince).getProvincechildlist().get(newarea).getAreachildlist().get(j).getCityid());
			 map.put("name", provincelists.get(newprovince).getProvincechildlist().get(newarea).getAreachildlist().get(j).getCityname());
			 citylistid.add(map);
			 citylist.add(provincelists.get(newprovince).getProvincechildlist().get(newarea).getAreachildlist().get(j).getCityname());
			}
		final int citysize=citylist.size();
		if (citysize>0) {
		
		city.setDisplayedValues(citylist.toArray(new String[citysize]));
		city.setMinValue(0);
		city.setMaxValue(citysize-1);
		city.setValue(newcityVal);
		city.invalidate();
	}
	}
	}


	/**
	 * 显示的view
	 * 
	 * @param view
	 */
	public void showPop(View view) {
		// Anchors the popup to the bottom of the window that holds the given view, with no offset.
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}



	



}
