/*
 * A product-list screen that loads products page by page from a POST endpoint and shows them in a
 * pull-to-refresh list. setupViews wires pull-down (reset and reload) and pull-up (next page) to
 * getProductList, which builds its request from the filter fields and appends each successful page
 * to lists. onClick and onSearchClick change those filter fields, clear the list and reload. Each
 * row's cart button posts an add-to-cart request, and tapping a row opens the product detail
 * screen. setupViews must run after findViews, because it uses product_list and the type read from
 * the arguments, and before onClick or onSearchClick, which dereference adapter.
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

public class SingleBigProFragment extends BaseFragment  {

    private PercentRelativeLayout comprehensive;
    private PercentRelativeLayout sales_volume;
    private PercentRelativeLayout filter;
    private PercentRelativeLayout price;
    private PullToRefreshListView product_list;

    private List<String> Url = Arrays.asList(
            "http://pica.nipic.com/2007-11-09/200711912453162_2.jpg",
            "http://pic.qiantucdn.com/58pic/19/45/01/56d6787a2b1ce_1024.jpg",
            "http://scimg.jb51.net/allimg/160225/14-160225153252Y3.jpg",
            "http://preview.quanjing.com/nature009/nature1446233.jpg",
            "http://scimg.jb51.net/allimg/160217/14-16021G11002315.jpg",
            "http://img3.imgtn.bdimg.com/it/u=580235717,1374094171&fm=11&gp=0.jpg",
            "http://www.9yey.com/uploads/allimg/160123/1-160123204427.jpg");
    /**
     * Backing list shared with the adapter; every loader appends to it, so callers wanting fresh
     * results clear it first.
     */
    private List<ProductsListModel.ProListEntity> lists = new ArrayList<ProductsListModel.ProListEntity>();
    /**
     * Zero-based page number, sent as PageIndex.
     */
    private int page = 0;
    private int allCount = 0;//总页数，用来判断加载更多时是否达到了最大值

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

        // getArguments() must be non-null here; when no "type" argument is given, type and BrandID
        // keep their empty defaults.
        if (getArguments().getString("type")!=null){
            type = getArguments().getString("type");
            BrandID = getArguments().getString("BrandID");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupViews() {
        product_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // BOTH enables pull-down refresh and pull-up load-more, both handled by the listener
        // below.
        product_list.setMode(PullToRefreshBase.Mode.BOTH);
        product_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;//刷新时一定要将page置为第一页
                lists.clear();//下拉刷新是要将数据清理
                adapter.notifyDataSetChanged();
                getProductList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with allCount 3: pulls from page 0 request pages 1 and 2, and the next
                // pull reaches 3 and shows the toast instead.
                page += 1;
                // allCount is the page count from the last successful response, and page starts at
                // 0, so the check allows PageIndex values 0 through allCount - 1. Before the first
                // response allCount is 0, so pulling up does nothing until data has loaded.
                if (page < allCount) {
                    getProductList();//上拉加载更多
                } else {
                    Utility.showToast(getContext(), "没有更多数据");
                    // No request runs on this branch to call onRefreshComplete, so the handler
                    // message ends the pull indicator.
                    handler.sendEmptyMessage(0);
                }

            }
        });

        adapter = new CommonAdapter<ProductsListModel.ProListEntity>(getContext(), lists, R.layout.item_productsinbig) {
            @Override
            public void convert(ViewHolder holder, final ProductsListModel.ProListEntity model) {
                holder.setText(R.id.pro_title, model.getProName());
                holder.setText(R.id.pro_price, "￥" + OceanUtils.getDecimalFormat(model.getSalePrice(), "0.00"));
                holder.setText(R.id.purchase_num, model.getPurchasesum() + "人");
                holder.setText(R.id.praise, "好评" + model.getReputably());
                // Image URL is the fixed host joined with the item's upload path.
                holder.setImageFromURL(R.id.pro_img, "http://www.store.example" + model.getUpload());
                // The listener is reattached on every convert so that a recycled row posts the id
                // of the model currently bound to it.
                holder.getView(R.id.cart_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCart(model.getProId() + "");
                    }
                });
            }
        };
        product_list.setAdapter(adapter);
        product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("pos ProductID", "" + position);
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                //-1 由于pulltorefresh本身控件中自带一个HeadView，这时真正的Items中没有这个控件（但在AdapterView中的position包括这个控件），所以根据positon取得的对应的集合中的Item真实位置时真实位置要-1
                intent.putExtra("ProductID", "" + lists.get(position - 1).getProId());
                startActivity(intent);
            }
        });
        // Initial load of page 0 with whatever type and filters the arguments set.
        getProductList();
    }

    private void getProductList() {

        // m_Dialog is one shared field; the callbacks cancel whichever dialog it points to when
        // they run.
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        // Keys and values are kept in parallel lists, so each key must be added together with its
        // value to keep the indices aligned for the Param loop.
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();
        keyList.add("type");
        valueList.add(type);

        // SortBy and SortType are sent as a pair, and only when a sort column is set; the
        // comprehensive sort leaves both empty.
        if (!SortBy.equals("")) {//综合此参数为空 不传
            keyList.add("SortBy");//排序依据
            valueList.add(SortBy);
            keyList.add("SortType");//排序方式: ASC（正序）DESC（倒序）
            valueList.add(SortType);
        }

        if (!ProName.equals("")) {//做为模糊搜索传递，可能为空
            keyList.add("ProName");
            valueList.add(ProName);
        }

        if (!SaleType.equals("")) {//筛选的销售类型
            keyList.add("SaleType");
            valueList.add(SaleType);
        }
        // Type "5" requires a brand; without one the dialog is closed and no request is sent.
        if (type.equals("5")) {
            if (BrandID == null || BrandID.equals("")) {
                m_Dialog.cancel();
                Utility.showToast(getContext(), "请选择品牌");
                return;
            } else {
                keyList.add("BrandID");
                valueList.add(BrandID);
            }
        }


        // PageIndex is always the last parameter.
        keyList.add("PageIndex");
        valueList.add(page + "");
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        OkHttpClientManager.postAsyn("http://www.store.example/api/product/getproduct.ashx", param, new OkHttpClientManager.ResultCallback<ProductsListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the list is left unchanged; only the dialog and the pull indicator
                // are closed.
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCT e", "" + e.getMessage());
                product_list.onRefreshComplete();
            }

            @Override
            public void onResponse(ProductsListModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCT ", "" + response);
                // Status 1 is the success case. pagecount from this response becomes the bound
                // that the pull-up handler checks, and any other status just shows the server
                // message.
                if (response.getStatus() == 1) {
                    lists.addAll(response.getProList());
                    adapter.notifyDataSetChanged();
                    allCount = response.getPagecount();
                } else {
                    Utility.showToast(getContext(), "" + response.getMessage());
                }
                product_list.onRefreshComplete();
            }
        });
    }

    //添加到购物车 传个ID过去即可
    private void addCart(String proid) {
        // Each tap adds a quantity of 1 of the product.
        String amount="1";
        List<String> keyList = new ArrayList<String>();
        List<String> valueList = new ArrayList<String>();
        keyList.add("type");
        valueList.add("0");
        keyList.add("UserID");
        // User and cart ids come from the application object, not from this fragment.
        valueList.add(application.getUserId_2());
        keyList.add("CartID");
        valueList.add(application.getCartId() + "");
        keyList.add("proid");
        valueList.add(proid);
        keyList.add("amount");
        valueList.add(amount);
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.store.example/api/shoppingCart/getShoppCart.ashx", param, new OkHttpClientManager.ResultCallback<AddCartModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETSHOPPCART e", "" + e.getMessage());
            }

            @Override
            public void onResponse(AddCartModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.i("GETSHOPPCART", "" + response.toString());
                // A null status shows no feedback at all, and only "1" counts as success.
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
     * Filter state read by getProductList on every request; an empty string means the parameter is
     * omitted.
     */
    private String type = "";
    private String SortType = "";//排序方式
    private String SortBy = "";//排序依据
    private String BrandID = "";
    private String ProName = "";
    private String SaleType = "";


    /*
    * 排序规则
    * */
    public void onClick(View v, String text, String saletype) {
        lists.clear();
        adapter.notifyDataSetChanged();
        switch (v.getId()) {
            case R.id.comprehensive: //综合
                page = 0;
                SortType = "";
                SortBy = "";
                ProName = "";
                SaleType = "";
                break;
            case R.id.sales_volume: //销量
                page = 0;
                SortType = text;
                SortBy = "SalesCount";
                break;
            case R.id.price: //价格
                page = 0;
                SortType = text;
                SortBy = "SalePrice";
                break;
            case R.id.filter: //筛选

                page = 0;
                SaleType = saletype;
                ProName = text;
                break;
            default:
                break;
        }
        Log.e("SortBy sin", "SortBy==" + SortBy);
        getProductList();
    }

    /**
     * Assigned in setupViews; onClick and onSearchClick fail if called before that.
     */
    private CommonAdapter<ProductsListModel.ProListEntity> adapter;

    /*
            搜索：根据商品名称进行模糊搜索
    */
    public void onSearchClick(String ProName) {
        this.ProName = ProName;
        lists.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        if (ProName != null && !ProName.equals("")) {
            getProductList();
        } else {
            Utility.showToast(getContext(), "搜索内容不能为空");
        }
    }

    /**
     * handleMessage ignores the message contents; any message just ends the refresh indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            product_list.onRefreshComplete();
        }
    };

    /**
     * Posts to a separate search endpoint with parameters built the same key/value way, but with
     * no BrandID check, and its success path does not update allCount.
     */
    private void souSuo() {
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();
        keyList.add("type");
        valueList.add(type);
        if (!SortType.equals("")) {
            keyList.add("SortBy");
            valueList.add(SortType);
        }

        if (!SortBy.equals("")) {
            keyList.add("SortType");
            valueList.add(SortBy);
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
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        OkHttpClientManager.postAsyn("http://www.store.example/api/product/ShouSuo.ashx", param, new OkHttpClientManager.ResultCallback<ProductsListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCT e", "" + e.getMessage());
                product_list.onRefreshComplete();
            }

            @Override
            public void onResponse(ProductsListModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCT ", "" + response.toString());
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
