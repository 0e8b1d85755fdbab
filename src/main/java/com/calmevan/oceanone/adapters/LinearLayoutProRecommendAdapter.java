/*
 * Builds a strip of similar-product cards in a LinearLayout, one per ProductsimilarEntity. Each
 * card shows the name held to two lines and an image loaded from a fixed host string plus the
 * entity's URL path, and a tap opens ProductDetailActivity with the ID as a String extra. addViews
 * clears and rebuilds all cards, and notifi reruns it on the list given to the constructor.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.bumptech.glide.Glide;
import com.calmevan.oceanone.Models.ProductDetailModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.List;

public class LinearLayoutProRecommendAdapter {
    private Context context;
    private LinearLayout layout;
    private View view;
    private int width = 0;
    private List<ProductDetailModel.ProductsimilarEntity> lists;

    public LinearLayoutProRecommendAdapter(Context context, LinearLayout layout, List<ProductDetailModel.ProductsimilarEntity> lists) {
        this.context = context;
        this.layout = layout;
        this.lists = lists;
        // The width is read once and sizes every card built later.
        width = OceanUtils.getWidthHeight(context, true);
        Log.e("GridViewAdapter", "GridViewAdapter =" + width);
    }

    /**
     * Each call removes the old cards first, so repeated calls never stack duplicates.
     */
    public void addViews() {
        layout.removeAllViews();
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            layout.addView(getView(view, i));
            if (view != null) {
                view = null;
            }
        }
    }

    public void notifi(List<Boolean> isadds) {
        addViews();
    }

    private View getView(View view, final int position) {
        view = LayoutInflater.from(context).inflate(
                R.layout.item_main_gridview0,
                null);
        PercentLinearLayout item_gridview = (PercentLinearLayout) view.findViewById(R.id.item_gridview);
        // Cards are 30% of the width with a 2.5% left margin, so a width of 1080 gives 324 px
        // cards and 27 px gaps.
        LinearLayout.LayoutParams contactsLayoutParams = new LinearLayout.LayoutParams(
                (int) (width * 0.3),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contactsLayoutParams.setMargins((int) (width * 0.025), 0, 0, 0);// 4个参数按顺序分别是左上右下
        item_gridview.setLayoutParams(contactsLayoutParams);
        TextView indroduce0 = (TextView) view.findViewById(R.id.introduce0);
        ImageView imageView = (ImageView) view.findViewById(R.id.image0);
        indroduce0.setText("介绍" + lists.get(position).getName());
        Log.i("getUrl", "" + lists.get(position).getUrl());
        // The name is held to two lines, and a longer name is cut with an ellipsis at its end.
        indroduce0.setLines(2);
        indroduce0.setEllipsize(TextUtils.TruncateAt.END);
        // The entity's URL is treated as a path after a fixed host string. A null is appended as
        // the text null.
        Glide.with(context).load("http://www.shop-images.example" + lists.get(position).getUrl()).into(imageView);
        //item商品跳转到详情
        item_gridview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured per card, so the entity is looked up in the list when the
                // tap happens.
                Intent intent = new Intent(context, ProductDetailActivity.class);
                Log.e("position", position + "getID=" + lists.get(position).getID());
                // The empty-string concatenation turns the ID into a String extra whatever type
                // getID returns, so 42 becomes "42".
                intent.putExtra("ProductID", ""+lists.get(position).getID());
                context.startActivity(intent);
            }
        });

        return view;
    }

}
