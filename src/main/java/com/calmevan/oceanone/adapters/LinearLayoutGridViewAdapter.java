/*
 * Fills a LinearLayout with one inflated card per image URL, each card sized from the width read
 * through OceanUtils.getWidthHeight and labelled with its index. The constructor keeps a reference
 * to the list and reads the width once. addViews then clears the layout and rebuilds every card,
 * so calling it again replaces the cards instead of appending to them.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.bumptech.glide.Glide;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.List;

public class LinearLayoutGridViewAdapter {
    private Context context;
    private LinearLayout layout;
    private View view;
    private List<String> lists;
    private int width = 0;

    public LinearLayoutGridViewAdapter(Context context, LinearLayout layout, List<String> lists) {
        this.context = context;
        this.layout = layout;
        this.lists = lists;
        // The width is read only here, so a later change in what getWidthHeight returns is not
        // seen until a new adapter is built.
        width = OceanUtils.getWidthHeight(context, true);
    }

    /**
     * Clearing first means the layout ends with exactly lists.size() cards, and an empty list
     * leaves it empty.
     */
    public void addViews() {
        layout.removeAllViews();
        int size = lists.size();
        Log.i("size GridViewAdapter", "size==" + size);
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
        LinearLayout.LayoutParams contactsLayoutParams = new LinearLayout.LayoutParams(
                (int) (width * 0.3),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each card is 30% of the width with a 2.5% left margin. For a width of 1080 that gives
        // 324 px cards and 27 px margins, so three cards take 1053 px.
        contactsLayoutParams.setMargins((int) (width * 0.025), 0, 0, 0);// 4个参数按顺序分别是左上右下
        item_gridview.setLayoutParams(contactsLayoutParams);
        TextView indroduce0 = (TextView) view.findViewById(R.id.introduce0);
        ImageView imageView = (ImageView) view.findViewById(R.id.image0);
        // The label uses the index, so the third card reads 介绍2.
        indroduce0.setText("介绍" + position);
        // Glide loads the URL off the main thread and sets the image when it arrives.
        Glide.with(context).load(lists.get(position)).into(imageView);
        return view;
    }

}
