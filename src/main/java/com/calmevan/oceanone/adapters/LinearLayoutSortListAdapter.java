/*
 * Lists product categories down a LinearLayout, one item per ProductTypeListEntity, showing the
 * type name and, for the first seven items, a fixed icon from imglist. A tap reports the item's
 * index as a string and its TypeID to the PopupClickListener given at construction. addViews
 * clears the layout and rebuilds every item.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.Models.SortsModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.Arrays;
import java.util.List;

public class LinearLayoutSortListAdapter {
    private Context context;
    private LinearLayout layout;
    private View view;
    private int width = 0;
    private List<SortsModel.ProductTypeListEntity> lists;
    private PopupClickListener listener;

    public LinearLayoutSortListAdapter(Context context, LinearLayout layout, List<SortsModel.ProductTypeListEntity> lists, PopupClickListener listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        this.lists = lists;
        // Field initializers run before the constructor body, so imglist is already set here and
        // size becomes its icon count, seven.
        size = imglist.size();
        width = OceanUtils.getWidthHeight(context, true);
        Log.e("GridViewAdapter", "GridViewAdapter =" + width);
    }

    /**
     * This is the icon count, which getView uses to stop assigning icons after the last one.
     */
    private int size;
    /**
     * Icons are paired with items by position in the list, not by type ID.
     */
    private List<Integer> imglist = Arrays.asList(R.mipmap.food, R.mipmap.health, R.mipmap.baby,
            R.mipmap.care, R.mipmap.groups, R.mipmap.times, R.mipmap.good);

    public void addViews() {
        layout.removeAllViews();
        // This local size is the category count and shadows the icon-count field that getView
        // reads.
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
                R.layout.item_sort_title,
                null);
        PercentLinearLayout item_gridview = (PercentLinearLayout) view.findViewById(R.id.item_gridview);
        TextView indroduce0 = (TextView) view.findViewById(R.id.introduce0);
        // Items are 20% of the width with a 2% top margin and 2% top padding, and the name gets
        // 10% padding above and below. For a width of 1080 that is 216, 21, 21 and 108 px.
        LinearLayout.LayoutParams contactsLayoutParams = new LinearLayout.LayoutParams(
                (int) (width * 0.2),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contactsLayoutParams.setMargins(0, (int) (width * 0.02), 0, 0);// 4个参数按顺序分别是左上右下
        item_gridview.setLayoutParams(contactsLayoutParams);
        item_gridview.setPadding(0, (int) (width * 0.02), 0, 0);
        ImageView imageView = (ImageView) view.findViewById(R.id.image0);
        indroduce0.setText(lists.get(position).getTypeName());
        indroduce0.setPadding(0, (int) (width * 0.1), 0, (int) (width * 0.1));
        // The one-argument setTextSize is measured in sp, so this is 14sp.
        indroduce0.setTextSize(14);
        // Items at index 7 or later get no icon set here.
        if (position < size) {
            // The resource is decoded into a new Bitmap each time an item is built.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imglist.get(position));
            imageView.setImageBitmap(bitmap);
        }
        item_gridview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is passed as text, for example "3", together with that entity's type
                // ID.
                listener.onPopupClickListener(position+"",lists.get(position).getTypeID());
            }
        });
        return view;
    }
}
