/*
 * Builds one product card per list entry inside a caller-supplied LinearLayout, rather than using
 * a ListView or GridView. addViews clears the layout and calls getView for each entry, which
 * inflates a card, sizes it from the width captured at construction, fills in the name, price,
 * purchase count and rating, and attaches two click handlers. Tapping the card opens
 * ProductDetailActivity with the product id. Tapping the cart icon calls addCart, which posts the
 * product to the cart service with a quantity of one and reports the outcome in a toast.
 */
package com.calmevan.oceanone.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.Utility;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddCartModel;
import com.calmevan.oceanone.Models.ProductsListModel;
import com.calmevan.oceanone.Myapplication;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 双列商品列表适配器
 */
public class DoubleInProductsAdapter {
    private Context context;
    private PopupClickListener listener;
    private View view;
    private LinearLayout layout;
    /**
     * Held by reference rather than copied, so entries the caller changes in this list appear on
     * the next addViews call.
     */
    private List<ProductsListModel.ProListEntity> lists;
    /**
     * Only the dialog from the latest addCart call is kept here, and both callbacks cancel
     * whatever this field holds when they run.
     */
    private LodingDialog m_Dialog;
    private int width = 0;


    public DoubleInProductsAdapter(Context context, LinearLayout layout, List<ProductsListModel.ProListEntity> list, PopupClickListener listener) {
        this.context = context;
        this.layout = layout;
        this.listener = listener;
        this.lists = list;
        // Read once, so every card built later is sized from this value even if the width it came
        // from changes.
        width = OceanUtils.getWidthHeight(context, true);
        Log.e("GridViewAdapter", "GridViewAdapter =" + width);
    }

    /**
     * Clears the layout first so that repeated calls replace the cards instead of appending
     * duplicates. An empty list leaves the layout empty.
     */
    public void addViews() {
        layout.removeAllViews();
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            layout.addView(getView(view, i));
            if (null != view) {
                view = null;
            }
        }
    }

    public void notifi(List<Boolean> isCollect) {
        addViews();
    }

    /**
     * Inflates the card and caches its child views in a ViewHolder tag when no view is passed in;
     * otherwise it reuses the cached holder.
     */
    private View getView(View convertView, final int position) {
        ViewHolder viewholder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_productsindouble, null);
            viewholder = new ViewHolder();
            viewholder.item_gridview = (PercentLinearLayout) convertView.findViewById(R.id.item_gridview);
            viewholder.doubleIn_layout = (PercentLinearLayout) convertView.findViewById(R.id.doubleIn_layout);
            viewholder.pro_title = (TextView) convertView.findViewById(R.id.pro_title);
            viewholder.pro_price = (TextView) convertView.findViewById(R.id.pro_price);
            viewholder.praise = (TextView) convertView.findViewById(R.id.praise);
            viewholder.purchase_num = (TextView) convertView.findViewById(R.id.purchase_num);
            viewholder.discounts_tv = (TextView) convertView.findViewById(R.id.discounts_tv);
            viewholder.pro_img=(ImageView) convertView.findViewById(R.id.pro_img);
            viewholder.cart_add=(ImageView) convertView.findViewById(R.id.cart_add);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Each card gets just under half the width, plus a left margin. With a width of 1080, the
        // card is (int)(1080*0.97/2) = 523 and the margin is (int)(1080*0.03/2) = 16, so two cards
        // take 1078.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (width * 0.97 / 2), LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins((int) (width * 0.03 / 2), 0, 0, 0);
        viewholder.item_gridview.setLayoutParams(param);
        // Captured for the cart button. The card-click handler below instead reads
        // lists.get(position) at click time, so it sees the list as it is when tapped.
        final ProductsListModel.ProListEntity model = lists.get(position);
        viewholder.pro_title.setText(model.getProName());
        viewholder.pro_price.setText("￥"+model.getSalePrice());
        viewholder.purchase_num.setText(model.getPurchasesum()+"人");
        viewholder.praise.setText("好评"+model.getReputably());
        // The entry's upload path is appended to the site host to form the image URL.
        Glide.with(context).load("http://www.shop.example"+lists.get(position).getUpload()).into(viewholder.pro_img);
        viewholder.doubleIn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("lists", lists.get(position).toString()+"\nposition="+position);
                Intent intent=new Intent(context,ProductDetailActivity.class);
                intent.putExtra("ProductID",lists.get(position).getProId());
                context.startActivity(intent);
            }
        });
        viewholder.cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart(model.getProId()+"");
            }
        });

        return convertView;
    }
    /**
     * Sends five form fields (type, UserID, CartID, proid, amount) and keeps a loading dialog up
     * until the asynchronous reply or error arrives.
     */
    private void addCart(String proid) {
        String amount="1";
        String type = "0";
        // Both casts require the context to be an Activity whose application is Myapplication; any
        // other context throws ClassCastException here.
        String userId = ((Myapplication) ((Activity) context).getApplication()).getUserId_2();
        String CartID = ((Myapplication) ((Activity) context).getApplication()).getCartId() + "";

        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add(type);
        keyList.add("UserID");
        valueList.add(userId);
        keyList.add("CartID");
        valueList.add(CartID);
        keyList.add("proid");
        valueList.add(proid);
        keyList.add("amount");
        valueList.add(amount);
        // Keys and values are paired by index, so the two lists must be filled in the same order.
        int listSize = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[listSize];
        for (int i = 0; i < listSize; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        m_Dialog = LodingDialog.DialogFactor(context, "加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.shop.example/api/shoppingCart/getShoppCart.ashx", param, new OkHttpClientManager.ResultCallback<AddCartModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETSHOPPCART e", "" + e.getMessage());
            }

            @Override
            public void onResponse(AddCartModel model) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.i("GETSHOPPCART", "" + model.toString());
                // A status of "1" shows the success toast, any other status shows the server's
                // message, and a null status shows nothing.
                if (model.getStatus() != null) {
                    if (model.getStatus().equals("1")) {
                        Utility.showToast(context,"成功加入购物车");
                    }else{
                        Utility.showToast(context,model.getMessage()+"");
                    }
                }
            }
        });
    }

    /**
     * Child views are looked up once per inflated card and reused through the view's tag.
     */
    private class ViewHolder {
        private PercentLinearLayout item_gridview;
        private PercentLinearLayout doubleIn_layout;
        private TextView pro_title;
        private TextView pro_price;
        private TextView purchase_num;
        private TextView discounts_tv;
        private TextView praise;
        private ImageView pro_img;
        private ImageView cart_add;

    }

}
