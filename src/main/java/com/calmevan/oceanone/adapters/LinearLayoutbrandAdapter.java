/*
 * Fills a LinearLayout with one card per image URL, labels each card with its index, and loads the
 * image through Glide. LinearLayoutOutbrandAdapter creates one of these for each group of four
 * URLs. addViews clears the layout before adding, so it can be called again to rebuild.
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

public class LinearLayoutbrandAdapter {
    private Context context;
    private LinearLayout layout;
    private View view;
    private int width = 0;
    private List<String> lists;

    public LinearLayoutbrandAdapter(Context context, LinearLayout layout, List<String> lists) {
        this.context = context;
        this.layout = layout;
        this.lists = lists;
        // The width is read once here and sizes every card.
        width = OceanUtils.getWidthHeight(context, true);
        Log.e("GridViewAdapter", "GridViewAdapter =" + width);
    }

    /**
     * Clearing first means the layout ends with one card per URL, and an empty list leaves no
     * cards.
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
        // Cards are 22.5% of the width with a 2% left margin, so four fill 98%. For a width of
        // 1080 each card takes 243 + 21 px, 1056 px in all.
        LinearLayout.LayoutParams contactsLayoutParams = new LinearLayout.LayoutParams(
                (int) (width * 0.225),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contactsLayoutParams.setMargins((int) (width * 0.02), 0, 0, 0);// 4个参数按顺序分别是左上右下
        item_gridview.setLayoutParams(contactsLayoutParams);
        TextView indroduce0 = (TextView) view.findViewById(R.id.introduce0);
        ImageView imageView = (ImageView) view.findViewById(R.id.image0);
        // The label shows the card's index within this group, so every group starts again at 介绍0.
        indroduce0.setText("介绍" + position);
        Log.e("position", "position,=" + position);
        // Glide fetches the URL off the main thread and sets the image once it loads.
        Glide.with(context).load(lists.get(position)).into(imageView);
        return view;
    }

}
