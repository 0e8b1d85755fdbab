/*
 * Shows the tracking history of one order. It reads OrderNumber and OrderID from the launching
 * Intent, posts them, and fills three header text views and a list of tracking entries. The list
 * `lists` is shared between the adapter and the response callback: the callback appends the
 * entries, marks the first one and then notifies the adapter. Each row is drawn highlighted or
 * plain, depending on the entry's pos value.
 */
package com.calmevan.oceanone.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.LogisticModel;
import com.calmevan.oceanone.Models.LogisticModel.LogisListEntity.LogisticsDescEntity.LastResultEntity.DataEntity;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.LodingDialog;

import java.util.ArrayList;
import java.util.List;

public class LogisticsShowActivity extends BaseMenuActivity {
	private TextView order_num;
	private TextView company_name;
	private ListView logistics_list;
	private TextView address_tv;
	private CommonAdapter<DataEntity> adapter;
	/**
	 * This is the same instance the adapter wraps, so adding to it and calling
	 * notifyDataSetChanged updates the list; assigning a new list here would cut it off from the
	 * adapter.
	 */
	private List<DataEntity> lists=new ArrayList<DataEntity>();
	@Override
	public void initData() {
		TAG="LogisticsShowActivity";
		layoutId=R.layout.activity_logistics;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		order_num=(TextView) findViewById(R.id.order_num);
		company_name=(TextView) findViewById(R.id.company_name);
		address_tv=(TextView) findViewById(R.id.address_tv);
		logistics_list=(ListView) findViewById(R.id.logistics_list);
		topView=(TopView) findViewById(R.id.topView);
		// Sets the title caption of the shared top bar for this screen.
		topView.getMiddleBtn().setText("查看物流");
	}

	@Override
	public void initListener() {
		topViewListener();
	}

	private void topViewListener() {
		topView.setListener(new TopView.OnTopViewClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				// The left button closes the screen; the right and middle buttons do nothing.
				finish();
			}

			@Override
			public void middleClick() {
			}
		});

	}

	@Override
	public void setupViews() {
		// The adapter is built over the still-empty list and attached before the request, so the
		// screen starts empty and fills when the response arrives.
		adapter=new CommonAdapter<LogisticModel.LogisListEntity.LogisticsDescEntity.LastResultEntity.DataEntity>(this, lists, R.layout.item_logistics) {

			@Override
			public void convert(ViewHolder holder, DataEntity s) {
				// Each row shows the time and the description, separated by two tabs.
				holder.setText(R.id.item_infor, s.getTime()+"\t\t"+s.getContext());
				Log.e("getPosition", ",pos="+s.getPos());
				// A row whose pos is not -1 gets the selected icon and orange text; any other row
				// gets the unselected icon and roundcolor. Both branches set the icon and the
				// colour, so a recycled row never keeps the other style.
				if(s.getPos()!=-1)
				{
					ImageView Img =(ImageView) holder.getView(R.id.ic_icon);
					TextView text=(TextView) holder.getView(R.id.item_infor);
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.selected);
					text.setTextColor(getResources().getColor(R.color.orange));
					Img.setImageBitmap(bitmap);
				}else {
					ImageView Img =(ImageView) holder.getView(R.id.ic_icon);
					TextView text=(TextView) holder.getView(R.id.item_infor);
					Bitmap unbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);
					text.setTextColor(getResources().getColor(R.color.roundcolor));
					Img.setImageBitmap(unbitmap);
				}
			}
		};
		logistics_list.setAdapter(adapter);
		getLogistic();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void getLogistic() {
		m_Dialog = LodingDialog.DialogFactor(LogisticsShowActivity.this, "加载中...", false);
		m_Dialog.show();

		// The order number is sent both as OrderNumber and as LogisticsNum; an extra missing from
		// the Intent is sent as a null value.
		OkHttpClientManager.postAsyn("http://www.shop.example/api/type/GetLogistics.ashx", new OkHttpClientManager.Param[]
				{
				new OkHttpClientManager.Param("OrderNumber", getIntent().getStringExtra("OrderNumber")), 
				new OkHttpClientManager.Param("OrderID", getIntent().getStringExtra("OrderID")),
				// 订单列表里没有运单号，这里也填订单号
				new OkHttpClientManager.Param("LogisticsNum", getIntent().getStringExtra("OrderNumber"))
				 },
				

				new OkHttpClientManager.ResultCallback<LogisticModel>() {

					@Override
					public void onError(Request request, Exception e) {

						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						Log.e("GETLOGISTICS e", "" + e.getMessage());
					}

					@Override
					public void onResponse(LogisticModel response) {

						if (m_Dialog != null) {
							m_Dialog.cancel();
						}

						Log.e("GETLOGISTICS ", "" + response);
						

						// 查询成功则显示物流信息，第一条标记为最新
						if (response.getStatus() == 1) {
							order_num.setText(response.getLogisList().getLogisticsNum());
							company_name.setText(response.getLogisList().getCompany());
							address_tv.setText(response.getLogisList().getAdr());
							// The entries come from the nested path LogisList, then LogisticsDesc,
							// then LastResult, then Data, and are appended to the shared list.
							lists.addAll(response.getLogisList().getLogisticsDesc().getLastResult().getData());
							// The size check covers an empty result; with no entries the list
							// stays empty and no row is highlighted.
							if(lists.size()>0){
								DataEntity list=lists.get(0);
								// Setting pos to 0 makes convert draw this first entry
								// highlighted, because 0 is not -1.
								list.setPos(0);
								lists.set(0, list);
							}
							adapter.notifyDataSetChanged();
						}
						else {
							Utility.showToast(getApplicationContext(), ""+ response.getMessage() );
						}
					}
				});
	}
}
