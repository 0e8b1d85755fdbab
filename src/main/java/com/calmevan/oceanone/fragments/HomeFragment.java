/*
 * Hosts the home screen: a transparent WebView showing a fixed remote page, plus search, scan,
 * message and service controls and a top background image whose opacity follows the page's scroll.
 * Setup runs in order: initData picks the layout, findViews finds views and configures the
 * WebView, and initListener attaches handlers to views found there. Page JavaScript calls the
 * object registered as "android", and each call is posted to the handler before the fragment acts
 * on it. The click handlers and bridge methods that open screens share the single intent field.
 */
package com.calmevan.oceanone.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.CaptureActivity;
import com.calmevan.oceanone.activities.ChatActivity;
import com.calmevan.oceanone.activities.MainActivity;
import com.calmevan.oceanone.activities.MainUrlActivity;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.activities.ProductListActivity;
import com.calmevan.oceanone.activities.SearchActivity;
import com.calmevan.oceanone.selfcontrols.ObservableWebView;
import com.calmevan.oceanone.utils.OceanUtils;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ObservableWebView.OnScrollChangedCallback {

    private ObservableWebView home_webView;
    private ImageView go_first;
    private int width = 0, ScrollY = 0, len = 0;
    private Handler handler = new Handler();
    private EditText search_edt;
    /**
     * Each handler that starts an activity overwrites this before use, so it only ever holds the
     * most recent intent.
     */
    private Intent intent;
    private PercentRelativeLayout top_home;
    private View home_include;

    @Override
    public void initData() {
        TAG = "HomeFragment";
        layoutID = R.layout.activity_home;
        Log.e("HomeFragment", "HomeFragment");

        width = OceanUtils.getWidthHeight(getActivity(), true);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void findViews() {
        MytopViews(true);
        search_edt = (EditText) view.findViewById(R.id.search_edt);
        // Not focusable but clickable, so a tap reaches the listener set in initListener, which
        // opens SearchActivity, instead of raising the keyboard here.
        search_edt.setFocusable(false);
        search_edt.setClickable(true);
        home_webView = (ObservableWebView) view.findViewById(R.id.home_webView);
        go_first = (ImageView) view.findViewById(R.id.go_first);
        // Must run before the next lines, because webviewSetting is where top_home, home_include
        // and background are looked up. The padding step and the layout listener below use all
        // three.
        webviewSetting();
        if (Ispadding)
            home_include.setPadding(0, OceanUtils.getStatusHeight(getContext()), 0, 0);


        final ViewTreeObserver vto = top_home.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the sizing runs once, after the first layout pass has
                // given top_home a real height. Before that pass getHeight returns 0.
                top_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = top_home.getHeight();
                int width = top_home.getWidth();
                // Gives the fading background image exactly the top bar's height.
                ViewGroup.LayoutParams lp = background.getLayoutParams();
                lp.height = top_home.getHeight();
                background.setLayoutParams(lp);
            }
        });
    }

    private void webviewSetting() {
        WebSettings webSettings = home_webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // Fully transparent, so whatever lies behind the WebView in the layout shows through until
        // the page paints.
        home_webView.setBackgroundColor(Color.argb(0, 0, 0, 0));// 设置WebView背景为透明。
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Exposes the bridge object to page JavaScript as window.android, so the page can call,
        // for example, android.Product(id). It is registered before loadUrl so the first page load
        // already sees it.
        home_webView.addJavascriptInterface(getHtmlObject(), "android");
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, never starts.
        home_webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        String Url = "https://www.store.example/m/index.aspx";
        home_webView.loadUrl(Url);
        home_webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("view url", "" + url);
                // When OceanUtils.toHref accepts the URL, the WebView is told to load it directly.
                // Either way, the superclass result decides whether the WebView goes on handling
                // the navigation itself.
                final boolean needToOverrideWithCustomBehavior = OceanUtils.toHref(url);
                if (needToOverrideWithCustomBehavior) {

                    home_webView.loadUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        home_webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down is handled. Back with page history steps the page back and
                // consumes the event. Any other key, or Back on the first page, returns false so
                // the host handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && home_webView.canGoBack()) {
                        home_webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        background = (ImageView) view.findViewById(R.id.background);
        top_home = (PercentRelativeLayout) view.findViewById(R.id.top_home);
        home_include = view.findViewById(R.id.home_include);

    }


    @Override
    public void initListener() {
        service.setOnClickListener(this);
        scan.setOnClickListener(this);
        message.setOnClickListener(this);
        // Routes page scroll changes to onScroll, which drives the background fade.
        home_webView.setOnScrollChangedCallback(this);
        go_first.setOnClickListener(this);

        search_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), SearchActivity.class);
                // Passes this fragment's TAG to SearchActivity under the "layout" key.
                intent.putExtra("layout", "" + TAG);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                Utility.showToast(getActivity(), "即将开放，敬请期待！");
                break;

            case R.id.go_first:
                // Jumps the page back to its top.
                home_webView.scrollTo(0, 0);
                break;

            case R.id.scan:
                intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.service:
                // Signs in to the chat SDK with fixed guest credentials. The chat screen is opened
                // only from the success callback.
                EMChatManager.getInstance().login("guest_user", "PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // 登录成功,跳转到单聊页面
                        intent = new Intent(getActivity(), ChatActivity.class);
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
                    public void onError(final int code, final String error) {
                        // The callback may arrive off the UI thread, so the toast is posted
                        // through runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utility.showToast(getContext(), "登录失败");
                            }
                        });
                    }
                });


                break;
        }
    }


    @Override
    public void setupViews() {
    }


    @Override
    public void onScroll(int x, int y) {
        int width = OceanUtils.getWidthHeight(getContext(), true);
        background.setVisibility(View.VISIBLE);
        int maxHeight = home_webView.getHeight();
        int myheight = (int) (width * 0.3);
        System.out.println(home_webView.getScrollY());
        // Scroll offset as a fraction of the WebView's visible height. For example, height 1000
        // and scrollY 300 give 0.3. A height of 0 makes this Infinity, or NaN when scrollY is also
        // 0.
        float scale = home_webView.getScrollY() * 1.0f / maxHeight;
        Log.i("TAG", "scale=" + scale + ",maxHeight=" + maxHeight);
        float alpha = background.getAlpha();
        if (background != null) {
            // Maps scale linearly to opacity: 4.5·scale − 1 is 0 at scale ≈ 0.222 and 1 at ≈
            // 0.444. With height 1000 the image fades in between scrollY ≈ 222 and ≈ 444, and
            // scale 0.3 gives 0.35.
            background.setAlpha(4.5f * scale - 1.0f);
        } else {
            Log.i("TAG", "scale=" + scale + "background =" + (background == null));
        }
        // At the very top the image is forced fully transparent, overriding the formula's −1.
        if (home_webView.getScrollY() == 0)
            background.setAlpha(0);
        // Forces full opacity only when scrollY plus the view height equals exactly 30% of width,
        // truncated to an int. For example, width 1080 gives 324.
        if (home_webView.getScrollY() + maxHeight == myheight)
            background.setAlpha(1);
    }

    /**
     * 供网页调用的 JS 接口对象
     */
    private Object getHtmlObject() {
        // Each annotated method below is callable from page JavaScript. Each one posts its work to
        // handler rather than touching the fragment or starting activities on the calling thread.
        final Object insertObj = new Object() {
            @JavascriptInterface
            public void Product(final String i) {
                handler.post(new Runnable() {
                    public void run() {
                        Log.i("Product", "onclick=" + i);
                        intent = new Intent(getActivity(), ProductDetailActivity.class);
                        // The page's argument goes through as a string extra. Because of the
                        // concatenation, a null argument arrives as "null".
                        intent.putExtra("ProductID", "" + i);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void user(final String i) {
                handler.post(new Runnable() {
                    public void run() {
                        Log.i("user", "onclick=" + i);
                        intent = new Intent(getActivity(), ProductListActivity.class);
                        // The list type comes straight from the page, and ProName is left empty.
                        intent.putExtra("type", "" + i);
                        intent.putExtra("ProName", "");
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void brand(final int i) {
                handler.post(new Runnable() {
                    public void run() {
                        Log.i("brand", "onclick=" + i);
                        intent = new Intent(getActivity(), ProductListActivity.class);
                        // Brand lists use the fixed type "5", with the numeric brand id sent as a
                        // string, so 12 becomes "12".
                        intent.putExtra("type", "5");
                        intent.putExtra("ProName", "");
                        intent.putExtra("BrandID", "" + i);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void GetMore(final String title, final String url_half) {
                handler.post(new Runnable() {
                    public void run() {
                        Log.i("GetMore", "title=" + title + ",url_half=" + url_half);
                        intent = new Intent(getActivity(), MainUrlActivity.class);
                        intent.putExtra("title", "" + title);
                        // url_half is appended to the site origin as is, so it must begin with a
                        // slash, for example "/path".
                        intent.putExtra("url", "https://www.store.example" + url_half);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void Getbanner(final String title, final String url_half) {
                handler.post(new Runnable() {
                    public void run() {
                        Log.i("Getbanner", ",url_half=" + url_half);
                        intent = new Intent(getActivity(), MainUrlActivity.class);
                        intent.putExtra("title", "" + title);
                        // Opens the same screen with the same extras as GetMore; only the log text
                        // differs.
                        intent.putExtra("url", "https://www.store.example" + url_half);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void typeID(final String typeid) {
                handler.post(new Runnable() {
                    public void run() {
                        // The next two lines cast the context to MainActivity, so the host must be
                        // that activity or the cast throws. pos is set to 1 before changes
                        // receives the page's typeid.
                        Log.i("typeID", ",typeid=" + typeid);
                        ((MainActivity) getContext()).pos = 1;
                        ((MainActivity) getContext()).changes(typeid);

                    }
                });
            }

        };
        return insertObj;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("home", "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("home", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
