/*
 * A BaseAdapter whose positions are product types: each row shows the type name and lays out the
 * type's products in groups of three. getView splits the product list into consecutive chunks of
 * up to three and hands them to SortMiddleProductsAdapter, which adds one row per chunk and fills
 * each through SortInProductsAdapter. A type with 7 products thus shows rows of 3, 3 and 1 items.
 */
package com.calmevan.oceanone.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.Models.SortOutModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

public class SortOutProductsAdapter extends BaseAdapter {
    private List<SortOutModel.ProductTypeListEntity> list;
    private Context context;
    private int width = 0;
    private String type = "";

    public SortOutProductsAdapter(List<SortOutModel.ProductTypeListEntity> list, Context context, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
        width = OceanUtils.getWidthHeight(context, true);
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so the list-reading methods are not called for it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the ID, so IDs follow position rather than item identity.
        return position;
    }

    /**
     * TargetApi only silences lint for newer APIs; it does not check the version at run time.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuse is safe for the nested content because SortMiddleProductsAdapter clears
        // middle_product before adding rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sortoutdouble, null);
            viewHolder = new ViewHolder();

            viewHolder.middle_product = (PercentLinearLayout) convertView.findViewById(R.id.middle_product);


            viewHolder.er_level = (TextView) convertView.findViewById(R.id.er_level);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortOutModel.ProductTypeListEntity model = list.get(position);
        List<List<SortOutModel.ProductTypeListEntity.ProductListEntity>> middlelist = new ArrayList<>();
        // getProductList must not be null; an empty list gives zero chunks and no rows.
        int all = model.getProductList().size();
        // This is a ceiling division by three: for 7 products, 7 / 3 = 2, and the remainder 1
        // raises it to 3.
        int size = all / 3;
        if (all % 3 != 0) {
            size++;
        }
        Log.e("size", "" + size);
        for (int i = 0; i < size; i++) {
            List<SortOutModel.ProductTypeListEntity.ProductListEntity> listin = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                // Chunk i covers positions 3i to 3i+2; for 7 products the last chunk checks 6, 7
                // and 8 and keeps only 6.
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
        // The nested adapter is rebuilt on every getView, so the product rows always match the
        // current model.
        SortMiddleProductsAdapter sortMiddleProductsAdapter = new SortMiddleProductsAdapter(context, type, viewHolder.middle_product, middlelist, new PopupClickListener() {


            @Override
            public void onPopupClickListener(String string, int position) {

            }
        });
        sortMiddleProductsAdapter.addViews();


        return convertView;
    }

    private class ViewHolder {
        public TextView er_level;
        public PercentLinearLayout middle_product;

    }
}
