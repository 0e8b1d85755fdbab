/*
 * Lists the products of one order in a LinearLayout, one row per ProlistEntity, showing image,
 * name, weight, price and quantity. addViews clears the layout and asks getView for each row.
 * getView inflates a row, or reuses one carrying a ViewHolder tag, then binds the entity's fields
 * to it.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calmevan.oceanone.Models.MyOrderModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.List;

public class LinearLayoutorderProAdapter {
    private Context context;
    private LinearLayout layout;
    private View view;
    private List<MyOrderModel.OrdListEntity.ProlistEntity> lists;


    public LinearLayoutorderProAdapter(Context context, LinearLayout layout, List<MyOrderModel.OrdListEntity.ProlistEntity> lists) {
        this.context = context;
        this.layout = layout;
        this.lists = lists;

    }
    public void addViews() {
        layout.removeAllViews();
        // Removing old rows first keeps one row per product, and an empty list leaves the layout
        // empty.
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            layout.addView(getView(view, i));
            if (view != null) {
                view = null;
            }
        }
    }

    private View getView(View view, final int position) {
        ViewHolder viewHolder;
        // A new view is inflated and its five child views are stored in a ViewHolder tag. A view
        // passed in is reused through that tag, so it must have been built by this method.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_orderpro, null);
            viewHolder = new ViewHolder();
            viewHolder.img_product = (ImageView) view.findViewById(R.id.img_product);
            viewHolder.name_product = (TextView) view.findViewById(R.id.name_product);
            viewHolder.format_product = (TextView) view.findViewById(R.id.format_product);
            viewHolder.price_product = (TextView) view.findViewById(R.id.price_product);
            viewHolder.num_product = (TextView) view.findViewById(R.id.num_product);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The entity is fetched once and used for every field below.
        MyOrderModel.OrdListEntity.ProlistEntity model = lists.get(position);
        // getUpload is appended as a path to a fixed host string to form the image URL.
        Glide.with(context).load("http://www.shop-images.example"+model.getUpload()).into(viewHolder.img_product);
        viewHolder.name_product.setText(model.getProName());
        // The weight gets a kg suffix, so a weight of 2 reads 2kg.
        viewHolder.format_product.setText(model.getSumWeight()+"kg");
        // The "0.00" format always shows two decimals and a leading zero, so 0.5 displays as 0.50.
        viewHolder.price_product.setText("￥"+OceanUtils.getDecimalFormat(model.getSalePrice(),"0.00"));
        // The amount gets an x prefix, so 3 items read x3.
        viewHolder.num_product.setText("x"+model.getAmount());
        return view;
    }

    /**
     * Holds the row's child views so a reused row skips the findViewById lookups.
     */
    private class ViewHolder{
        private ImageView img_product;
        private TextView name_product;
        private TextView format_product;
        private TextView price_product;
        private TextView num_product;
    }
}
