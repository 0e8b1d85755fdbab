/*
 * Backs a list of saved products in which each row is a HorizontalScrollView that the user swipes
 * left to reveal a delete button. The shared touch listener tracks the single open row in
 * mScrollView: a press while a row is open only closes it; a leftward swipe of more than 50 pixels
 * opens the touched row; and a plain tap opens ProductDetailActivity. The delete button posts the
 * removal to the favourites service and, on success, animates the row out, removes the item and
 * tells the PopupClickListener the removed position.
 */
package com.calmevan.oceanone.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.Utility;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.CollectionsModel;
import com.calmevan.oceanone.Myapplication;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.LodingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HorizontalCollectionlistAdapter extends ArrayAdapter<CollectionsModel.RessListEntity> {
    private Context context;
    private PopupClickListener listener;
    /**
     * Each row's content is sized to this width, so the delete button sits just past the right
     * edge until the row scrolls.
     */
    private int mScreenWidth;
    /**
     * The row currently swiped open, or null. Only one row can be open, because a new touch closes
     * this row before anything else happens.
     */
    public HorizontalScrollView mScrollView;
    /**
     * Set when a touch began by closing an open row, so that the matching ACTION_UP is ignored.
     */
    public boolean mLockOnTouch = false;
    private DeleteButtonOnclickImpl mDelOnclickImpl;
    private ScrollViewScrollImpl mScrollImpl;
    private LinearLayout.LayoutParams mParams;
    private int allSize = -1;
    private LodingDialog m_Dialog;
    private static final int DELFILE = 1010;
    private static final int ALTER = 1011;
    private static final int SELECT = 1012;
    /**
     * Sent to the listener together with the removed position once the delete animation has
     * finished.
     */
    private static final int DELFILE_UPDATE = 1013;
    private static final int ADD_ALL = 1014;
    private static final int DEL_ALL = 1015;

    private int sum = 0;

    public HorizontalCollectionlistAdapter(Context context, List<CollectionsModel.RessListEntity> objects, PopupClickListener listener) {
        super(context, 0, objects);
        this.context = context;
        this.listener = listener;
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        this.mScreenWidth = outMetrics.widthPixels;
        // One params object is shared by every row's content view; each row uses it with a width
        // equal to the screen.
        mParams = new LinearLayout.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDelOnclickImpl = new DeleteButtonOnclickImpl();
        mScrollImpl = new ScrollViewScrollImpl();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_collectionlist, null);
            holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.we);
            // All rows share a single touch listener and a single delete listener, which work out
            // their row from view tags.
            holder.scrollView.setOnTouchListener(mScrollImpl);
            holder.product_name = (TextView) convertView.findViewById(R.id.product_name);//商品名字
            holder.product_price = (TextView) convertView.findViewById(R.id.product_price);//商品价格
            holder.pic_pro = (ImageView) convertView.findViewById(R.id.pic_pro);//商品
            holder.test111 = (PercentLinearLayout) convertView.findViewById(R.id.test111);
            holder.test111.setLayoutParams(mParams);
            holder.deleteButton = (Button) convertView.findViewById(R.id.item_delete);
            holder.deleteButton.setOnClickListener(mDelOnclickImpl);
            // 缓存
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.product_name.setText(getItem(position).getProName());
        DecimalFormat format = new DecimalFormat("0.00");
        // The sale price must parse as a number, or this throws and the row fails to bind. The
        // "0.00" pattern gives 5 -> "5.00" and 0.5 -> "0.50".
        double price_d = Double.parseDouble(getItem(position).getSalePrice());
        String Sale_Price = format.format(price_d);
        System.out.println(Sale_Price);
        holder.product_price.setText("￥" + Sale_Price);
        Glide.with(context).load("http://www.shop.example"+getItem(position).getUpLoadID()).into(holder.pic_pro);

        // Updated on every bind, because a recycled holder now shows a different row; the delete
        // flow reads this field to find the item.
        holder.position = position;
        // The delete button carries the holder, and the scroll view carries the position as a
        // string, which the touch listener parses to open the product.
        holder.deleteButton.setTag(holder);
        holder.scrollView.setTag(position + "");
        // A recycled view may still be scrolled open, so it is reset to closed on every bind, and
        // is then no longer the open row.
        holder.scrollView.scrollTo(0, 0);
        if (holder.scrollView == mScrollView)
            mScrollView = null;
        return convertView;
    }

    //平滑滚动到指定位置
    public void scrollView(final HorizontalScrollView scrollView, final int parameter) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.pageScroll(parameter);
            }
        });
    }

    private class DeleteButtonOnclickImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DelRequest(v);
        }
    }

    /**
     * Passes on only clicks that come from the view with the item_delete id; clicks from other
     * views do nothing.
     */
    private void DelRequest(View v) {
        final ViewHolder holder;
        holder = (ViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.item_delete:
                deleteRequest(v);
                break;
        }

    }

    /**
     * Sends type 2, the user id and the favourite's ID (not its SourceID, which is the one used to
     * open the product). A loading dialog stays up until the reply or error arrives.
     */
    private void deleteRequest(View convertView) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Copied before the request, because holder.position may change if the row is recycled
        // while the request is pending.
        final int position = holder.position;
        m_Dialog = LodingDialog.DialogFactor(context, "加载中...", false);
        m_Dialog.show();
        final Myapplication myapplication = ((Myapplication) ((Activity) context).getApplication());
        String id = getItem(holder.position).getID() + "";

        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add("2");
        keyList.add("UserID");
        valueList.add(myapplication.getUserId_2());
        keyList.add("id");
        valueList.add(id);
        int listSize = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[listSize];
        for (int i = 0; i < listSize; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        Log.e("Url", "http://www.shop.example/api/member/GetMemberFavorite.ashx");
        OkHttpClientManager.postAsyn("http://www.shop.example/api/member/GetMemberFavorite.ashx", param, new OkHttpClientManager.ResultCallback<CollectionsModel>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                // On a network error, only the dialog is closed and the row stays in the list.
                Log.e("GETMEMBERFAVORITE e", "" + e.getMessage());
            }

            @Override
            public void onResponse(CollectionsModel model) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                if (model == null) {
                    Log.e("GETMEMBERFAVORITE", "" + model);
                    return;
                }
                Log.e("GETMEMBERFAVORITE", "" + model.toString());

                // The item is removed only after the delete animation ends. Its position is the one
                // read at the click, as the holder may be rebound to another row meanwhile.
                if (model.getStatus().equals("1")) {
                    final Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_item_delete);
                    holder.scrollView.startAnimation(operatingAnim);
                    operatingAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            remove(getItem(position));
                            //通知界面更新
                            listener.onPopupClickListener(position + "", DELFILE_UPDATE);
                        }
                    });
                    Log.e("allSize", allSize + "");
                } else {
                    // Any status other than "1" leaves the row in place and shows the server's
                    // message.
                    Utility.showToast(context, model.getMessage() + "");
                }
            }
        });
    }

    /**
     * One instance serves all rows, so startX holds the press position of whichever row was
     * touched most recently.
     */
    private class ScrollViewScrollImpl implements View.OnTouchListener {
        private float startX = 0;
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HorizontalScrollView sv = (HorizontalScrollView) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mScrollView != null) {
                        scrollView(mScrollView, View.FOCUS_LEFT);
                        mScrollView = null;
                        mLockOnTouch = true;
                        // Returning true consumes this press, so the scroll view does not start
                        // dragging the row that was touched.
                        return true;
                    } else {
                        mLockOnTouch = false;
                        startX = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // The row was closed on the down of this touch, so its up neither opens the
                    // product nor a row.
                    if (mLockOnTouch)
                        break;
                    Log.e("startX", "startX =" + startX);
                    Log.e("startX", "getX =" + event.getX() + 50);
                    Log.e("startX", "mScrollView2=" + (mScrollView != null));
                    // Opens the row only if the finger moved left by more than 50 pixels. For
                    // example, a press at 400 and a release at 320 gives 400 > 370, so the row
                    // opens; a release at 360 gives 400 > 410, which is false, so the release is
                    // treated as a tap.
                    if (startX > event.getX() + 50 && mScrollView == null) {
                        startX = 0;
                        scrollView(sv, View.FOCUS_RIGHT);
                        mScrollView = sv;

                    } else {
                        Log.e("startX", "startX1 =" + startX);
                        Log.e("startX", "getX1 =" + event.getX() + 50);
                        Log.e("startX", "mScrollView=" + (mScrollView != null));
                        // A short or rightward gesture snaps the row closed; if no row was open,
                        // it counts as a tap and opens the product.
                        scrollView(sv, View.FOCUS_LEFT);
                        if (mScrollView != null) {
                            mScrollView = null;
                        } else {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            // The position comes from the scroll view's tag, which getView set
                            // during the most recent bind.
                            intent.putExtra("ProductID", getItem(Integer.parseInt(v.getTag() + "")).getSourceID() + "");

                            Log.e("ProductID", "ProductID" + getItem(Integer.parseInt(v.getTag() + "")).getSourceID());
                            context.startActivity(intent);
                        }
                        Log.e("startX", "scrollView" + v.getTag());
                    }
                    break;
            }
            // Returning false here lets the HorizontalScrollView handle its own dragging.
            return false;
        }
    }

    /**
     * Holds the cached child views and the bound position of a single row.
     */
    static class ViewHolder {
        private TextView product_name, product_price;
        private ImageView pic_pro;
        private Button deleteButton;
        private PercentLinearLayout test111;
        private HorizontalScrollView scrollView;
        private int position;
        private String code;
    }
}
