/*
 * Collects a return-or-exchange request for one order and posts it to the server. Tapping the type
 * row opens a list popup whose choice fills Type_tv and TypeID, and tapping the reason row opens a
 * text-entry popup that fills reason_tv. The submit button calls returnRequest, which reads those
 * views plus the order id from the launching intent, checks them and sends them as form
 * parameters. A loading dialog stays up until either callback cancels it.
 */
package com.calmevan.oceanone.activities;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.ReturnModels;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.popupwindow.PopupAutoView;
import com.calmevan.oceanone.popupwindow.PopupListView;
import com.calmevan.oceanone.utils.LodingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReturnRequestActivity extends BaseMenuActivity{

	private PercentLinearLayout Type_layout;
	private PercentLinearLayout reason_layout;
	private PercentLinearLayout application_layout;
	private PercentLinearLayout  submit_end;
	private Button  submit_return;
	private TextView Type_tv;
	private TextView reason_tv;
	private EditText content_return;
	
	/**
	 * The position in this list becomes TypeID, so the first entry sends "0" and the second "1".
	 */
	private List<String> returnType = Arrays.asList("退货","换货");
	/**
	 * Set only when the reason popup is opened, so the dismiss handler knows whether the keyboard
	 * may need toggling.
	 */
	private boolean isEditPopClick = false;
	/**
	 * Holds the last popup opened; initData creates a plain one, so after a submit click, which
	 * opens none, the dismiss listener at the end of onClick goes onto that earlier window.
	 */
	private PopupWindow pop;
	
	private String type = "";
	private String OrderID = "";
	private String Reasons = "";
	private String ReturnDetail = "";
	/**
	 * Empty until a type is picked; returnRequest refuses to submit while it is empty.
	 */
	private String TypeID = "";
	private String Status = "";
	
	@Override
	public void initData() {
		TAG="ReturnRequestActivity";
		layoutId=R.layout.activity_returnrequest;
		pop = new PopupWindow();
	}

	@Override
	public void findViews() {
		MytopViews(false);
		Type_layout = (PercentLinearLayout) findViewById(R.id.Type_layout);
		reason_layout = (PercentLinearLayout) findViewById(R.id.reason_layout);
		application_layout = (PercentLinearLayout) findViewById(R.id.application_layout);
		submit_end = (PercentLinearLayout) findViewById(R.id.submit_end);
		Type_tv = (TextView) findViewById(R.id.Type_tv);
		reason_tv = (TextView) findViewById(R.id.reason_tv);
		content_return = (EditText) findViewById(R.id.content_return);
		submit_return = (Button) findViewById(R.id.submit_return);
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setText("退换货申请");
		
	}

	@Override
	public void initListener() {
		Type_layout.setOnClickListener(this);
		reason_layout.setOnClickListener(this);
		submit_return.setOnClickListener(this);
		topViewListener();
	}
	private void topViewListener() {
		topView.setListener(new TopView.OnTopViewClickListener() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void middleClick() {
				
			}
		});
	}
	@Override
	public void setupViews() {
		
	}

	@Override
	public void onClick(View v) {
		// Cleared on every click so only a tap on the reason row leaves it true for the dismiss
		// handler.
		isEditPopClick = false;
		switch (v.getId()) {
		case R.id.Type_layout:
			pop = new PopupListView(this, 
			returnType, new PopupClickListener() {
				@Override
				public void onPopupClickListener(String string, int pos) {
					Type_tv.setText(string);
					// pos is the index in returnType, e.g. choosing the second entry stores "1".
					TypeID = ""+pos;
				}
			});
			((PopupListView) pop).show(v);
			break;
		case R.id.reason_layout:
			isEditPopClick = true;
			pop = new PopupAutoView(this, 
			new PopupClickListener() {
				@Override
				public void onPopupClickListener(String string, int pos) {
					reason_tv.setText(string);
				}
			},"");
			((PopupAutoView) pop).show(v);
			break;
		case R.id.submit_return:
				type = "0";
				returnRequest();
				break;
		}

		// Runs after every click branch, including submit; on dismiss it restores full window
		// opacity and, after the reason popup, toggles the soft keyboard when the input method
		// reports it inactive.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				if (!imm.isActive() && isEditPopClick) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}

		});

	}
	private void returnRequest() {
		
		ArrayList<String> keyList = new ArrayList<String>() ;//参数名集合
    	ArrayList<String> valueList = new ArrayList<String>();//参数值集合
    	// keyList and valueList are parallel: entry i of one names entry i of the other, and the
    	// loop below pairs them by index.
    	keyList.add("type");valueList.add(type);
    	keyList.add("UserID");valueList.add(application.getUserId_2());
    	
		// Only type "0" carries the order fields; each failed check toasts and returns before any
		// dialog is shown or request is made.
		if (type.equals("0")) {

			if (getIntent().getStringExtra("OrderID")==null) {
				Utility.showToast(getApplicationContext(), "订单id不能为空");
				return;
			}
			OrderID = getIntent().getStringExtra("OrderID");			// 订单号
			ReturnDetail = content_return.getText().toString().trim();	//具体说明
			// The reason is read back from the label the popup filled, not from a field set in the
			// popup callback.
			Reasons = reason_tv.getText().toString().trim();			//退货原因
			if (ReturnDetail==null) {
				ReturnDetail = "";
			}
			if (TypeID==null ||TypeID.equals("")) {
				Utility.showToast(getApplicationContext(), "请选择退换类型");
				return;
			}
			if (Reasons == null || Reasons.equals("")) {
				Reasons = "";
				Utility.showToast(getApplicationContext(), "退货原因不能为空");
				return;
			}

		    	keyList.add("OrderID");valueList.add(OrderID);
		    	keyList.add("Reasons");valueList.add(Reasons);
		    	keyList.add("ReturnDetail");valueList.add(ReturnDetail);
		    	keyList.add("TypeID");valueList.add(TypeID);
		}
		
		if (!Status.equals("")) {
			keyList.add("Status");valueList.add(Status);
		}
		
		// With every field present this is six pairs: type, UserID, OrderID, Reasons, ReturnDetail
		// and TypeID.
		int size = valueList.size();
		OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
		for (int i = 0; i < size; i++) {
			param[i] = new OkHttpClientManager.Param(keyList.get(i),valueList.get(i));
		}
		
	    m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
		m_Dialog.show();
        // Asynchronous post whose result is parsed into ReturnModels; both callbacks cancel the
        // dialog first.
        OkHttpClientManager.postAsyn("http://api.shop.example/api/type/GetReturnGoods.ashx", param, new OkHttpClientManager.ResultCallback<ReturnModels>() {
            @Override
            public void onError(Request request, Exception e) {
            	if (m_Dialog != null) m_Dialog.cancel();
                 Log.e("GETRETURNGOODS e", ""+ e.getMessage());
            }
    
            @Override
            public void onResponse(ReturnModels response) {
            	if (m_Dialog != null) m_Dialog.cancel();
               Log.e("GETRETURNGOODS", ""+ response.toString());
               // Status 1 shows a fixed success toast, any other status shows the server's
               // message, and the screen stays open either way.
               if (response.getStatus()==1) {
            	   Utility.showToast(getApplicationContext(), "提交成功");
			   }else {
				   Utility.showToast(getApplicationContext(), ""+response.getMessage());
			   }
                 
            }
        });
	}
	

}
