/*
 * Lists the products whose ids arrive in the Intent's "proIds" extra, taking each product's data
 * from the application's shared product list rather than from the network. findViews fills lists
 * before setupViews builds the adapter on it, so no change notification is needed. Tapping a row
 * opens that product's detail screen.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.Models.CartListsModel;
import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.List;

/** 
* @ClassName: ChoosedProlistActivity 
* @Description: TODO(课程里的已选购商品列表) 
*/ 
public class ChoosedProlistActivity extends BaseMenuActivity {
	
	private ListView product_list;
	
	private int page = 0;
	
	private CommonAdapter<CartListsModel.ProListEntity> adapter;
	private List<CartListsModel.ProListEntity> lists = new ArrayList<CartListsModel.ProListEntity>();
	
	private String type = "3";
	@Override
	public void initData() {
		TAG = "ChoosedProlistActivity";
		layoutId = R.layout.activity_choosedprolist;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		product_list = (ListView) findViewById(R.id.product_list);
		
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setText("商品清单");
		int len;
		int lenall = application.getPro_list().size();
		int j,i;
		
		
		
		
    if(getIntent().getStringExtra("proIds")!=null){
		// proIds 以 "||" 分隔
		String[] list = getIntent().getStringExtra("proIds").split("\\|\\|");
		len = list.length;
		   lists.clear();
			Log.e("application",""+lenall);
			Log.e("len",len+",====" +getIntent().getStringExtra("proIds"));
			// The outer loop walks the shared list, so matches keep its order, and an id listed
			// twice adds its product twice. With a shared list of [A,B,C] and ids "C||A", lists
			// becomes [A,C].
			for(j=0;j<lenall;j++){
				for(i=0;i<len;i++){
					if(application.getPro_list().get(j).getProID().equals(list[i])){
						lists.add(application.getPro_list().get(j));
						Log.e("len1111",len+",====" +list[i]);
					}
				}
			}

	}else{
		len = 0;
	}

		// The count comes from the number of ids, not from the matches, so ids missing from the
		// shared list still count.
		topView.getRightBtn().setText("共"+len+"件");
	}

	@Override
	public void initListener() {
		product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e("position - 1",""+position);
				Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
				// The position indexes lists directly, since this ListView has no header row
				// added.
				intent.putExtra("ProductID",""+lists.get(position).getProID());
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
		
	  adapter = new CommonAdapter<CartListsModel.ProListEntity>(this,lists,R.layout.item_productsin) {
          @Override
          public void convert(final ViewHolder holder, final CartListsModel.ProListEntity s) {

        	  holder.setText(R.id.pro_title,s.getProName());
        	  holder.setText(R.id.pro_price,"￥"+s.getSalePrice());
        	  // The upload path is appended to the site base to form the image address.
        	  holder.setImageFromURL(R.id.pro_img, "http://www.shop.example"+s.getUpload());	  

        	  // The quantity and add-to-cart controls of the shared row layout are hidden, so rows
        	  // here are read-only.
        	  holder.getView(R.id.cart_add).setVisibility(View.GONE);
        	  holder.getView(R.id.purchase_num).setVisibility(View.GONE);
          }

	  };

		  product_list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		
	}
	

}
