/*
 * Backs a shopping-cart list in which each row is a HorizontalScrollView whose visible part is as
 * wide as the screen, so a left swipe reveals delete and favorite buttons lying past the right
 * edge. Rows are grouped by sale type. A row whose getOne is non-empty heads its group and shows a
 * select-all box. Selection lives in the entity strings: Isclick is "-1" or the product ID, and
 * ClickAll is "" or "all". Every change is reported to the PopupClickListener with one of the int
 * codes. Quantity, delete and favorite actions post asynchronously behind a loading dialog, and
 * mScrollView tracks the one row whose buttons are out.
 */
package com.calmevan.oceanone.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.calmevan.oceanone.Models.AddCartAmountModel;
import com.calmevan.oceanone.Models.BaseModel;
import com.calmevan.oceanone.Models.CartListsModel;
import com.calmevan.oceanone.Models.CollectionsModel;
import com.calmevan.oceanone.Myapplication;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.LodingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Built on ArrayAdapter, so getItem, getCount and remove all operate on the list passed to the
 * constructor, and remove() also shrinks that caller-owned list.
 */
public class HorizontalSlideAddProAdapter extends ArrayAdapter<CartListsModel.ProListEntity> {

    // 用户当前滑动的ScrollView
    public HorizontalScrollView mScrollView;
    // 是否锁定后续触屏事件
    public boolean mLockOnTouch = false;
    private int mScreenWidth;
    /**
     * Screen-wide, wrap-content params given to each row's content layout, so at scroll position 0
     * the action buttons sit fully off screen.
     */
    private LinearLayout.LayoutParams mParams;

    /**
     * One shared click listener for every row's delete, favorite, plus and minus buttons; it finds
     * the row through the ViewHolder stored as each button's tag.
     */
    private DeleteButtonOnclickImpl mDelOnclickImpl;

    private ScrollViewScrollImpl mScrollImpl;
    private Context context;
    private PopupClickListener listener;
    /**
     * Codes passed as the second argument of onPopupClickListener. SELECT and DELFILE send
     * "proID-", ADD_ALL and DEL_ALL send IDs joined like "7-9-", ALTER sends "amount@position",
     * and DELFILE_UPDATE sends the removed product ID.
     */
    private static final int DELFILE = 1010;
    private static final int ALTER = 1011;
    private static final int SELECT = 1012;
    private static final int DELFILE_UPDATE = 1013;
    private static final int ADD_ALL = 1014;
    private static final int DEL_ALL = 1015;
    private int allSize = -1;

    /**
     * New quantity from the latest plus or minus tap. DelRequest computes it, addCart sends it,
     * and on success addCart writes it back into the row.
     */
    private int sum = 0;
    /**
     * Most recent loading dialog. Each request replaces it, and both callbacks of a request cancel
     * whichever dialog is current.
     */
    private LodingDialog m_Dialog;
    private String IsCart = "";

