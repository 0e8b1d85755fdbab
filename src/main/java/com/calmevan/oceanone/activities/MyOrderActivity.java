/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by a row of six status
 * tabs, and lets the user act on each order from its row. A tab click or onResume resets page and
 * lists and calls getOrderList, which posts the user ID, page and OrderState filter and appends
 * the returned orders to lists. The adapter redraws each row from its order's state, choosing
 * which action buttons show. Confirm-receipt and cancel actions go through updateOrder, which
 * patches the matching row's state in place rather than reloading. The fields page, OrderState,
 * pos and lists carry the current filter and paging between these calls.
 */
package com.calmevan.oceanone.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshBase;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.MyOrderModel;
import com.calmevan.oceanone.Models.UpdateOrderModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.adapters.LinearCartImgAdapter;
import com.calmevan.oceanone.adapters.LinearLayoutorderProAdapter;
import com.calmevan.oceanone.fragments.AllorderFragment;
import com.calmevan.oceanone.fragments.EvaluatedOrderFragment;
import com.calmevan.oceanone.fragments.PendPayOrderFragment;
import com.calmevan.oceanone.fragments.Receipt_goodsOrderFragment;
import com.calmevan.oceanone.fragments.Return_goodsOrderFragment;
import com.calmevan.oceanone.utils.LodingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderActivity extends BaseMenuActivity {


    /**
     * Tab containers; each is wired to this activity's onClick, which maps the clicked one to a
     * tab index and a server state filter.
     */
    private PercentRelativeLayout all_order, pending_payment, receipt_goods, evaluated, return_goods, Trade_success;
    /**
     * Selection indicators, one under each tab; exactly the one at index pos is visible after
     * initListener or a tab click.
     */
    private View bg_1, bg_2, bg_3, bg_4, bg_5, bg_6;
    private PullToRefreshListView order_list;
    private CommonAdapter<MyOrderModel.OrdListEntity> adapter;
    /**
     * Backing rows for the adapter; pages are appended here and it is cleared whenever paging
     * restarts from page "0".
     */
    private List<MyOrderModel.OrdListEntity> lists = new ArrayList<>();
    /**
     * Page index sent as PageIndex, kept as a string and parsed to increment on pull-up; "0" is
     * the first page.
     */
    private String page = "0";
    private String SortType = "0";
    /**
     * State filter sent with each list request; the empty string is used for the all-orders tab.
     */
    private String OrderState = "";
    private List<View> views;

    /**
     * Shared by the logistics and return-policy row handlers, which each overwrite it before
     * starting their screen.
     */
    private Intent intent;

    @Override
    public void initData() {
        TAG = "MyOrderActivity";
        layoutId = R.layout.activity_myorder;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        all_order = (PercentRelativeLayout) findViewById(R.id.all_order);
        pending_payment = (PercentRelativeLayout) findViewById(R.id.pending_payment);
        receipt_goods = (PercentRelativeLayout) findViewById(R.id.receipt_goods);
        evaluated = (PercentRelativeLayout) findViewById(R.id.evaluated);
        return_goods = (PercentRelativeLayout) findViewById(R.id.return_goods);
        Trade_success = (PercentRelativeLayout) findViewById(R.id.Trade_success);
        order_list = (PullToRefreshListView) findViewById(R.id.order_list);


        bg_1 = findViewById(R.id.bg_1);
        bg_2 = findViewById(R.id.bg_2);
        bg_3 = findViewById(R.id.bg_3);
        bg_4 = findViewById(R.id.bg_4);
        bg_5 = findViewById(R.id.bg_5);
        bg_6 = findViewById(R.id.bg_6);
        // Order matches the tab order, so views.get(pos) is the indicator for tab pos.
        views = Arrays.asList(bg_1, bg_2, bg_3, bg_4, bg_5, bg_6);
        topView = (TopView) findViewById(R.id.topView);

        topView.getMiddleBtn().setText("我的订单");
        topView.getRightBtn().setVisibility(View.VISIBLE);

        // Both extras are read only when "pos" is present, and "pos" must be a decimal integer or
        // parseInt throws; OrderState keeps its empty default otherwise.
        if (getIntent().getStringExtra("pos") != null) {
            pos = Integer.parseInt(getIntent().getStringExtra("pos"));
            OrderState = getIntent().getStringExtra("OrderState");
        }
        Log.e("pos", "" + pos);

    }

    @Override
    public void initListener() {

        // Shows the indicator for the tab passed in the launching intent; if pos falls outside
        // 0–5, every indicator is hidden.
        for (int i = 0; i < 6; i++) {
            if (i == pos) {
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.GONE);
            }
        }
        topViewListener();


    }

    private void topViewListener() {
        all_order.setOnClickListener(this);
        pending_payment.setOnClickListener(this);
        receipt_goods.setOnClickListener(this);
        evaluated.setOnClickListener(this);
        Trade_success.setOnClickListener(this);
        return_goods.setOnClickListener(this);

        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void middleClick() {

            }
        });

    }


    private Fragment fragment;
    private Fragment[] Fg = new Fragment[]{new AllorderFragment(), new PendPayOrderFragment(), new Receipt_goodsOrderFragment(), new EvaluatedOrderFragment(), new Return_goodsOrderFragment()};
    private FragmentTransaction ft;
    /**
     * Index of the selected tab, 0 to 5, written by findViews from the intent and by onClick.
     */
    private int pos = 0;

    @Override
    public void setupViews() {
        order_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The later call decides the mode: BOTH enables pull-down to reload and pull-up to fetch
        // the next page.
        order_list.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CommonAdapter<MyOrderModel.OrdListEntity>(this, lists, R.layout.item_myorder) {
            @Override
            public void convert(ViewHolder holder, final MyOrderModel.OrdListEntity entity) {
                // Each branch below first hides all five action buttons so a recycled row never
                // keeps buttons from a previous order, then shows the ones its state allows; for a
                // state outside 1–5 the label stays empty and only go_pay is reset.
                holder.getView(R.id.go_pay).setVisibility(View.GONE);
                String text = "";
                if (entity.getOrderState() == 1) { //待付款
                    text = "待付款";
                    holder.getView(R.id.go_pay).setVisibility(View.GONE);
                    holder.getView(R.id.cancel_order).setVisibility(View.GONE);
                    holder.getView(R.id.confirm_receipt).setVisibility(View.GONE);
                    holder.getView(R.id.return_policy).setVisibility(View.GONE);
                    holder.getView(R.id.view_logistics).setVisibility(View.GONE);
                    holder.getView(R.id.go_pay).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cancel_order).setVisibility(View.VISIBLE);
                } else if (entity.getOrderState() == 2) {
                    text = "已付款";
                    holder.getView(R.id.go_pay).setVisibility(View.GONE);
                    holder.getView(R.id.cancel_order).setVisibility(View.GONE);
                    holder.getView(R.id.confirm_receipt).setVisibility(View.GONE);
                    holder.getView(R.id.return_policy).setVisibility(View.GONE);
                    holder.getView(R.id.view_logistics).setVisibility(View.GONE);
                    holder.getView(R.id.confirm_receipt).setVisibility(View.VISIBLE);
                    holder.getView(R.id.return_policy).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_logistics).setVisibility(View.VISIBLE);
                } else if (entity.getOrderState() == 3) {
                    text = "已发货";
                    holder.getView(R.id.go_pay).setVisibility(View.GONE);
                    holder.getView(R.id.cancel_order).setVisibility(View.GONE);
                    holder.getView(R.id.confirm_receipt).setVisibility(View.GONE);
                    holder.getView(R.id.return_policy).setVisibility(View.GONE);
                    holder.getView(R.id.view_logistics).setVisibility(View.GONE);
                    holder.getView(R.id.return_policy).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_logistics).setVisibility(View.VISIBLE);
                    holder.getView(R.id.confirm_receipt).setVisibility(View.VISIBLE);
                } else if (entity.getOrderState() == 4) {
                    text = "交易成功";
                    holder.getView(R.id.go_pay).setVisibility(View.GONE);
                    holder.getView(R.id.cancel_order).setVisibility(View.GONE);
                    holder.getView(R.id.confirm_receipt).setVisibility(View.GONE);
                    holder.getView(R.id.return_policy).setVisibility(View.GONE);
                    holder.getView(R.id.view_logistics).setVisibility(View.GONE);
                    holder.getView(R.id.return_policy).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_logistics).setVisibility(View.VISIBLE);
                } else if (entity.getOrderState() == 5) {
                    text = "已取消";
                    holder.getView(R.id.go_pay).setVisibility(View.GONE);
                    holder.getView(R.id.cancel_order).setVisibility(View.GONE);
                    holder.getView(R.id.confirm_receipt).setVisibility(View.GONE);
                    holder.getView(R.id.return_policy).setVisibility(View.GONE);
                    holder.getView(R.id.view_logistics).setVisibility(View.GONE);
                }
                // Listeners are reattached on every bind so they capture this row's entity;
                // confirm receipt asks first, then sends state "4".
                holder.getView(R.id.confirm_receipt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        take_deliveryDialog("4", "" + entity.getOrderID());
                    }
                });
                // Paying is done from the order detail screen, which receives only the order ID.
                holder.getView(R.id.go_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderActivity.this.getApplicationContext(), OrderDetailActivity.class);
                        intent.putExtra("OrderID", "" + entity.getOrderID());
                        MyOrderActivity.this.startActivity(intent);
                    }
                });
                holder.getView(R.id.view_logistics).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(MyOrderActivity.this, LogisticsShowActivity.class);
                        intent.putExtra("OrderID", "" + entity.getOrderID());
                        intent.putExtra("OrderNumber", "" + entity.getOrderNumber());
                        MyOrderActivity.this.startActivity(intent);
                    }
                });
                holder.getView(R.id.return_policy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(MyOrderActivity.this, ReturnRequestActivity.class);
                        intent.putExtra("OrderID", "" + entity.getOrderID());
                        MyOrderActivity.this.startActivity(intent);
                    }
                });
                // Cancel sends state "5" at once, without the confirmation dialog used for
                // receipt.
                holder.getView(R.id.cancel_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateOrder("5", "" + entity.getOrderID());
                    }
                });
                holder.setText(R.id.trading_results, text);
                PercentLinearLayout layout = (PercentLinearLayout) holder.getView(R.id.orderPro);
                PercentLinearLayout pro_imgList = (PercentLinearLayout) holder.getView(R.id.pro_imgList);

                // Null product list leaves both product layouts as the recycled row had them; a
                // list of exactly one uses the detailed product view, and any other size,
                // including zero, uses the image strip.
                List<MyOrderModel.OrdListEntity.ProlistEntity> list = new ArrayList<>();
                Log.e("getProlist", "" + (entity.getProlist() != null ? entity.getProlist().size() : null));
                if (entity.getProlist() != null) {
                    if (entity.getProlist().size() == 1) {
                        holder.getView(R.id.pro_imgLayout).setVisibility(View.GONE);
                        holder.getView(R.id.orderPro).setVisibility(View.VISIBLE);
                        list.add(entity.getProlist().get(0));
                        // Builds the single product's view into the orderPro layout; the summary
                        // uses that one product's amount as the item count.
                        LinearLayoutorderProAdapter adapter = new LinearLayoutorderProAdapter(MyOrderActivity.this, layout, list);
                        adapter.addViews();

                        holder.setText(R.id.sum_product, "共计" + entity.getProlist().get(0).getAmount() + "件商品\t合计￥" + entity.getPayable());
                    } else {
                        holder.getView(R.id.pro_imgLayout).setVisibility(View.VISIBLE);
                        holder.getView(R.id.orderPro).setVisibility(View.GONE);
                        List<String> Url = new ArrayList<>();
                        // In the image-strip form the strip itself opens the order detail screen.
                        holder.getView(R.id.pro_imgLayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                                intent.putExtra("OrderID", "" + entity.getOrderID());
                                MyOrderActivity.this.startActivity(intent);
                            }
                        });

                        // Each product's upload path is prefixed with the site root to form an
                        // image URL, and amounts are summed; for amounts 2 and 3 the row shows
                        // "共5件" and a 5-item summary with the payable total.
                        int size = entity.getProlist().size();
                        int allCount = 0;
                        for (int i = 0; i < size; i++) {
                            Url.add("http://www.shop.example" + entity.getProlist().get(i).getUpload());
                            allCount += entity.getProlist().get(i).getAmount();
                        }
                        holder.setText(R.id.pro_sum, "共" + allCount + "件");
                        holder.setText(R.id.sum_product, "共计" + allCount + "件商品\t合计￥" + entity.getPayable());

                        LinearCartImgAdapter adapter = new LinearCartImgAdapter(MyOrderActivity.this, pro_imgList, Url);
                        adapter.addViews();
                    }
                }

            }
        };
        order_list.setAdapter(adapter);
        order_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page "0" and clears rows so the reload replaces rather
                // than duplicates them.
                page = "0";
                lists.clear();
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps existing rows and requests the next page, e.g. "2" becomes "3";
                // the result is appended by getOrderList.
                int i = Integer.parseInt(page) + 1;
                page = "" + i;
                getOrderList();
            }
        });
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                // Position is reduced by one so it lines up with lists, the list view counting one
                // leading row ahead of the orders.
                intent.putExtra("OrderID", "" + lists.get(position - 1).getOrderID());
                MyOrderActivity.this.startActivity(intent);
            }
        });

    }

    /**
     * Confirmation dialog for receiving goods; OrderState and OrderID are only passed through to
     * updateOrder when the user taps OK.
     */
    private void take_deliveryDialog(final String OrderState, final String OrderID) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.self_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create(); // 创建AlertDialog对象
        dialog.show();
        // Content is set after show(), since AlertDialog builds its own content when first shown
        // and would replace a layout set earlier.
        dialog.getWindow().setContentView(layout);

        TextView tv_dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        tv_dialog_text.setText("是否要确认收货？");

        TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btnOK = (TextView) layout.findViewById(R.id.dialog_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously, so the dialog is dismissed without waiting for
                // its result.
                updateOrder(OrderState, OrderID);
                dialog.dismiss();
            }
        });


    }


    /**
     * Reloads page "0" with the current tab's filter whenever the activity comes to the
     * foreground, including its first display and returning from detail, logistics or return
     * screens, so state changes made there are picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = "0";
        lists.clear();
        getOrderList();
    }

    @Override
    public void onClick(View v) {
        Log.e("vvv", "vvv==" + v.getId());
        // Any click routed here restarts paging and drops current rows before the new filter is
        // chosen; rows stay empty until the request answers.
        lists.clear();
        page = "0";
        switch (v.getId()) {
            case R.id.all_order:
                pos = 0;
                OrderState = "";
                break;
            case R.id.pending_payment:
                pos = 1;
                OrderState = "1";
                break;
            case R.id.receipt_goods:
                pos = 2;
                OrderState = "3";
                break;
            // The evaluated and Trade_success tabs both filter on state "4" and differ only in
            // which indicator is shown; return_goods filters on "5", the state labelled cancelled
            // in the rows.
            case R.id.evaluated:
                pos = 3;
                OrderState = "4";
                break;
            case R.id.Trade_success:
                pos = 4;
                OrderState = "4";
                break;
            case R.id.return_goods:
                pos = 5;
                OrderState = "5";
                break;
        }
        // Same indicator toggle as initListener, now for the newly chosen pos.
        for (int i = 0; i < 6; i++) {
            if (i == pos) {
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.GONE);
            }
        }
        getOrderList();
    }


    /**
     * Posts user ID, page and state filter and appends the answer to lists; callers must reset
     * page and clear lists first when they want a fresh list rather than the next page.
     */
    private void getOrderList() {
        // Loading dialog is kept in the inherited m_Dialog so either callback can cancel it; a
        // request started while another runs replaces the reference.
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.shop.example/api/center/getform.ashx", new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("UserID", application.getUserId_2()),
                new OkHttpClientManager.Param("PageIndex", page),
                new OkHttpClientManager.Param("OrderState", OrderState),
        }, new OkHttpClientManager.ResultCallback<MyOrderModel>() {

            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }

                Log.e("GETFORM e", "" + e.getMessage());
                // Ends the pull-to-refresh spinner even on failure, otherwise the list stays in
                // its refreshing state.
                order_list.onRefreshComplete();
            }

            @Override
            public void onResponse(MyOrderModel result) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETFORM ", "" + result.toString());
                // A status of "1" means success and its orders are appended; any other status
                // shows the server message, and a null status changes nothing, though the refresh
                // spinner is still ended below.
                if (result.getStatus() != null) {
                    if (result.getStatus().equals("1")) {

                        lists.addAll(result.getOrdList());
                        Log.e("lists", "" + lists.size());
                        adapter.setList(lists);
                        adapter.notifyDataSetChanged();

                    } else {
                        Utility.showToast(getApplicationContext(), "" + result.getMessage());
                    }
                }
                order_list.onRefreshComplete();
            }

        });
    }

    /**
     * Sends a new state for one order; "4" is confirm receipt and "5" is cancel, which also picks
     * the success toast text.
     */
    private void updateOrder(final String OrderState, final String OrderID) {
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.shop.example/api/center/UpdateOrdres.ashx", new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("OrderID", OrderID),
                new OkHttpClientManager.Param("OrderState", OrderState),
        }, new OkHttpClientManager.ResultCallback<UpdateOrderModel>() {

            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("UPDATEORDRES e", "" + e.getMessage());
                order_list.onRefreshComplete();
            }

            @Override
            public void onResponse(UpdateOrderModel result) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("UPDATEORDRES ", "" + result.toString());
                // Success is an integer status of 1 here, unlike the string "1" checked by
                // getOrderList.
                if (result.getStatus() == 1) {
                    Utility.showToast(getApplicationContext(), OrderState.equals("4") ? "确认收货成功" : "取消成功");
                    // Finds the first row whose ID matches the order returned by the server, sets
                    // its state to the one sent and redraws, so its buttons change without a
                    // reload; if no row matches, lists is left unchanged.
                    int size = lists.size();
                    for (int i = 0; i < size; i++) {
                        if (lists.get(i).getOrderID() == result.getOrder().getOrderID()) {
                            MyOrderModel.OrdListEntity entity = lists.get(i);
                            entity.setOrderState(Integer.parseInt(OrderState));
                            lists.set(i, entity);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    Utility.showToast(getApplicationContext(), "" + result.getMessage());
                }
            }

        });
    }

}
