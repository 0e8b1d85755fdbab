/*
 * Supplies one full-size ImageView per relative path to a ViewPager, and loads each image with
 * Glide from HOST plus the path.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图浏览的适配器：每页一张图片，paths为相对路径，和商品详情页一样加上图片服务器地址
 */
public class ArtsPagerAdapter extends PagerAdapter {

	// 与ProductDetailActivity拼接图片地址时用的主机相同
	private static final String HOST = "http://www.shop-host.example";

	private Context context;
	private List<String> paths;

	public ArtsPagerAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages, so the adapter can be created before data arrives.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so a plain identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Glide.with(context).load(HOST + paths.get(position)).into(imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets the pager drop off-screen pages; a new ImageView is built when a
		// page comes back.
		container.removeView((View) object);
	}
}
