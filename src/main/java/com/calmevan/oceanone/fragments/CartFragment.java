/*
 * Shows the shopping cart. It reloads the cart rows from the server on every resume and lets the
 * user tick rows one by one (through adapter callbacks) or all at once. It keeps a running total
 * of the ticked rows, and submits them as an order or deletes them. Ticked rows are tracked in
 * isSelected as ProID strings and the rows themselves in lists; the adapter callback, the
 * select-all handler and the delete response all edit these two lists and then call countPrice.
 * Rows are grouped with SaleType "0" first and the first row of each group flagged through
 * setOne("1"), and onResume clears all state before reloading, which the loading code relies on.
 */
package com.calmevan.oceanone.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.calmevan.oceanone.activities.Confirm_orderActivity;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.adapters.HorizontalSlideAddProAdapter;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.selfcontrols.ListViewForScrollView;
import com.calmevan.oceanone.selfcontrols.MyGridView;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click listener for both select-all buttons, the order button and the delete
 * button, dispatching on the view id in onClick.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * select_all and select_all_del are the select-all buttons of the normal bar and of the delete
     * bar; they share one branch in onClick, and del_layout is the delete bar that rightClick
     * shows and hides.
     */
    private PercentLinearLayout cart_recommend, select_all, select_all_del, del_layout;
    private TextView order_submit, del_submit, all_price;
    private ImageView background, all_img, all_img_del;
    private ListViewForScrollView cart_list;
    private View home_include;
    private PercentRelativeLayout more_recommend, top_home;
    /**
     * True while the delete bar is shown; the callback and the select-all handler update
     * all_img_del only when it is set, while onResume and a successful delete reset both icons
     * regardless.
     */
    private boolean Isdel = false;
    /**
     * Cart rows handed to the list adapter in setupViews; after a reload, a select-all toggle or a
     * delete the code calls adapter.notifyDataSetChanged so the list redraws.
     */
    private List<CartListsModel.ProListEntity> lists = new ArrayList<>();
    /**
     * Holds only the latest successful cart response, since it is cleared before the single add.
     */
    private List<CartListsModel> mList = new ArrayList<>();
    private MyGridView gridView;
    private int width = 0;
    /**
     * Recommended products shown in the grid, replaced as a whole on each successful cart load.
     */
    private ArrayList<CartListsModel.ProItemEntity> mImageUrl = new ArrayList<>();
    /**
     * ProIDs of the ticked rows in tick order, deduplicated after every addition and emptied on
     * resume and after a delete; comparing its size with lists.size() decides the select-all icon.
     */
    private List<String> isSelected = new ArrayList<>();
    /**
     * Sum of SalePrice times Amount over the ticked rows; only countPrice writes it, and order
     * submission reads it for the 2000 limit.
     */
    private double price_sum = 0;
    /**
     * Whether select-all is on: the select-all click toggles on this value, and the adapter
     * callback recomputes it from the two list sizes.
     */
    private boolean IsselectedAll = false;
    /**
     * ProIDs of the order being submitted joined with "||"; built in the order branch of onClick
     * and read later by the order response callback.
     */
    private String proIds = "";
    /**
     * Set to 0 or 1 while scanning the ticked rows, when one has SaleType "0" or any other value;
     * both set means a mixed selection, which blocks submission.
     */
    private int Istype_0 = -1, Istype_1 = -1;
    /**
     * Row IDs (getID, not ProID) of the ticked rows joined with "-", sent for a partial delete.
     */
    String myproIds = "";
    /**
     * "3" deletes the whole cart by CartID and "4" deletes the listed row IDs; set before addCart
     * and read again in its response.
     */
    private String type = "";
    private HorizontalSlideAddProAdapter adapter;
    /**
     * Codes the list adapter passes as pos to the popup listener to say which change happened; the
     * format of data depends on the code.
     */
    private static final int DELFILE = 1010, ALTER = 1011, SELECT = 1012,
            DELFILE_UPDATE = 1013, ADD_ALL = 1014, DEL_ALL = 1015;
    /**
     * Grid adapter over mImageUrl; notified after each cart load replaces that list.
     */
    private CommonAdapter<CartListsModel.ProItemEntity> adaptergridView;

    //列表动画
    private Animation mShowAction, mHiddenAction;

    @Override
    public void initData() {
        TAG = "CartFragment";
        layoutID = R.layout.activity_shoppingcart;
        // Stored width sizes the grid tiles in setupViews.
        width = OceanUtils.getWidthHeight(getContext(), true);
    }

    @Override
    public void findViews() {

        MytopViews(false);
        cart_list = (ListViewForScrollView) view.findViewById(R.id.cart_list);
        more_recommend = (PercentRelativeLayout) view.findViewById(R.id.more_recommend);
        cart_recommend = (PercentLinearLayout) view.findViewById(R.id.cart_recommend);
        select_all = (PercentLinearLayout) view.findViewById(R.id.select_all);
        order_submit = (TextView) view.findViewById(R.id.order_submit);
        all_price = (TextView) view.findViewById(R.id.all_price);
        all_img = (ImageView) view.findViewById(R.id.all_img);

        select_all_del = (PercentLinearLayout) view.findViewById(R.id.select_all_del);
        del_submit = (TextView) view.findViewById(R.id.del_submit);
        all_img_del = (ImageView) view.findViewById(R.id.all_img_del);
        del_layout = (PercentLinearLayout) view.findViewById(R.id.del_layout);

        gridView = (MyGridView) view.findViewById(R.id.cartGridView);

        topView = (TopView) view.findViewById(R.id.topView);
        // Title and an edit icon on the right button, which toggles delete mode in rightClick.
        topView.getMiddleBtn().setVisibility(View.VISIBLE);
        topView.getMiddleBtn().setText("购物车");
        topView.getRightBtn().setVisibility(View.VISIBLE);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit);
        topView.getRightBtn().setImageBitmap(bitmap);


        background = (ImageView) view.findViewById(R.id.background);
        top_home = (PercentRelativeLayout) view.findViewById(R.id.top_home);

        home_include = view.findViewById(R.id.home_include);
        // Ispadding comes from the base class; when set, the include is padded by the status bar
        // height so its content starts below the bar.
        if (Ispadding)
            home_include.setPadding(0, OceanUtils.getStatusHeight(getContext()), 0, 0);
        Log.e("OceanUtils", OceanUtils.getStatusHeight(getContext()) + "");
        // top_home has no height until it is laid out, so the background is sized in a global
        // layout listener instead of here.
        ViewTreeObserver vto = top_home.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run only once rather than on every later
                // layout pass.
                top_home.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Both local sizes are read but only top_home.getHeight() is used, to match the
                // background's height to the header.
                int height = top_home.getHeight();
                int width = top_home.getWidth();
                //获取background的LayoutParams
                ViewGroup.LayoutParams params = background.getLayoutParams();
                // 修改从ViewTree中得到的高度
                params.height = top_home.getHeight();
                // 为背景设置参数
                background.setLayoutParams(params);
            }
        });

    }

    @Override
    public void initListener() {
        // Delete bar starts hidden; rightClick reveals it.
        del_layout.setVisibility(View.GONE);
        select_all_del.setOnClickListener(this);
        del_submit.setOnClickListener(this);
        order_submit.setOnClickListener(this);
        select_all.setOnClickListener(this);
        topViewListener();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {

            @Override
            public void leftClick() {
                // Back button asks for confirmation; only the positive button finishes the host
                // activity, the negative one just cancels the dialog.
                final AlertDialog isExit = new AlertDialog.Builder(getContext()).create();
                isExit.setTitle("系统提示");
                isExit.setMessage("确定要退出吗");
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case AlertDialog.BUTTON_POSITIVE:
                                getActivity().finish();
                                break;
                            case AlertDialog.BUTTON_NEGATIVE:
                                isExit.cancel();
                                break;
                            default:
                                break;
                        }
                    }
                };

                // Both buttons share one listener that dispatches on the button id passed as
                // which.
                isExit.setButton("确定", clickListener);
                isExit.setButton2("取消", clickListener);
                isExit.show();
            }

            @Override
            public void middleClick() {

            }

            @Override
            public void rightClick() {
                // Flips delete mode and slides the delete bar with the animations created in
                // setupViews by showAction and hiddenAction.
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
        });
    }

    @Override
    public void setupViews() {
        // Builds the animations that rightClick plays.
        showAction();
        hiddenAction();
        // Receives every row-level change from the list adapter: pos is one of the codes above and
        // data carries the payload. After the switch, the select-all icon and the total are
        // recomputed from the updated lists.
        adapter = new HorizontalSlideAddProAdapter(getContext(), lists, "true", new PopupClickListener() {
            @Override
            public void onPopupClickListener(String data, int pos) {
                // Captured before any edit; DELFILE, DELFILE_UPDATE and DEL_ALL loop over this
                // original count.
                int isSelectedsize = isSelected.size();
                String[] list = null;
                List<String> list_del = new ArrayList<String>();
                switch (pos) {
                    case ALTER:
                        Log.e("数量", "数量修改");
                        // ALTER data is "amount@rowIndex"; for example "3@1" sets the amount of
                        // row 1 to "3", and countPrice below picks up the new amount.
                        String[] numUpdate = data.split("@");
                        CartListsModel.ProListEntity model = lists.get(Integer.parseInt(numUpdate[1]));
                        model.setAmount(numUpdate[0]);
                        break;
                    case SELECT:
                        Log.e("select", "订单勾选");
                        // SELECT data is one or more ProIDs joined by "-"; they are appended and
                        // duplicates are dropped keeping first order. For example isSelected [A]
                        // with data "A-B" becomes [A, A, B] and then [A, B].
                        String[] list1 = data.split("-");
                        int len1 = list1.length;
                        Log.e("SELECT", "前===" + isSelected.toString());

                        Log.e("len1", len1 + "" + ",string=" + data);
                        for (int i = 0; i < len1; i++) {
                            Log.e("list1[i]", "i==" + i + "list_i=" + list1[i]);
                            isSelected.add(list1[i]);
                        }
                        List<String> list_set = new ArrayList<String>();
                        // removeDuplicate edits isSelected in place and returns that same list, so
                        // its values are copied into list_set before the clear below; clearing
                        // without the copy would lose them.
                        list_set.addAll(removeDuplicate(isSelected));

                        Log.e("len1", "list_set=" + list_set.size() + ",isSelected==" + isSelected.size());

                        isSelected.clear();
                        isSelected.addAll(list_set);
                        Log.e("SELECT", "isSelected===" + isSelected.toString());
                        break;
                    case DELFILE:
                        Log.e("select", "订单取消勾选");
                        // DELFILE compares only against the first "-" separated id and keeps every
                        // other selected id; for example [A, B] with data "B" becomes [A].
                        list = data.split("-");
                        int len = list.length;
                        Log.e("DELFILE", "len=" + len + "string===" + data);
                        for (int j = 0; j < isSelectedsize; j++) {
                            Log.e("i and j", "i=" + 0 + ",j" + j);

                            if (!isSelected.get(j).equals(list[0]))
                                list_del.add(isSelected.get(j));
                        }
                        isSelected.clear();
                        isSelected.addAll(list_del);
                        Log.e("DELFILE", "isSelected===" + isSelected.toString());
                        break;
                    case DELFILE_UPDATE:
                        Log.e("DELFILE_UPDATE", "DELFILE_UPDATE");
                        Log.e("DELFILE_UPDATE", "前===" + isSelected.toString());

                        // DELFILE_UPDATE data is a single ProID: its first match is dropped from
                        // isSelected and the first row with that ProID from lists. The break after
                        // each removal stops the loop before it indexes past the shortened list.
                        for (int j = 0; j < isSelectedsize; j++) {
                            if (isSelected.get(j).equals(data)) {
                                isSelected.remove(j);
                                break;
                            }
                        }

                        int list_all = lists.size();
                        for (int i = 0; i < list_all; i++) {
                            if (lists.get(i).getProID().equals(data)) {
                                lists.remove(i);
                                Log.e("select", "del");
                                break;

                            }
                        }
                        Log.e("删除", "删除" + lists.size() + "");

                        Log.e("DELFILE_UPDATE", "isSelected===" + isSelected.toString());
                        break;
                    case ADD_ALL:
                        Log.e("批量勾选", "批量勾选");
                        // ADD_ALL works like SELECT for a batch of ids joined by "-", reusing
                        // list_del as the deduplicated copy.
                        String[] list2 = data.split("-");
                        Log.e("ADD_ALL", "string===" + data);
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
                    case DEL_ALL:
                        Log.e("批量取消勾选", "批量取消勾选");
                        // For example isSelected [A, B, C] with data "B-C" ends as [A].
                        String[] list3 = data.split("-");
                        Log.e("DEL_ALL", "string===" + data);
                        Log.e("DEL_ALL", "前===" + isSelected.toString());

                        // keep only the selected ids that are not being unselected
                        List<String> unselected = Arrays.asList(list3);
                        for (int j = 0; j < isSelectedsize; j++) {
                            Log.e("i and j", "i=" + 0 + ",j" + j);

                            if (!unselected.contains(isSelected.get(j)))
                                list_del.add(isSelected.get(j));
                        }

                        isSelected.clear();
                        isSelected.addAll(list_del);
                        Log.e("DEL_ALL", " 后 isSelected===" + isSelected.toString());
                        break;
                }
                int isSelectedSize = isSelected.size();
                int listsSize = lists.size();
                Log.e("isSelected.size()", isSelectedSize + "");
                Log.e("lists.size()", listsSize + "");
                Bitmap bitmap;
                // An empty cart always shows the unticked icon; otherwise the icon is ticked only
                // when the counts match, for example 3 rows and 3 ticked ids. Only counts are
                // compared, not the ids themselves.
                if (listsSize <= 0) {
                    IsselectedAll = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);

                    all_img.setImageBitmap(bitmap);
                    if (Isdel)
                        all_img_del.setImageBitmap(bitmap);


                } else if (listsSize == isSelectedSize) { //全选
                    IsselectedAll = true;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.selected);

                    all_img.setImageBitmap(bitmap);
                    if (Isdel)
                        all_img_del.setImageBitmap(bitmap);
                } else {
                    IsselectedAll = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);

                    all_img.setImageBitmap(bitmap);
                    if (Isdel)
                        all_img_del.setImageBitmap(bitmap);
                }
                // Total is recomputed after every callback, including amount changes from ALTER.
                countPrice();

            }
        });
        cart_list.setAdapter(adapter);
        adaptergridView = new CommonAdapter<CartListsModel.ProItemEntity>(getContext(), mImageUrl, R.layout.item_cart_gridview0) {
            @Override
            public void convert(ViewHolder holder, CartListsModel.ProItemEntity model) {
                PercentLinearLayout item_gridview = holder.getView(R.id.item_gridview);
                // Each tile is 45% of the stored width with a 1% left margin; width 1080 gives 486
                // px wide and a 10 px margin (10.8 truncated by the cast).
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) (width * 0.01), 0, 0, 0);
                item_gridview.setLayoutParams(layoutParams);
                TextView textView = holder.getView(R.id.introduce0);
                // Product names are clipped to two lines with a trailing ellipsis.
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setLines(2);
                holder.setText(R.id.introduce0, model.getName() + "");
                // Image address is the item's getUrl path appended to a fixed host prefix.
                holder.setImageFromURL(R.id.image0, "http://www.shop.example" + model.getUrl());
            }


        };
        gridView.setAdapter(adaptergridView);
        // Tapping a tile opens the product detail screen; position indexes mImageUrl directly, the
        // same list the grid adapter shows.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("gridView position", position + "");
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                // Product id is passed as text together with IsCart "true".
                intent.putExtra("ProductID", mImageUrl.get(position).getId() + "");
                intent.putExtra("IsCart", "true");
                startActivity(intent);

            }
        });
    }

    // 勾选的商品合计，每次勾选改变后都要重算
    private void countPrice() {
        // Matches each ticked ProID against every row, so a ProID in two rows adds both. Example:
        // ticked [A, B], A with SalePrice "12.50" and amount "2", B with "3.00" and "1", gives
        // 25.0 + 3.0 = 28.0, shown after "￥" in pattern "0.00".
        int isSelectedSize = isSelected.size();
        int listsSize = lists.size();
        // Resets to zero so an empty selection shows a zero total.
        price_sum = 0;
        // SalePrice is parsed as double and Amount as int, so text that is not a number throws
        // NumberFormatException here.
        for (int i = 0; i < isSelectedSize; i++) {
            for (int j = 0; j < listsSize; j++) {
                if (lists.get(j).getProID().equals(isSelected.get(i)))
                    price_sum = price_sum + Double.parseDouble(lists.get(j).getSalePrice()) * Integer.parseInt(lists.get(j).getAmount());

            }
        }

        all_price.setText("￥" + OceanUtils.getDecimalFormat("" + price_sum, "0.00"));
    }

    // Set 去重
    public static List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet keeps the first occurrence of each value in insertion order; the list is
        // edited in place and returned, so ["A", "B", "A"] becomes ["A", "B"].
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    public static List<CartListsModel.ProListEntity> removeDuplicate1(List<CartListsModel.ProListEntity> list) {
        // Same in-place deduplication for cart rows, where duplicates are decided by the entity's
        // equals and hashCode.
        Set set = new LinkedHashSet<CartListsModel.ProListEntity>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void onClick(View v) {
        // Row count captured once for the order and delete branches below.
        int proallsize = lists.size();
        Log.e("isSelected onclick", "" + isSelected.toString());
        switch (v.getId()) {

            // Both select-all buttons share this branch; an empty cart shows a toast and changes
            // nothing.
            case R.id.select_all_del:
            case R.id.select_all:
                int listsSize = lists.size();
                if (listsSize <= 0) {

                    Utility.showToast(getContext(), "还没有商品，赶紧去购物吧");
                    return;
                }
                Bitmap bitmap;
                // Turning on rebuilds isSelected with every ProID in row order, sets each row's
                // isclick to its ProID, and sets clickAll "all" on rows whose one flag is
                // non-empty.
                if (!IsselectedAll) {
                    IsselectedAll = true;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.selected);

                    all_img.setImageBitmap(bitmap);
                    if (Isdel)
                        all_img_del.setImageBitmap(bitmap);
                    isSelected.clear();
                    for (int i = 0; i < listsSize; i++) {
                        isSelected.add("" + lists.get(i).getProID());
                        CartListsModel.ProListEntity proListEntity = lists.get(i);
                        proListEntity.setIsclick("" + lists.get(i).getProID());
                        if (!proListEntity.getOne().equals(""))
                            proListEntity.setClickAll("all");

                        lists.set(i, proListEntity);
                    }


                } else {
                    // Turning off sets each row's isclick to "-1" and clears clickAll on flagged
                    // rows; isSelected ends empty after the loop.
                    IsselectedAll = false;

                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);

                    all_img.setImageBitmap(bitmap);
                    if (Isdel)
                        all_img_del.setImageBitmap(bitmap);

                    for (int i = 0; i < listsSize; i++) {
                        isSelected.add("" + lists.get(i).getProID());
                        CartListsModel.ProListEntity proListEntity = lists.get(i);
                        proListEntity.setIsclick("-1");
                        if (!proListEntity.getOne().equals(""))
                            proListEntity.setClickAll("");
                        lists.set(i, proListEntity);
                    }


                    isSelected.clear();

                }


                // Row flags were changed on the entities directly, so the list is redrawn and the
                // total recomputed, which is zero after turning off.
                adapter.notifyDataSetChanged();
                countPrice();
                break;
            case R.id.order_submit:
                // Flags and proIds are reset so one submission does not inherit another's types or
                // ids.
                Istype_0 = -1;
                Istype_1 = -1;
                String SaleType = "", ProID = "";
                proIds = "";
                int prozise = isSelected.size();

                if (prozise <= 0) {
                    Utility.showToast(getContext(), "请选择商品");
                    return;
                }

                // Separators go only between items: ticked [A, B, C] gives proIds "A||B||C" and
                // ProID "A-B-C".
                for (int i = 0; i < prozise; i++) {

                    if (i < (prozise - 1)) {
                        proIds = proIds + isSelected.get(i) + "||";
                        ProID = ProID + isSelected.get(i) + "-";
                    } else {
                        proIds = proIds + isSelected.get(i);
                        ProID = ProID + isSelected.get(i);

                    }

                    // Every row with a ticked ProID sets Istype_0 for SaleType "0" and Istype_1
                    // otherwise; SaleType ends holding the type of the last match.
                    for (int j = 0; j < proallsize; j++) {
                        if (lists.get(j).getProID().equals(isSelected.get(i))) {
                            if (lists.get(j).getSaleType().equals("0")) {
                                Istype_0 = 0;
                                SaleType = "" + Istype_0;
                            } else {
                                Istype_1 = 1;
                                SaleType = "" + Istype_1;
                            }
                        }
                    }
                }
                // A selection with both types opens the warning dialog and sends nothing.
                if (Istype_0 != -1 && Istype_1 != -1)
                    myDialogs();
                else {

                    // The 2000 limit applies only when SaleType is "1" and uses price_sum from the
                    // last countPrice call; for example a total of 2150.00 shows the toast and
                    // stops, while 1999.50 goes on to sendOrderCount.
                    String sum_price = OceanUtils.getDecimalFormat("" + price_sum, "#.00");

                    if (SaleType.equals("1") && Double.parseDouble(sum_price) > 2000) {
                        Utility.showToast(getContext(), "自贸商品大于2000，请分开下单");
                        return;
                    }
                    sendOrderCount(ProID, SaleType);
                }
                break;
            case R.id.del_submit:
                // Delete branch starts from an empty id string.
                myproIds = "";
                int proSize = isSelected.size();

                if (proSize <= 0) {
                    Utility.showToast(getContext(), "请选择商品");
                    return;
                }
                Log.e("proSize", proSize + ",proallsize=" + proallsize);
                // Ticking every row deletes the whole cart by CartID (type "3"); otherwise only
                // the ticked rows are sent (type "4"). Only the two sizes are compared.
                if (proSize == proallsize) {
                    type = "3";
                    addCart("");
                } else {
                    type = "4";
                    // Each ticked ProID is mapped to the IDs of rows with that ProID; the
                    // separator depends on the position in isSelected. For example ticked [A, C]
                    // mapping to IDs 11 and 33 gives "11-33".
                    for (int i = 0; i < proSize; i++) {
                        for (int j = 0; j < proallsize; j++) {
                            if (lists.get(j).getProID().equals(isSelected.get(i))) {

                                if (i < (proSize - 1)) {
                                    myproIds = myproIds + lists.get(j).getID() + "-";
                                } else {
                                    myproIds = myproIds + lists.get(j).getID();

                                }
                            }
                        }
                    }
                    Log.e("myproIds", "" + myproIds);
                    addCart(myproIds);
                }
                break;
        }
    }

    private void sendOrderCount(String ProID, String SaleType) {
        // Keys and values are collected in parallel lists and paired by index into Param objects
        // below; type is always "0".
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
        // A null or empty address is sent as an empty string.
        String Address = application.getAddressID();
        Log.e("Address cart1", Address + "");
        if (application.getAddressID() == null || application.getAddressID().equals(""))
            Address = "";
        Log.e("Address cart", Address + "");
        keyList.add("Address");
        valueList.add(Address);
        int size = valueList.size();

        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];

        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }

        // Loading dialog stays up while the request runs; both callbacks cancel it.
        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();

        // Response is parsed into OrderIDModel and delivered to one of the two callbacks below.
        OkHttpClientManager.postAsyn("http://www.shop.example/api/type/getOrderAdd.ashx",
                param,
                new OkHttpClientManager.ResultCallback<OrderIDModel>() {


                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETORDERADD e", "" + e.getMessage());

                    }

                    @Override
                    public void onResponse(OrderIDModel result) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETORDERADD", "" + result.toString());

                        // Status 1 opens the confirmation screen; any other status shows the
                        // server message as a toast.
                        if (result.getStatus() == 1) {

                            Intent intent = new Intent(getContext(), Confirm_orderActivity.class);

                            // SaleType, CartID and UserID travel as two parallel string lists
                            // under "key" and "value", followed by proIds from the field and the
                            // order totals from the response as strings.
                            ArrayList<String> keyList = new ArrayList<>();
                            ArrayList<String> valueList = new ArrayList<>();

                            keyList.add("SaleType");
                            valueList.add(SaleType);
                            keyList.add("CartID");
                            valueList.add(application.getCartId());
                            keyList.add("UserID");
                            valueList.add(application.getUserId_2());

                            intent.putStringArrayListExtra("key", keyList);
                            intent.putStringArrayListExtra("value", valueList);

                            intent.putExtra("proIds", "" + proIds);
                            intent.putExtra("SaleType", "" + SaleType);
                            intent.putExtra("SumWeight", "" + result.getOrder().getSumWeight());
                            intent.putExtra("Payable", "" + result.getOrder().getPayable());
                            intent.putExtra("TotalTaxPrice", "" + result.getOrder().getTotalTaxPrice());
                            intent.putExtra("SumAmount", "" + result.getOrder().getSumAmount());
                            intent.putExtra("DeliveryPrice", "" + result.getOrder().getDeliveryPrice());
                            intent.putExtra("SumPrice", "" + result.getOrder().getSumPrice());

                            startActivity(intent);
                        } else
                            Utility.showToast(getContext(), "" + result.getMessage());

                    }
                });


    }

    /**
     * Shows a custom-layout warning that self-operated and free-trade products cannot be submitted
     * together; only its cancel button dismisses it.
     */
    private void myDialogs() {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.self_definedialog, null);

        final Dialog dialog = new AlertDialog.Builder(getContext())
                .create();
        dialog.show();
        // Content view is set after show(), because an AlertDialog installs its own layout when
        // first shown.
        dialog.getWindow().setContentView(layout);
        TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText("自营自贸产品不能同时提交，请修改勾选产品");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

    }


    /**
     * Slides the view down from one full height above its place to its place.
     */
    private void showAction() {
        /* 设置动画 */
        mShowAction
                = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        // Both animations last 500 ms.
        mShowAction.setDuration(500);
    }

    private void hiddenAction() {
        /* 隐藏动画 */
        mHiddenAction
                = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        mHiddenAction.setDuration(500);
    }


    /**
     * Loads the cart for the stored CartID; on status "1" it appends the returned rows to lists,
     * regroups them by SaleType and refreshes both adapters.
     */
    private void getCartList() {
        m_Dialog = LodingDialog.DialogFactor(getActivity(), "加载中...", false);
        m_Dialog.show();

        OkHttpClientManager.Param[] param = {
                new OkHttpClientManager.Param("CartID", application.getCartId() + "")
        };

        OkHttpClientManager.postAsyn("http://www.shop.example/api/shoppingCart/getshopping.ashx",
                param,

                new OkHttpClientManager.ResultCallback<CartListsModel>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETSHOPPING e", "" + e.getMessage());

                    }

                    @Override
                    public void onResponse(CartListsModel result) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETSHOPPING ", "" + result.toString());
                        if (result.getStatus().equals("1")) {
                            mList.clear();
                            mList.add(result);
                            int prolistsize = result.getProList().size();
                            // Appending relies on lists being empty, which onResume ensures,
                            // because the loop below reads lists by index from 0 up to the
                            // response size.
                            lists.addAll(result.getProList());
                            // Rows are stored on the application object in server order, before
                            // regrouping.
                            application.setPro_list(result.getProList());

                            // SaleType "0" rows go first and all others after, keeping server
                            // order within each group, and the first row of each group is flagged
                            // by setOne("1"). For example [X(1), Y(0), Z(1)] becomes [Y, X, Z]
                            // with Y and X flagged.
                            List<CartListsModel.ProListEntity> list0 = new ArrayList<>();
                            List<CartListsModel.ProListEntity> list1 = new ArrayList<>();
                            for (int i = 0; i < prolistsize; i++) {
                                if (lists.get(i).getSaleType().equals("0")) {
                                    list0.add(lists.get(i));
                                    list0.get(0).setOne("1");
                                } else {
                                    list1.add(lists.get(i));
                                    list1.get(0).setOne("1");

                                }
                            }
                            lists.clear();
                            lists.addAll(list0);
                            lists.addAll(list1);

                            adapter.notifyDataSetChanged();

                            // Recommended grid is replaced wholesale with the response's product
                            // items.
                            mImageUrl.clear();
                            mImageUrl.addAll(result.getProItem());
                            adaptergridView.notifyDataSetChanged();

                        } else
                            Utility.showToast(getContext(), "" + result.getMessage());

                    }
                });
    }


    /**
     * Posts the delete request: type and UserID always, then CartID for type "3" or the row ID
     * list for type "4".
     */
    private void addCart(String id) {
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        keyList.add("type");
        valueList.add(type);

        keyList.add("UserID");
        valueList.add(application.getUserId_2());

        if (type.equals("3")) {
            keyList.add("CartID");
            valueList.add(application.getCartId() + "");
        }
        if (type.equals("4")) {
            keyList.add("id");
            valueList.add(id);
        }
        int size = valueList.size();

        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];

        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }

        m_Dialog = LodingDialog.DialogFactor(getContext(), "加载中...", false);
        m_Dialog.show();

        OkHttpClientManager.postAsyn("http://www.shop.example/api/shoppingCart/getShoppCart.ashx",
                param,
                new OkHttpClientManager.ResultCallback<AddCartModel>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        Log.e("GETSHOPPCART e", "" + e.getMessage());

                    }

                    @Override
                    public void onResponse(AddCartModel result) {
                        if (m_Dialog != null)
                            m_Dialog.cancel();
                        // A null result is only logged.
                        if (result == null)
                            Log.e("GETSHOPPCART", "" + result);
                        else {
                            Log.i("GETSHOPPCART", "" + result.toString());
                            if (result.getStatus() != null) {
                                if (result.getStatus().equals("1")) {
                                    Log.e("delete before", "" + isSelected.toString());
                                    Log.e("delete before", "" + lists.toString());
                                    Utility.showToast(getContext(), "删除成功");
                                    // On status "1", type "3" empties the rows and type "4"
                                    // removes the rows whose ProID is ticked.
                                    if (type.equals("3"))
                                        lists.clear();
                                    else if (type.equals("4")) {
                                        int sum = 0;
                                        int selset_size = isSelected.size();
                                        for (int j = 0; j < selset_size; j++) {
                                            // List size is re-read on every pass because rows are
                                            // removed inside the loop; sum counts the removals for
                                            // logging only.
                                            for (int i = 0; i < lists.size(); i++) {
                                                if (lists.get(i).getProID().equals(isSelected.get(j))) {
                                                    lists.remove(i);
                                                    sum++;


                                                }
                                            }
                                        }

                                        // The first remaining row of each SaleType "0" and "1" is
                                        // flagged with setOne("1"); the counters only record
                                        // whether a group's first row has been seen. For example
                                        // [Y(0), X(1), Z(1)] flags Y and X.
                                        int allsize = lists.size();
                                        int FTA = -1, self = -1;
                                        for (int i = 0; i < allsize; i++) {
                                            if (lists.get(i).getSaleType().equals("0")) {
                                                if (self == -1)
                                                    lists.get(i).setOne("1");
                                                self++;
                                            } else if (lists.get(i).getSaleType().equals("1")) {
                                                if (FTA == -1)
                                                    lists.get(i).setOne("1");
                                                FTA++;
                                            }
                                        }


                                        Log.e("delete after", "sum" + sum);

                                    }
                                    // Clearing the selection first makes the recomputed total zero
                                    // before the list redraws.
                                    isSelected.clear();
                                    countPrice();

                                    adapter.notifyDataSetChanged();

                                    Bitmap bitmap;
                                    // Both select-all icons reset to unticked whether or not
                                    // delete mode is on.
                                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);
                                    all_img.setImageBitmap(bitmap);
                                    all_img_del.setImageBitmap(bitmap);

                                    Log.e("delete after", "" + isSelected.toString());
                                    Log.e("delete after", "" + lists.toString());
                                } else
                                    Utility.showToast(getContext(), "" + result.getMessage());
                            }

                        }
                    }
                });

    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume cart", "onResume");
        // Each resume discards the recommend views, selection, delete mode and rows, so the screen
        // always reflects a fresh server load.
        cart_recommend.removeAllViews();
        isSelected.clear();
        IsselectedAll = false;
        Isdel = false;
        del_layout.setVisibility(View.GONE);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unselected);
        all_img.setImageBitmap(bitmap);
        all_img_del.setImageBitmap(bitmap);
        // Clearing lists here is what lets getCartList append the response and index it from 0.
        lists.clear();
        countPrice();
        // Reload happens after the total has been reset to zero, so no stale total shows while the
        // request is in flight.
        getCartList();
    }


}
