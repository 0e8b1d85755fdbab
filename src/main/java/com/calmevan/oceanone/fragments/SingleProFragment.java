/*
 * Shows a paged, sortable product list that is loaded by POST requests and lets the user open a
 * product or add it to the cart. The lifecycle hooks set the layout, read the type, brand and name
 * from the arguments, wire pull-to-refresh and item taps, then build the adapter and fetch the
 * first page. The page index, page count, filter strings and the row list are fields shared by
 * every request and callback. The refresh listeners, onClick and onSearchClick all use adapter, so
 * setupViews must have run before any of them fire.
 */
package com.calmevan.oceanone.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshBase;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddCartModel;
import com.calmevan.oceanone.Models.ProductsListModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单独的商品列表
 */
public class SingleProFragment extends BaseFragment {
    private PercentRelativeLayout comprehensive;
    private PercentRelativeLayout sales_volume;
    private PercentRelativeLayout filter;
    private PercentRelativeLayout price;
    private PullToRefreshListView product_list;

    /**
     * Wraps lists directly, so every change to lists is followed by notifyDataSetChanged to keep
     * the rows in step.
     */
    private CommonAdapter<ProductsListModel.ProListEntity> adapter;
    /**
     * Zero-based page number sent as PageIndex; reset to 0 whenever the list is rebuilt from
     * scratch.
     */
    private int page = 0;
    private List<String> Url = Arrays.asList("http://pica.nipic.com/2007-11-09/200711912453162_2.jpg",
            "http://pic.qiantucdn.com/58pic/19/45/01/56d6787a2b1ce_1024.jpg",
            "http://scimg.jb51.net/allimg/160225/14-160225153252Y3.jpg",
            "http://preview.quanjing.com/nature009/nature1446233.jpg",
            "http://scimg.jb51.net/allimg/160217/14-16021G11002315.jpg",
            "http://img3.imgtn.bdimg.com/it/u=580235717,1374094171&fm=11&gp=0.jpg",
            "http://www.9yey.com/uploads/allimg/160123/1-160123204427.jpg");
    /**
     * Pages are appended here in the order they arrive, so row order matches the server's paging
     * order.
     */
    private List<ProductsListModel.ProListEntity> lists = new ArrayList<>();

    /**
     * Page count from the last successful list response. With a page count of 3, pages 0, 1 and 2
     * load; the next pull-up makes page 3, which is not below 3, so the "no more data" toast shows
     * instead.
     */
    private int allCount = 0;
    /**
     * Ends the refresh animation from a queued message, so it runs only after the pull-up callback
     * that sent it has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            product_list.onRefreshComplete();
        }
    };

    /**
     * Query values for the list request; an empty string means the key is left out of the request,
     * and type "5" also demands a BrandID.
     */
    private String type = "";
    private String BrandID = "";
    private String SaleType = "";
    private String SortType = "";
    private String SortBy = "";
    private String ProName = "";

    @Override
    public void initData() {
        TAG = "SingleProFragment";
        layoutID = R.layout.activity_productsinglelist;
    }

    @Override
    public void findViews() {
        MytopViews(false);

        comprehensive = (PercentRelativeLayout) view.findViewById(R.id.comprehensive);
        sales_volume = (PercentRelativeLayout) view.findViewById(R.id.sales_volume);
        filter = (PercentRelativeLayout) view.findViewById(R.id.filter);
        price = (PercentRelativeLayout) view.findViewById(R.id.price);
        product_list = (PullToRefreshListView) view.findViewById(R.id.product_list);

        // Arguments are copied only when a type is given; otherwise all three fields keep their
        // empty defaults.
        if (getArguments().getString("type") != null) {
            type = getArguments().getString("type");
            BrandID = getArguments().getString("BrandID");
            ProName = getArguments().getString("ProName");
        }
    }

