/*
 * Loads one order by the "OrderID" extra and shows its number, state, amount due, delivery address
 * and products. getOrder posts the user id and order id to GETORDER, fills the views, keeps the
 * two payment addresses, and shows the pay button only for unpaid orders. The pay button opens
 * CMBPayActivity for a result, and any return from it reloads the order so the state shown is
 * current.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.OrderDetailsModel;
import com.calmevan.oceanone.Models.OrderDetailsModel.OrdInfoEntity.ProlistEntity;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.pay.CMBPayActivity;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情与支付：提交订单后（Confirm_orderActivity）和我的订单（MyOrderActivity）都带 "OrderID" 打开这里
 */
public class OrderDetailActivity extends BaseMenuActivity {
	private TextView order_number, order_state, order_payable, order_address;
	private ListView order_prolist;
	private Button go_pay;
	private CommonAdapter<ProlistEntity> adapter;
	/**
	 * The adapter holds this same list object; getOrder refills it in place, so
	 * notifyDataSetChanged is enough to redraw.
	 */
	private List<ProlistEntity> lists = new ArrayList<ProlistEntity>();
	/**
	 * Both stay null until a successful load stores them from the response; the pay button passes
	 * them on as extras.
	 */
	private String CMBPayUrl, CMBbackUrl;

	@Override
	public void initData() {
		TAG = "OrderDetailActivity";
		layoutId = R.layout.activity_orderdetail;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		order_number = (TextView) findViewById(R.id.order_number);
		order_state = (TextView) findViewById(R.id.order_state);
		order_payable = (TextView) findViewById(R.id.order_payable);
		order_address = (TextView) findViewById(R.id.order_address);
		order_prolist = (ListView) findViewById(R.id.order_prolist);
		go_pay = (Button) findViewById(R.id.go_pay);
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setText("订单详情");
	}

	@Override
	public void initListener() {
		go_pay.setOnClickListener(this);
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
		adapter = new CommonAdapter<ProlistEntity>(getApplicationContext(), lists, R.layout.item_orderpro) {
			@Override
			public void convert(ViewHolder holder, ProlistEntity item) {
				holder.setImageFromURL(R.id.img_product, "http://www.shop-images.example" + item.getUpload());
				holder.setText(R.id.name_product, item.getProName());
				// Weight is shown with a kg suffix, price with a yuan sign and two decimals
				// through the "0.00" pattern, and amount with an x prefix.
				holder.setText(R.id.format_product, item.getSumWeight() + "kg");
				holder.setText(R.id.price_product, "￥" + OceanUtils.getDecimalFormat(item.getSalePrice(), "0.00"));
				holder.setText(R.id.num_product, "x" + item.getAmount());
			}
		};
		order_prolist.setAdapter(adapter);
		// Called after the adapter is attached, so the response can fill the list right away.
		getOrder();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_pay:
				Intent intent = new Intent(this, CMBPayActivity.class);
				intent.putExtra("CMBPayUrl", CMBPayUrl);
				intent.putExtra("CMBbackUrl", CMBbackUrl);
				startActivityForResult(intent, Constant.CMBPAY);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the result code is, so a cancelled payment also refreshes the screen.
		if (requestCode == Constant.CMBPAY) {
			// 支付页返回后重新读取订单状态
			getOrder();
		}
	}

	private void getOrder() {
		// The dialog is not cancelable, so it stays until one of the two callbacks cancels it.
		m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
		m_Dialog.show();
		OkHttpClientManager.postAsyn(Constant.MyHttpClient.GETORDER, new OkHttpClientManager.Param[]{
				new OkHttpClientManager.Param("UserID", application.getUserId_2()),
				new OkHttpClientManager.Param("OrderID", getIntent().getStringExtra("OrderID"))
		}, new OkHttpClientManager.ResultCallback<OrderDetailsModel>() {
			@Override
			public void onError(Request request, Exception e) {
				if (m_Dialog != null) {
					m_Dialog.cancel();
				}
				// On a network error the dialog closes and the views keep their previous contents.
				Log.e("GETORDER e", "" + e.getMessage());
			}

			@Override
			public void onResponse(OrderDetailsModel response) {
				if (m_Dialog != null) {
					m_Dialog.cancel();
				}
				// A null body shows a generic failure text; a non-1 status or a missing order
				// shows the server message, and in both cases the views stay unchanged.
				if (response == null || response.getStatus() != 1 || response.getOrdInfo() == null) {
					Utility.showToast(OrderDetailActivity.this, response == null ? "加载失败" : response.getMessage());
					return;
				}
				OrderDetailsModel.OrdInfoEntity info = response.getOrdInfo();
				CMBPayUrl = response.getCMBPayUrl();
				CMBbackUrl = response.getCMBMerchantUrl();
				order_number.setText("订单号：" + info.getOrderNumber());
				// Out-of-range states fall back to index 0, the empty text: state 3 shows "已发货",
				// while state 7 shows nothing.
				order_state.setText(STATES[info.getOrderState() < STATES.length ? info.getOrderState() : 0]);
				order_payable.setText("应付：￥" + info.getPayable());
				order_address.setText(info.getLinkMan() + "  " + info.getMob() + "\n"
						+ info.getProvince() + info.getCity() + info.getAdr());
				// 只有待付款的订单可以去支付
				go_pay.setVisibility(info.getOrderState() == 1 ? View.VISIBLE : View.GONE);
				// The list is cleared even when the new product list is null, so an order without
				// products shows an empty list.
				lists.clear();
				if (info.getProlist() != null) {
					lists.addAll(info.getProlist());
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Indexed by the numeric order state; index 0 is the blank fallback.
	 */
	private static final String[] STATES = {"", "待付款", "已付款", "已发货", "交易成功", "已取消"};
}
