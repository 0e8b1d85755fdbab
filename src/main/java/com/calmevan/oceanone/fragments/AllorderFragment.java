/*
 * Shows a list of orders in the allorder layout's ListView, backed by a list of strings that this
 * class only hands to the adapter. initData picks the layout, findViews looks up the list, and
 * setupViews builds the adapter and attaches it.
 */
package com.calmevan.oceanone.fragments;

import android.widget.ListView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;

import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.List;

public class AllorderFragment extends BaseFragment {

    private List<String> lists = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private ListView order_list;

    public AllorderFragment() {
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
        // Each row inflates item_myorder, and convert leaves the row exactly as inflated without
        // binding anything from its string.
        adapter = new CommonAdapter<String>(getContext(), lists, R.layout.item_myorder) {

            @Override
            public void convert(ViewHolder viewHolder, String s) {

            }
        };
        order_list.setAdapter(adapter);
    }
}
