/*
 * Fills a given LinearLayout directly, not through an AdapterView, with one inflated section per
 * product type. Each section shows the type name and a MyGridView bound to a CommonAdapter over
 * the type's full product list, where each cell shows an image loaded by URL and the product's
 * type name. Tapping a cell stores that product's brand list in the Myapplication instance and
 * opens ProductListActivity with the product's type ID. addViews must be called after construction
 * to build the sections, and each call replaces what was there.
 */
package com.calmevan.oceanone.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.Models.SortOutModel;
import com.calmevan.oceanone.Myapplication;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductListActivity;
import com.calmevan.oceanone.selfcontrols.MyGridView;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

public class SortOutProductslayoutAdapter {
    private Context context;
    private String type = "";
    private View view;

    /**
     * The target layout, package-private, cleared and refilled by addViews.
     */
    LinearLayout layout;
    private List<SortOutModel.ProductTypeListEntity> list;
    private int width = 0;

    public SortOutProductslayoutAdapter(List<SortOutModel.ProductTypeListEntity> list, LinearLayout layout, Context context, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
        this.layout = layout;
        width = OceanUtils.getWidthHeight(context, true);

    }


    /**
     * Sections are added in list order; an empty list leaves the layout empty.
     */
    public void addViews() {
        layout.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // The view field is only ever null, so each section is inflated anew.
            layout.addView(getView(view, i));
            if (view != null) {
                view = null;
            }
        }
    }

    /**
     * Builds one type's section and is public, so one section can be built on its own.
     */
    public View getView(View convertView, final int position) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sortgridview, null);

            viewHolder = new ViewHolder();

            viewHolder.middle_product = (PercentLinearLayout) convertView.findViewById(R.id.middle_product);

            viewHolder.er_level = (TextView) convertView.findViewById(R.id.er_level);

            viewHolder.gridView = (MyGridView) convertView.findViewById(R.id.sorts);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the grid click handler can read this type's product list.
        final SortOutModel.ProductTypeListEntity model = list.get(position);
        List<List<SortOutModel.ProductTypeListEntity.ProductListEntity>> middlelist = new ArrayList<>();
        int all = model.getProductList().size();
        // Ceiling division by three, e.g. 8 products give 8 / 3 = 2 plus 1 for the remainder, so
        // 3.
        int size = all / 3;
        if (all % 3 != 0) {
            size++;
        }
        Log.e("size", "" + size);
        for (int i = 0; i < size; i++) {
            List<SortOutModel.ProductTypeListEntity.ProductListEntity> listin = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                int pos = i * 3 + j;
                if (pos < all) {
                    listin.add(model.getProductList().get(pos));
                    Log.e("model", "" + model.getProductList().get(pos)
                    );

                }
            }
            Log.e("listin", "" + listin.size());
            middlelist.add(listin);

        }
        Log.e("middlelist", "" + middlelist.size());
        viewHolder.er_level.setText(model.getTypeName());
        // The grid adapter works on the product list itself, not the chunks, and uses the same
        // cell layout as SortInProductsAdapter.
        CommonAdapter<SortOutModel.ProductTypeListEntity.ProductListEntity> commonAdapter = new CommonAdapter<SortOutModel.ProductTypeListEntity.ProductListEntity>(context, model.getProductList(), R.layout.item_productsinsort) {
            @Override
            public void convert(caesar.feng.framework.adapter.ViewHolder viewHolder, SortOutModel.ProductTypeListEntity.ProductListEntity item) {
                // The image URL is a fixed host prefix followed by the item's upload ID.
                viewHolder.setImageFromURL(R.id.pro_img, "http://www.shop.example" + item.getUploadid());
                viewHolder.setText(R.id.pro_title, item.getTypeName());
            }
        };
        viewHolder.gridView.setAdapter(commonAdapter);

        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("lists", model.getProductList().get(position).toString() + "\nposition=" + position);
                // The handler casts context to Activity and its application to Myapplication, so
                // any other context throws ClassCastException before the activity starts.
                Intent intent = new Intent(context, ProductListActivity.class);
                // The type ID is sent as a String, as ProductListActivity reads it.
                intent.putExtra("type", "" + model.getProductList().get(position).getTypeID());
                ((Myapplication) ((Activity) context).getApplication()).setBrandlist(model.getProductList().get(position).getProductBrandList());
                // A "brand" marker is sent along with the type ID, and the brand list itself is
                // passed through Myapplication.
                intent.putExtra("brand", "brand");
                intent.putExtra("ProName", "");
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Caches the section's views through the view tag.
     */
    private class ViewHolder {
        public TextView er_level;
        public PercentLinearLayout middle_product;
        public MyGridView gridView;
    }
}
