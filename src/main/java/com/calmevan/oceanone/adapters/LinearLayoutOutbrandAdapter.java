/*
 * Splits a flat list of image URLs into groups of four and adds one inflated brand block per group
 * to a LinearLayout. Each block is filled through its own LinearLayoutbrandAdapter. The number of
 * blocks comes from the size passed to the constructor, not from the list.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutOutbrandAdapter {
    private Context context;
    private LinearLayout layout;
    private View view;
    /**
     * This is the number of blocks to build. A block past the last group gets an empty URL list
     * and therefore no cards.
     */
    private int size = 0;
    private List<String> lists;

    public LinearLayoutOutbrandAdapter(Context context, LinearLayout layout, List<String> lists, int size) {
        this.context = context;
        this.layout = layout;
        this.lists = lists;
        this.size = size;
    }

    public void addViews() {
        layout.removeAllViews();
        for (int i = 0; i < size; i++) {
            layout.addView(getView(view, i));
            if (view != null) {
                view = null;
            }
        }
    }

    private View getView(View view, final int position) {
        view = LayoutInflater.from(context).inflate(
                R.layout.item_main_brandlayout,
                null);
        PercentLinearLayout brand_OutLinear = (PercentLinearLayout) view.findViewById(R.id.brand_OutLinear);
        List<String> ImageUrl = new ArrayList<>();

        for (int i = 0; i < lists.size(); i++) {
            // The test reduces to i / 4 == position, so block 0 gets entries 0-3 and block 2 gets
            // entries 8-11. With 10 URLs, block 2 gets only entries 8 and 9.
            if (position <= i / 4 && i / 4 < (position + 1)) {
                ImageUrl.add(lists.get(i));
            }
        }
        Log.e("ImageUrl", "ImageUrl====" + ImageUrl.size());
        Log.e("position", "position===" + position);
        // The inner adapter clears this block's PercentLinearLayout and fills it with one card per
        // URL in the group.
        LinearLayoutbrandAdapter brand_adapter0 = new LinearLayoutbrandAdapter(context, brand_OutLinear, ImageUrl);
        brand_adapter0.addViews();
        return view;
    }
}
