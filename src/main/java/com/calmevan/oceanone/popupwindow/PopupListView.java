/*
 * Single-choice list popup: each string becomes a row, and tapping a row sends that string and its
 * index to PopupClickListener and closes the popup. The host window is dimmed only when show is
 * called, which requires an Activity context.
 */
package com.calmevan.oceanone.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选弹窗栗子
 * 
 * 	
 */
public class PopupListView extends PopupWindow {
	private Context context;
	private List<String> list=new ArrayList<String>();
	private PopupClickListener listener;
	private int width=0;
	
	public PopupListView(Context context,List<String> list, PopupClickListener onPopupListClickListener) {
		this.context = context;
		// The caller's list is kept and read again on each click, so the rows and the values
		// passed back come from the same list.
		this.list=list;
		listener = onPopupListClickListener;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		width=OceanUtils.getWidthHeight(context, true);
		// The height is 80% of the value returned by OceanUtils.getWidthHeight, truncated to an
		// int; for example, 1080 gives 864.
		setHeight((int) (width*0.8));
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(context).inflate(R.layout.popuplistview, null));
		initUI();
	}

	private void initUI() {
		ListView listView=(ListView) getContentView().findViewById(R.id.popuplist);
		listView.setAdapter(new CommonAdapter<String>(context, list, R.layout.popupview_item) {
			
			@Override
			public void convert(ViewHolder holder, String item) {
				holder.setText(R.id.popup_list_text,item);			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches the index in list because the adapter shows the items in list
				// order.
				listener.onPopupClickListener(list.get(position), position);
				dismiss();
			}
		});
		}


	/** 显示的view */
	public void show(View view) {
		
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 0.5f;
		((Activity) context).getWindow().setAttributes(lp);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

}
