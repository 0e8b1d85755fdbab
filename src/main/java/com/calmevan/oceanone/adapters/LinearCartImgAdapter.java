/*
 * Shows a row of cart images inside a caller-supplied LinearLayout. addViews clears the layout and
 * inflates one fixed-size image cell per string in the list, each sized from a width captured at
 * construction.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.bumptech.glide.Glide;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.List;

/**
 *购物车的图片的适配器
 */
public class LinearCartImgAdapter {
    private Context context;
    private View view;
    private LinearLayout layout;
    private List<String> list;
    private int width = 0;

    public LinearCartImgAdapter(Context context, LinearLayout layout, List<String> list) {
        this.context = context;
        this.layout = layout;
        this.list = list;
        width = OceanUtils.getWidthHeight(context, true);
    }

    /**
     * Clears the layout first so that repeated calls replace the cells. An empty list leaves the
     * layout empty.
     */
    public void addViews() {
        layout.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            layout.addView(getView(view, i));
            if (null != view) {
                view = null;
            }
        }
    }

    public void notifi(List<Boolean> isCollect) {
        addViews();
    }

    private View getView(View convertView, final int position) {
        convertView = LayoutInflater.from(context).inflate(R.layout.cart_img, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        PercentLinearLayout gridview = (PercentLinearLayout) convertView.findViewById(R.id.img_layout);
        // Cells are about 0.18 of the width wide and 0.215 of it tall. With a width of 1080, that
        // gives 194 by 232, with a left margin of (int)(1080*0.01) = 10.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (width * 0.72 / 4), (int) (width * 0.86 / 4));
        param.setMargins((int) (width * 0.03 / 3), 0, 0, 0);
        gridview.setLayoutParams(param);
        Log.e("list.get(position)", "" + list.get(position));
        // Each string is passed to Glide exactly as it is, with no host prefix, unlike the product
        // adapters.
        Glide.with(context).load(list.get(position)).into(imageView);
        return convertView;
    }

}
