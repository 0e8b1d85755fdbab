/*
 * Hosts five tab fragments (home, sort, find, cart and user) in the R.id.fragments container and
 * switches between them from the bottom bar. The field pos holds the selected index, 0 to 4. It is
 * set from the "pos" Intent extra, by a bottom-bar click, or by an outside caller before it calls
 * changes. The array Fg creates one instance per tab when the activity is built, and every switch
 * reuses these instances. Each switch replaces the fragment in the container and repaints all five
 * icons and labels. The Back key asks for confirmation before the activity finishes.
 */
package com.calmevan.oceanone.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentFrameLayout;
import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.fragments.CartFragment;
import com.calmevan.oceanone.fragments.FindFragment;
import com.calmevan.oceanone.fragments.HomeFragment;
import com.calmevan.oceanone.fragments.SortFragment;
import com.calmevan.oceanone.fragments.UserFragment;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseMenuActivity {

	private PercentLinearLayout home_layout,mRLayout,sort_layout,find_layout,cart_layout,user_layout,bottom_layout;
	private ImageView home_img,sort_img,find_img,cart_img,user_img;
	private TextView home_tv,sort_tv,find_tv,cart_tv,user_tv;
	private PercentFrameLayout main_page,main_page1;

	
	/**
	 * findViews replaces these lists with fixed lists of the five icons and five labels, in tab
	 * order.
	 */
	private List<ImageView> imgLists=new ArrayList<ImageView>();
	private List<TextView> tvLists=new ArrayList<TextView>();
	
	/**
	 * Index i in these drawable lists, in imgLists and tvLists, and in Fg must all refer to the
	 * same tab, because every repaint loop reads them by one shared index.
	 */
	private List<Integer> bitmapsSelected=Arrays.asList(R.mipmap.home_selected,R.mipmap.sort_selected,R.mipmap.find_selected,R.mipmap.cart_selected,R.mipmap.user_selected);
	private List<Integer> bitmapsUnSelected=Arrays.asList(R.mipmap.home_unselected,R.mipmap.sort_unselected,R.mipmap.find_unselected,R.mipmap.cart_unselected,R.mipmap.user_unselected);
	public int pos = 0;
	/**
	 * Holds the fragment currently shown; it is null until setupViews first assigns it.
	 */
	Fragment Fragment;
	FragmentTransaction ft;
	/**
	 * Because each tab keeps the same instance for the activity's lifetime, arguments set by
	 * changes stay on that fragment across later switches.
	 */
	Fragment[] Fg ={new HomeFragment(),new SortFragment(),new FindFragment(),new CartFragment(),new UserFragment()
	 };
	public List<Fragment> fragments =new ArrayList<Fragment> (Fg.length);
	@Override
	public void initData() {
		TAG="MainActivity";
		layoutId = R.layout.activity_main;
		// The extra is a string parsed to an int, for example "3" opens the cart tab. A
		// non-numeric value throws NumberFormatException, and a value outside 0 to 4 fails later
		// when Fg[pos] is read.
		if(getIntent().getStringExtra("pos")!=null){
		pos=Integer.parseInt(getIntent().getStringExtra("pos"));
		}
	}

	@Override
	public void findViews() {

		home_layout=(PercentLinearLayout) findViewById(R.id.home_layout);
		sort_layout=(PercentLinearLayout) findViewById(R.id.sort_layout);
		find_layout=(PercentLinearLayout) findViewById(R.id.find_layout);
		cart_layout=(PercentLinearLayout) findViewById(R.id.cart_layout);
		user_layout=(PercentLinearLayout) findViewById(R.id.user_layout);
		

		home_img=(ImageView) findViewById(R.id.home_img);
		sort_img=(ImageView) findViewById(R.id.sort_img);
		find_img=(ImageView) findViewById(R.id.find_img);
		cart_img=(ImageView) findViewById(R.id.cart_img);
		user_img=(ImageView) findViewById(R.id.user_img);
		
		home_tv=(TextView) findViewById(R.id.home_tv);
		sort_tv=(TextView) findViewById(R.id.sort_tv);
		find_tv=(TextView) findViewById(R.id.find_tv);
		cart_tv=(TextView) findViewById(R.id.cart_tv);
		user_tv=(TextView) findViewById(R.id.user_tv);
		

		main_page=(PercentFrameLayout) findViewById(R.id.main_page);
		main_page1=(PercentFrameLayout) findViewById(R.id.main_page1);
		mRLayout=(PercentLinearLayout) findViewById(R.id.content);
		bottom_layout=(PercentLinearLayout) findViewById(R.id.bottom_layout);
		
		imgLists=Arrays.asList(home_img,sort_img,find_img,cart_img,user_img);
		tvLists=Arrays.asList(home_tv,sort_tv,find_tv,cart_tv,user_tv);
		
		
		// On a device with on-screen navigation keys, bottom padding equal to the navigation bar's
		// height keeps the tab bar visible above it.
		if(OceanUtils.hasSoftKeys(this)){
			bottom_layout.setPadding(0, 0, 0, OceanUtils.getNavigationBarHeight(this));
		}
	}

	@Override
	public void initListener() {
		home_layout.setOnClickListener(this);
		sort_layout.setOnClickListener(this);
		find_layout.setOnClickListener(this);
		cart_layout.setOnClickListener(this);
		user_layout.setOnClickListener(this);
	}

	@Override
	public void setupViews() {
		ft =getSupportFragmentManager().beginTransaction();
		// Fragment is null only on the first pass, so the icons are painted only then; the add
		// below runs on every call.
		if (Fragment==null) {
			Fragment=Fg[pos];
			// Paints the selected tab and resets the other four; for example, pos 2 gives find_img
			// the find_selected drawable and a main_bottom label, while the rest get unselected
			// drawables and white labels.
			for (int i = 0; i < 5; i++) {
				if ( i == pos) {
					 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapsSelected.get( pos));
					 imgLists.get(pos).setImageBitmap(bitmap);
					 tvLists.get( pos).setTextColor(getResources().getColor(R.color.main_bottom));
				} else {
					 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapsUnSelected.get( i));
					 imgLists.get( i).setImageBitmap(bitmap);
					 tvLists.get( i).setTextColor(getResources().getColor(R.color.color_white));
				}
			}
		}
		// The first fragment is added rather than replaced, because the container starts empty.
		ft.add(R.id.fragments,Fragment);
		ft.commit(); 
	
	}

	@Override
	public void onClick(View v) {
		Log.e("vvv", "vvv=="+v.getId());
		// An unknown id leaves pos as it was, so the current tab is simply shown again.
		switch (v.getId()) {
		case R.id.home_layout:
			pos = 0;
			
			break;
		case R.id.sort_layout:
			pos = 1;
		
			break;
		case R.id.find_layout:
			pos = 2;
		
			break;
		case R.id.cart_layout:
			pos = 3;
		
			break;
		case R.id.user_layout:
			pos = 4;
		
			break;

		default:
			break;
		}
		Log.e("pos", "pos=="+pos);
		Fragment=Fg[pos];
		// 这里将 某一个Fragment进行替换
		ft=getSupportFragmentManager().beginTransaction();
		// The replace takes out whatever is in the container; clicking the current tab replaces
		// that fragment with itself.
		ft.replace(R.id.fragments,Fragment).commit(); 
		//重新选择图片和字体
		for (int i = 0; i < 5; i++) {
			if ( i == pos) {
				 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapsSelected.get( pos));
				 imgLists.get(pos).setImageBitmap(bitmap);
				 tvLists.get( pos).setTextColor(getResources().getColor(R.color.main_bottom));
			} else {
				 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapsUnSelected.get( i));
				 imgLists.get( i).setImageBitmap(bitmap);
				 tvLists.get( i).setTextColor(getResources().getColor(R.color.color_white));
			}
		}
	
	}
	/**
	 * Does not change pos, so the caller sets the public pos first and then calls this. The typeid
	 * reaches the fragment as the argument "typeid", with a null value turned into the text
	 * "null".
	 */
	public void changes(String typeid){
		Log.e("pos", "pos=="+pos);
		Fragment=Fg[pos];
		//设置商品的类型id参数传递
		Bundle bundle=new Bundle();
		bundle.putString("typeid",""+typeid);
		Fragment.setArguments(bundle);
		//设置fragment切换
		ft=getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragments,Fragment).commit(); 
		for (int i = 0; i < 5; i++) {
			if ( i == pos) {
				 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapsSelected.get( pos));
				 imgLists.get(pos).setImageBitmap(bitmap);
				 tvLists.get( pos).setTextColor(getResources().getColor(R.color.main_bottom));
			} else {
				 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapsUnSelected.get( i));
				 imgLists.get( i).setImageBitmap(bitmap);
				 tvLists.get( i).setTextColor(getResources().getColor(R.color.color_white));
			}
		}
	
	}
	
	// 按返回键退出
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first event of a press, with repeat count 0, opens the dialog, so holding Back
		 // down does not stack dialogs.
		 if ((keyCode == KeyEvent.KEYCODE_BACK)
		 && (event.getRepeatCount() == 0)) {
		 // 与用户确认是否退出
			
			 final AlertDialog isExit = new AlertDialog.Builder(
					 MainActivity.this).create();

			 // 设置对话框标题
			 isExit.setTitle("系统提示");

			 // 设置对话框消息
			 isExit.setMessage("确定要退出吗");

			 // 添加选择按钮并注册监听
			 DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				 @Override
				 public void onClick(DialogInterface dialog, int which) {
				 	// which is the constant of the pressed button, so one listener can serve both
				 	// buttons.
				 	switch (which) {

					 case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
					 		finish();
					 		break;
					 case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
					 		isExit.cancel();
					 		break;
					 default:
					 		break;
				 }

				 }
			 };

			// setButton registers the positive button and setButton2 the negative one, both with
			// the same listener.
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
			}
	 // Returns false for every key, Back included, and never calls the superclass handler.
	 return false;
	 }
}
