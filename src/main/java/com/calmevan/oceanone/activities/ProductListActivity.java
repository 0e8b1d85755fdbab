/*
 * Lists products in one of three fragment layouts and sends search, sort and filter actions to
 * whichever layout is shown. pos picks the layout from Fg and its icon from choose. The select
 * control cycles pos 0→1→2→0 and replaces the fragment, giving it arguments built from the
 * intent's type, BrandID and ProName. The sort buttons and the filter popup all go through Click,
 * which keeps a shared sort direction and casts the current fragment by pos before calling its
 * onClick. The price button also shows an arrow for the current direction, and touches outside the
 * focused field can hide the keyboard.
 */
package com.calmevan.oceanone.activities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;

import com.calmevan.oceanone.Models.SortOutModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.fragments.DoubleProFragment;
import com.calmevan.oceanone.fragments.SingleBigProFragment;
import com.calmevan.oceanone.fragments.SingleProFragment;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.popupwindow.PopupSearchMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用途：商品列表
 */
public class ProductListActivity extends BaseMenuActivity {
    private PercentLinearLayout back;
    private PercentLinearLayout select_layout;
    private EditText search_edt;
    /**
     * The fragment placed in product_layout; every assignment sets it to Fg[pos].
     */
    private Fragment Fragment;
    /**
     * One instance per layout, reused each time the cycle returns to it. The order matches choose
     * and the pos values the casts expect.
     */
    private Fragment[] Fg = {new SingleProFragment(), new DoubleProFragment(), new SingleBigProFragment()};
    private ImageView selection;
    private Bitmap bitmap;
    private FragmentTransaction ft;
    private PercentRelativeLayout comprehensive;
    private PercentRelativeLayout sales_volume;
    private PercentRelativeLayout filter;
    private PercentRelativeLayout price;
    /**
     * Created in initData so the dismiss listener set at the end of onClick always has an object,
     * even for buttons that never open the popup.
     */
    private PopupWindow pop;  //筛选菜单
    private String type = "";
    /**
     * Icons for the three layouts, indexed by pos like Fg.
     */
    private List<Integer> choose = Arrays.asList(R.mipmap.single_list, R.mipmap.doublepic,
            R.mipmap.singlebig);
    private List<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity> brandlist = new ArrayList<>();
    private String BrandID = "";
    /**
     * Shared by the comprehensive, sales and price buttons, so a tap on any of them advances the
     * same direction.
     */
    private String SortBy = "";//排序方向：空、"0" 或 "1"
    private String SortType = "";
    private String saletype = "";
    /**
     * Keyword from the filter popup; on filter it is passed to the fragment in place of SortBy.
     */
    private String ProName = "";
    private TextView text_4;

    @Override
    public void initData() {
        TAG = "ProductListActivity";
        layoutId = R.layout.activity_productlist;
        pop = new PopupWindow();
    }

