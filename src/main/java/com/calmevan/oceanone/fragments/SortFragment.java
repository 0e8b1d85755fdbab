/*
 * Shows a product catalogue screen with a column of categories, a banner and the product groups of
 * the chosen category, plus search, scan and chat buttons at the top. The overridden hooks set the
 * layout, find the views and attach listeners. setupViews then starts getSort, which loads the
 * categories, picks one and calls getProductList for it. The field type carries the chosen
 * category id into that second request and is rewritten when a category row is tapped. Both
 * requests share the m_Dialog field for their loading dialog, and the list fields hold their
 * results.
 */
package com.calmevan.oceanone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.SortOutModel;
import com.calmevan.oceanone.Models.SortsModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.CaptureActivity;
import com.calmevan.oceanone.activities.ChatActivity;
import com.calmevan.oceanone.activities.SearchActivity;
import com.calmevan.oceanone.adapters.LinearLayoutSortListAdapter;
import com.calmevan.oceanone.adapters.SortOutProductslayoutAdapter;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseFragment implements View.OnClickListener{
    private PercentLinearLayout sort_list;//分类列表
    private LinearLayoutSortListAdapter adapter;
    private LinearLayout layout;//产品列表
    private ImageView banner_img;
    private EditText search_edt;
    /**
     * Categories from getSort; the rows in sort_list are built from this list, so an index into it
     * also names a row.
     */
    private List<SortsModel.ProductTypeListEntity> sortNameList = new ArrayList<>();
    /**
     * Product groups of the current category; getProductList appends to it, so each caller clears
     * it before a reload.
     */
    private List<SortOutModel.ProductTypeListEntity> lists = new ArrayList<>();
    private Intent intent;
    private ImageView background;
    private PercentRelativeLayout top_home;
    /**
     * Category id sent with the product request; empty means none chosen yet, in which case
     * getSort takes the first category's id.
     */
    private String type = "";
    private View home_include;

    /**
     * 初始化参数
     */
    @Override
    public void initData() {
        TAG = "SortFragment";
        layoutID = R.layout.activity_sort;
    }

    /**
     * 查找view
     */
    @Override
    public void findViews() {
        MytopViews(true);

        sort_list=(PercentLinearLayout)view.findViewById(R.id.sort_list);
        layout=(LinearLayout)view.findViewById(R.id.layout);
        banner_img=(ImageView)view.findViewById(R.id.banner_img);
        search_edt=(EditText)view.findViewById(R.id.search_edt);
        // The field takes no input focus, so no keyboard opens; it only acts as a button that
        // opens the search screen.
        search_edt.setFocusable(false);
        search_edt.setClickable(true);
        background=(ImageView)view.findViewById(R.id.background);
        top_home=(PercentRelativeLayout)view.findViewById(R.id.top_home);
        home_include=view.findViewById(R.id.home_include);

        // When the base flag is set, the header is pushed down by the status bar height.
        if (Ispadding){
            home_include.setPadding(0, OceanUtils.getStatusHeight(getContext()),0,0);
        }

        Log.e("OceanUtils",""+OceanUtils.getStatusHeight(getContext()));

        ViewTreeObserver vto = top_home.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once, after the first layout, when
                // top_home has its real size; before layout getHeight returns 0.
                top_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = top_home.getHeight();
                int width = top_home.getWidth();
                // The background image is given the header's measured height so it spans the whole
                // header.
                ViewGroup.LayoutParams params = background.getLayoutParams();
                params.height = top_home.getHeight();
                background.setLayoutParams(params);
            }
        });


        // An optional "typeid" argument preselects a category; without it type stays empty and
        // getSort picks the first one.
        if (getArguments()!=null){
            if (getArguments().getString("typeid")!=null){
                type=getArguments().getString("typeid");
            }
        }
    }

    /**
     * 监听事件
     */
    @Override
    public void initListener() {
        scan.setOnClickListener(this);
        service.setOnClickListener(this);
        search_edt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                    intent=new Intent(getContext(), SearchActivity.class);
                    // Tells SearchActivity which screen opened it; the value is "SortFragment",
                    // from TAG.
                    intent.putExtra("layout",""+TAG);
                    startActivity(intent);
            }
        });
    }

    /**
     * 初始化view数据
     */
    @Override
    public void setupViews() {
        getSort();
    }

    /**
     * 监听响应
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The message button only shows a not-yet-available notice.
            case R.id.message:
                Utility.showToast(getContext(),"即将开放，敬请期待！");
                break;
            case R.id.service:
                // Logs into the chat service first; ChatActivity opens only after login succeeds,
                // as chat type 1 with the support user as peer.
                EMChatManager.getInstance().login("www", "PASSWORD_PLACEHOLDER", new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        intent=new Intent(getActivity(), ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 1);
                        bundle.putString("userId", "support_agent");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        // The failure toast is posted with runOnUiThread rather than shown
                        // directly from the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Utility.showToast(getContext(),"登录失败");
                            }
                        });
                    }
                });
                break;
            case R.id.scan:
                intent=new Intent(getActivity(),CaptureActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取分类
     */
    private void getSort(){
        // Each request keeps its dialog in the shared m_Dialog field, and its callbacks cancel
        // whatever that field holds.
        m_Dialog= LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        // The category request is sent with an empty parameter array.
        OkHttpClientManager.postAsyn("http://www.store.example/api/type/getType.ashx",new OkHttpClientManager.Param[]{}, new OkHttpClientManager.ResultCallback<SortsModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog!=null){
                    m_Dialog.cancel();
                }
                Log.e("GETTYPE e",""+e.getMessage());
            }

            @Override
            public void onResponse(SortsModel response) {
                if (m_Dialog!=null){
                    m_Dialog.cancel();
                }
                Log.e("GETTYPE",""+response.toString());

                // Status is compared here as the string "1"; a null status does nothing and shows
                // no message.
                if (response.getStatus()!=null){
                    if (response.getStatus().equals("1")){

                        // Both lists are cleared so a reload does not stack old categories or
                        // product groups on the new ones.
                        sortNameList.clear();
                        lists.clear();
                        sortNameList.addAll(response.getProductTypeList());
                        int selectedIndex=0;
                        // With no preselected id, the first category is used: for TypeIDs 3, 7, 9,
                        // type becomes "3" and its first banner is loaded.
                        if (type.equals("")){
                            type=""+response.getProductTypeList().get(0).getTypeID();
                            Glide.with(getContext()).load("http://www.store.example"+response.getProductTypeList().get(0).getBannerlist().get(0).getUrl()).into(banner_img);
                        }else{
                            // Finds the preselected id by comparing each TypeID as text. For "7"
                            // among 3, 7, 9, selectedIndex becomes 1; for "5" nothing matches,
                            // selectedIndex stays 0 and no banner is loaded. If an id repeats, the
                            // last match wins.
                            for (int i=0;i<response.getProductTypeList().size();i++){
                                if ((response.getProductTypeList().get(i).getTypeID()+"").equals(type)){
                                    Glide.with(getContext()).load("http://www.store.example"+response.getProductTypeList().get(i).getBannerlist().get(0).getUrl()).into(banner_img);
                                    selectedIndex=i;
                                }
                            }
                            // Recolours rows already in sort_list from an earlier build; on the
                            // first load it has no children, so this loop does nothing.
                            int count = sort_list.getChildCount();
                            for (int i=0;i<count;i++){
                                if (i==selectedIndex){
                                    View chid = sort_list.getChildAt(i);
                                    TextView indroduce0=(TextView)chid.findViewById(R.id.introduce0);
                                    indroduce0.setTextColor(getResources().getColor(R.color.orange));
                                }else {
                                    View chid = sort_list.getChildAt(i);
                                    TextView indroduce0=(TextView)chid.findViewById(R.id.introduce0);
                                    indroduce0.setTextColor(getResources().getColor(R.color.result_view));
                                }
                            }
                        }
                        // Starts the asynchronous product request for type; its response arrives
                        // after the rows below have been built.
                        getProductList();
                        adapter=new LinearLayoutSortListAdapter(getContext(),sort_list,sortNameList, new PopupClickListener() {
                            @Override
                            public void onPopupClickListener(String string,int pos) {
                                int count = sort_list.getChildCount();
                                for (int i=0;i<count;i++){
                                    if (i==Integer.parseInt(string)){
                                        View chid = sort_list.getChildAt(i);
                                        TextView indroduce0=(TextView)chid.findViewById(R.id.introduce0);
                                        indroduce0.setTextColor(getResources().getColor(R.color.orange));
                                    }else {
                                        View chid = sort_list.getChildAt(i);
                                        TextView indroduce0=(TextView)chid.findViewById(R.id.introduce0);
                                        indroduce0.setTextColor(getResources().getColor(R.color.result_view));
                                    }
                                }
                                // Banner URL is the site host joined to the first banner's
                                // relative path, so the category needs at least one banner entry.
                                Glide.with(getContext()).load("http://www.store.example"+sortNameList.get(Integer.parseInt(string)).getBannerlist().get(0).getUrl()).into(banner_img);
                                type=""+pos;
                                // Cleared here because getProductList appends rather than
                                // replaces.
                                lists.clear();
                                getProductList();
                            }
                        });
                        // addViews fills sort_list. The child read next must exist, so an empty
                        // category list would fail there.
                        adapter.addViews();
                        // After a rebuild the row of the category shown is highlighted.
                        View chid = sort_list.getChildAt(selectedIndex);
                        TextView indroduce0=(TextView)chid.findViewById(R.id.introduce0);
                        indroduce0.setTextColor(getResources().getColor(R.color.orange));
                    }else {
                        // A non-"1" status shows the server's message.
                        Utility.showToast(getContext(),""+response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取分类下面的产品
     */
    private void getProductList(){
        // This dialog replaces the reference in m_Dialog; getSort's callback has already cancelled
        // its own by this point.
        m_Dialog= LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();
        // TypeLevel is fixed at "2", and TypeID is read from type when the call is made, so a tap
        // sets type before calling this.
        OkHttpClientManager.postAsyn("http://www.store.example/api/type/getProductType.ashx", new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("TypeLevel","2"),
                new OkHttpClientManager.Param("TypeID",""+type),
        }, new OkHttpClientManager.ResultCallback<SortOutModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog!=null){
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCTTYPE e",""+e.getMessage());
            }

            @Override
            public void onResponse(SortOutModel response) {
                if (m_Dialog!=null){
                    m_Dialog.cancel();
                }

                // Unlike getSort, status here is compared as the number 1.
                Log.e("GETPRODUCTTYPE o",""+response.toString());if (response.getStatus()==1){
                    // Appends to lists; callers have cleared it beforehand.
                    lists.addAll(response.getProductTypeList());
                    // Each response builds a new adapter that draws the groups into layout for the
                    // current type.
                    SortOutProductslayoutAdapter adapter=new SortOutProductslayoutAdapter(lists,layout,getContext(),type);
                    adapter.addViews();
                }else {
                    Utility.showToast(getContext(),""+response.getMessage());
                }
            }
        });
    }
}
