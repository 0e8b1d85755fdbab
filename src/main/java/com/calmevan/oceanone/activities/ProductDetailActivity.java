/*
 * Shows one product's detail screen and lets the user change the quantity, add the product to the
 * cart, mark it as a favorite and share it. setupViews prepares the cart animation, then fires two
 * async requests: one for the product detail and one for the cart count. The detail response fills
 * the text views and stores its result in models, proid, sharedUrl and bannerUrl, which the click
 * handlers read later. When the response has a banner list, it also builds the banner pager, its
 * indicator dots and a CountDownTimer that turns the page every six seconds. The len and
 * adapteritemposition fields are shared between that timer, the page listener and the adapter.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddCartModel;
import com.calmevan.oceanone.Models.CartCountModel;
import com.calmevan.oceanone.Models.CollectionsModel;
import com.calmevan.oceanone.Models.ProductDetailModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.adapters.LinearLayoutImgAdapter;
import com.calmevan.oceanone.adapters.LinearLayoutProRecommendAdapter;
import com.calmevan.oceanone.interfaces.ShareListener;
import com.calmevan.oceanone.popupwindow.SharePopupWindow;
import com.calmevan.oceanone.selfcontrols.ViewPagerCompat;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseMenuActivity {
    private ImageView subtract_tv, add_tv, collect_img;
    private PercentLinearLayout recommend;
    private PercentLinearLayout rule_TAX, back, service, message;
    private PercentRelativeLayout cart_layout;
    private Animation mAnimation;
    private TextView proNum, import_tax, add_cart, pro_name, isSelf_tv, oldPrice_tv, newPrice_tv,
            cart_proNum;
    private Intent intent;
    private LinearLayoutProRecommendAdapter recommendAdapter;
    private ArrayList<String> bannerUrl = new ArrayList<>();
    private TextView count_tv;
    private WebView webView;
    private PercentLinearLayout bottom_layout;
    private ImageView mAnimImageView;
    private PopupWindow pop;

    /**
     * Runs before the views exist, so it only sets the tag and layout id. It also gives pop a
     * plain PopupWindow so the field is never null before the first share.
     */
    @Override
    public void initData() {
        TAG = "ProductDetailActivity";
        layoutId = R.layout.activity_productdetail;
        pop = new PopupWindow();
    }

    @Override
    public void findViews() {
        MytopViews(false);
        back = (PercentLinearLayout) findViewById(R.id.back);
        service = (PercentLinearLayout) findViewById(R.id.service);
        message = (PercentLinearLayout) findViewById(R.id.message);
        collect_img = (ImageView) findViewById(R.id.collect_img);
        pro_name = (TextView) findViewById(R.id.pro_name);
        isSelf_tv = (TextView) findViewById(R.id.isSelf_tv);
        newPrice_tv = (TextView) findViewById(R.id.newPrice_tv);
        oldPrice_tv = (TextView) findViewById(R.id.oldPrice_tv);
        subtract_tv = (ImageView) findViewById(R.id.subtract_tv);
        proNum = (TextView) findViewById(R.id.proNum);
        add_tv = (ImageView) findViewById(R.id.add_tv);
        add_cart = (TextView) findViewById(R.id.add_cart);
        cart_proNum = (TextView) findViewById(R.id.cart_proNum);
        import_tax = (TextView) findViewById(R.id.import_tax);
        count_tv = (TextView) findViewById(R.id.count_tv);
        recommend = (PercentLinearLayout) findViewById(R.id.recommend);
        rule_TAX = (PercentLinearLayout) findViewById(R.id.rule_TAX);
        cart_layout = (PercentRelativeLayout) findViewById(R.id.cart_layout);
        mAnimImageView = (ImageView) findViewById(R.id.cart_anim_icon);

        // The product description is a remote page shown in this WebView. JavaScript is on, and it
        // can zoom and fit its content to the screen width.
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setBuiltInZoomControls(true); //设置显示缩放按钮
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Any move whose x differs from the x at touch-down returns true. That consumes the event,
        // so the WebView never gets it; for example, a down at 100 and a move to 100.5 give 0.5 >
        // 0. Only moves with exactly the same x, and every non-move event, reach the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            private float x = 0.0f;
            private float movtionx = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = ev.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        movtionx = ev.getX() - x;
                        if (Math.abs(movtionx) > 0)
                            return true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        oldPrice_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        MytopViews(false);
        mViewPager = (ViewPagerCompat) findViewById(R.id.viewpager);
        layout = (PercentLinearLayout) findViewById(R.id.layout);
        bottom_layout = (PercentLinearLayout) findViewById(R.id.bottom_layout);
        // The bottom action bar is padded by the navigation bar's height when the device has
        // on-screen keys, so those keys do not cover it.
        if (OceanUtils.hasSoftKeys(this)) {//判断底部是否有虚拟键盘
            //有虚拟键盘划上去
            bottom_layout.setPadding(0, 0, 0, OceanUtils.getNavigationBarHeight(this));
        }

    }

    @Override
    public void initListener() {
        rule_TAX.setOnClickListener(this);
        cart_layout.setOnClickListener(this);
        add_cart.setOnClickListener(this);
        subtract_tv.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        back.setOnClickListener(this);
        service.setOnClickListener(this);
        message.setOnClickListener(this);
    }

    @Override
    public void setupViews() {
        cartAnim();
        productDetail();
        getCartCount();
    }

    /**
     * One handler serves every view registered in initListener. Several branches read models,
     * which stays a default ProductDetailModel until the detail request succeeds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.message:
                // sharedUrl starts as "" and is only set by a successful detail response. Until
                // then, tapping share shows a toast and opens no popup.
                if (sharedUrl == null || sharedUrl.equals("")) {
                    Utility.showToast(getApplicationContext(), "分享链接为空");
                } else {
                    // The popup is stored in pop so that the listener, created before showPop
                    // runs, can dismiss the same instance after sending the share.
                    pop = new SharePopupWindow(this, new ShareListener() {
                        @Override
                        public void onPopupClickListener(SHARE_MEDIA share_media) {
                            //没有轮播图的商品分享时不带图片
                            UMImage image = bannerUrl.isEmpty() ? null : new UMImage(ProductDetailActivity.this, "http://www.shop-host.example" + bannerUrl.get(0));
                            new ShareAction(ProductDetailActivity.this).setPlatform(share_media)
                                    .setCallback(umShareListener)
                                    .withTitle(pro_name.getText().toString()).withText("我在远洋发现了这个，快来看看啊！")
                                    .withTargetUrl(sharedUrl).withMedia(image)
                                    .share();
                            pop.dismiss();
                        }
                    });
                    ((SharePopupWindow) pop).showPop(v);
                }
                break;
            case R.id.subtract_tv:
                // Tapping minus lowers the count by one purchase step (getRequire) only while the
                // count is above that step. With a step of 2, a count of 4 becomes 2, and a count
                // of 2 stays 2, so it never goes below the minimum.
                if (!OceanUtils.judgeNull(proNum.getText().toString(), "数量不能为空", ProductDetailActivity.this)) {
                    int sum = Integer.parseInt(proNum.getText().toString());
                    if (sum > models.getProductmodel().getRequire()) {
                        sum = sum - models.getProductmodel().getRequire();
                    }
                    proNum.setText(sum + "");
                }

                break;
            case R.id.add_tv:
                // Tapping plus raises the count by one step, but keeps the result only if it is
                // within both the purchase limit and the stock. With a step of 2, a count of 4, a
                // quota of 5 and a stock of 10: 6 exceeds the quota, so the count stays 4 and a
                // toast is shown.
                if (!OceanUtils.judgeNull(proNum.getText().toString(), "数量不能为空", ProductDetailActivity.this)) {
                    int sum = Integer.parseInt(proNum.getText().toString());
                    sum = sum + models.getProductmodel().getRequire();
                    if (sum <= models.getProductmodel().getQuota() && sum <= models.getProductmodel().getStock()) {
                        proNum.setText(sum + "");
                    } else {
                        Utility.showToast(ProductDetailActivity.this, "库存不足");
                    }
                }
                break;
            case R.id.add_cart:
                addCart();
                break;
            case R.id.cart_layout:
                Log.e("ISCart", "ISCart=" + getIntent().getStringExtra("ISCart"));
                // When the starting intent carries a non-empty "IsCart" extra, tapping the cart
                // closes this screen rather than starting another ShoppingCartActivity.
                if (getIntent().getStringExtra("IsCart") != null && !getIntent().getStringExtra("IsCart").equals("")) {
                    finish();
                } else {
                    intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.service:
                // The favorite state comes from the ISFavorite string in the detail response. Only
                // its "not favorited" value sends the add request; any other value just shows a
                // toast.
                if (models.getProductmodel().getISFavorite().equals("未收藏")) {
                    addCollection();
                } else {
                    Utility.showToast(getApplicationContext(), "你已经收藏过了");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the share SDK's result for each platform and only reports success, failure or
     * cancel in a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ProductDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The animation is loaded once and reused for every add-to-cart. Its end callback updates the
     * cart badge from CartAmount and hides the flying icon again. addCart assigns CartAmount in
     * the same callback, right after starting the animation, so the badge shows the new count.
     */
    private void cartAnim() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cart_proNum.setText(CartAmount + "");
                mAnimImageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    //ViewPager的所有事件
    private void viewpagerAllEvent() {
        // Builds one indicator flag per banner with only the first one set; three banners give
        // [true, false, false].
        int size = bannerUrl.size();
        isadds = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                isadds.add(true);
            } else {
                isadds.add(false);
            }
        }

        // The timer's total is six seconds, and only onFinish does any work. Each time it
        // finishes, the pager moves one page and the timer starts again.
        time = new TimeCount(6 * 1000, 1000);

        // The indicator adapter draws one dot per flag into layout. It must be built before the
        // page listener below calls notifi on it.
        pointadapter = new LinearLayoutImgAdapter(getApplicationContext(), layout, isadds);
        //添加视图
        pointadapter.addViews();

        viewpagerListener();
        viewPagerChangeListener();
        viewPagerTouchListener();
    }

    //ViewPager监听
    private void viewpagerListener() {
        // The pager's height is set to 80% of its measured width, for example 1080 wide gives 864
        // high. The listener removes itself after the first pass, because setLayoutParams causes
        // another layout and would otherwise run it again.
        ViewTreeObserver vto = mViewPager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int width = mViewPager.getWidth();
                float height = (float) (width * 0.8);
                linearParams.width = width;
                linearParams.height = ((int) height);
                mViewPager.setLayoutParams(linearParams);
                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getItemPosition(Object object) {
                View view = (View) object;
                int currentPage = getCurrentPagerIdx();
                if (currentPage == (Integer) view.getTag(R.id.tag_cycle)) {
                    return POSITION_NONE;
                } else {
                    return POSITION_UNCHANGED;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // mlayouts mirrors the pages the pager holds right now. Pages are added in
                // instantiateItem and removed here when they go off screen.
                mlayouts.remove(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each page is tagged with its position so getItemPosition can tell whether it is
                // the current page. Its image path is relative, so the shop host is put in front
                // of it.
                imageView.setTag(R.id.tag_cycle, position);
                Glide.with(getApplicationContext()).load("http://www.shop-host.example" + bannerUrl.get(position)).into(imageView);
                container.addView(imageView);

                mlayouts.add(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the image viewer with a copy of the whole banner path list,
                        // so that activity does not share this activity's list.
                        ArrayList<String> Urls = new ArrayList<String>();
                        Urls.addAll(bannerUrl);
                        Intent intent = new Intent(ProductDetailActivity.this, ArtshowActivity.class);
                        intent.putStringArrayListExtra("path", Urls);
                        startActivity(intent);
                    }
                });
                return imageView;
            }

            @Override
            public int getCount() {

                return bannerUrl.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object obj) {

                return v == obj;
            }
        });

        // The timer starts only after the adapter is attached, so its first page turn has pages to
        // move to.
        time.start();
    }

    //ViewPager改变监听
    private void viewPagerChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPagerCompat.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("setOnPageChang1", "position1=" + position);
                // The selected page is stored in two places. adapteritemposition feeds
                // getItemPosition, and len lets auto-advance continue from a page the user swiped
                // to. The local len below is only the flag count.
                adapteritemposition = position;
                len = position;
                int len = isadds.size();
                // Sets exactly one flag, the selected page's, and pushes the list to the dot
                // adapter. For position 2 of 3, the flags become [false, false, true].
                for (int j = 0; j < len; j++) {
                    if (j == position) {
                        isadds.set(j, true);
                    } else {
                        isadds.set(j, false);
                    }
                }

                pointadapter.notifi(isadds);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * This is the index of the page last reported by onPageSelected. It is 0 until the first
     * selection.
     */
    private int adapteritemposition;

    public int getCurrentPagerIdx() {
        return adapteritemposition;
    }

    private void viewPagerTouchListener() {
        // While a finger is down or moving, the auto-advance timer is cancelled. Lifting the
        // finger starts a full six-second countdown again. Returning false lets the pager still
        // handle the swipe itself.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        time.start();
                        Log.e("time", "time.cancel()");
                        break;
                    default:
                        time.cancel();
                        Log.e("time", "time.cancel()");
                        break;
                }
                return false;
            }
        });
    }

    //ProductDetail--商品详情
    private void productDetail() {
        // A loading dialog covers the screen until either callback cancels it. The request is sent
        // with the product id from the intent extra "ProductID" and the current user id.
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        // 采用异步方法获取数据
        String url = "http://www.shop-host.example/api/product/getProductDetail.ashx";
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("ProductID", getIntent().getStringExtra("ProductID")),
                new OkHttpClientManager.Param("UserID", application.getUserId_2())
        };
        OkHttpClientManager.postAsyn(url, params, new OkHttpClientManager.ResultCallback<ProductDetailModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // 隐藏进度条
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCTDETAIL e", "" + e.getMessage());
            }

            @Override
            public void onResponse(ProductDetailModel response) {
                // 隐藏进度条
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCTDETAIL", "" + response.toString());
                // Only status "1" is treated as success. Any other status shows the server message
                // and changes nothing else.
                if (response.getStatus().equals("1")) {
                    models = response;
                    // The quantity starts at one purchase step, which the minus and plus buttons
                    // then move by.
                    proNum.setText(response.getProductmodel().getRequire()+"");
                    // The limit note is shown only when the quota differs from the stock. When the
                    // two are equal, count_tv keeps its layout text.
                    if (response.getProductmodel().getStock() != response.getProductmodel().getQuota()) {
                        count_tv.setText("(限购" + response.getProductmodel().getQuota() + "件)");
                    }
                    pro_name.setText(response.getProductmodel().getProName());
                    isSelf_tv.setText(response.getProductmodel().getSaleType());
                    newPrice_tv.setText(response.getProductmodel().getSalePrice());
                    oldPrice_tv.setText("市场价：" + response.getProductmodel().getPrice());
                    // proid keeps the product id as a string for the favorite and add-to-cart
                    // requests, which both send it.
                    proid = response.getProductmodel().getID() + "";
                    import_tax.setText("进口税\t" + response.getProductmodel().getTaxes() + "元/件，进口税小于等于50元免征");
                    //轮播图片
                    bannerUrl.clear();
                    sharedUrl = response.getFenXiangUrl();
                    if (response.getProductmodel().getURlItem() != null) {
                        int allBanner = response.getProductmodel().getURlItem().size();
                        for (int i = 0; i < allBanner; i++) {
                            bannerUrl.add(response.getProductmodel().getURlItem().get(i).getUrl());
                        }

                        viewpagerAllEvent();
                    }
                    //推荐
                    if (response.getProductsimilar() != null) {
                        // The similar-products list replaces any earlier one, and the recommend
                        // container is filled again from the new list.
                        recommendUrl.clear();
                        recommendUrl.addAll(response.getProductsimilar());
                        recommendAdapter = new LinearLayoutProRecommendAdapter(ProductDetailActivity.this, recommend, recommendUrl);
                        recommendAdapter.addViews();
                    }

                    webView.loadUrl("http://www.shop-host.example" + response.getProductmodel().getContent());

                    //判断是否收藏了，已经收藏就换成已收藏图标
                    if (!response.getProductmodel().getISFavorite().equals("未收藏")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                R.mipmap.collectioned);
                        collect_img.setImageBitmap(bitmap);
                    }
                } else {
                    Utility.showToast(getApplicationContext(), "" + response.getMessage());
                }
            }
        });
    }

    //AddCollection--添加收藏
    private void addCollection() {
        // Names and values are collected in two parallel lists and paired by index into params, so
        // they must be appended in the same order. Here type "0" means favorite, as the cart
        // request's comment explains.
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        List<String> listLeftHead = new ArrayList<>();
        List<String> listData = new ArrayList<>();
        // 将要传的参数和结果定义成数组
        listLeftHead.add("type");
        listData.add("0");

        listLeftHead.add("UserID");
        listData.add(application.getUserId_2());

        listLeftHead.add("SourceID");
        listData.add(proid);

        int size = listData.size();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            params[i] = new OkHttpClientManager.Param(listLeftHead.get(i), listData.get(i));
        }
        String url = "http://www.shop-host.example/api/member/GetMemberFavorite.ashx";
        Log.e("Url", url);
        OkHttpClientManager.postAsyn(url, params, new OkHttpClientManager.ResultCallback<CollectionsModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // 隐藏进度条
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETMEMBERFAVORITE e", "" + e.getMessage());
            }

            @Override
            public void onResponse(CollectionsModel response) {
                // 隐藏进度条
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETMEMBERFAVORITE", "" + response.toString());
                // On success only the icon changes. models is not updated, so the service branch
                // still sees the ISFavorite value from the detail response.
                if (response.getStatus().equals("1")) {
                    Utility.showToast(getApplicationContext(), "成功加入收藏");
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.collectioned);
                    collect_img.setImageBitmap(bitmap);
                } else {
                    Utility.showToast(getApplicationContext(), "" + response.getMessage());
                }
            }
        });
    }

    /**
     * This is the carousel's page-turn timer. Its ticks do nothing, and each finish moves to the
     * next page and starts the timer again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // len wraps to 0 after the last banner. With three banners, len 2 becomes 3, which
            // equals the size, so the pager goes back to page 0.
            len++;
            if (len == bannerUrl.size()) {
                len = 0;
                mViewPager.setCurrentItem(len);
            } else {
                mViewPager.setCurrentItem(len);
            }
            // Restarting here keeps the carousel looping until a touch or onDestroy cancels the
            // timer.
            time.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {//每个计时间隔触发
        }
    }

    /**
     * Container for the indicator dots that LinearLayoutImgAdapter draws.
     */
    private PercentLinearLayout layout;

    private ViewPagerCompat mViewPager;
    private List<Boolean> isadds;

    private TimeCount time;
    private LinearLayoutImgAdapter pointadapter;
    /**
     * Holds the banner views the pager currently has alive; the adapter adds to it and removes
     * from it.
     */
    private List<ImageView> mlayouts = new ArrayList<>();

    private List<ProductDetailModel.ProductsimilarEntity> recommendUrl = new ArrayList<>();
    private int pos = 0;

    //增加到购物车
    private void addCart() {
        // CartAmount is cleared before each attempt. The badge is only updated after a successful
        // response has started the animation.
        CartAmount = "";
        String amount = proNum.getText().toString();
        // judgeNull returning false is taken to mean the quantity is present. In that case the
        // request is built from five name/value pairs in matching order.
        if (!OceanUtils.judgeNull(amount, "数量不能为空", getApplicationContext())) {
            // 将要传的参数和结果定义成数组
            List<String> listLeftHead = new ArrayList<>();
            List<String> listData = new ArrayList<>();
            listLeftHead.add("type");
            listData.add("1");//0--加入收藏，1--加入购物车

            listLeftHead.add("UserID");
            listData.add(application.getUserId_2());

            listLeftHead.add("CartID");//购物车ID
            // The cart id comes from the application object and is sent as a string, so every add
            // goes to the cart the app already holds.
            listData.add(application.getCartId() + "");

            listLeftHead.add("proid");//商品ID
            listData.add(proid);

            listLeftHead.add("amount");//数量
            listData.add(amount);
            int size = listLeftHead.size();
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[size];
            for (int i = 0; i < size; i++) {
                params[i] = new OkHttpClientManager.Param(listLeftHead.get(i), listData.get(i));
            }
            m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
            m_Dialog.show();
            String url = "http://www.shop-host.example/api/shoppingCart/getShoppCart.ashx";
            OkHttpClientManager.postAsyn(url, params, new OkHttpClientManager.ResultCallback<AddCartModel>() {
                @Override
                public void onError(Request request, Exception e) {
                    // 隐藏进度条
                    if (m_Dialog != null) {
                        m_Dialog.cancel();
                    }
                    Log.e("GETSHOPPCART e", "" + e.getMessage());
                }

                @Override
                public void onResponse(AddCartModel response) {
                    // 隐藏进度条
                    if (m_Dialog != null) {
                        m_Dialog.cancel();
                    }
                    Log.i("GETSHOPPCART", "" + response.toString());
                    // A response without a status is silently ignored: no toast, no animation, and
                    // the badge is not changed.
                    if (response.getStatus() == null) {

                    } else if (response.getStatus().equals("1")) {
                        // The server returns the cart id to use, and it is saved in the
                        // application. Later adds and getCartCount then refer to the same cart.
                        application.setCartId(response.getCartID());
                        Log.e("setCartId", "" + application.getCartId());
                        mAnimImageView.setVisibility(View.VISIBLE);
                        mAnimImageView.startAnimation(mAnimation);

                        CartAmount = response.getResult().getCartAmount() + "";

                    } else {
                        Utility.showToast(getApplicationContext(), "" + response.getMessage());
                    }
                }
            });
        }
    }

    //获取购物车商品个数
    private void getCartCount() {
        // Fetches the cart item count without a loading dialog and writes it to the badge. It
        // sends the cart id currently stored in the application.
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("CartID", application.getCartId())
        };
        String url = "http://www.shop-host.example/api/shoppingCart/getShoppCount.ashx";
        OkHttpClientManager.postAsyn(url, params, new OkHttpClientManager.ResultCallback<CartCountModel>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("GETSHOPPCOUNT e", "" + e.getMessage());
            }

            @Override
            public void onResponse(CartCountModel response) {
                Log.e("GETSHOPPCOUNT", "" + response.toString());
                // As in addCart, a missing status is ignored. Status "1" updates the badge, and
                // anything else shows the server message.
                if (response.getStatus() == null) {

                } else if (response.getStatus().equals("1")) {
                    cart_proNum.setText(response.getCartAmount() + "");
                } else {
                    Utility.showToast(getApplicationContext(), "" + response.getMessage());
                }
            }
        });
    }

    /**
     * len is the carousel index. TimeCount advances it and onPageSelected overwrites it when the
     * user swipes.
     */
    private int len = 0;
    /**
     * models stays a default instance until a successful detail response replaces it. The quantity
     * and favorite handlers read it even before that happens.
     */
    private ProductDetailModel models = new ProductDetailModel();
    private String proid = "";
    private String CartAmount = "";

    private String sharedUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the share SDK, which needs it to finish share
        // flows that come back through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开页面时停掉轮播的计时，它每次计完都会重新开始
        if (time != null) {
            time.cancel();
        }
    }
}
