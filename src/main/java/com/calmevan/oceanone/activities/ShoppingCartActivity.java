/*
 * Shows the shopping cart screen: it loads the cart from a server, lists its rows, and shows a
 * grid of recommended items. It keeps a set of ticked product ids that drives the select-all icons
 * and the running total. The list adapter reports each tick, untick, amount change or row removal
 * through a PopupClickListener code. That callback updates the shared selection and the row list,
 * then resyncs the icons and recalculates the price. Buttons then post either an order request,
 * which opens the confirmation screen, or a delete request, which trims the local rows. onResume
 * resets the selection and the edit bar, then reloads the cart each time the screen returns.
 */
package com.calmevan.oceanone.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddCartModel;
import com.calmevan.oceanone.Models.CartListsModel;
import com.calmevan.oceanone.Models.OrderIDModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.adapters.HorizontalSlideAddProAdapter;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.interfaces.ScrollViewListener;
import com.calmevan.oceanone.selfcontrols.ListViewForScrollView;
import com.calmevan.oceanone.selfcontrols.MyGridView;
import com.calmevan.oceanone.selfcontrols.MyScrollView;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ShoppingCartActivity extends BaseMenuActivity implements ScrollViewListener{
    //点击事件支配0的序号
    private static final int DELFILE = 1010;
    private static final int ALTER = 1011;
    private static final int SELECT = 1012;
    private static final int DELFILE_UPDATE = 1013;
    private static final int ADD_ALL = 1014;//全选
    private static final int DEL_ALL = 1015;//全不选
    /**
     * True while the delete bar is shown; rightClick flips it, and it decides whether the delete
     * bar's select-all icon follows the main one.
     */
    private boolean Isdel = false;
    private ListViewForScrollView cart_list;
    private HorizontalSlideAddProAdapter adapter;
    private PercentRelativeLayout more_recommend;
    private PercentLinearLayout cart_recommend;
    private Animation mShowAction, mHiddenAction;
    private TextView order_submit;
    /**
     * Cart rows backing the list adapter. After a load, rows with SaleType "0" come first, and the
     * first row of each SaleType group has One set to "1".
     */
    private List<CartListsModel.ProListEntity> lists = new ArrayList<>();//结算

    /**
     * Holds only the latest cart response; getCartList clears it before adding.
     */
    private List<CartListsModel> mList = new ArrayList<>();
    private MyGridView gridView;
    private PercentLinearLayout select_all,select_all_del;
    private MyScrollView myScrollView;
    /**
     * Grid adapter over mImageUrl, the recommended items from the cart response.
     */
    private CommonAdapter<CartListsModel.ProItemEntity> adaptergridView;

    /**
     * Screen dimension read once in initData; grid cells are sized as fractions of it.
     */
    private int width = 0;
    private List<CartListsModel.ProItemEntity> mImageUrl = new ArrayList<>();

    private TextView all_price;
    private ImageView all_img,all_img_del;
    /**
     * ProIDs of the ticked rows, kept free of duplicates by removeDuplicate, because countPrice
     * adds a row once for each matching entry.
     */
    private List<String> isSelected = new ArrayList<>();
    /**
     * Total of the ticked rows, rewritten by countPrice and read in onClick for the 2000 limit
     * check.
     */
    private double price_sum = 0.00;
    private boolean IsselectedAll = false;

    /**
     * Selected ids joined by "||", built in onClick and sent to the confirmation screen by
     * sendOrderCount.
     */
    private String proIds = "";
    /**
     * Set to 0 or 1 when a ticked row of that SaleType is seen during checkout; -1 means no such
     * row was seen.
     */
    private int Istype_0 = -1, Istype_1 = -1;
    private TextView del_submit;
    private PercentLinearLayout del_layout;
    private PercentLinearLayout bottom_layout;
    private View home_include;
    private PercentRelativeLayout top_home;
    private ImageView background;//标题背景


    /**
     * Row IDs joined by "-" for a partial delete, and the request type: "3" clears the whole cart,
     * "4" deletes the listed rows.
     */
    private String myproIds = "";
    private String type = "";

    @Override
    public void initData() {
        TAG = "ShoppingCartActivity";
        layoutId = R.layout.activity_shoppingcart;
        // The boolean flag picks which dimension getWidthHeight returns; the grid cell code later
        // uses that value as the width.
        width = OceanUtils.getWidthHeight(getApplicationContext(),true);
    }

    @Override
    public void findViews() {
        // Looks up views by id; this must run before initListener and setupViews, which attach
        // listeners and adapters to the fields set here.
        MytopViews(false);

        cart_list = (ListViewForScrollView) findViewById(R.id.cart_list);
        more_recommend = (PercentRelativeLayout) findViewById(R.id.more_recommend);
        cart_recommend = (PercentLinearLayout) findViewById(R.id.cart_recommend);
        select_all = (PercentLinearLayout) findViewById(R.id.select_all);
        order_submit = (TextView) findViewById(R.id.order_submit);
        all_price = (TextView) findViewById(R.id.all_price);
        all_img = (ImageView) findViewById(R.id.all_img);

        select_all_del = (PercentLinearLayout) findViewById(R.id.select_all_del);
        del_submit = (TextView) findViewById(R.id.del_submit);
        all_img_del = (ImageView) findViewById(R.id.all_img_del);

        del_layout = (PercentLinearLayout) findViewById(R.id.del_layout);
        gridView = (MyGridView) findViewById(R.id.cartGridView);
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView );
        bottom_layout = (PercentLinearLayout) findViewById(R.id.bottom_layout);

        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setVisibility(View.VISIBLE);
        topView.getMiddleBtn().setText("购物车");
        topView.getRightBtn().setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit);
        // The right title button shows an edit icon; tapping it toggles the delete bar in
        // topViewListener.
        topView.getRightBtn().setImageBitmap(bitmap);

        //底部导航栏显示,padding
        if (OceanUtils.hasSoftKeys(this)){
            bottom_layout.setPadding(0,0,0, OceanUtils.getNavigationBarHeight(this));
        }
    }

    @Override
    public void initListener() {
        // The delete bar starts hidden, matching Isdel being false.
        del_layout.setVisibility(View.GONE);

        // All four buttons route to this activity's onClick, which switches on the view id.
        select_all_del.setOnClickListener(this);
        del_submit.setOnClickListener(this);
        order_submit.setOnClickListener(this);
        select_all.setOnClickListener(this);

        topViewListener();
        // The animations are built here so they already exist when rightClick first runs.
        showAction();
        hiddenAction();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void leftClick() {
                ShoppingCartActivity.this.finish();
            }
            @Override
            public void rightClick() {
                // Toggles edit mode: plays the matching animation on the delete bar, shows or
                // hides it, and flips Isdel.
                if (Isdel) {
                    Isdel = false;
                    del_layout.startAnimation(mHiddenAction);
                    del_layout.setVisibility(View.GONE);
                } else {
                    Isdel = true;
                    del_layout.startAnimation(mShowAction);
                    del_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void middleClick() {

            }
        });
    }

    @Override
    public void setupViews() {
        // Creates the list adapter over the shared lists instance; the adapter reports user
        // actions through the callback below, with pos carrying one of the action codes.
        adapter = new HorizontalSlideAddProAdapter(this, lists, "",new PopupClickListener() {
            @Override
            public void onPopupClickListener(String string, int pos) {
                // The selection size is taken before any change, so the DELFILE and DEL_ALL loops
                // scan exactly the entries present on entry.
                int isSelectedsize = isSelected.size();
                List<String> list_del = new ArrayList<>();
                switch (pos) {
                    case ALTER://带@符的数量修改

                        Log.e("数量", "数量修改");
                        // The string is "amount@index": for "3@2", row 2's amount becomes "3", so
                        // the total below uses the new amount.
                        String[] numUpdate = string.split("@");
                        CartListsModel.ProListEntity model = lists.get(Integer.parseInt(numUpdate[1]));
                        model.setAmount(numUpdate[0]);
                        lists.set(Integer.parseInt(numUpdate[1]), model);
                        break;
                    case SELECT:
                        //选中订单
                        Log.e("select", "订单勾选" );
                        // Ids come joined by "-". For "12-34", both are appended, then
                        // removeDuplicate strips repeats in place, keeping first-seen order, and
                        // the result is copied back into isSelected.
                        String[] list1 = string.split("-");

                        int len1 = list1.length;//支持多选

                        Log.e("SELECT", "前===" + isSelected.toString());

                        Log.e("len1", len1 + ",string=" + string);

                        for (int i = 0; i < len1; i++) {
                            Log.e("list1[i]", "i==" + i + "list_i=" + list1[i]);
                            isSelected.add(list1[i]);
                        }

                        List<String> list_set = new ArrayList<>();
                        list_set.addAll(removeDuplicate(isSelected));
                        Log.e("len1", "list_set=" + list_set.size() + ",isSelected==" + isSelected.size() );
                        isSelected.clear();
                        isSelected.addAll(list_set);

                        Log.e("SELECT", "isSelected===" + isSelected.toString());
                        break;

                    case DELFILE_UPDATE://只是针对购物车列表里面刷新，删除后减少商品列表

                        Log.e("DELFILE_UPDATE", "DELFILE_UPDATE");
                        Log.e("DELFILE_UPDATE", "前===" + isSelected.toString());

                        // The string is a single ProID. Only its first occurrence is dropped from
                        // the selection, and then only the first row with that ProID is dropped
                        // from lists.
                        for (int j = 0; j < isSelectedsize; j++) {
                            if (isSelected.get(j).equals(string)) {
                                isSelected.remove(j);//只删除第一个
                                break;
                            }
                        }
                        int list_all = lists.size();
                        for (int i = 0; i < list_all; i++) {
                            if (lists.get(i).getProID().equals(string)) {
                                lists.remove(i);
                                Log.e("select", "del" );
                                break;
                            }
                        }
                        Log.e("删除", "删除" + lists.size());

                        Log.e("DELFILE_UPDATE", "isSelected===" + isSelected.toString());
                        break;
                    case DELFILE://将勾选的去掉，以及删除
                        Log.e("select", "订单取消勾选" );
                        String[] list = string.split("-");//支持多选

                        int len = list.length;

                        Log.e("DELFILE","len="+len+"string==="+string);

                        // Keeps every selected entry that differs from the first id in the string,
                        // so all copies of that id are removed, while any further ids after a "-"
                        // are left in place.
                        for (int j = 0; j < isSelectedsize; j++) {
                            Log.e("i and j", "i=" + 0 + ",j" + j);
                            if (!isSelected.get(j).equals(list[0])) {
                                list_del.add(isSelected.get(j));
                            }
                        }
                        isSelected.clear();
                        isSelected.addAll(list_del);

                        Log.e("DELFILE","isSelected==="+isSelected.toString());
                        break;

                    case ADD_ALL://全选
                        Log.e("批量勾选", "批量勾选");
                        // Handled the same way as SELECT: every listed id is appended and
                        // duplicates are then removed.
                        String[] list2 = string.split("-");//支持多选

                        Log.e("ADD_ALL", "string===" + string);
                        Log.e("ADD_ALL", "前===" + isSelected.toString());
                        int len2 = list2.length;
                        for (int i = 0; i < len2; i++) {
                            isSelected.add(list2[i]);
                        }
                        list_del.addAll(removeDuplicate(isSelected));
                        isSelected.clear();
                        isSelected.addAll(list_del);
                        Log.e("ADD_ALL", "后 isSelected===" + isSelected.toString());
                        break;

                    case DEL_ALL://去掉多个
                        Log.e("批量取消勾选", "批量取消勾选");
                        //去掉多个，从isSelected的lists里面去掉
                        String[] list3 = string.split("-");//支持多选

                        Log.e("DEL_ALL", "string===" + string);
                        Log.e("DEL_ALL", "前===" + isSelected.toString());

                        // Keeps each selected entry not named in the string. For selection [1,2,3]
                        // and string "1-3", the result is [2]. The result is deduplicated before
                        // being stored.
                        List<String> toRemove = Arrays.asList(list3);
                        for (int j = 0; j < isSelectedsize; j++) {
                            Log.e("i and j", "i=" + 0 + ",j" + j);
                            if (!toRemove.contains(isSelected.get(j))) {//多个
                                list_del.add(isSelected.get(j));
                            }
                        }
                        isSelected.clear();
                        isSelected.addAll(removeDuplicate(list_del));

                        Log.e("DEL_ALL", " 后 isSelected===" + isSelected.toString());
                        break;
                    default:
                        break;
                }

                // Resyncs select-all with the new state: no rows means unselected; otherwise all
                // is shown only when the selected count equals the row count, e.g. 3 rows and 3
                // ids. Because the selection has no duplicates, equal counts mean each row is
                // ticked.
                int isSelectedSize = isSelected.size();
                int listsSize = lists.size();
                Log.e("isSelected.size()", "" + isSelectedSize);
                Log.e("lists.size()", "" + listsSize);
                if (listsSize <= 0){//商品减少，就取消全选
                    IsselectedAll = false;
                    // The delete bar's icon is only changed while that bar is shown; onResume and
                    // a successful delete reset both icons anyway.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);

                    all_img.setImageBitmap(bitmap);
                    if (Isdel) {
                        all_img_del.setImageBitmap(bitmap);
                    }
                }else {
                    if (listsSize == isSelectedSize) {//click取消，勾选与未勾选所有的数量
                        IsselectedAll = true;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.selected);
                        all_img.setImageBitmap(bitmap);
                        if (Isdel) {
                            all_img_del.setImageBitmap(bitmap);
                        }
                    } else {
                        IsselectedAll = false;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);
                        all_img.setImageBitmap(bitmap);
                        if (Isdel) {
                            all_img_del.setImageBitmap(bitmap);
                        }
                    }
                }

                //计算总选中商品的总金额pro_list
                countPrice();
            }
        });
        cart_list.setAdapter(adapter);

        // Each grid cell is sized from width: with width 1080 it is (int)(1080*0.45)=486 px wide
        // with a left margin of (int)(1080*0.01)=10 px.
        adaptergridView = new CommonAdapter<CartListsModel.ProItemEntity>(this, mImageUrl, R.layout.item_cart_gridview0) {
            @Override
            public void convert(ViewHolder holder, CartListsModel.ProItemEntity model) {

                PercentLinearLayout item_gridview = (PercentLinearLayout) holder.getView(R.id.item_gridview);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width*0.45), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) (width*0.01),0,0,0);
                item_gridview.setLayoutParams(layoutParams);

                TextView textView =  ((TextView) holder.getView(R.id.introduce0));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Product names are limited to two lines and end with an ellipsis when longer.
                textView.setLines(2);
                holder.setText(R.id.introduce0, model.getName() + "");
                // Item URLs from the response are relative, so the site root is prefixed before
                // loading the image.
                holder.setImageFromURL(R.id.image0, "http://www.shopfront.example" + model.getUrl());
            }
        };
        gridView.setAdapter(adaptergridView);
        // Tapping a recommended item opens its product detail page by id, with IsCart set to
        // "true".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("gridView position", position + "");
                Intent intent = new Intent(ShoppingCartActivity.this, ProductDetailActivity.class);
                intent.putExtra("ProductID", mImageUrl.get(position).getId() + "");
                intent.putExtra("IsCart","true");
                startActivity(intent);
            }
        });

    }

    /**
     * The total is price times amount for each row whose ProID is selected, e.g.
     * "12.50" × "2" = 25.0. Both are parsed from strings, so a non-numeric value
     * throws here. A row is counted once per matching selected id, which is why the
     * selection is kept free of duplicates. It runs after every change of the selection.
     */
    private void countPrice() {
        int isSelectedSize = isSelected.size();
        int listsSize = lists.size();
        price_sum = 0.00;
        for (int i = 0; i < isSelectedSize; i++) {
            for (int j = 0; j < listsSize; j++) {
                // The strings parsed below come from the server response.
                if (lists.get(j).getProID().equals(isSelected.get(i)))
                    price_sum = price_sum + Double.parseDouble(lists.get(j).getSalePrice()) * Integer.parseInt(lists.get(j).getAmount());
            }
        }
        // The total is shown with two decimals, e.g. 25.0 is displayed as ￥25.00.
        all_price.setText("￥" + OceanUtils.getDecimalFormat(price_sum + "", "0.00"));
    }

    /**
     * Deduplicates the list in place, keeping the first occurrence of each value in order, and
     * returns the same list object. Callers therefore see their argument changed, e.g. [a,b,a]
     * becomes [a,b].
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void onClick(View v) {
        // Row count captured once per click and used by both the checkout and delete branches.
        int proallsize = lists.size();

        Log.e("myproIds", isSelected.toString() + "");
        switch (v.getId()) {

            case R.id.order_submit:
                // Checkout. The type markers and id strings are reset first, so values left from
                // an earlier attempt never leak into this one.
                Istype_0 = -1;
                Istype_1 = -1;
                String SaleType = "";
                String ProID = "";
                proIds = "";
                int prozise = isSelected.size();
                if (prozise <= 0) {
                    Utility.showToast(this, "请选择商品");
                } else {
                    // Builds the two id strings together: for selection ["12","34"], proIds
                    // becomes "12||34" and ProID becomes "12-34". Each selected id is then looked
                    // up in lists to record which SaleTypes appear.
                    for (int i = 0; i < prozise; i++) {
                        if (i < prozise-1 ){
                            proIds = proIds + isSelected.get(i) + "||";
                            ProID = ProID + isSelected.get(i) + "-";
                        }else {
                            proIds = proIds + isSelected.get(i);
                            ProID = ProID + isSelected.get(i) ;
                        }
                        for (int j = 0; j < proallsize; j++) {
                            if (lists.get(j).getProID().equals(isSelected.get(i))) {
                                if (lists.get(j).getSaleType().equals("0")) {
                                    Istype_0 = 0;
                                    SaleType = Istype_0 + "";
                                } else {
                                    Istype_1 = 1;
                                    SaleType =  Istype_1 + "";
                                }
                            }
                        }
                    }
                    // Both markers set means the selection mixes SaleType "0" and another type;
                    // the dialog refuses the order.
                    if (Istype_0 != -1 && Istype_1 != -1) {
                        myDialogs();
                    } else {
                        // With only SaleType "1" rows, a total above 2000 is refused; e.g. 2000.50
                        // shows the split-order toast, while 2000.00 passes to sendOrderCount.
                        String sum_price =  OceanUtils.getDecimalFormat(price_sum+"", "#.00");
                        if (SaleType.equals("1") && Double.parseDouble(sum_price) > 2000){
                            Utility.showToast(getApplicationContext(), "自贸商品大于2000，请分开下单");
                        }else {
                            sendOrderCount(ProID, SaleType);//数据到订单页面
                        }
                    }
                }
                break;

            case R.id.select_all_del:
            // Both select-all buttons share this branch and toggle IsselectedAll.
            case R.id.select_all://判断是否全选
                int listsSize = lists.size();
                if (listsSize<=0) {
                    Utility.showToast(getApplicationContext(), "还没有商品，赶紧去购物吧");
                }else {
                    // Selecting all rebuilds the selection from every row's ProID and marks each
                    // row's Isclick with its own id. Rows whose One is not empty, i.e. the group
                    // headers, also get ClickAll "all", so the adapter can draw them ticked.
                    if (!IsselectedAll) {
                        IsselectedAll = true;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.selected);
                        all_img.setImageBitmap(bitmap);
                        if (Isdel) {
                            all_img_del.setImageBitmap(bitmap);
                        }
                        isSelected.clear();
                        for (int i = 0; i < listsSize; i++) {
                            isSelected.add(lists.get(i).getProID() + "");
                            CartListsModel.ProListEntity proListEntity = lists.get(i);
                            proListEntity.setIsclick(lists.get(i).getProID() + "");
                            if (!proListEntity.getOne().equals("")) {
                                proListEntity.setClickAll("all");
                            }
                            lists.set(i, proListEntity);
                        }
                    } else {
                        IsselectedAll = false;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);
                        all_img.setImageBitmap(bitmap);
                        if (Isdel) {
                            all_img_del.setImageBitmap(bitmap);
                        }
                        // Unselecting clears every row's Isclick to "-1" and the header rows'
                        // ClickAll, then leaves the selection empty.
                        for (int i = 0; i < listsSize; i++) {
                            isSelected.add(lists.get(i).getProID() + "");
                            CartListsModel.ProListEntity proListEntity = lists.get(i);
                            proListEntity.setIsclick("-1");
                            if (!proListEntity.getOne().equals("")) {
                                proListEntity.setClickAll("");
                            }
                            lists.set(i, proListEntity);
                        }
                        isSelected.clear();
                    }
                    // The adapter is refreshed so the ticks redraw, and the total is recomputed
                    // from the new selection.
                    adapter.notifyDataSetChanged();
                    countPrice();
                }
                break;

            case R.id.del_submit://删除商品交付服务器
                myproIds = "";
                int proSize = isSelected.size();
                if (proSize <= 0) {
                    Utility.showToast(this, "请选择商品");
                } else {
                    // If every row is ticked, the request clears the whole cart by CartID (type
                    // "3"). Otherwise it sends the ticked rows' ID values (type "4").
                    if (proSize == proallsize){
                        type = "3";
                        addCart("");
                    }else {
                        type = "4";
                        // Maps each selected ProID to its row's ID field. The "-" separator
                        // depends on the selected index, so for two ticked rows with IDs 7 and 9
                        // the string is "7-9".
                        for (int i = 0; i < proSize; i++) {
                            for (int j = 0; j < proallsize; j++) {
                                if (lists.get(j).getProID().equals(isSelected.get(i))) {
                                    if (i < proSize - 1) {
                                        myproIds = myproIds + lists.get(j).getID() + "-";
                                    } else {
                                        myproIds = myproIds + lists.get(j).getID();
                                    }
                                }
                            }
                        }
                        addCart(myproIds);
                    }
                }

                break;
            default:
                break;
        }
    }

    private void myDialogs() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.self_definedialog, null);
        // The dialog is shown before its window content is set, so the inflated layout replaces
        // the builder's default content; its cancel text only dismisses it.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText("自营自贸产品不能同时提交，请修改订单");
        TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showAction() {
        // Moves the view from one full height above its place down to its resting position over
        // 500 ms, so the delete bar drops in from the top.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1
                , Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
    }

    private void hiddenAction() {
        // All four offsets are 0, so over its 500 ms the view stays in its own position.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0);
        mHiddenAction.setDuration(500);
    }

    //从服务器获取我的购物车列表
    private void getCartList(){
        // A non-cancelable loading dialog is shown and then cancelled in both callbacks; m_Dialog
        // is shared with the other requests.
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("https://www.shopfront.example/api/shoppingCart/getshopping.ashx",
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("CartID", application.getCartId()+"")},
                new OkHttpClientManager.ResultCallback<CartListsModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETSHOPPING e", e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(CartListsModel response) {
                        if (m_Dialog != null) {
                            m_Dialog.cancel();
                        }
                        Log.e("GETSHOPPING ", response.toString() + "");
                        // Status "1" means success; any other value shows the server's message
                        // instead.
                        if (response.getStatus().equals("1")) {

                            mList.clear();
                            mList.add(response);

                            //自营放在自贸的前面
                            int prolistsize =  response.getProList().size();
                            // The rows are appended rather than replacing the list, and the loop
                            // below reads indices 0 to prolistsize-1. It therefore depends on
                            // lists having been emptied first, as onResume does before calling
                            // this method.
                            lists.addAll(response.getProList());

                            application.setPro_list(response.getProList());

                            List<CartListsModel.ProListEntity> list0 = new ArrayList<>();
                            List<CartListsModel.ProListEntity> list1 = new ArrayList<>();
                            // Splits rows into SaleType "0" and the rest, re-marking the first row
                            // of each group with One "1" as rows are added. The list is then
                            // rebuilt with the "0" group first, so the adapter can draw a header
                            // for each group.
                            for (int i = 0; i < prolistsize; i++) {
                                if (lists.get(i).getSaleType().equals("0")){
                                    list0.add(lists.get(i));
                                    list0.get(0).setOne("1");
                                }else {
                                    list1.add(lists.get(i));
                                    list1.get(0).setOne("1");
                                }
                            }
                            lists.clear();
                            lists.addAll(list0);
                            lists.addAll(list1);

                            adapter.notifyDataSetChanged();

                            // The recommended grid is replaced with this response's items.
                            mImageUrl.clear();
                            mImageUrl.addAll(response.getProItem());
                            adaptergridView.notifyDataSetChanged();
                        } else {
                            Utility.showToast(getApplicationContext(), response.getMessage() + "");
                        }
                    }
                });
    }

    private void addCart(final String id){
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        keyList.add("type");
        valueList.add(type);
        keyList.add("UserID");
        valueList.add(application.getUserId_2());
        // The request fields depend on type: "3" adds CartID to clear the cart, "4" adds id with
        // the row IDs joined by "-". Keys and values are kept in matching order so each pair
        // becomes one Param.
        if (type.equals("3")){
            keyList.add("CartID");
            valueList.add(application.getCartId()+"");
        }
        if (type.equals("4")){
            keyList.add("id");
            valueList.add(id);
        }
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0 ; i < size ; i++ ){
            param[i] = new OkHttpClientManager.Param(keyList.get(i),valueList.get(i));
        }

        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("https://www.shopfront.example/api/shoppingCart/getShoppCart.ashx",
                param, new OkHttpClientManager.ResultCallback<AddCartModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETSHOPPCART e", e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(AddCartModel response) {
                        if (m_Dialog != null) {
                            m_Dialog.cancel();
                        }
                        if (response == null) {
                            Log.e("GETSHOPPCART", response + "");
                        } else {
                            Log.i("GETSHOPPCART", response.toString() + "");
                            // Only a status of "1" changes local state; a null response or status
                            // is just logged.
                            if (response.getStatus() != null) {
                                if (response.getStatus().equals("1")) {
                                    //从lists里面同时去掉，在进行UI刷新
                                    Log.e("delete before", isSelected.toString() + "");
                                    Log.e("delete before", lists.toString() + "");
                                    Utility.showToast(getApplicationContext(), "删除成功");

                                    // Local rows are trimmed to match the server: all of them for
                                    // type "3", or for type "4" each row whose ProID is in the
                                    // selection.
                                    if (type.equals("3")){//全部删除
                                        lists.clear();
                                    }else if (type.equals("4")){//删除多个

                                        int selset_size = isSelected.size();
                                        int sum = 0;
                                        for (int j = 0; j < selset_size; j++) {
                                            for (int i = 0;i<lists.size(); i++) {
                                                if (lists.get(i).getProID().equals(isSelected.get(j))){
                                                    lists.remove(i);
                                                    sum ++;
                                                }
                                            }
                                        }

                                        // Re-marks the first remaining row of each SaleType ("0"
                                        // and "1") with One "1", since a deleted row may have been
                                        // a group's header.
                                        int allsize = lists.size();//去掉后重新设置One
                                        int FTA = -1;
                                        int self = -1;
                                        for (int i = 0;i < allsize ; i++) {
                                            if (lists.get(i).getSaleType().equals("0")){
                                                if (self == -1){
                                                    lists.get(i).setOne("1");
                                                }
                                                self ++;
                                            }else if (lists.get(i).getSaleType().equals("1")){
                                                if (FTA == -1){
                                                    lists.get(i).setOne("1");
                                                }
                                                FTA ++;
                                            }
                                        }
                                        Log.e("delete after", "sum" + sum);
                                    }

                                    // The selection is dropped, the total with it, and both
                                    // select-all icons reset whether or not the delete bar is visible.
                                    isSelected.clear();
                                    countPrice();
                                    adapter.notifyDataSetChanged();

                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);
                                    all_img.setImageBitmap(bitmap);
                                    all_img_del.setImageBitmap(bitmap);

                                    Log.e("delete after", isSelected.toString() + "");
                                    Log.e("delete after", lists.toString() + "");

                                } else {
                                    Utility.showToast(getApplicationContext(), response.getMessage() + "");
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 订单确认生成后判断费用类关系
     如果用户同时购买了自营和自贸商品，那么一次只能购买一种商品，提示信息“自营自贸产品不能同时提交，请修改订单”
     如果用户只购买了自贸商品，数量超过2000元等值的自贸商品，提示信息“自贸商品大于2000，请分开下单。”
     提交的商品如果同一个类型，就记录下类型“0”或者“1”和商品id*/
    private void sendOrderCount(String ProID,final String SaleType){
        // Posts the order draft with type "0", the single SaleType found in onClick, the "-"
        // joined ProIDs, the cart and user ids, and an address.
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        keyList.add("type");
        valueList.add("0");
        keyList.add("SaleType");
        valueList.add(SaleType);
        keyList.add("ProID");
        valueList.add(ProID);
        keyList.add("CartID");
        valueList.add(application.getCartId());
        keyList.add("UserID");
        valueList.add(application.getUserId_2());

        String Address = application.getAddressID();
        // A null address is sent as an empty string.
        if (application.getAddressID() == null || application.getAddressID().equals("")){
            Address =  "";
        }
        Log.e("Address shop",Address+"");
        keyList.add("Address");
        valueList.add(Address);

        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0 ; i < size ; i++ ){
            param[i] = new OkHttpClientManager.Param(keyList.get(i),valueList.get(i));
        }

        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("https://www.shopfront.example/api/type/getOrderAdd.ashx",
                param, new OkHttpClientManager.ResultCallback<OrderIDModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETORDERADD e", e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(OrderIDModel response) {
                        if (m_Dialog != null) {
                            m_Dialog.cancel();
                        }
                        Log.e("GETORDERADD", response.toString() + "");
                        // On status 1, the confirmation screen receives SaleType, CartID and
                        // UserID as matching key and value lists, plus proIds from onClick and the
                        // server's order totals as strings. SumWeight is reformatted with "#.00".
                        if (response.getStatus() == 1) {
                            Intent intent = new Intent(ShoppingCartActivity.this,Confirm_orderActivity.class);
                            ArrayList<String> keyList = new  ArrayList<>();
                            ArrayList<String> valueList = new  ArrayList<>();
                            keyList.add("SaleType");
                            valueList.add(SaleType);
                            keyList.add("CartID");
                            valueList.add(application.getCartId());
                            keyList.add("UserID");
                            valueList.add(application.getUserId_2());
                            intent.putStringArrayListExtra("key",keyList);
                            intent.putStringArrayListExtra("value",valueList);
                            intent.putExtra("proIds", proIds+"");
                            intent.putExtra("SaleType", SaleType+"");
                            intent.putExtra("SumWeight", OceanUtils.getDecimalFormat(response.getOrder().getSumWeight()+"", "#.00"));
                            intent.putExtra("Payable", response.getOrder().getPayable() + "");
                            intent.putExtra("TotalTaxPrice", response.getOrder().getTotalTaxPrice() + "");
                            intent.putExtra("SumAmount", response.getOrder().getSumAmount()+"");
                            intent.putExtra("DeliveryPrice", response.getOrder().getDeliveryPrice() + "");
                            intent.putExtra("SumPrice", response.getOrder().getSumPrice()+"");

                            startActivity(intent);

                        } else {
                            Utility.showToast(ShoppingCartActivity.this, response.getMessage() + "");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("onResume act", "onResume");
        // Runs on each return to the screen. It clears the recommendation container and the
        // selection, and resets select-all and both icons, so nothing ticked before survives a
        // visit to another screen.
        cart_recommend.removeAllViews();

        isSelected.clear();
        IsselectedAll = false;
        // Isdel is reset here, and the delete bar it tracks is hidden with it.
        Isdel = false;
        del_layout.setVisibility(View.GONE);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);
        all_img.setImageBitmap(bitmap);
        all_img_del.setImageBitmap(bitmap);

        // Rows are emptied before the reload, because getCartList appends to lists and indexes
        // from 0; countPrice here shows a zero total until the response arrives.
        lists.clear();
        countPrice();
        getCartList();
    }


    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Scroll changes are only logged.
        Log.i("scrollView", "y====" + y + ",oldy===" + oldy);
    }

    /**
     * Touch handler that returns false so the touched view still handles the event itself. On a
     * move while the view is scrolled to the very top (scrollY 0), it shows the loading_more text.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_MOVE:
                    Log.e("getScrollY",view.getScrollY() + "");
                    int scrollY = view.getScrollY();

                    if (scrollY == 0){
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        TextView loading_more = (TextView) findViewById(R.id.loading_more);
                        loading_more.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        }
    }
}
