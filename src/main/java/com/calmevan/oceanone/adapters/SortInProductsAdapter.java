/*
 * Fills a given LinearLayout with one inflated item per product entry, each showing the entry's
 * type name and sized from a width value taken once at construction. addViews clears the layout
 * and then adds the items in list order, and notifi simply reruns it. The layout and list are kept
 * as references, so later changes to the list appear on the next addViews call. Tapping an item
 * opens ProductListActivity for that entry's type ID.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.Models.SortOutModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductListActivity;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.List;

public class SortInProductsAdapter {
    private Context context;
    private String type = "";

    private PopupClickListener listener;
    private View view;
    private LinearLayout layout;
    private List<SortOutModel.ProductTypeListEntity.ProductListEntity> lists;
    private int width = 0;

    public SortInProductsAdapter(Context context, String type, LinearLayout layout, List<SortOutModel.ProductTypeListEntity.ProductListEntity> lists, PopupClickListener listener) {
        this.context = context;
        this.type = type;
        this.layout = layout;
        this.listener = listener;
        this.lists = lists;
        // The width is read once here and reused by every getView call to size the items.
        width = OceanUtils.getWidthHeight(context, true);
        Log.e("GridViewAdapter", "GridViewAdapter =" + width);
    }

    /**
     * 添加view
     */
    public void addViews() {
        // Clearing first makes repeated calls replace the items instead of appending a second
        // copy.
        layout.removeAllViews();
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            // The view field is never assigned a non-null value, so getView always receives null
            // and inflates a fresh item.
            layout.addView(getView(view, i));
            if (view != null) {
                view = null;
            }
        }
    }



    /**
     * Rebuilds every item through addViews.
     */
    public void notifi(List<Boolean> isadds) {
        addViews();
    }



    private View getView(View convertView, final int i) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_productsinsort, null);
            viewHolder = new ViewHolder();
            viewHolder.item_gridview = (PercentLinearLayout) convertView.findViewById(R.id.item_gridview);
            viewHolder.doubleIn_layout = (PercentLinearLayout) convertView.findViewById(R.id.doubleIn_layout);

            viewHolder.pro_title = (TextView) convertView.findViewById(R.id.pro_title);
            viewHolder.pro_img = (ImageView) convertView.findViewById(R.id.pro_img);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // The item is a quarter of the width with a left margin of 2 percent, truncated to int;
        // for width 1080 that is 270 wide and 21 (from 21.6) margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * 0.25), ViewGroup.LayoutParams.WRAP_CONTENT);//修改列表item大小
        params.setMargins((int) (width * 0.02), 0, 0, 0);//修改列表item大小
        viewHolder.item_gridview.setLayoutParams(params);


        final SortOutModel.ProductTypeListEntity.ProductListEntity model = lists.get(i);
        Log.e("model in", "" + model.toString());
        viewHolder.pro_title.setText(model.getTypeName());

        // The click target is the inner doubleIn_layout, and the handler reads the captured index
        // i and model, hence final.
        viewHolder.doubleIn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("lists", lists.get(i).toString() + "\nposition=" + i);
                Intent intent = new Intent(context, ProductListActivity.class);
                // Concatenating with an empty string turns the type ID into a String extra.
                intent.putExtra("type", "" + model.getTypeID());
                intent.putExtra("ProName", "");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the views found at inflation, stored as the item's tag so a reused view skips
     * findViewById.
     */
    private class ViewHolder {
        private PercentLinearLayout item_gridview, doubleIn_layout;
        private ImageView pro_img;
        private TextView pro_title;
    }
}