    @Override
    public void initListener() {
        product_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // BOTH enables pull-down reload and pull-up paging, replacing the mode set on the line
        // before.
        product_list.setMode(PullToRefreshBase.Mode.BOTH);
        product_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: first page, empty list, then a fresh fetch.
                page = 0;
                lists.clear();
                adapter.notifyDataSetChanged();
                getProductList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page; the pre-increment stores the new value, so page rises by
                // exactly one.
                page = ++page;

                if (page < allCount) {
                    getProductList();
                } else {
                    Utility.showToast(getContext(), "没有更多数据");
                    // No request is made on this branch, so the refresh indicator has to be ended
                    // here.
                    handler.sendEmptyMessage(0);
                    Log.e("refreshView", "" + refreshView);
                }
            }
        });
        product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("pos ProductID", "" + position);

                // position is offset by the pull-to-refresh header row
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("ProductID", lists.get(position - 1).getProId() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void setupViews() {
        // Binds one product row: name, price, purchase count, rating, image and an add-to-cart
        // button.
        adapter = new CommonAdapter<ProductsListModel.ProListEntity>(getContext(), lists, R.layout.item_productsin) {
            @Override
            public void convert(ViewHolder holder, final ProductsListModel.ProListEntity model) {
                holder.setText(R.id.pro_title, model.getProName());
                // The sale price is formatted with the "0.00" pattern and prefixed with the yuan
                // sign.
                holder.setText(R.id.pro_price, "￥" + OceanUtils.getDecimalFormat(model.getSalePrice(), "0.00"));
                holder.setText(R.id.purchase_num, model.getPurchasesum() + "人");
                holder.setText(R.id.praise, "好评" + model.getReputably());
                Log.e("pro_img", "http://www.mall-host.example" + model.getUpload());
                // getUpload is a path, so the site host is put in front of it to form the image
                // URL.
                holder.setImageFromURL(R.id.pro_img, "http://www.mall-host.example" + model.getUpload());
                // The listener is set again on every bind, so a reused row view always adds the
                // product it currently shows.
                holder.getView(R.id.cart_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCart("" + model.getProId());
                    }
                });
            }
        };

        product_list.setAdapter(adapter);
        // Loads page 0 with whatever filters findViews picked up.
        getProductList();
    }

    /**
     * Builds parallel key and value lists: type and PageIndex are always sent, and the sort, name
     * and sale-type keys only when they are non-empty. A successful response is appended to the
     * current rows, so callers that start over clear lists first.
     */
    private void getProductList() {
        m_Dialog = LodingDialog.DialogFactor(getActivity(), "加载中...", false);
        m_Dialog.show();
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add(type);

        if (!SortBy.equals("")) {
            keyList.add("SortBy");
            valueList.add(SortBy);
        }
        if (!SortType.equals("")) {
            keyList.add("SortType");
            valueList.add(SortType);
        }
        if (!ProName.equals("")) {
            keyList.add("ProName");
            valueList.add(ProName);
        }
        if (!SaleType.equals("")) {
            keyList.add("SaleType");
            valueList.add(SaleType);
        }
        // Brand listings (type "5") need a brand; without one the request is dropped, the dialog
        // closes and a toast asks the user to choose a brand.
        if (type.equals("5")) {
            if (BrandID == null || BrandID.equals("")) {
                Utility.showToast(getContext(), "请选择品牌");
                m_Dialog.cancel();
                return;
            } else {
                keyList.add("BrandID");
                valueList.add(BrandID);
            }
        }
        keyList.add("PageIndex");
        valueList.add(page + "");

        // keyList and valueList always grow together, so index i pairs a key with its value.
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[valueList.size()];
        for (int i = 0, size = valueList.size(); i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }

        OkHttpClientManager.postAsyn("http://www.mall-host.example/api/product/getproduct.ashx", param, new OkHttpClientManager.ResultCallback<ProductsListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.e("GETPRODUCT e", "" + e.getMessage());
                product_list.onRefreshComplete();
            }

            @Override
            public void onResponse(ProductsListModel response) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.e("GETPRODUCT ", "" + response);
                // Status 1 means success; anything else shows the server message, and the rows
                // stay as they were.
                if (response.getStatus() == 1) {
                    lists.addAll(response.getProList());
                    adapter.notifyDataSetChanged();
                    // The page count is refreshed only on success, so a failed call leaves the
                    // previous limit in force.
                    allCount = response.getPagecount();
                } else {
                    Utility.showToast(getContext(), "" + response.getMessage());
                }
                // Called on both outcomes, so the pull indicator never stays stuck after a reply.
                product_list.onRefreshComplete();
            }
        });
    }

    /**
     * Adds one unit of the product to the user's cart, sending type "0" together with the user id
     * and the cart id stored on application.
     */
    private void addCart(String proid) {
        String amount = "1";
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add("0");
        keyList.add("UserID");
        valueList.add(application.getUserId_2());
        keyList.add("CartID");
        valueList.add(application.getCartId() + "");
        keyList.add("proid");
        valueList.add(proid);
        keyList.add("amount");
        valueList.add(amount);

        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[valueList.size()];
        for (int i = 0, size = valueList.size(); i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.mall-host.example/api/shoppingCart/getShoppCart.ashx", param, new OkHttpClientManager.ResultCallback<AddCartModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.e("GETSHOPPCART e", "" + e.getMessage());
            }

            @Override
            public void onResponse(AddCartModel response) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.i("GETSHOPPCART", "" + response.toString());
                // Status arrives as a string here; when it is null, nothing is shown to the user.
                if (response.getStatus() != null) {

                    if (response.getStatus().equals("1")) {
                        Utility.showToast(getContext(), "成功加入购物车");
                    } else {
                        Utility.showToast(getContext(), "" + response.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Called by the host with the tapped header view and its values. The list is always emptied
     * first. Comprehensive clears every sort and filter; sales volume and price set SortBy and
     * take their sort direction from text; filter sets SaleType and takes the product name from
     * text. For an id that matches no case, the current page and filters stay as they are and the
     * list is simply refetched.
     */
    public void onClick(View v, String text, String saletype) {
        lists.clear();
        adapter.notifyDataSetChanged();
        switch (v.getId()) {
            case R.id.comprehensive:
                page = 0;
                SortType = "";
                SortBy = "";
                ProName = "";
                SaleType = "";

                break;
            // Sales sorting keeps any ProName and SaleType that a filter set earlier; only
            // comprehensive clears them.
            case R.id.sales_volume:
                page = 0;
                SortType = text;
                SortBy = "SalesCount";
                break;
            case R.id.price:
                page = 0;
                SortType = text;
                SortBy = "SalePrice";
                break;
            case R.id.filter:
                page = 0;
                SaleType = saletype;
                ProName = text;
                break;

        }
        Log.e("SortBy sin", "SortBy==" + SortBy);
        // Refetches for every id, matched or not.
        getProductList();
    }

    /**
     * Stores the search term even when it is empty, then empties the list and resets to page 0.
     * The request is only sent when the term is non-empty; otherwise a toast says the search box
     * cannot be blank.
     */
    public void onSearchClick(String ProName) {
        this.ProName = ProName;
        lists.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        if (ProName != null && !ProName.equals("")) {
            getProductList();
        } else
            Utility.showToast(getContext(), "搜索内容不能为空");
    }


    /**
     * Builds the same parameters as getProductList but never adds BrandID, posts to the search
     * endpoint, and leaves allCount unchanged.
     */
    private void souSuo() {
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add(type);

        if (!SortBy.equals("")) {
            keyList.add("SortBy");
            valueList.add(SortBy);
        }
        if (!SortType.equals("")) {
            keyList.add("SortType");
            valueList.add(SortType);
        }
        if (!ProName.equals("")) {
            keyList.add("ProName");
            valueList.add(ProName);
        }
        if (!SaleType.equals("")) {
            keyList.add("SaleType");
            valueList.add(SaleType);
        }
        keyList.add("PageIndex");
        valueList.add(page + "");

        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[valueList.size()];
        for (int i = 0, size = valueList.size(); i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }

        OkHttpClientManager.postAsyn("http://www.mall-host.example/api/product/ShouSuo.ashx", param, new OkHttpClientManager.ResultCallback<ProductsListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.e("GETPRODUCT e", "" + e.getMessage());
                product_list.onRefreshComplete();
            }

            @Override
            public void onResponse(ProductsListModel response) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.e("GETPRODUCT ", "" + response.toString());
                // Results are appended just as in getProductList.
                if (response.getStatus() == 1) {
                    lists.addAll(response.getProList());
                    adapter.notifyDataSetChanged();
                } else {
                    Utility.showToast(getContext(), "" + response.getMessage());
                }
                product_list.onRefreshComplete();
            }
        });


    }

}
