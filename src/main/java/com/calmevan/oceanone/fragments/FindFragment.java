/*
 * Builds the discovery tab: a title bar labelled 发现, a header whose background image is stretched
 * to the header's measured height, a WebView showing the shop's banner page, and three tabs that
 * each reveal one of three indicator views. findViews wires the views and starts the page load,
 * and initListener attaches the tab clicks and an exit prompt on the title bar's left button.
 * onClick then shows the indicator for the chosen position and hides the other two.
 */
package com.calmevan.oceanone.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.Arrays;
import java.util.List;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    private PercentRelativeLayout all_order;
    private View bg_1;
    private View bg_2;
    private View bg_3;
    private List<View> views;
    private PercentRelativeLayout recommended;
    private PercentRelativeLayout commodity;
    /**
     * Index of the selected tab, from 0 to 2, starting at 0.
     */
    private int pos = 0;
    private WebView webView;
    /**
     * Hides the base class field of the same name, so this fragment's lookup fills its own field.
     */
    private ImageView background;
    private View home_include;
    private PercentRelativeLayout top_home;

    public FindFragment() {
    }

    @Override
    public void initData() {
        TAG = "FindFragment";
        layoutID = R.layout.activity_find;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        all_order = (PercentRelativeLayout) view.findViewById(R.id.all_order);
        recommended = (PercentRelativeLayout) view.findViewById(R.id.recommended);
        commodity = (PercentRelativeLayout) view.findViewById(R.id.commodity);
        bg_1 = view.findViewById(R.id.bg_1);
        bg_2 = view.findViewById(R.id.bg_2);
        bg_3 = view.findViewById(R.id.bg_3);
        // The list order is the position onClick sets, so bg_1 pairs with all_order, bg_2 with
        // recommended and bg_3 with commodity.
        views = Arrays.asList(bg_1, bg_2, bg_3);
        topView = (TopView) view.findViewById(R.id.topView);
        topView.getMiddleBtn().setText("发现");
        background = (ImageView) view.findViewById(R.id.background);

        top_home = (PercentRelativeLayout) view.findViewById(R.id.top_home);
        home_include = view.findViewById(R.id.home_include);

        // Ispadding was just set by MytopViews; when it is true, the header is pushed down by the
        // status bar height.
        if (Ispadding) {
            home_include.setPadding(0, OceanUtils.getStatusHeight(getContext()), 0, 0);
        }
        Log.e("OceanUtils", "" + OceanUtils.getStatusHeight(getContext()));

        ViewTreeObserver vto = top_home.getViewTreeObserver();
        // The header's height is only known after layout, so the background is sized inside a
        // global layout callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed first so the callback runs once, and later layouts of the header do not
                // resize the background again.
                top_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = top_home.getHeight(); // 获取高度
                int width = top_home.getWidth(); // 获取宽度

                ViewGroup.LayoutParams params = background.getLayoutParams();
                // The background takes the header's height, while its width stays as the layout
                // set it.
                params.height = top_home.getHeight();
                background.setLayoutParams(params);
            }
        });

        // Looks up the same title bar view that was already found above.
        topView = (TopView) view.findViewById(R.id.topView);
        /** 给webView导入图片 */
        webView = (WebView) view.findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        //设置解码
        settings.setDefaultTextEncodingName("utf-8");
        //设置支持javascript
        settings.setJavaScriptEnabled(true);
        //设置透明背景
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        //设置缩放效果
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // The page starts loading as soon as the views are found, with JavaScript enabled.
        String Url = "http://www.shop.example/m/banner.aspx";
        webView.loadUrl(Url);
    }

    @Override
    public void initListener() {
        all_order.setOnClickListener(this);
        recommended.setOnClickListener(this);
        commodity.setOnClickListener(this);
        topViewListener();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // Final so the shared button listener below can cancel it.
                final AlertDialog isExit = new AlertDialog.Builder(getContext()).create();
                // 设置对话框标题
                isExit.setTitle("系统提示");
                // 设置对话框消息
                isExit.setMessage("确定要退出吗");
                // 添加选择按钮并注册监听
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // One listener serves both buttons and tells them apart by which.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
                                getActivity().finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                                isExit.cancel();
                                break;
                            default:
                                break;
                        }
                    }
                };
                // setButton and setButton2 register the positive and negative buttons, matching
                // the two cases in the switch.
                isExit.setButton("确定", listener);
                isExit.setButton2("取消", listener);
                isExit.show();
            }

            @Override
            public void middleClick() {

            }
        });
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onClick(View v) {
        // An id outside the three cases keeps the previous pos.
        switch (v.getId()) {
            case R.id.all_order:
                pos = 0;
                break;
            case R.id.recommended:
                pos = 1;
                break;
            case R.id.commodity:
                pos = 2;
                break;
        }
        // The bound 3 matches the size of views, so exactly one indicator stays visible.
        for (int i = 0; i < 3; i++) {
            if (i == pos) {
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                views.get(i).setVisibility(View.GONE);
            }
        }
    }
}