    @Override
    public void findViews() {
        MytopViews(false);
        back = (PercentLinearLayout) findViewById(R.id.back);
        select_layout = (PercentLinearLayout) findViewById(R.id.select_layout);
        search_edt = (EditText) findViewById(R.id.search_edt);
        selection = (ImageView) findViewById(R.id.selection);
        comprehensive = (PercentRelativeLayout) findViewById(R.id.comprehensive);
        sales_volume = (PercentRelativeLayout) findViewById(R.id.sales_volume);
        filter = (PercentRelativeLayout) findViewById(R.id.filter);
        price = (PercentRelativeLayout) findViewById(R.id.price);
        text_4 = (TextView) findViewById(R.id.text_4);
        // pos is still 0 here, because field initialisers ran at construction, so the first icon
        // is single_list.
        bitmap = BitmapFactory.decodeResource(getResources(), choose.get(pos));
        selection.setImageBitmap(bitmap);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        select_layout.setOnClickListener(this);
        comprehensive.setOnClickListener(this);
        sales_volume.setOnClickListener(this);
        filter.setOnClickListener(this);
        price.setOnClickListener(this);

        //搜索
        search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Reacts to the keyboard's search action or an Enter key. Returning true marks the
                // action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (pos == 0) {
                        // The fragment shown is Fg[pos], and it is cast to match pos.
                        SingleProFragment singleProFragment = (SingleProFragment) Fragment;
                        singleProFragment.onSearchClick(search_edt.getText().toString());
                    } else if (pos == 1) {
                        DoubleProFragment doubleProFragment = (DoubleProFragment) Fragment;
                        doubleProFragment.onSearchClick(search_edt.getText().toString());
                    } else {
                        SingleBigProFragment singleBigProFragment = (SingleBigProFragment) Fragment;
                        singleBigProFragment.onSearchClick(search_edt.getText().toString());
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * Index of the current layout: 0 for SingleProFragment, 1 for DoubleProFragment, 2 for
     * SingleBigProFragment.
     */
    int pos = 0;

    @Override
    public void setupViews() {
        ft = getSupportFragmentManager().beginTransaction();

        // Keeps an already selected fragment, otherwise starts with Fg[pos].
        if (Fragment == null) {
            Fragment = Fg[pos];
        }
        // Arguments are set only when the caller supplied "type". Type "5" keeps the caller's
        // BrandID, and any other type clears it.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
            if (type.equals("5")) {  //表示从品牌入口进入
                BrandID = getIntent().getStringExtra("BrandID");
            } else {
                BrandID = "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("BrandID", BrandID);
            bundle.putString("ProName", getIntent().getStringExtra("ProName"));
            Fragment.setArguments(bundle);
        }
        // 页面重建时换掉恢复出来的列表，列表区只留与 pos 对应的这一个
        ft.replace(R.id.product_layout, Fragment);
        ft.commit();



        // The filter popup's brand list comes from the application only when the "brand" extra is
        // present; otherwise the popup gets the empty list.
        if (getIntent().getStringExtra("brand") != null) {
            brandlist = application.getBrandlist();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on touch down: if Utility.isShouldHideInput accepts the focused view and event, the
        // keyboard is hidden and the search box loses focus. The event is always passed on to
        // super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();//获取焦点EditText
            if (Utility.isShouldHideInput(v, ev)) {
                Utility.hideSoftInput(this, v.getWindowToken());
                search_edt.clearFocus();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            //视图选择
            case R.id.select_layout:
                // After the reset, the next sort tap on the new layout starts again from "0".
                SortBy = "";//每次切换视图就清除排序状态
                text_4.setCompoundDrawables(null, null, null, null);
                // Cycle example: from pos 2 the next tap gives 0, so three taps return to the
                // first layout.
                if (pos == 0) {
                    pos = 1;
                } else if (pos == 1) {
                    pos = 2;
                } else {
                    pos = 0;
                }
                Log.e("pos", "pos==" + pos);
                Fragment = Fg[pos];
                // Same argument rules as setupViews, so the new fragment receives the same type,
                // BrandID and ProName.
                if (getIntent().getStringExtra("type") != null) {
                    type = getIntent().getStringExtra("type");
                    if (type.equals("5")) {  //表示从品牌入口进入
                        BrandID = getIntent().getStringExtra("BrandID");
                    } else {
                        BrandID = "";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("BrandID", BrandID);
                    bundle.putString("ProName", getIntent().getStringExtra("ProName"));
                    Fragment.setArguments(bundle);
                }
                // A new transaction is needed because each FragmentTransaction can be committed
                // only once, and earlier ones are already committed.
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.product_layout, Fragment).commit();
                bitmap = BitmapFactory.decodeResource(getResources(), choose.get(pos));
                selection.setImageBitmap(bitmap);
                break;
            //综合
            case R.id.comprehensive:
                // Comprehensive clears the price arrow but leaves SortType as the last button set
                // it.
                text_4.setCompoundDrawables(null, null, null, null);
                Click(v);
                break;
            //销量
            case R.id.sales_volume:
                SortType = "SalesCount";
                Click(v);
                break;
            //价格
            case R.id.price:
                SortType = "SalePrice";
                Click(v);
                Resources res = getBaseContext().getResources();
                Drawable drawable = null;
                // Click has already stepped SortBy, so here it is "0" or "1". The first tap turns
                // "" into "0" and shows the up arrow; the next tap gives "1" and the down arrow.
                if (SortBy.equals("") || SortBy.equals("0")) {
                    drawable = res.getDrawable(R.mipmap.upprice);
                } else {
                    drawable = res.getDrawable(R.mipmap.downprice);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text_4.setCompoundDrawables(null, null, drawable, null);

                Log.e("bitmap", "" + drawable);
                break;
            //筛选
            case R.id.filter:
                // The callback's pos parameter hides the field pos. A value of -1 clears saletype,
                // and any other value becomes its string, so 2 gives "2". The chosen keyword then
                // goes through Click as a filter.
                pop = new PopupSearchMenu(this, brandlist, new PopupClickListener() {
                    @Override
                    public void onPopupClickListener(String string, int pos) {
                        if (pos == -1) {
                            saletype = "";
                        } else {
                            saletype = pos + "";
                        }
                        ProName = string;
                        Click(v);
                    }
                }, "");
                pop.setAnimationStyle(R.style.AnimationPreview);
                ((PopupSearchMenu) pop).show(v);

                break;
        }
        // Runs after every case, so the dismiss listener is attached again on each click to
        // whatever pop now holds. On dismiss it sets the window alpha back to 1.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

    }

    /**
     * 综合,销量,价格,筛选 对fragment请求的封装
     */
    private void Click(View v) {
        // Sort buttons clear saletype and step SortBy: "" to "0", "0" to "1", "1" back to "0".
        // Filter taps skip this and keep the saletype set by the popup.
        if (v.getId() != R.id.filter) {
            saletype = "";
            if (SortBy.equals("")) {
                SortBy = "0";
            } else if (SortBy.equals("0")) {
                SortBy = "1";
            } else if (SortBy.equals("1")) {
                SortBy = "0";
            }
        }
        // Each branch casts to the class stored at Fg[pos]. Sort taps pass SortBy as the second
        // argument, and filter taps pass ProName there.
        if (pos == 0) {
            SingleProFragment singleProFragment = (SingleProFragment) Fragment;
            if (v.getId() != R.id.filter) {
                singleProFragment.onClick(v, SortBy, saletype);
            } else {
                singleProFragment.onClick(v, ProName, saletype);
            }
        } else if (pos == 1) {
            DoubleProFragment doubleProFragment = (DoubleProFragment) Fragment;
            if (v.getId() != R.id.filter) {
                doubleProFragment.onClick(v, SortBy, saletype);
            } else {
                doubleProFragment.onClick(v, ProName, saletype);
            }
        } else {
            SingleBigProFragment singleBigProFragment = (SingleBigProFragment) Fragment;
            if (v.getId() != R.id.filter) {
                singleBigProFragment.onClick(v, SortBy, saletype);
            } else {
                singleBigProFragment.onClick(v, ProName, saletype);
            }
        }
        Log.e("SortBy", "SortBy==" + SortBy);
    }
}
