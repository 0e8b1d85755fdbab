/*
 * Builds a row of similar-product cards directly inside a caller-supplied LinearLayout. addViews
 * clears the layout and adds one freshly inflated card per entry. Each card is sized from a width
 * captured at construction and shows the entry's name and image. Tapping a card opens
 * ProductDetailActivity with the entry's ID.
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

public class LinearCartAdapter {
    private Context context;
    private View view;
    private LinearLayout layout;
    private List<ProductDetailModel.ProductsimilarEntity> lists;
    private int width = 0;

    public LinearCartAdapter(Context context, LinearLayout layout, List<ProductDetailModel.ProductsimilarEntity> list) {
        this.context = context;
        this.layout = layout;
        this.lists = list;
        width = OceanUtils.getWidthHeight(context, true);
        Log.e("GridViewAdapter", "GridViewAdapter =" + width);
    }

    /**
     * Clears the layout first so that repeated calls replace the cards instead of appending to
     * them. An empty list leaves the layout empty.
     */
    public void addViews() {
        layout.removeAllViews();
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            layout.addView(getView(view, i));
            if (null != view) {
                view = null;
            }
        }
    }

    public void notifi(List<Boolean> isadds) {
        addViews();
    }

    /**
     * Always inflates a new view and ignores the convertView argument, so no views are recycled.
     */
    private View getView(View convertView, final int position) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_main_gridview0, null);
        PercentLinearLayout pro_gridview = (PercentLinearLayout) convertView.findViewById(R.id.item_gridview);
        // With a width of 1080, each card is (int)(1080*0.3) = 324 wide with a left margin of
        // (int)(1080*0.025) = 27, so three cards take 1053.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (width * 0.3), LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins((int) (width * 0.025), 0, 0, 0);
        pro_gridview.setLayoutParams(param);
        TextView name = (TextView) convertView.findViewById(R.id.introduce0);
        ImageView image =(ImageView) convertView.findViewById(R.id.image0);
        name.setText("介绍"+lists.get(position).getName());
        Log.i("getUrl", lists.get(position).getUrl()+"");
        // Long names are limited to two lines and cut off with an ellipsis at the end.
        name.setLines(2);
        name.setEllipsize(TextUtils.TruncateAt.END);
        Glide.with(context).load("http://www.shop.example"+lists.get(position).getUrl()).into(image);
        pro_gridview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ProductDetailActivity.class);
                // The ID is read from the list when the card is tapped, not when it is built.
                intent.putExtra("ProductID",lists.get(position).getID());
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
