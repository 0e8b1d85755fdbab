/*
 * Backs a list widget of categories, each row showing a name and that category's image URLs from
 * getListthree. Rows with three or more URLs get one horizontal LinearLayout per group of three in
 * sort_outLayout, and each card opens ProductListActivity on tap. Rows with fewer than three hand
 * their URLs to LinearLayoutGridViewAdapter, which fills sort_inLayout. Row views are recycled
 * through a ViewHolder, and both inner layouts are cleared on every bind.
 */
package com.calmevan.oceanone.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.bumptech.glide.Glide;
import com.calmevan.oceanone.Models.ListResetModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductListActivity;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

public class LinearSortOutAdapter extends BaseAdapter {
    private Context context;
    private View view;
    private List<ListResetModel> lists;
    private int width = 0;

    public LinearSortOutAdapter(Context context, List<ListResetModel> lists) {
        this.context = context;
        this.lists = lists;
        // The width is read once and used for every card in every row.
        width = OceanUtils.getWidthHeight(context, true);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view still holds the rows of its earlier category, so both layouts are
        // cleared before this one's rows are added.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sortin, null);
            holder.sort_inLayout = (PercentLinearLayout) view.findViewById(R.id.sort_inLayout);
            holder.sort_outLayout = (PercentLinearLayout) view.findViewById(R.id.sort_outLayout);
            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.sort_outLayout.removeAllViews();
        holder.sort_inLayout.removeAllViews();
        holder.name.setText("" + lists.get(position).getName());
        // The category's URL count decides both the number of rows and which layout path is taken.
        int all = lists.get(position).getListthree().size();
        // 每行三个，计算行数
        int size = all / 3;
        // Rounding up means 7 URLs give 2 full rows plus 1, so 3 rows, while 0 URLs give no rows
        // and only the name.
        if (all % 3 != 0) size++;
        for (int i = 0; i < size; i++) {
            List<String> list = new ArrayList<>();
            // The test looks at the category's total, not the row. With 7 URLs, all three rows,
            // including the last one with a single card, take this path.
            if (all >= 3) {//为每行生成一个线性布局
                LinearLayout Layout = new LinearLayout(context);
                for (int j = 0; j < 3; j++) {//最多inflate三个布局添加进当前行中
                    // This guards the last row: with 7 URLs, row 2 adds only index 6.
                    if (i * 3 + j < all) {
                        // The context is cast to Activity here, so a non-Activity context throws
                        // ClassCastException on this path.
                        View mywiew = ((Activity) context).getLayoutInflater().inflate(R.layout.item_main_gridview0, null);
                        list.add(lists.get(position).getListthree().get(i * 3 + j));
                        PercentLinearLayout item_gridview = (PercentLinearLayout) mywiew.findViewById(R.id.item_gridview);
                        // Sizes are based on 75% of the width, giving cards of 22.5% and margins
                        // of about 1.9%. For a width of 1080 that is 243 and 20 px.
                        LinearLayout.LayoutParams contactsLayoutParams = new LinearLayout.LayoutParams(
                                (int) (width * 0.75 * 0.3),
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        contactsLayoutParams.setMargins((int) (width * 0.75 * 0.025), 0, 0, 0);// 4个参数按顺序分别是左上右下
                        item_gridview.setLayoutParams(contactsLayoutParams);
                        TextView indroduce0 = (TextView) mywiew.findViewById(R.id.introduce0);
                        ImageView imageView = (ImageView) mywiew.findViewById(R.id.image0);
                        // The label uses the column j, so every row restarts at 介绍0.
                        indroduce0.setText("介绍" + j);
                        Glide.with(context).load(lists.get(position).getListthree().get(i * 3 + j)).into(imageView);
                        // Every card starts ProductListActivity with no extras, whatever image was
                        // tapped.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到商品列表的界面
                                Intent intent = new Intent(context, ProductListActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        Layout.addView(mywiew);
                    }
                }
                // Each finished row is stacked into sort_outLayout in order.
                holder.sort_outLayout.addView(Layout);
            } else {
                // With fewer than three URLs the row count is 1, so this runs once and the grid
                // adapter puts them all into sort_inLayout.
                list.addAll(lists.get(position).getListthree());
                Log.e("list", "position=" + position + ",size=" + (list.size()));
                LinearLayoutGridViewAdapter gridViewAdapter = new LinearLayoutGridViewAdapter(context, holder.sort_inLayout, list);
                gridViewAdapter.addViews();
            }
        }
        return view;
    }

    /**
     * Keeps the row's two inner layouts and name view so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        private PercentLinearLayout sort_inLayout;
        private PercentLinearLayout sort_outLayout;
        private TextView name;
    }
}
