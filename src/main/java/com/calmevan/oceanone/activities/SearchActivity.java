/*
 * Lets the user type a product keyword, suggests matches from earlier searches and opens the
 * product list for the chosen keyword. Past keywords live in ACache under one key as a
 * comma-joined string. getCache loads them into list, searchList holds the subset shown through
 * adapter, and addCache appends to both the stored string and list. A footer row under the history
 * clears it; that row is attached or detached together with the hasFoot flag, so it is never added
 * twice.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.ACache;
import caesar.feng.framework.utils.Utility;

import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMenuActivity {

	/**
	 * Cache key for the comma-joined history string.
	 */
	private static final String KEY = "ARTSHOW-SEARCHACTIVITY";
	
	private PercentRelativeLayout top;// 顶部布局，含编辑框、列表、返回管理
	private EditText text;// 输入框
	private ListView listView;// 搜索列表
	private ImageView clear;// 清除文本框输入内容
	private TextView search_cancel;
	private TextView textView;
	private TextView hot_tv1;
	private TextView hot_tv2;
	private TextView hot_tv3;
	private TextView hot_tv4;
	
	/**
	 * Filtered view of list; the adapter renders this list, so it must be changed in place and
	 * followed by notifyDataSetChanged.
	 */
	private List<String> searchList;//实际显示集合
	private CommonAdapter<String> adapter;//适配器
	private List<String> list;// 缓存集合
	private ACache cache;

	private int tag;
	/**
	 * Tracks whether textView is currently attached as the list footer.
	 */
	private boolean hasFoot = false;

	@Override
	public void initData() {
		TAG="SearchActivity";
		layoutId=R.layout.activity_search;
		
		cache = ACache.get(this);
		
		searchList = new ArrayList<String>();
		list = new ArrayList<String>();

		getCache();
		
		// Before any typing, every cached keyword is shown.
		searchList.addAll(list);
		
		adapter = new CommonAdapter<String>(SearchActivity.this,searchList,R.layout.item_searchlist) {
			
					@Override
					public void convert(ViewHolder helper, String item) {
						helper.setText(R.id.search_item_text, item);
					}
				};
				
		Log.e("TAG", TAG);
	}

	/**
	 * 根据关键字进行搜索
	 * 
	 * @param string
	 */
	private void searchByKey(String string) {
		
		Intent intent =new Intent(SearchActivity.this, ProductListActivity.class);
		intent.putExtra("type", "");
		intent.putExtra("ProName", ""+string);
		
		startActivity(intent);
		// Finishing removes this screen, so Back from the product list does not return here.
		finish();
	}

	/**
	 * 从缓存中读取输入过的key
	 */
	private void getCache() {
		list.clear();
		String history = cache.getAsString(KEY);

		if (history != null) {
			Log.i("TAG", history);

			// Splitting on commas means a keyword that itself contains a comma comes back as
			// several entries, e.g. "tea,cup" yields "tea" and "cup".
			String[] cacheStr = history.split(",");
			int length = cacheStr.length;
			for (int i = 0; i < length; i++) {
				list.add(cacheStr[i]);
			}

		}
	}

	/**
	 * 删除缓存的key
	 */
	private void delCache() {
		cache.remove(KEY);
	}

	/**
	 * 在缓存添加key
	 */
	private void addCache(String txt) {
		// Duplicates are detected against the in-memory list, which getCache filled from the same
		// stored string.
		if (!list.contains(txt)) {
			String history = cache.getAsString(KEY);
			if (history != null && !history.equals("")) {
				// For example, stored "tea,cup" plus "pen" becomes "tea,cup,pen"; a missing or
				// empty history stores just the new word.
				history = history + "," + txt;
				cache.put(KEY, history);
			} else
				cache.put(KEY, txt);
			list.add(txt);
			adapter.notifyDataSetChanged();
			// The first saved keyword attaches the clear-history footer if it is not already
			// there.
			if (!hasFoot) {
				listView.addFooterView(textView);
				hasFoot = true;
			}
		}
	}
	
	@Override
	public void findViews() {
		MytopViews(false);
		top = (PercentRelativeLayout) findViewById(R.id.search_top);
		text = (EditText) findViewById(R.id.search_editor);
		listView = (ListView) findViewById(R.id.search_list);
		clear = (ImageView) findViewById(R.id.search_clear);
		search_cancel = (TextView) findViewById(R.id.search_cancel);
		hot_tv1= (TextView) findViewById(R.id.hot_tv1);
		hot_tv2= (TextView) findViewById(R.id.hot_tv2);
		hot_tv3= (TextView) findViewById(R.id.hot_tv3);
		hot_tv4= (TextView) findViewById(R.id.hot_tv4);
		// Built in code rather than found in the layout; it becomes the footer row and is styled
		// in setupViews.
		textView = new TextView(this);
	}

	@Override
	public void initListener() {
		
		search_cancel.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the footer view sits past the last shown item
				if (position < searchList.size()) {
					searchByKey(searchList.get(position));
				} else {
					// 点底部的“清空输入历史”
					delCache();
					list.clear();
					searchList.clear();
					adapter.notifyDataSetChanged();
					// Detaching the footer and resetting hasFoot lets the next addCache attach it
					// again.
					listView.removeFooterView(textView);
					hasFoot = false;
				}
			}
		});
		
		text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					closeLayout();
				}
			}
		});
		
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Any edit shows the clear icon, including the edit made by text.setText in
				// onClick.
				clear.setVisibility(View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			
				// A cached key is kept when it contains the typed text, e.g. typing "te" keeps
				// "tea" and drops "cup"; with no history nothing is refreshed.
				searchList.clear();
				if (list.size() != 0) {
					if (text.getText() != null) {
						for (int i = 0; i < list.size(); i++) {
							String cachedKey = list.get(i);
							String txt = text.getText().toString();
							if (cachedKey.contains(txt) || cachedKey.equals(txt)) {
								searchList.add(cachedKey);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Either the keyboard's search action or an Enter key event submits, and returning
				// true marks the action as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					flag = true;
					// The keyword is saved before searchByKey finishes the activity.
					addCache(text.getText().toString());
					searchByKey(text.getText().toString());
				}
				return flag;
			}
		});
		
		clear.setOnClickListener(this);
	}
	
	@Override
	public void setupViews() {
		
		textView
		.setText("清空输入历史");
		
		textView.setGravity(Gravity.CENTER);
		// 49 dp converted to pixels, e.g. 98 px at density 2.0.
		textView.setHeight((int) (49 * getResources().getDisplayMetrics().density));
		
		// Relies on adapter having been built in initData.
		listView.setAdapter(adapter);
		// The footer is attached only when history was loaded; otherwise addCache attaches it
		// later.
		if (list.size() > 0) {
			hasFoot = true;
			listView.addFooterView(textView);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_clear:
			text.setText("");
			// Hidden after setText because setText fires onTextChanged, which would otherwise
			// leave the icon visible.
			clear.setVisibility(View.GONE);
			break;
		case R.id.search_cancel:
			finish();
			break;
		}
	}
	
	private void closeLayout() {
	}
	
	private void openLayout() {
	}
	
	/**
	 * 重写 点击在editText外侧 （现指输入框）软键盘消失屏幕还原
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			// On a touch-down that Utility.isShouldHideInput reports as needing the keyboard
			// hidden, the keyboard is hidden and the field loses focus and its clear icon.
			if (Utility.isShouldHideInput(v, ev)) {
				Utility.hideSoftInput(SearchActivity.this,
						v.getWindowToken());
				text.clearFocus();
				clear.setVisibility(View.GONE);
				if (list.size() == 0) {
					openLayout();
				}
			}
		}
			return super.dispatchTouchEvent(ev);
	}

}
