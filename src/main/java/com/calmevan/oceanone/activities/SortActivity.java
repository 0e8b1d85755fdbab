/*
 * Shows a product-category screen. setupViews calls getSort, which fetches the top-level
 * categories and picks the selected one, either from the "typeid" extra or else the first. It then
 * loads that category's banner and builds one row per category in sort_list through
 * LinearLayoutSortListAdapter. getProductList fetches the second-level entries for the current
 * type and lays them out in layout. Tapping a row recolors the rows, swaps the banner, clears
 * lists and fetches again. The type field and both lists are shared across these asynchronous
 * callbacks, and m_Dialog is reopened and cancelled around each request.
 */
package com.calmevan.oceanone.activities;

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
import com.calmevan.oceanone.adapters.LinearLayoutSortListAdapter;
import com.calmevan.oceanone.adapters.SortOutProductslayoutAdapter;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

public class SortActivity extends BaseMenuActivity {
    private PercentLinearLayout sort_list;
    /**
     * Top-level categories from the last getSort response; the row listener reads them by the
     * tapped row's index to find its banner.
     */
    private List<SortsModel.ProductTypeListEntity > sortNameList = new ArrayList<>();
    private LinearLayoutSortListAdapter adapter;
    /**
     * Second-level entries that getProductList appends to with addAll, so it must be cleared
     * before each new fetch or old entries would stay in the layout.
     */
    private List<SortOutModel.ProductTypeListEntity> lists = new ArrayList<>();
    private LinearLayout layout;
    private EditText search_edt;
    private ImageView banner_img;
    private ImageView background;
    private PercentRelativeLayout top_home;
    private View home_include;
    /**
     * Id of the selected category, kept as a string; empty means none has been chosen, so getSort
     * falls back to the first category. Its value is sent as TypeID by getProductList.
     */
    private String type = "";
    /**
     * Shared by every navigation path in the class; each path assigns a fresh Intent just before
     * starting it.
     */
    private Intent intent;

    @Override
    public void initData() {
        // Only assigns inherited fields; TAG is later sent to SearchActivity as the "layout"
        // extra.
        TAG = "SortActivity";
        layoutId = R.layout.activity_sort;
    }

