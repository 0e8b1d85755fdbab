/*
 * Shows a three-page image guide with dot indicators on first launch, then sends the user to
 * LoginActivity. A cache entry "guides" records that the guide has been seen; when it is present,
 * initListener skips the pager setup and goes straight to login. Page changes update the dot
 * states and the field len, which TimeCount uses to advance one page at a time or leave after the
 * last page. Tapping the last page also opens login.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.ACache;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.adapters.LinearLayoutImgAdapter;
import com.calmevan.oceanone.selfcontrols.ViewPagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseMenuActivity {

	/**
	 * The image count sets the page count, the number of dots and the page on which TimeCount
	 * leaves.
	 */
	private List<Integer> mImageUrl = Arrays.asList(R.mipmap.guide1,R.mipmap.guide2,R.mipmap.guide3);
	private ViewPagerCompat mViewPager;
	private PercentLinearLayout layout;//下面的小圆点layout
	private LinearLayoutImgAdapter pointadapter;//下面控制小圆点变化的
	/**
	 * One flag per dot; only the current page's flag is true.
	 */
	private List<Boolean> isadds;//控制小圆点使用哪种资源背景，圆点
	/**
	 * Page index last reported by onPageSelected, read by getItemPosition.
	 */
	private int adapteritemposition;//当前页的位置
	private List<ImageView> mlayouts = new ArrayList<ImageView>();
	private Intent intent;
	private TimeCount time;
	private String IsfirstLogin = "";
	@Override
	public void initData() {
		TAG = "GuideActivity";
		layoutId = R.layout.activity_guide;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		mViewPager = (ViewPagerCompat) findViewById(R.id.viewpager);
		layout = (PercentLinearLayout) findViewById(R.id.layout);
		
		int size = mImageUrl.size();
		Log.e("mImageUrl", size+"");
		isadds = new ArrayList<>();
		// For three images this gives true, false, false, marking the first page.
		for (int i = 0; i <  size; i++) {
			if(i==0){
				isadds.add(true);
			}else{
				isadds.add(false);
			}
		}
		// Three seconds in total, with a tick every second.
		time = new TimeCount(3000, 1000);
		pointadapter = new LinearLayoutImgAdapter(getApplicationContext(), layout, isadds);
		pointadapter.addViews();

	}

	@Override
	public void initListener() {
		//已显示过引导页时直接进入登录页
		getUserInfo();
		// A missing or empty cache value means the guide has not been shown; it is marked as shown
		// before the pager is set up.
		if(IsfirstLogin==null||IsfirstLogin.equals("")){
			saveUserInfo();
			viewpagerListener();
			viewPagerChangeListener();
			viewPagerTouchListener();
		}else{
			intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void setupViews() {
		
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * 记录已显示过引导页
	 */
	private void saveUserInfo(){
		ACache.get(GuideActivity.this).put("guides", "1");
	}
	/**
	 * 读取是否显示过引导页
	 */
	private void getUserInfo(){
		IsfirstLogin = ACache.get(this).getAsString("guides");
	}
	private void viewpagerListener() {
		mViewPager.setAdapter(new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			
			@Override
			public int getCount() {
				return mImageUrl.size();
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(getApplicationContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置ImageView的属性
				// Each page view is tagged with its index so getItemPosition and the last-page
				// lookup can identify it.
				imageView.setTag(R.id.tag_cycle, position);
				imageView.setBackgroundResource(mImageUrl.get(position));
				container.addView(imageView);// 将ImageView加入到ViewPager中
				mlayouts.add(imageView);
				return imageView;
			}
			/**
			 * 获取当前显示页面位置
			 */
			public int getItemPosition(Object object) {
				View view = (View) object;
				int currentPage = getCurrentPagerIdx();
				int cureentItem = (Integer) view.getTag(R.id.tag_cycle);
				if (currentPage == cureentItem) {
					return POSITION_NONE;
				} else {
					return POSITION_UNCHANGED;
				}
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}
		});
	}

	private  void viewPagerChangeListener() {
		//监听viewpager当前位置变化来对应的小圆点切换背景
		mViewPager.setOnPageChangeListener(new ViewPagerCompat.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.i("setOnPageChang1", "position1=" + position);
				adapteritemposition = position;
				// Assigns the field len, since the local len declared next only shadows it from
				// there on, so TimeCount carries on from the page now shown.
				len = position;
				int len = isadds.size();
				for (int i = 0; i < len; i++) {
					if (i == position) {
						isadds.set(i, true);
					} else {
						isadds.set(i, false);
					}
				}
				pointadapter.notifi(isadds);
				//最后一页点击后进入登录页
				if (position == isadds.size()-1) {
					// 子 View 的顺序不是页码顺序，按 tag_cycle 找到最后一页
					View lastPage = null;
					for (int i = 0; i < mViewPager.getChildCount(); i++) {
						if (Integer.valueOf(position).equals(mViewPager.getChildAt(i).getTag(R.id.tag_cycle))) {
							lastPage = mViewPager.getChildAt(i);
						}
					}
					// Tapping the last page's view opens login and closes the guide.
					lastPage.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							intent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(intent);
							finish();
						}
					});
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	/**
	 * 获得页面位置
	 */
	public  int getCurrentPagerIdx() {
		return adapteritemposition;
	}
	private void viewPagerTouchListener() {
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Log.e("time", "time.start()");
					break;
				default:
					Log.e("time", "time.cancel()");
					break;
				}
				// Returning false leaves the touch to the pager, so swiping still works.
				return false;
			}
		});
	}
	/**
	 * Index of the current page as TimeCount sees it.
	 */
	private int len = 0;
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// On page 1 (len 1) a finish moves to page 2; on page 2, len becomes 3, which equals
			// the image count, so login opens instead.
			len++;
			if(len==mImageUrl.size()){
				intent = new Intent(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
				finish();
			}else{
				mViewPager.setCurrentItem(len);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}
}
