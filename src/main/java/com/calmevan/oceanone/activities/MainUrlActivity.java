/*
 * Shows a web page in a WebView, taking its address and title bar text from the launching intent's
 * "url" and "title" extras, and lets the page's JavaScript open native screens. findViews
 * configures the WebView and registers a bridge object under the name "android", and setupViews
 * then loads the page. Each bridge method is called from JavaScript off the UI thread, so it posts
 * its work to the handler. That work starts a product detail screen, a product list screen, or
 * another instance of this activity.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;

public class MainUrlActivity extends BaseMenuActivity {
    private WebView webView_mainUrl;
    /**
     * Shared by every bridge call and overwritten each time, so it only holds the last intent
     * built.
     */
    private Intent intent;
    /**
     * Created while the activity is constructed, so it uses the main thread's looper, and posted
     * runnables run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void initData() {
        TAG = "ProductListActivity";
        layoutId = R.layout.activity_mainurl;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        webView_mainUrl = (WebView) findViewById(R.id.webView_mainUrl);
        WebSettings settings = webView_mainUrl.getSettings();
        // Single-column layout reflows text to fit the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);//设置可以使用js
        webView_mainUrl.setBackgroundColor(Color.argb(0, 0, 0, 0));//这句代码的意思是将整个WebView的背景颜色设置为透明色。当数值都为0时为黑色透明。
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Together with the wide viewport below, the page first shows zoomed out to fit its full
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView_mainUrl.addJavascriptInterface(getHtmlObject(), "android");//设置js可以直接调用原生时必须的步骤
        topView = (TopView) findViewById(R.id.topView);
        // Title text comes from the "title" extra, which GetMore fills when this activity opens
        // itself.
        topView.getMiddleBtn().setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initListener() {
        topViewListener();
    }

    private void topViewListener() {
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
        // addJavascriptInterface only takes effect for pages loaded after it, so this load must
        // follow the bridge registration in findViews.
        webView_mainUrl.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {

    }

    private Object getHtmlObject() {
        // Only methods marked with @JavascriptInterface can be called from the page's scripts.
        Object insertObj = new Object() {

            @JavascriptInterface             //仍然必不可少
            public void Product(final String i) {
                // JavaScript calls arrive on a WebView background thread, so starting an activity
                // is posted to the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Product", "onclick=" + i);
                        intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                        // The string concatenation turns a null argument into the text "null"
                        // rather than failing.
                        intent.putExtra("ProductID", "" + i);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface             //仍然必不可少
            public void user(final String i) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("user", "onclick=" + i);
                        intent = new Intent(getApplicationContext(), ProductListActivity.class);
                        intent.putExtra("type", "" + i);
                        intent.putExtra("ProName", "");
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface             //仍然必不可少
            public void brand(final int i) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("brand", "onclick=" + i);
                        intent = new Intent(getApplicationContext(), ProductListActivity.class);
                        intent.putExtra("type", "5");
                        intent.putExtra("ProName", "");
                        intent.putExtra("BrandID", "" + i);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface             //仍然必不可少
            public void GetMore(final String title, final String url_half) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("GetMore", "title=" + title + ",url_half=" + url_half);
                        intent = new Intent(getApplicationContext(), MainUrlActivity.class);
                        intent.putExtra("title", "" + title);
                        // The page passes only the path, which is appended to the fixed base, e.g.
                        // "list?id=3" gives base + "list?id=3"; each call stacks a new instance of
                        // this activity.
                        intent.putExtra("url", "https://www.shop.example/m/" + url_half);
                        startActivity(intent);
                    }
                });
            }
        };
        return insertObj;
    }
}
