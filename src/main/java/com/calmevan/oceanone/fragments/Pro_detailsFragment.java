/*
 * Inflates the product-detail layout and looks up its WebView. Nothing in this class configures or
 * loads a page into that WebView, and initListener and setupViews are empty.
 */
package com.calmevan.oceanone.fragments;

import android.webkit.WebView;

import com.calmevan.oceanone.R;

/**
 * 商品详情
 */
public class Pro_detailsFragment extends BaseFragment {
    private WebView webView;


    @Override
    public void initData() {
        TAG = "Pro_detailsFragment";
        layoutID = R.layout.fragment_prodetails;
    }

    @Override
    public void findViews() {
        webView = (WebView) view.findViewById(R.id.webView);


    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupViews() {

    }
}
