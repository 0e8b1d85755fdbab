/*
 * Lets the user pick a payment option, then closes and hands the choice back to the calling screen
 * through setResult with Constant.BACK_PAY, carrying payId and payName extras. Each option row
 * routes to onClick. setupViews also posts a request for the payment types; when the status is 1
 * it only logs matching entries, so the offered options come from the layout, not from the
 * response.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.PayWayModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;

/** 
* @ClassName: CashierChooseListActivity 
* @Description: TODO(收银台支付方式) 
*/ 
public class CashierChooseListActivity extends BaseMenuActivity {

	private PercentRelativeLayout way_wechat,way_alipay,way_bank,way_balance;
	
	private Intent intent;
	
	/**
	 * Set by onClick before the result is built; a row without its own case keeps the values
	 * already held.
	 */
	private String payId="",payName="";
	
	@Override
	public void initData() {
		TAG = "CashierChooseListActivity";
		layoutId = R.layout.activity_cashierchooselist;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setText("星河收银台");
		
		way_wechat = (PercentRelativeLayout) findViewById(R.id.way_wechat);
		way_alipay = (PercentRelativeLayout) findViewById(R.id.way_alipay);
		way_bank = (PercentRelativeLayout) findViewById(R.id.way_bank);
		way_balance = (PercentRelativeLayout) findViewById(R.id.way_balance);
	}

	@Override
	public void initListener() {
		way_wechat.setOnClickListener(this);
		way_alipay.setOnClickListener(this);
		way_bank.setOnClickListener(this);
		way_balance.setOnClickListener(this);
		topViewListener();
	}

	private void topViewListener(){
		topView.setListener(new TopView.OnTopViewClickListener() {

			@Override
			public void rightClick() {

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
		getPayWay();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		// Each option maps to a fixed id and display name, and the ids are not in row order: the
		// second row sends "2" and the third sends "1".
		case R.id.way_wechat:
			payId="0";
			payName="微信";
			break;
		case R.id.way_alipay:
			payId="2";
			payName="支付宝";
			break;
		case R.id.way_bank:
			payId="1";
			payName="招商银行";
			break;
			// way_balance lands here, so its result carries the id and name left from
			// initialisation or from an earlier click.
			default:
				
				break;
		}

		// Every click, including one that reaches the default case, returns a result and finishes
		// the screen.
		intent = new Intent();
		intent.putExtra("payId",""+payId);
		intent.putExtra("payName",""+payName);
		setResult(Constant.BACK_PAY,intent);
		finish();
	}
	private void getPayWay(){
		m_Dialog = LodingDialog.DialogFactor(CashierChooseListActivity.this,
				"加载中...", false);
		m_Dialog.show();
		// The request carries a single parameter whose key and value are both empty.
		OkHttpClientManager.Param params[] = new OkHttpClientManager.Param[1];

		params[0] = new OkHttpClientManager.Param(
				"", "");
		OkHttpClientManager.postAsyn("http://www.shop.example/api/type/getPaymentType.ashx",
				params,new OkHttpClientManager.ResultCallback<PayWayModel>() {

					@Override
					public void onError(Request request, Exception e) {
						// The dialog is cancelled in both callbacks, so a failed load does not
						// leave the screen blocked.
						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						Log.e("GETPAYMENTTYPE e", "" + e.getMessage());
					}

					@Override
					public void onResponse(PayWayModel response) {

						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						Log.e("GETPAYMENTTYPE", "" + response.toString());

						if(response.getStatus()==1){
							 for(int i=0;i<response.getPayWayList().size();i++){

								 if(response.getPayWayList().get(i).getPayName().contains("微信"))
									 Log.i("getPayWayList",""+String.valueOf(response.getPayWayList().get(i)));
							 }
						}

					}
				});
	}


}
