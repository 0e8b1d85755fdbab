/*
 * Shows a swipeable series of images whose paths arrive in the launching Intent's "path" string
 * list, with a "current/total" counter above them. The base class calls three steps in order:
 * findViews binds the pager, top bar and counter. initListener copies the paths, builds the
 * adapter and sets the counter. setupViews attaches that adapter to the pager. The left top-bar
 * button closes the screen.
 */
package com.calmevan.oceanone.activities;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.adapters.ArtsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** 
* @ClassName: ArtshowActivity 
* @Description: TODO(艺术品大图显示) 
*/ 

public class ArtshowActivity extends BaseMenuActivity{
	private final static String TAG = "ArtshowActivity";
	private ViewPager mPager;
	private ArtsPagerAdapter adapter;
	private List<String> list;
	private TextView num;
	
	private String url;


	private boolean isShowing = true;
	private List<String> ImgUrlList = new ArrayList<String>();


	@Override
	public void initData() {
		layoutId = R.layout.activity_artshow;
		Log.e("TAG",TAG);
	}

	@Override
	public void findViews() {
		MytopViews(false);
		mPager = (ViewPager) findViewById(R.id.artshow_pager);
		topView = (TopView) findViewById(R.id.topView);
		num = (TextView) findViewById(R.id.num);

		topView.getMiddleBtn().setText("");
	}

	@Override
	public void initListener() {
		if (getIntent() != null) {

			list = new ArrayList<String>();
			list.addAll(getIntent().getStringArrayListExtra("path"));
			
			// The adapter is built here rather than in setupViews because setupViews runs after
			// this method and only attaches it; swapping the two steps would attach a null
			// adapter.
			adapter = new ArtsPagerAdapter(this,list);
			ImgUrlList.addAll(list);
			adapter.notifyDataSetChanged();
			// The counter starts on the first page, so four paths show "1/4".
			num.setText(1+"/"+ImgUrlList.size());
		}
		mPager.setOnClickListener(this);

		//设置页面改变的监听
		viewPagerChangeListener();
		//设置topview的监听事件
		topViewListener();
	}


	//设置topview的监听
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
	//设置页面改变的监听
	private void viewPagerChangeListener(){
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Positions are zero-based, so selecting position 2 of five images shows "3/5".
				num.setText((1+position) + "/"+ImgUrlList.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.i("mPager", "position=" + position);

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.i("mPager1", "state=" + state);
			}
		});
	}
	@Override
	public void setupViews() {
		mPager.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.artshow_pager:
				break;
		}

	}

}
