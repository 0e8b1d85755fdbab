/*
 * Draws a row of indicator images, one per entry of a Boolean list, with the blue line image for
 * true entries and the gray one for false. notifi swaps in a new list and calls addViews, which
 * clears the layout and inflates every indicator again.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calmevan.oceanone.R;

import java.util.List;

public class LinearLayoutImgAdapter {
    private Context context;
    private LinearLayout layout;
    private View view;
    private List<Boolean> isadds;

    public LinearLayoutImgAdapter(Context context, LinearLayout layout, List<Boolean> isadds) {
        this.context = context;
        this.layout = layout;
        this.isadds = isadds;
    }

    /**
     * Each call starts from an empty layout, so the number of indicators always equals
     * isadds.size().
     */
    public void addViews() {
        layout.removeAllViews();
        int size = isadds.size();
        for (int i = 0; i < size; i++) {
            layout.addView(getView(view, i));
            if (view != null) {
                view = null;
            }
        }
    }

    public void notifi(List<Boolean> isadds) {
        this.isadds = isadds;
        addViews();
    }

    private View getView(View view, final int position) {
        view = LayoutInflater.from(context).inflate(
                R.layout.viewimgpager,
                null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // The entry is unboxed, so a null entry throws NullPointerException here.
        if (isadds.get(position)) {
            img.setImageResource(R.mipmap.banner_lineblue);
        } else {
            img.setImageResource(R.mipmap.banner_linegray);
        }
        return view;
    }

}
