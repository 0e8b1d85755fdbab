/*
 * Shows the signed-in user's coupons in a pull-to-refresh list with three tabs: not used, already
 * used and expired. Each fetch posts the user id and a type string built from the selected tab
 * index to the coupon endpoint, and appends the returned coupons to the list the adapter reads. A
 * tab click clears that list, moves the tab index, shows only that tab's indicator view and
 * fetches again. When the activity is opened without a "CouponShow" extra and the not-used tab is
 * selected, tapping a coupon returns that coupon's fields to the caller and closes the screen.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.CouponListModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListActivity extends  BaseMenuActivity {
    /**
     * Indicator views, one per tab; only the one for the selected tab is visible.
     */
    private View bg_1,bg_2,bg_3;
    private List<View> views;
    private PercentRelativeLayout not_used,already_used,expired;
    private PullToRefreshListView coupon_list;
    private CommonAdapter<CouponListModel.CodeListEntity> adapter;
    /**
     * Selected tab index: 0 not used, 1 already used, 2 expired. It also indexes views, so it must
     * stay in 0..2.
     */
    private int pos = 0;
    /**
     * Shared by the adapter and the fetch callback: cleared on each tab click and appended to on
     * each successful response.
     */
    private List<CouponListModel.CodeListEntity> lists = new ArrayList<>();
    /**
     * Sent as the "type" request parameter. It always holds pos as text, so it starts as "0" to
     * match the not-used tab.
     */
    private String type = "0";

    @Override
    public void initData() {
        TAG = "CouponListActivity";
        layoutId = R.layout.activity_couponlist;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        not_used = (PercentRelativeLayout) findViewById(R.id.not_used);
        already_used = (PercentRelativeLayout) findViewById(R.id.already_used);
        expired = (PercentRelativeLayout) findViewById(R.id.expired);
        coupon_list = (PullToRefreshListView) findViewById(R.id.coupon_list);
        bg_1 = findViewById(R.id.bg_1);
        bg_2 = findViewById(R.id.bg_2);
        bg_3 = findViewById(R.id.bg_3);
        // The list order must match the pos values, so bg_1 goes with pos 0, bg_2 with 1 and bg_3
        // with 2.
        views = Arrays.asList(bg_1,bg_2,bg_3);

        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setText("优惠券");
        topView.getRightBtn().setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        // Applies the starting pos of 0, so only bg_1 is visible when the screen opens.
        for (int i = 0; i < 3; i++) {
            if (i == pos) {
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.GONE);
            }
        }
        topViewListener();
    }

    private void topViewListener() {
        not_used.setOnClickListener(this);
        already_used.setOnClickListener(this);
        expired.setOnClickListener(this);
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

    @Override
    public void setupViews() {
        getCouponsList();
        // Each row shows the threshold, the discount and the validity range. For example,
        // ReachMoney 100 and CheapMoney 10 give "满100可用" and "10".
        adapter = new CommonAdapter<CouponListModel.CodeListEntity>(this,lists,R.layout.item_couponlist) {
            @Override
            public void convert(ViewHolder holder, CouponListModel.CodeListEntity s) {

                holder.setText(R.id.used_condition,"满"+s.getReachMoney()+"可用");
                holder.setText(R.id.money,""+s.getCheapMoney());
                holder.setText(R.id.validity_period,s.getBeginDate()+"-"+s.getEndDate());
            }
        };
        coupon_list.setAdapter(adapter);
        coupon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position",""+position);
                // Picking a coupon only happens when no "CouponShow" extra is present. The index
                // subtracts one from the list position, so position 1 selects lists.get(0).
                if(getIntent().getStringExtra("CouponShow")==null){
                    // Only coupons on the not-used tab (type "0") can be picked; taps on the other
                    // tabs do nothing.
                    if(type.equals("0")){
                        Intent intent = new Intent(CouponListActivity.this, Confirm_orderActivity.class);
                        intent.putExtra("ReachMoney",""+lists.get(position-1).getReachMoney());
                        intent.putExtra("CheapMoney",""+lists.get(position-1).getCheapMoney());
                        intent.putExtra("Code",""+lists.get(position-1).getCodeName());
                        intent.putExtra("CodeId",""+lists.get(position-1).getCodeID());
                        intent.putExtra("HaveCodeID",""+lists.get(position-1).getID());
                        // The caller gets result code Constant.BACK_VOUCHER, and every field
                        // arrives as a String extra because each value is concatenated onto "".
                        setResult(Constant.BACK_VOUCHER, intent);
                        CouponListActivity.this.finish();

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Log.e("vvv","vvv=="+v.getId());
        // The list is emptied before the new fetch appends to it, so it never mixes coupons from
        // two tabs.
        lists.clear();
        switch (v.getId()){
            case R.id.not_used:
                pos = 0;
                break;
            case R.id.already_used:
                pos = 1;
                break;
            case R.id.expired:
                pos = 2;
                break;
        }
        // For example, a tap on the expired tab sets pos to 2, so the request sends type "2".
        type = pos+"";
        for (int i = 0; i < 3; i++) {
            if (i == pos) {
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.GONE);
            }
        }
        getCouponsList();
    }

    //优惠券列表
    private void getCouponsList() {
        // A new loading dialog is shown for every fetch and is cancelled in both the error and the
        // success callback.
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.shop.example/api/center/getcoupons.ashx",
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("userid", application.getUserId_2()),
                        new OkHttpClientManager.Param("type", type),
                }, new OkHttpClientManager.ResultCallback<CouponListModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null) {
                            m_Dialog.cancel();
                        }
                        Log.e("GETFORM e", "" + e.getMessage());
                        // Stops the pull-to-refresh indicator even when the request fails; the
                        // list keeps whatever it held before.
                        coupon_list.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(CouponListModel response) {
                        if (m_Dialog != null) {
                            m_Dialog.cancel();
                        }
                        Log.e("GETCOUPONS ", "" + response.toString());
                        // If the status is null, the list is left unchanged, but the refresh
                        // indicator is still completed below.
                        if (response.getStatus() != null) {
                            if (response.getStatus().equals("1")) {
                                // Appends rather than replaces, which relies on onClick having
                                // cleared the list first.
                                lists.addAll(response.getCodeList());
                                Log.e("lists",""+lists.size());
                                adapter.setList(lists);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any status other than "1" shows the server's message as a toast
                                // and leaves the list unchanged.
                                Utility.showToast(getApplicationContext(), "" + response.getMessage());
                            }
                        }
                        coupon_list.onRefreshComplete();
                    }
                });
    }
}
