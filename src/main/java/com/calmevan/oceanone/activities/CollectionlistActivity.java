/*
 * Shows the user's saved items in a pull-to-refresh list and opens a product's detail screen on
 * tap. setupViews attaches the adapter and starts the first load. getProductList posts the type
 * and user id, appends the returned entries to lists and ends the refresh indicator. Pulling down
 * clears lists and loads again, while pulling up only ends the indicator because the whole set
 * comes back in one response.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshBase;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.CollectionsModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.adapters.HorizontalCollectionlistAdapter;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.LodingDialog;

import java.util.ArrayList;
import java.util.List;

/** 
* @ClassName: CollectionlistActivity 
* @Description: TODO(收藏页面) 
*/ 
public class CollectionlistActivity extends BaseMenuActivity {

	private PullToRefreshListView product_list;
	
	/**
	 * Reset on pull-down and raised on pull-up, but never sent with the request.
	 */
	private int page = 0;
	
	private HorizontalCollectionlistAdapter adapter;
	private List<CollectionsModel.RessListEntity> lists = new ArrayList<CollectionsModel.RessListEntity>();
	
	/**
	 * Fixed type value sent with every favourites request.
	 */
	private String type = "3";
	@Override
	public void initData() {
		TAG = "CollectionlistActivity";
		layoutId = R.layout.activity_collectionlist;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		product_list = (PullToRefreshListView) findViewById(R.id.product_list);
		
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setText("收藏");
	}

	@Override
	public void initListener() {
		product_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The second call wins, so both pull directions are enabled.
		product_list.setMode(PullToRefreshBase.Mode.BOTH);
		product_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 0;
				// Clearing before the request matters because onResponse appends rather than
				// replaces; without it, a refresh would duplicate every entry.
				lists.clear();
				adapter.notifyDataSetChanged();
				getProductList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				// 收藏列表不分页，没有更多可加载，收起上拉提示
				product_list.onRefreshComplete();
			}
		});
		product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
				// The row position is shifted down by one before indexing lists, so the row at
				// position 1 opens lists[0].
				intent.putExtra("ProductID",""+lists.get(position-1).getSourceID());
				startActivity(intent);
			}
		});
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
		adapter = new HorizontalCollectionlistAdapter(CollectionlistActivity.this,lists, new PopupClickListener() {
			@Override
			public void onPopupClickListener(final String string, final int pos) {
				Log.e("string","string =="+string+
				"size =="+lists.size());
			}
		});
		product_list.setAdapter(adapter);
		
		// The first load runs only after the adapter exists, because onResponse notifies it.
		getProductList();
	}

	private void getProductList() {
		// A new dialog is made for each load, including each pull-down refresh.
		m_Dialog = LodingDialog.DialogFactor(CollectionlistActivity.this,
				"加载中...", false);
		m_Dialog.show();

		// Keys and values are gathered in parallel lists and paired by index into the Param array,
		// so the two lists must stay the same length.
		ArrayList<String> keyList = new ArrayList<String>();
		ArrayList<String> valueList = new ArrayList<String>();


		keyList.add("type");
		valueList.add(type);
		keyList.add("UserID");
		valueList.add(""+application.getUserId_2());

		int size = valueList.size();
		OkHttpClientManager.Param params[] = new OkHttpClientManager.Param[size];
		for (int i = 0; i < size; i++) {
			params[i] = new OkHttpClientManager.Param(
					keyList.get(i), valueList.get(i));

		}


		OkHttpClientManager.postAsyn(
				"http://www.shop.example/api/member/GetMemberFavorite.ashx",
				params, new OkHttpClientManager.ResultCallback<CollectionsModel>() {

					@Override
					public void onError(Request request, Exception e) {
						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						Log.e("GETMEMBERFAVORITE e", "" + e.getMessage());
						// The refresh indicator is ended on both the error and the response paths,
						// so a failed load does not leave it spinning.
						product_list.onRefreshComplete();
					}

					@Override
					public void onResponse(CollectionsModel response) {

						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						Log.e("GETMEMBERFAVORITE ", "" + response);
						// Status is compared as the string "1"; any other status shows the
						// server's message and leaves the list as it was.
						if(response.getStatus().equals("1")){
							lists.addAll(response.getRessList());
							adapter.notifyDataSetChanged();
						}else{
							Utility.showToast(getApplicationContext(), "" + response.getMessage());
						}

						product_list.onRefreshComplete();
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		
	}
	

}
