/*
 * Bottom popup with one text field for typing or editing a value. Both constructors dim the host
 * window to half opacity, which requires the Context to be an Activity, then inflate the same
 * layout, wire the confirm view, prefill the field and toggle the soft keyboard. When confirmed,
 * the trimmed text goes to PopupClickListener and the popup closes.
 */
package com.calmevan.oceanone.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;

/**
 * 输入弹窗
 * 
 * 
 */
public class PopupAutoView extends PopupWindow {
	private TextView textView;
	private Context context;
	private PopupWindow pop;
	private PopupClickListener listener;
	private ImageView image_adds;
	private Button message_add;

	private EditText editText;
	String code="";
	private boolean IsNumber=false;
	
/**初次输入*/	
	public PopupAutoView(Context context, PopupClickListener listener,String  txt) {
		this.context = context;
		this.listener = listener;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Casting the Context means passing any Context that is not an Activity throws
		// ClassCastException here.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 0.5f;
		((Activity) context).getWindow().setAttributes(lp);
		// ADJUST_RESIZE resizes the popup when the keyboard opens so the input field stays
		// visible.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(context).inflate(R.layout.popupautoview, null));
		pop = new PopupWindow();
		// initUI must run after setContentView, because it looks up its views in the content view,
		// and before editText is used on the next line.
		initUI();
		editText.setText(txt);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard's visibility only when an input method is active; a toggle shows
		// the keyboard if it is hidden and hides it if it is shown.
		if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public PopupAutoView(Context context, 
			String  text, String hint, PopupClickListener listener) {
		this.context = context;
		this.listener = listener;
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		//调整透明度
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 0.5f;
		((Activity) context).getWindow().setAttributes(lp);
		//软键盘弹出时调整弹窗大小
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(context).inflate(R.layout.popupautoview, null));
		initUI();
		
		// Unlike the first constructor, this one also sets a hint.
		editText.setHint(hint);
		editText.setText(text);
		if (IsNumber) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	


	private void initUI() {
		editText = (EditText) getContentView().findViewById(R.id.auto_edit);
		textView = (TextView) getContentView().findViewById(R.id.single_sure);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取输入
				String input = editText.getText().toString().trim();
				// Sends -1 as the position, while PopupListView sends the tapped row's index, so a
				// listener can tell which kind of popup replied.
				listener.onPopupClickListener(input, -1);
				dismiss();
			}
		});
	}

	/**
	 * 显示的view
	 * 
	 * @param view
	 */
	public void show(View view) {
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

}
