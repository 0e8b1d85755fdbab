/*
 * Shows a paged, pull-to-refresh grid of products from the shop's product endpoint, and lets each
 * cell add one unit of its product to the cart. Filter and sort state lives in string fields that
 * onClick and onSearchClick set before a fetch. getProductList turns the non-empty fields into
 * POST parameters along with the current page index. Each response is appended to lists, so a new
 * query must clear lists and reset page first, as pull-down, onClick and onSearchClick do. The
 * fragment's arguments may carry type and BrandID, which findViews reads.
 */
package com.calmevan.oceanone.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshBase;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshGridView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddCartModel;
import com.calmevan.oceanone.Models.ProductsListModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

public class DoubleProFragment extends BaseFragment {

    private PullToRefreshGridView gridView;//商品列表
    /**
     * Zero-based page index sent as PageIndex; it is reset to 0 for each new query and raised by
     * each pull-up.
     */
    private int page = 0;
    private List<ProductsListModel.ProListEntity> lists = new ArrayList<>();
    private CommonAdapter<ProductsListModel.ProListEntity> adapter;
    /**
     * Page count from the last successful product response; while it is still 0, a pull-up makes
     * page 1 and 1 < 0 fails, so every pull-up is refused.
     */
    private int allCount = 0;
    /**
     * Used only to end the pull animation when a pull-up is refused; sendEmptyMessage queues the
     * message, so onRefreshComplete runs after the refresh listener has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gridView.onRefreshComplete();
        }
    };
    /**
     * Query state in which an empty string means the parameter is left out of the request, except
     * type, which is always sent. BrandID becomes null if the arguments carry type without
     * BrandID, and getProductList checks for that case.
     */
    private String type = "", SortType = "", SortBy = "", BrandID = "", ProName = "", SaleType = "";

    @Override
    public void initData() {
        TAG = "DoubleProFragment";
        layoutID = R.layout.activity_productdoublelist;
    }

    @Override
    public void findViews() {
        // false because this layout has no shared top bar, so only the application reference and
        // the padding flag are set up.
        MytopViews(false);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gridView);

