/*
 * Lists evaluated orders with the same layout and row item as the all-orders screen, over a list
 * of strings that only the adapter uses. The layout is chosen in initData, the ListView is found
 * in findViews, and setupViews attaches the adapter.
 */
package com.calmevan.oceanone.fragments;

import android.widget.ListView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;

import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluatedOrderFragment extends BaseFragment {

    private List<String> lists = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private ListView order_list;

    public EvaluatedOrderFragment() {
    }

    @Override
    public void initData() {
        layoutID = R.layout.allorder;
    }

    @Override
    public void findViews() {
        order_list = (ListView) view.findViewById(R.id.order_list);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupViews() {
        // Rows inflate item_myorder, and convert binds nothing from its string, so each row keeps
        // the layout's own content.
        adapter = new CommonAdapter<String>(getContext(), lists, R.layout.item_myorder) {

            @Override
            public void convert(ViewHolder viewHolder, String s) {

            }
        };
        order_list.setAdapter(adapter);
    }
}
