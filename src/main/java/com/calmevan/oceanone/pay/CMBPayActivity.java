/*
 * Shows a payment page in a WebView and closes once navigation reaches a callback URL. The page
 * URL and the callback URL come from the intent extras "CMBPayUrl" and "CMBbackUrl". Both ways out
 * set result code 10026, but only a callback match adds the extra finished="true", so the caller
 * can tell a completed payment from the back button. A loading dialog covers the page until
 * progress reaches 100. The back key steps back through the web history before leaving the screen.
 */
package com.calmevan.oceanone.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.LodingDialog;

/**
 * 在 WebView 中打开支付页面，跳转到回调地址时结束
 * 
 */
public class CMBPayActivity extends Activity {

	private final static String TAG = "CMBPayActivity";
	private WebView pay_webView;
	private ImageView back;
	private LodingDialog m_Dialog;
	private Intent intent;
	/**
	 * Compared against the part of each navigated URL that comes before the first '?'.
	 */
	private String CMBbackUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cmbpay);
		getWindow().setSoftInputMode(18);
		initData();
		// The view lookups must come before initListener and setupViews, which use back and
		// pay_webView.
		findViews();
		initListener();
		setupViews();
	}

	public void initData() {

		Log.e("TAG", "CMBPayActivity");
	}

	public void findViews() {
		pay_webView = (WebView) findViewById(R.id.pay_webView);
		back = (ImageView) findViewById(R.id.back);
		Log.e("CMBPayUrl",
				"==============" + getIntent().getStringExtra("CMBPayUrl"));

	}

	public void initListener() {

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent();
				// The back button returns the same code without the "finished" extra, which marks
				// the payment as not completed.
				setResult(10026, intent);
				CMBPayActivity.this.finish();

			}
		});
	}

	public void setupViews() {

		CMBbackUrl = getIntent().getStringExtra("CMBbackUrl");

		// Settings and the WebViewClient are installed before the page load below, so the callback
		// URL check sees the first navigation.
		webviewSetting();
		m_Dialog = LodingDialog.DialogFactor(CMBPayActivity.this, "加载中...",
				false);
		m_Dialog.show();
		pay_webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				// Activity.setProgress expects 0 to 10000, so WebView progress of 0 to 100 is
				// scaled by 100.
				CMBPayActivity.this.setProgress(newProgress * 100);
				Log.e("newProgress", "==================" + newProgress * 100);
				// 设置进度
				if (newProgress == 100 && m_Dialog != null) {
					// 加载完成
					m_Dialog.cancel();
				}
			}

		});

		pay_webView.loadUrl(getIntent().getStringExtra("CMBPayUrl"));

	}

	private void webviewSetting() {

		WebSettings settings = pay_webView.getSettings(); // 得到WebView的配置类
		settings.setDefaultTextEncodingName("utf-8"); // 设置默认的文本编码
		settings.setJavaScriptEnabled(true); // 设置是否支持JavaScript.
		pay_webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		settings.setBuiltInZoomControls(true); // 设置是否支持多点触摸来控制手机上的应用界面，以缩放手势的模式显示在手机屏幕上
		settings.setSupportZoom(true); // 设置是否支持缩放比例
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
		settings.setUseWideViewPort(true);

		/*********** 注册回调函数 实现WebViewClient ********/
		pay_webView.setWebViewClient(new WebViewClient() {

			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				// 错误
				super.onReceivedError(view, request, error);

			}

			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Log.e("view url", url + "\n========" + CMBbackUrl);
				// For example, "pay/done?id=7" splits to "pay/done", which is then matched exactly
				// against CMBbackUrl.
				String[] backUrl = url.split("\\?");
				if (backUrl.length > 0) {
					Log.e("backUrl", "backUrl========" + backUrl[0]);
					if (backUrl[0].equals(CMBbackUrl)) {
						Intent intent = new Intent();
						intent.putExtra("finished", "true");
						setResult(10026, intent);
						CMBPayActivity.this.finish();
					}
				}
				// 返回true,那么必须显式调用loadUrl(url)方法
				// 返回false,可以直接return super.shouldOverrideUrlLoading(view,
				// url)
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		/******* 实现监听返回键 *************/
		pay_webView.setOnKeyListener(new OnKeyListener() {
			// Only the key-down is handled, so one press steps back once. With no history, false
			// lets the activity's normal back handling run.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((keyCode == KeyEvent.KEYCODE_BACK) && pay_webView.canGoBack()) {
						pay_webView.goBack();
						return true;
					}
				}
				return false;
			}
		});

	}

}