    /**
     * The context must be an Activity: it is cast here to read the display, and later to reach
     * Myapplication for the user and cart IDs.
     */
    public HorizontalSlideAddProAdapter(Context context, List<CartListsModel.ProListEntity> objects, String IsCart, PopupClickListener listener) {
        super(context, 0, objects);
        this.context = context;
        this.listener = listener;
        this.IsCart = IsCart;

        // 获得屏幕宽度，用作item内容宽度
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mParams = new LinearLayout.LayoutParams(mScreenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        // item内按钮的点击监听
        mDelOnclickImpl = new DeleteButtonOnclickImpl();
        // 处理ScrollView的滑动事件
        mScrollImpl = new ScrollViewScrollImpl();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Listeners are attached once per inflated view because they are shared instances that
        // read the current row from tags rather than capturing a position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_cart, null);

            holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.we);
            holder.scrollView.setOnTouchListener(mScrollImpl);
            holder.collection = (PercentLinearLayout) convertView.findViewById(R.id.collection);
            holder.select_img = (ImageView) convertView.findViewById(R.id.select_img);
            holder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
            holder.pic_pro = (ImageView) convertView.findViewById(R.id.pic_pro);
            holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
            holder.product_num = (PercentLinearLayout) convertView.findViewById(R.id.product_num);
            holder.product_num_tv = (TextView) convertView.findViewById(R.id.product_num_tv);
            holder.subtract_tv = (ImageView) convertView.findViewById(R.id.subtract_tv);
            holder.add_tv = (ImageView) convertView.findViewById(R.id.add_tv);
            holder.product_price = (TextView) convertView.findViewById(R.id.product_price);
            holder.pro_sort = (TextView) convertView.findViewById(R.id.pro_sort);
            holder.sortTitle_layout = (PercentLinearLayout) convertView.findViewById(R.id.sortTitle_layout);
            holder.select_sort_img = (ImageView) convertView.findViewById(R.id.select_sort_img);
            holder.select_layout = (PercentLinearLayout) convertView.findViewById(R.id.select_layout);
            holder.test111 = (PercentLinearLayout) convertView.findViewById(R.id.test111);
            // Forcing the content to screen width is what makes the row scrollable, with the
            // buttons as the overflow.
            holder.test111.setLayoutParams(mParams);

            holder.deleteButton = (Button) convertView.findViewById(R.id.item_delete);
            holder.item_collection = (Button) convertView.findViewById(R.id.item_collection);

            holder.deleteButton.setOnClickListener(mDelOnclickImpl);
            holder.subtract_tv.setOnClickListener(mDelOnclickImpl);
            holder.add_tv.setOnClickListener(mDelOnclickImpl);

            holder.item_collection.setOnClickListener(mDelOnclickImpl);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.product_name.setText(getItem(position).getProName());
        holder.product_num_tv.setText(getItem(position).getAmount());


        // Sale price is parsed as a double and shown with two decimals, e.g. "12.5" becomes
        // "￥12.50"; a non-numeric price makes parseDouble throw here.
        DecimalFormat df = new DecimalFormat("0.00");
        double price_d = Double.parseDouble(getItem(position).getSalePrice());
        String price = df.format(price_d);
        System.out.println(price);

        holder.product_price.setText("￥" + price);


        // Glide loads the product picture from the shop host joined with the entity's upload path.
        Glide.with(context).load("http://www.shop.example" + getItem(position).getUpload()).into(holder.pic_pro);

        // The holder is the tag of each button, so click handlers read this freshly updated
        // position rather than the one from inflation.
        holder.position = position;
        holder.deleteButton.setTag(holder);
        holder.add_tv.setTag(holder);
        holder.subtract_tv.setTag(holder);
        holder.item_collection.setTag(holder);

        final CartListsModel.ProListEntity item = getItem(position);
        Bitmap bitmap;
        // Group box shows checked whenever ClickAll is non-empty; only the group head's value is
        // visible, because other rows hide the header.
        if (!item.getClickAll().equals("")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.selected);
            holder.select_sort_img.setImageBitmap(bitmap);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.unselected);
            holder.select_sort_img.setImageBitmap(bitmap);
        }

        // "-1" means unselected; any other Isclick value, normally the product ID, means selected.
        if (!item.getIsclick().equals("-1")) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.selected);
            holder.select_img.setImageBitmap(bitmap);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.unselected);
            holder.select_img.setImageBitmap(bitmap);
        }

        // Only the group head shows the header. Sale type "0" gets one label and every other value
        // gets the second label.
        if (!item.getOne().equals("")) {
            if (item.getSaleType().equals("0")) {
                holder.sortTitle_layout.setVisibility(View.VISIBLE);
                holder.pro_sort.setText("自营产品");
            } else {
                holder.sortTitle_layout.setVisibility(View.VISIBLE);
                holder.pro_sort.setText("自贸产品");
            }
        } else {
            holder.sortTitle_layout.setVisibility(View.GONE);
            holder.pro_sort.setText("");
        }

        // Header toggle covers every row with the same sale type anywhere in the list, not just
        // adjacent rows. For example, if the group holds products 7 and 9, posi becomes "7-9-" and
        // is reported as ADD_ALL or DEL_ALL.
        holder.sortTitle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("holder.sortTitle_layout", "holder.sortTitle_layout");
                String posi = "";
                if (item.getClickAll().equals("")) {
                    item.setClickAll("all");

                    for (int i = 0; i < getCount(); i++) {
                        if (item.getSaleType().equals(getItem(i).getSaleType())) {
                            getItem(i).setIsclick(getItem(i).getProID());
                            posi += getItem(i).getProID() + "-";
                        }
                    }
                    listener.onPopupClickListener(posi, ADD_ALL);

                } else {
                    item.setClickAll("");
                    for (int i = 0; i < getCount(); i++) {
                        if (item.getSaleType().equals(getItem(i).getSaleType())) {
                            getItem(i).setIsclick("-1");
                            posi += getItem(i).getProID() + "-";
                        }
                    }

                    listener.onPopupClickListener(posi, DEL_ALL);
                }
                // Redraws all rows so each row's checkbox matches the Isclick values just changed.
                notifyDataSetChanged();
            }
        });

        // Toggles one row. Selecting stores the product ID in Isclick and reports SELECT, while
        // deselecting stores "-1" and reports DELFILE.
        holder.select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("holder.select_layout", "holder.select_layout");
                Log.i("test", "holder,id=" + position);
                Bitmap bitmap;
                if (getItem(position).getIsclick().equals("-1")) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.selected);
                    holder.select_img.setImageBitmap(bitmap);
                    getItem(position).setIsclick(getItem(position).getProID());

                    // Counts the rows in this row's sale group (ALLSIZE) and how many are selected
                    // (CLICKSIZE), noting the first group row in Myposition. For example, in a
                    // group of 3 with 2 already selected, selecting the third gives 3 == 3, so the
                    // first row gets ClickAll "all" and the header shows checked.
                    int ALLSIZE = 0;
                    int CLICKSIZE = 0;
                    int Myposition = -1;
                    for (int i = 0; i < getCount(); i++) {
                        if (getItem(position).getSaleType().equals(getItem(i).getSaleType())) {
                            ALLSIZE++;
                            if (Myposition == -1) {
                                Myposition = i;
                            }
                        }
                        if (getItem(position).getSaleType().equals(getItem(i).getSaleType())) {
                            if (!getItem(i).getIsclick().equals("-1")) {
                                CLICKSIZE++;
                            }
                        }
                    }
                    if (ALLSIZE == CLICKSIZE) {
                        getItem(Myposition).setClickAll("all");
                    }
                    listener.onPopupClickListener(getItem(position).getProID() + "-", SELECT);

                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.unselected);
                    holder.select_img.setImageBitmap(bitmap);
                    getItem(position).setIsclick("-1");
                    // A group with one unselected row is no longer fully selected, so ClickAll is
                    // cleared on every row of the sale group, which includes the head.
                    for (int i = 0; i < getCount(); i++) {
                        if (getItem(position).getSaleType().equals(getItem(i).getSaleType())) {
                            getItem(i).setClickAll("");
                        }
                    }
                    listener.onPopupClickListener(getItem(position).getProID() + "-", DELFILE);
                }
                notifyDataSetChanged();

            }
        });

        // The position string stored here is what onTouch parses to pick the product for the
        // detail screen.
        holder.scrollView.setTag("" + position);
        // Recycled rows always start closed, whatever scroll offset the view had for its previous
        // row.
        holder.scrollView.scrollTo(0, 0);
        // 收起的行不再是拉出按钮的那一行
        if (holder.scrollView == mScrollView)
            mScrollView = null;

        return convertView;
    }

    /**
     * Posts the page scroll so it runs after pending layout. FOCUS_RIGHT slides the buttons into
     * view and FOCUS_LEFT hides them.
     */
    public void scrollView(final HorizontalScrollView view, final int parameter) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.pageScroll(parameter);
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; every such view carries the row's ViewHolder as its
     * tag.
     */
    private void DelRequest(View v) {
        ViewHolder finalHolder = (ViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.item_delete:
                deleteRequest(v);
                break;
            case R.id.item_collection:
                addCollection(v);
                break;
            case R.id.subtract_tv:
                // Minus subtracts one step (getRequire) only while the shown quantity exceeds the
                // step. With step 2, a quantity of 3 becomes 1, but a quantity of 2 sends nothing.
                sum = Integer.parseInt(finalHolder.product_num_tv.getText().toString());
                if (sum > getItem(finalHolder.position).getRequire()) {
                    sum = sum - getItem(finalHolder.position).getRequire();
                    addCart(v);
                }
                break;
            case R.id.add_tv:
                // Plus adds one step and sends only when the result is within both quota and
                // stock. For example, 4 + 2 = 6 against a quota of 5 shows the out-of-stock toast
                // and sends nothing.
                sum = Integer.parseInt(finalHolder.product_num_tv.getText().toString());
                sum += getItem(finalHolder.position).getRequire();
                if (sum <= getItem(finalHolder.position).getQuota() && sum <= getItem(finalHolder.position).getStock()) {
                    addCart(v);
                } else {
                    Utility.showToast(context, "库存不足");
                }
                break;
        }

    }


    /**
     * Asks the server (type 2) to drop this product line from the user's cart. On status "1" it
     * plays the delete animation and removes the row only when the animation ends.
     */
    private void deleteRequest(View v) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        // 点删除时的行号；请求和动画期间列表滚动，holder 会换给别的行
        final int position = holder.position;
        m_Dialog = LodingDialog.DialogFactor(context, "加载中...", false);
        m_Dialog.show();
        Myapplication myapplication = (Myapplication) ((Activity) context).getApplication();
        String proid = getItem(holder.position).getProID();
        getItem(holder.position).getAmount();
        String id = getItem(holder.position).getID();
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add("" + 2);
        keyList.add("UserID");
        valueList.add(myapplication.getUserId_2());
        keyList.add("CartID");
        valueList.add("" + myapplication.getCartId());
        keyList.add("proid");
        valueList.add(proid);
        keyList.add("id");
        valueList.add(id);

        // Params are built by pairing keyList and valueList by index, so both lists must be filled
        // in the same order and to the same length.
        int listSize = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[listSize];
        for (int i = 0; i < listSize; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        Log.e("Url", "http://www.shop.example/api/shoppingCart/getShoppCart.ashx");
        OkHttpClientManager.postAsyn("http://www.shop.example/api/shoppingCart/getShoppCart.ashx", param, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETSHOPPCART e", "" + e.getMessage() + "");
            }

            @Override
            public void onResponse(BaseModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("STAFFDEL", response.toString());
                //请求结果success or error
                if (response.getStatus().equals("1")) {
                    // Row removal waits for onAnimationEnd, so the row stays in the list while the
                    // animation plays.
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_item_delete);
                    holder.scrollView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The product ID is read before remove(), since afterwards this
                            // position holds the next row.
                            String ProID = getItem(position).getProID();
                            // 删掉的是组头时，同组的下一行接着做组头
                            if (!getItem(position).getOne().equals("") && position + 1 < getCount()
                                    && getItem(position + 1).getSaleType().equals(getItem(position).getSaleType())) {
                                getItem(position + 1).setOne("1");
                                getItem(position + 1).setClickAll(getItem(position).getClickAll());
                            }
                            // remove() shifts every later row up one position and triggers a
                            // redraw through the adapter.
                            remove(getItem(position));

                            listener.onPopupClickListener(ProID + "", DELFILE_UPDATE);
                        }
                    });
                    Log.e("allSize", "" + allSize);

                } else {
                    Utility.showToast(context, response.getMessage() + "");
                }
            }
        });
    }

    /**
     * Sends the absolute new quantity (type 5) for the row's product, not a delta. On status "1"
     * it puts sum into the quantity text and reports ALTER as, e.g., "6@2" for quantity 6 at
     * position 2.
     */
    private void addCart(View v) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        m_Dialog = LodingDialog.DialogFactor(context, "加载中...", false);
        m_Dialog.show();
        Myapplication myapplication = (Myapplication) ((Activity) context).getApplication();
        String proid = getItem(holder.position).getProID();
        String amount = sum + "";
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add("" + 5);
        keyList.add("UserID");
        valueList.add(myapplication.getUserId_2());
        keyList.add("CartID");
        valueList.add("" + myapplication.getCartId());
        keyList.add("proid");
        valueList.add(proid);
        keyList.add("amount");
        valueList.add(amount);

        int listSize = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[listSize];
        for (int i = 0; i < listSize; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        Log.e("Url", "http://www.shop.example/api/shoppingCart/getShoppCart.ashx");
        OkHttpClientManager.postAsyn("http://www.shop.example/api/shoppingCart/getShoppCart.ashx", param, new OkHttpClientManager.ResultCallback<AddCartAmountModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETSHOPPCART e", "" + e.getMessage() + "");
            }

            @Override
            public void onResponse(AddCartAmountModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETSHOPPCART", "" + response.toString());
                //请求结果success or error
                if (response.getStatus().equals("1")) {
                    holder.product_num_tv.setText(sum + "");
                    listener.onPopupClickListener(sum + "@" + holder.position + "", ALTER);
                } else {
                    Utility.showToast(context, response.getMessage() + "");
                }
            }
        });
    }


    /**
     * Adds the row's product to the user's favorites (type 0, SourceID being the product ID). The
     * result only produces a toast; no list state changes.
     */
    private void addCollection(View view) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        m_Dialog = LodingDialog.DialogFactor(context, "加载中...", false);
        m_Dialog.show();
        Myapplication myapplication = (Myapplication) ((Activity) context).getApplication();
        String proid = getItem(holder.position).getProID();
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add("" + 0);
        keyList.add("UserID");
        valueList.add(myapplication.getUserId_2());
        keyList.add("SourceID");
        valueList.add(proid);

        int listSize = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[listSize];
        for (int i = 0; i < listSize; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        Log.e("Url", "http://www.shop.example/api/member/GetMemberFavorite.ashx");
        OkHttpClientManager.postAsyn("http://www.shop.example/api/member/GetMemberFavorite.ashx", param, new OkHttpClientManager.ResultCallback<CollectionsModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETMEMBERFAVORITE e", "" + e.getMessage() + "");
            }

            @Override
            public void onResponse(CollectionsModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETMEMBERFAVORITE", "" + response.toString());
                //请求结果success or error
                if (response.getStatus().equals("1")) {
                    Utility.showToast(context, "成功加入收藏");

                } else {
                    Utility.showToast(context, response.getMessage() + "");
                }
            }
        });


    }


    /**
     * Turns touches on a row's scroll view into open, close or open-details actions. Returning
     * false lets the HorizontalScrollView still handle the same events itself.
     */
    private class ScrollViewScrollImpl implements View.OnTouchListener {
        private float startX = 0;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {

            HorizontalScrollView view = (HorizontalScrollView) v;

            switch (event.getAction()) {
                // If any row is open, this touch only closes it and consumes the DOWN; otherwise
                // it records where the finger landed.
                case MotionEvent.ACTION_DOWN:
                    if (mScrollView != null) {
                        // 删除按钮不为空，点击ScrollView的其他区域要恢复到未拉出按钮时的状态
                        scrollView(mScrollView, View.FOCUS_LEFT);
                        mScrollView = null;
                        // 并禁止后续本ScrollView触屏事件
                        mLockOnTouch = true;
                        return true;
                    } else {
                        mLockOnTouch = false;
                        startX = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 按下时已收起别的行，这次抬起不再打开商品或拉出按钮
                    if (mLockOnTouch)
                        break;
                    Log.e("startX", "startX =" + startX);
                    Log.e("startX", "getX =" + event.getX() + "50");
                    Log.e("startX", "mScrollView2=" + (mScrollView != null));
                    // A left swipe means the finger ended more than 50 px left of where it went
                    // down. For example, down at 300 and up at 200 opens this row; down at 300 and
                    // up at 280 counts as a tap.
                    if (startX > event.getX() + 50 && mScrollView == null) {
                        // 向左滑动，并且删除按钮不存在，显示删除按钮
                        startX = 0;
                        scrollView(view, View.FOCUS_RIGHT);
                        mScrollView = view;
                    } else {
                        Log.e("startX", "startX1 =" + startX);
                        Log.e("startX", "getX1 =" + event.getX() + "50");
                        Log.e("startX", "mScrollView=" + (mScrollView != null));
                        scrollView(view, View.FOCUS_LEFT);
                        // 删除按钮存在，隐藏之；否则进入商品详情
                        if (mScrollView != null) {
                            mScrollView = null;
                        } else {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            // The row's position comes from the scroll view's tag set in getView.
                            // The detail screen gets the product ID and IsCart set to "true".
                            intent.putExtra("ProductID", "" + getItem(Integer.parseInt(v.getTag().toString())).getProID());
                            Log.e("ProductID", "ProductID" + getItem(Integer.parseInt(v.getTag().toString())).getProID());
                            intent.putExtra("IsCart", "true");
                            context.startActivity(intent);
                        }
                        Log.e("startX", "scrollView" + v.getTag());
                    }
                    return false;
            }
            // ACTION_MOVE and other actions fall through to false, so the scroll view keeps
            // following the finger between DOWN and UP.
            return false;
        }
    }

    /**
     * Single listener shared by all rows' buttons; DelRequest tells the buttons apart by view id.
     */
    private class DeleteButtonOnclickImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DelRequest(v);
        }
    }

    /**
     * Views of one row plus the position it is currently bound to. It is set as the tag of the row
     * and of its action buttons, so handlers can map a clicked view back to its list item.
     */
    static class ViewHolder {
        private int position;

        private HorizontalScrollView scrollView;
        private PercentLinearLayout collection;
        private ImageView select_img;
        private ImageView collection_img;
        private ImageView pic_pro;
        private TextView product_name;
        private PercentLinearLayout product_num;
        private TextView product_num_tv;
        private ImageView subtract_tv;
        private ImageView add_tv;
        private TextView product_price;
        private Button deleteButton;
        private Button item_collection;
        private TextView pro_sort;
        private String code;

        private ImageView select_sort_img;
        private PercentLinearLayout select_layout;
        private PercentLinearLayout sortTitle_layout;
        private PercentLinearLayout test111;
    }
}