        // getArguments() must be non-null here or this throws; type and BrandID are read only when
        // type is present.
        if (getArguments().getString("type") != null) {
            type = getArguments().getString("type");//5=品牌
            BrandID = getArguments().getString("BrandID");
        }
    }

    @Override
    public void initListener() {
        // The adapter is created here, and both the refresh listener and getProductList's response
        // handler call it, so this method has to run before any fetch.
        adapter = new CommonAdapter<ProductsListModel.ProListEntity>(getContext(), lists, R.layout.item_productsindouble) {
            @Override
            public void convert(ViewHolder viewHolder, final ProductsListModel.ProListEntity model) {

                viewHolder.setText(R.id.pro_title, model.getProName());
                viewHolder.setText(R.id.pro_price, "￥" + OceanUtils.getDecimalFormat(model.getSalePrice(), "0.00"));
                viewHolder.setText(R.id.praise, "好评" + model.getReputably());
                viewHolder.setText(R.id.purchase_num, model.getPurchasesum() + "人");
                viewHolder.setImageFromURL(R.id.pro_img, "http://www.shop.example" + model.getUpload());
                // model is captured at each bind, so a click adds the product the row was last
                // bound to, even after the view is recycled.
                viewHolder.getView(R.id.cart_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //这里加入购物车
                        addCart(model.getProId() + "");
                    }
                });
            }
        };
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Restarts the query at page 0 and empties the grid before fetching, so the first
                // page does not land after the old rows.
                page = 0;
                lists.clear();
                adapter.notifyDataSetChanged();
                getProductList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                // page is advanced even when the limit is hit, so each refused pull raises it
                // again; allCount is the page count from the last response, and with page 0-based,
                // pulls continue while page is below allCount.
                if (++page < allCount) {
                    getProductList();
                } else {
                    Utility.showToast(getContext(), "没有更多数据");
                    // Refused pulls make no request, so no callback would end the animation; the
                    // handler does it instead.
                    handler.sendEmptyMessage(0);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is used directly as an index into lists, which the adapter shows in the
                // same order.
                Log.e("lists", lists.get(position).toString() + "\nposition=" + position);
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("ProductID", lists.get(position).getProId() + "");
                startActivity(intent);
            }
        });

        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // This call replaces the mode set just above, so both pull directions are enabled.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setAdapter(adapter);
    }

    @Override
    public void setupViews() {
        // The first fetch uses page 0 and the type and BrandID taken from the arguments.
        getProductList();
    }

    /**
     * Shows a loading dialog, builds parameters as parallel key and value lists, and posts them;
     * the response is appended to lists, so callers must reset page and clear lists for a new
     * query.
     */
    private void getProductList() {
        // Assigning m_Dialog drops the reference to any dialog still open from an earlier request,
        // so each callback cancels only the newest dialog.
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();

        keyList.add("type");//5=品牌
        valueList.add(type);

        // onClick stores the sort direction text in SortType and the column name in SortBy.
        if (!SortType.equals("")) {
            keyList.add("SortType");
            valueList.add(SortType);
        }

        if (!SortBy.equals("")) {
            keyList.add("SortBy");
            valueList.add(SortBy);
        }

        // For type 5 the request needs BrandID; with a null or empty BrandID it cancels the
        // dialog, shows a toast and returns before any request is made.
        if (type.equals("5")) {
            if (BrandID == null || BrandID.equals("")) {
                if (m_Dialog != null) m_Dialog.cancel();
                Utility.showToast(getContext(), "请选择品牌");
                return;
            } else {
                keyList.add("BrandID");//商品品牌编号,前提Type为5
                valueList.add(BrandID);
            }
        }

        if (!ProName.equals("")) {
            keyList.add("ProName");//商品名
            valueList.add(ProName);
        }
        if (!SaleType.equals("")) {
            keyList.add("SaleType");//优惠类型
            valueList.add(SaleType);
        }
        // PageIndex always comes last; for example, a first price sort with no name or sale filter
        // sends type, SortType, SortBy=SalePrice and PageIndex=0.
        keyList.add("PageIndex");
        valueList.add(page + "");


        // The two lists grow in step, so index i pairs each key with its value.
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        OkHttpClientManager.postAsyn("http://www.shop.example/api/product/getproduct.ashx", param, new OkHttpClientManager.ResultCallback<ProductsListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure nothing is appended, and page keeps any value a pull-up already
                // advanced it to.
                if (m_Dialog != null) m_Dialog.cancel();
                Log.e("GETPRODUCT e", "" + e.getMessage());
                gridView.onRefreshComplete();
            }

            @Override
            public void onResponse(ProductsListModel productsListModel) {
                if (m_Dialog != null) m_Dialog.cancel();
                Log.e("GETPRODUCT ", "" + productsListModel.toString());
                // Status 1 counts as success, and only then is allCount updated, so a failed
                // response leaves the earlier page count in force.
                if (productsListModel.getStatus() == 1) {

                    // Rows are appended rather than replaced, which is how pull-up pages
                    // accumulate in the grid.
                    lists.addAll(productsListModel.getProList());
                    allCount = productsListModel.getPagecount();

                } else {
                    Utility.showToast(getContext(), "" + productsListModel.getMessage());
                }
                // The grid is redrawn and the pull animation ended after every response, whether
                // or not it succeeded.
                adapter.notifyDataSetChanged();
                gridView.onRefreshComplete();
            }
        });
    }

    /**
     * Posts one unit of proid to the cart endpoint with type 0 and the user and cart ids held by
     * application, which MytopViews sets from findViews.
     */
    private void addCart(String proid) {

        String amount = "1";//加入购物车的数量

        List<String> keyList = new ArrayList<String>();
        List<String> valueList = new ArrayList<String>();

        keyList.add("type");
        valueList.add("0");

        keyList.add("UserID");//用户编号
        valueList.add(application.getUserId_2());

        keyList.add("CartID");//购物车编号
        valueList.add(application.getCartId() + "");

        keyList.add("proid");//商品编号
        valueList.add(proid);

        keyList.add("amount");//数量
        valueList.add(amount);

        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }

        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.shop.example/api/shoppingCart/getShoppCart.ashx", param, new OkHttpClientManager.ResultCallback<AddCartModel>() {

            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) m_Dialog.cancel();
                Log.e("GETSHOPPCART e", "" + e.getMessage());
            }

            @Override
            public void onResponse(AddCartModel addCartModel) {
                if (m_Dialog != null) m_Dialog.cancel();
                Log.i("GETSHOPPCART", "" + addCartModel.toString());
                // Status is compared as a string here, unlike the product model; a null status
                // shows no toast at all.
                if (addCartModel.getStatus() != null) {
                    if (addCartModel.getStatus().equals("1")) {
                        Utility.showToast(getContext(), "成功加入购物车");
                    } else {
                        Utility.showToast(getContext(), "" + addCartModel.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Called from outside the fragment with the tapped view; every path clears the grid and then
     * refetches. Only comprehensive resets all filters; sales and price keep any name or sale
     * filter, and filter keeps the current sort. An id outside these cases still clears the grid
     * and refetches with the current page.
     */
    public void onClick(View view, String text, String saletype) {

        lists.clear();
        adapter.notifyDataSetChanged();
        switch (view.getId()) {
            case R.id.comprehensive:
                page = 0;
                SortType = "";
                SortBy = "";
                ProName = "";
                SaleType = "";
                break;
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
                // The filter reuses text as the product name filter.
                ProName = text;
                break;
        }
        Log.e("SortBy sin", "SortBy==" + SortBy);
        getProductList();
    }

    /**
     * Sets the name filter and clears the grid even when proName is empty; in that case only a
     * toast is shown and nothing is fetched, and the sort and sale fields are kept.
     */
    public void onSearchClick(String proName) {
        ProName = proName;
        lists.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        if (proName != null && !proName.equals("")) {
            getProductList();
        } else {
            Utility.showToast(getContext(), "搜索内容不能为空");
        }
    }

    /**
     * Search request; unlike getProductList it omits BrandID and does not update allCount.
     */
    private void souSuo() {
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();

        keyList.add("type");//5=品牌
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
            keyList.add("ProName");//商品名
            valueList.add(ProName);
        }
        if (!SaleType.equals("")) {
            keyList.add("SaleType");//优惠类型
            valueList.add(SaleType);
        }
        keyList.add("PageIndex");
        valueList.add(page + "");


        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        // Posted to the search endpoint, with a successful response appended to lists in the same
        // way as a product page.
        OkHttpClientManager.postAsyn("http://www.shop.example/api/product/ShouSuo.ashx", param, new OkHttpClientManager.ResultCallback<ProductsListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) m_Dialog.cancel();
                Log.e("GETPRODUCT e", "" + e.getMessage());
                gridView.onRefreshComplete();
            }

            @Override
            public void onResponse(ProductsListModel productsListModel) {
                if (m_Dialog != null) m_Dialog.cancel();
                Log.e("GETPRODUCT ", "" + productsListModel.toString());
                // Status 1 counts as success here too; the adapter is redrawn only on success,
                // while the pull animation ends either way.
                if (productsListModel.getStatus() == 1) {
                    lists.addAll(productsListModel.getProList());
                    adapter.notifyDataSetChanged();
                } else {
                    Utility.showToast(getContext(), "" + productsListModel.getMessage());
                }
                gridView.onRefreshComplete();
            }
        });
    }
}