    @Override
    public void findViews() {
        MytopViews(true);
        sort_list = (PercentLinearLayout) findViewById(R.id.sort_list);
        layout = (LinearLayout) findViewById(R.id.layout);
        banner_img = (ImageView) findViewById(R.id.banner_img);
        search_edt = (EditText) findViewById(R.id.search_edt);
        // Not focusable, so tapping does not raise a keyboard here; the tap reaches the click
        // listener set in initListener, which opens SearchActivity instead.
        search_edt.setFocusable(false);
        search_edt.setClickable(true);
        background= (ImageView) findViewById(R.id.background);
        top_home = (PercentRelativeLayout) findViewById(R.id.top_home);
        home_include = findViewById(R.id.home_include);
        // When Ispadding is set, the top include is pushed down by the status bar height so it
        // does not sit under the bar.
        if(Ispadding) {
            home_include.setPadding(0, OceanUtils.getStatusHeight(this), 0, 0);
        }
        Log.e("OceanUtils",""+OceanUtils.getStatusHeight(this));
        ViewTreeObserver vto = top_home.getViewTreeObserver();
        // top_home has no size until it is laid out, so its height is copied to the background in
        // a global-layout callback. The listener removes itself first, which makes this a one-shot
        // resize that later layout passes do not repeat.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                top_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = top_home.getHeight();
                int width = top_home.getWidth();
                ViewGroup.LayoutParams layoutParams = background.getLayoutParams();
                layoutParams.height= top_home.getHeight();
                background.setLayoutParams(layoutParams);
            }
        });
        // A "typeid" extra preselects a category; without it type stays empty and getSort uses the
        // first category.
        if(getIntent().getStringExtra("typeid")!=null){
            type= getIntent().getStringExtra("typeid");
        }
    }


    @Override
    public void initListener() {
        // scan is routed to this activity's onClick, while the search box gets its own listener
        // below.
        scan.setOnClickListener(this);
        search_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SortActivity.this, SearchActivity.class);
                intent.putExtra("layout", "" + TAG);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setupViews() {
        // Starts the category request; the product request is started from its response, not from
        // here.
        getSort();
    }

    @Override
    public void onClick(View v) {
        // Only message, service and scan are handled; any other id falls to the empty default.
        switch (v.getId()) {
            case R.id.message://消息
                Utility.showToast(this,"即将开放，敬请期待！");
                break;
            case R.id.service://客服
                // ChatActivity is started only from onSuccess, so a failed chat login shows a
                // toast and stays on this screen.
                EMChatManager.getInstance().login(
                        "demo_user",
                        "PASSWORD_PLACEHOLDER",
                        new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                intent = new Intent(SortActivity.this, ChatActivity.class);
//                                可以通过Bundle传递多个参数，例如：
                                Bundle bundle = new Bundle();
                                bundle.putInt("chatType", 1);
                                bundle.putString("userId", "support_agent");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, final String error) {
                                // The toast is posted through runOnUiThread so it is shown on the
                                // main thread whichever thread calls onError.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utility.showToast(SortActivity.this,"登录失败");
                                    }
                                });
                            }
                        }
                );
                break;
            case R.id.scan://扫描
                intent = new Intent(SortActivity.this, CaptureActivity.class);
                startActivity(intent);
                break;
            default:break;
        }
    }

    /**
     * Posts with no parameters for the category list. On status "1" it replaces sortNameList,
     * resolves which index is selected, starts getProductList and builds the rows. A null status
     * only closes the dialog; any other status shows the server message.
     */
    private void getSort(){
        // Stored in the shared m_Dialog field, which getProductList overwrites with its own
        // dialog.
        m_Dialog = LodingDialog.DialogFactor(SortActivity.this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.shop.example/api/type/getType.ashx", new OkHttpClientManager.Param[]{}, new OkHttpClientManager.ResultCallback<SortsModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if(m_Dialog!=null)
                    m_Dialog.cancel();
                Log.e("GETTYPE e", "" + e.getMessage());
            }

            @Override
            public void onResponse(SortsModel response) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.e("GETTYPE",""+response.toString());
                if(response.getStatus()!=null){
                    if(response.getStatus().equals("1")){
                        // Both lists are cleared so a repeated call replaces the data instead of
                        // appending to it.
                        sortNameList.clear();
                        lists.clear();
                        sortNameList.addAll(response.getProductTypeList());
                        //没有分类时没有可选、可显示的
                        if(sortNameList.size()==0)
                            return;
                        // Index of the row to highlight; it stays 0 when type was empty, so the
                        // first row is marked in that case.
                        int count=0;
                        if(type.equals("")) {
                            // Takes the first category's id, and its banner when it has one.
                            type = "" + response.getProductTypeList().get(0).getTypeID();
                            if(response.getProductTypeList().get(0).getBannerlist().size()>0)
                                Glide.with(SortActivity.this).load("http://www.shop.example" + response.getProductTypeList().get(0).getBannerlist().get(0).getUrl()).into(banner_img);
                        }else{
                            // count ends up as the position of the category that matches type (0
                            // when none does), and that position is the child to highlight.
                            for(int i=0;i<response.getProductTypeList().size();i++) {
                                // TypeID is made a string for comparison with type, so type "7"
                                // matches the entry whose TypeID is 7. If several entries match,
                                // the last one wins because count is overwritten on each match.
                                if (("" + response.getProductTypeList().get(i).getTypeID()).equals(type)) {
                                    if(response.getProductTypeList().get(i).getBannerlist().size()>0)
                                        Glide.with(SortActivity.this).load("http://www.shop.example" + response.getProductTypeList().get(i).getBannerlist().get(0).getUrl()).into(banner_img);
                                    count=i;
                                }
                            }
                            View childAt;
                            TextView indroduce0;
                            // This pass recolors the children sort_list holds before addViews runs
                            // below: the row at count gets orange and every other row gets
                            // result_view.
                            int childCount= sort_list.getChildCount();
                            for(int i=0;i<childCount;i++){
                                if(i== count){
                                    childAt = sort_list.getChildAt(i);
                                    indroduce0= (TextView) childAt.findViewById(R.id.introduce0);
                                    indroduce0.setTextColor(getResources().getColor(R.color.orange));
                                }
                                else{
                                    childAt = sort_list.getChildAt(i);
                                    indroduce0= (TextView) childAt.findViewById(R.id.introduce0);
                                    indroduce0.setTextColor(getResources().getColor(R.color.result_view));
                                }
                            }
                        }
                        // Fired before the rows are built; its result arrives asynchronously and
                        // fills layout on its own.
                        getProductList();
                        // The listener receives the tapped row index as the string count and a
                        // separate int pos. count must parse as an int that indexes both the rows
                        // and sortNameList; it picks the highlighted row and the banner, while pos
                        // becomes the new type.
                        adapter= new LinearLayoutSortListAdapter(SortActivity.this, sort_list, sortNameList, new PopupClickListener() {
                            @Override
                            public void onPopupClickListener(String count,int pos) {
                                View childAt;
                                TextView indroduce0;
                                int childCount= sort_list.getChildCount();
                                for(int i=0;i<childCount;i++){
                                    if(i==Integer.parseInt(count)){
                                        childAt = sort_list.getChildAt(i);
                                        indroduce0= (TextView) childAt.findViewById(R.id.introduce0);
                                        indroduce0.setTextColor(getResources().getColor(R.color.orange));
                                    }
                                    else{
                                        childAt = sort_list.getChildAt(i);
                                        indroduce0= (TextView) childAt.findViewById(R.id.introduce0);
                                        indroduce0.setTextColor(getResources().getColor(R.color.result_view));
                                    }
                                }
                                if(sortNameList.get(Integer.parseInt(count)).getBannerlist().size()>0)
                                    Glide.with(SortActivity.this).load("http://www.shop.example" + sortNameList.get(Integer.parseInt(count)).getBannerlist().get(0).getUrl()).into(banner_img);
                                // This value is sent as TypeID by the getProductList call two
                                // lines down.
                                type=""+pos;
                                lists.clear();
                                getProductList();
                            }
                        });
                        adapter.addViews();
                        // After addViews the row of the category shown is painted orange.
                        View childAt = sort_list.getChildAt(count);
                        TextView indroduce0= (TextView) childAt.findViewById(R.id.introduce0);
                        indroduce0.setTextColor(getResources().getColor(R.color.orange));
                    }else{
                        // Any status other than "1" shows the server's message text.
                        Utility.showToast(SortActivity.this,""+response.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Posts TypeLevel 2 and the current type as TypeID. On status 1 it appends the returned
     * entries to lists and builds their views into layout with a new SortOutProductslayoutAdapter;
     * on error it only closes the dialog and logs the message.
     */
    private void getProductList(){
        m_Dialog = LodingDialog.DialogFactor(SortActivity.this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.shop.example/api/type/getProductType.ashx", new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("TypeLevel","2"),new OkHttpClientManager.Param("TypeID",""+type)}, new OkHttpClientManager.ResultCallback<SortOutModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if(m_Dialog!=null)
                    m_Dialog.cancel();
                Log.e("GETPRODUCTTYPE e", "" + e.getMessage());
            }

            @Override
            public void onResponse(SortOutModel response) {
                if (m_Dialog != null)
                    m_Dialog.cancel();
                Log.e("GETPRODUCTTYPE o",""+response.toString());
                // Status is an int here, while getSort compares its status as the string "1".
                if(response.getStatus()==1){
                    // Appends to lists, so callers clear it first: getSort does so in its status
                    // "1" branch, and the row listener does so before fetching again.
                    lists.addAll(response.getProductTypeList());
                    // type is read when the response arrives, so it holds whatever value the field
                    // has at that moment.
                    SortOutProductslayoutAdapter adapter = new SortOutProductslayoutAdapter(lists, layout, SortActivity.this,type);
                    adapter.addViews();
                }else{
                    Utility.showToast(SortActivity.this,""+response.getMessage());
                }
            }
        });
    }
}
