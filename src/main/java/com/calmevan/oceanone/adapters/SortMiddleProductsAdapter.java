/*
 * Builds a second level of nesting: for each inner list of products it inflates a row and gives
 * that row's item_gridview container to a new SortInProductsAdapter, which fills it with one item
 * per product. addViews clears the layout and adds rows in list order, and notifi reruns it. The
 * context and type string are passed through unchanged to each inner adapter.
 */
package com.calmevan.oceanone.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.Models.SortOutModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.List;

public class SortMiddleProductsAdapter {
    private Context context;
    private String type = "";

    private PopupClickListener listener;
    private View view;
    private LinearLayout layout;
    private List<List<SortOutModel.ProductTypeListEntity.ProductListEntity>> lists;
    private int width = 0;

    public SortMiddleProductsAdapter(Context context, String type, LinearLayout layout, List<List<SortOutModel.ProductTypeListEntity.ProductListEntity>> lists, PopupClickListener listener) {
        this.context = context;
        this.type = type;
        this.layout = layout;
        this.listener = listener;
        this.lists = lists;
        width = OceanUtils.getWidthHeight(context, true);
    }



    /**
     * 添加view
     */
    public void addViews() {
        // Without this clear, each call would append a duplicate set of rows.
        layout.removeAllViews();
        int size = lists.size();
        // One row per inner list; an empty outer list leaves the layout empty.
        for (int i = 0; i < size; i++) {
            // The view field is never set to anything but null, so every row is freshly inflated.
            layout.addView(getView(view, i));
            if (view != null) {
                view = null;
            }
        }
    }



    public void notifi(List<Boolean> isadds) {
        addViews();
    }

    private View getView(View convertView, final int i) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_productsmiddlesort, null);
            viewHolder = new ViewHolder();

            viewHolder.item_gridview = (PercentLinearLayout) convertView.findViewById(R.id.item_gridview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // An empty inner list still produces a row, with its container left empty.
        List<SortOutModel.ProductTypeListEntity.ProductListEntity> model = lists.get(i);
        Log.i("model middle", "" + model.toString());
        Log.i("model middle", "" + model.size());
        // A new inner adapter is created on every getView call, and its addViews clears
        // item_gridview before filling it, so a reused row would not keep earlier items.
        SortInProductsAdapter sortInProductsAdapter=new SortInProductsAdapter(context,type,viewHolder.item_gridview,model, new PopupClickListener() {
            @Override
            public void onPopupClickListener(String string, int position) {

            }
        });
        sortInProductsAdapter.addViews();

        return convertView;
    }

    /**
     * Caches the row's container view through the view tag.
     */
    private class ViewHolder {
        public PercentLinearLayout item_gridview;
    }
}
