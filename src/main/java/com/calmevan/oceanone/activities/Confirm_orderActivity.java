/*
 * Runs the order confirmation screen for the cart items named by the "proIds" extra, a string of
 * product IDs joined by "||". The screen shows those items and the totals passed in the starting
 * Intent. It then chains requests: setupViews loads the user's addresses, the first address
 * triggers sendOrder("0") to recalculate the totals, and any later change of address, payment
 * method, voucher or promo code calls sendOrder("0") again. Tapping submit calls sendOrder("1"),
 * which checks the address and, for SaleType "1", the real-name filing fields. On success it opens
 * OrderDetailActivity with the incoming extras plus the server's order data, then finishes. The
 * BA_* fields, Code fields, AddressID and payId are shared state that every sendOrder call reads.
 */
package com.calmevan.oceanone.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddressListModel;
import com.calmevan.oceanone.Models.BAModel;
import com.calmevan.oceanone.Models.CartListsModel;
import com.calmevan.oceanone.Models.OrderIDModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.adapters.LinearCartImgAdapter;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.popupwindow.PopupAutoView;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A single activity serves as the click listener for every tappable row; onClick dispatches on the
 * view id, and results from the child screens come back through onActivityResult.
 */
public class Confirm_orderActivity extends BaseMenuActivity {
    /**
     * Tappable rows wired in initListener; vouchers and promo_code are the two alternatives that
     * the radio group toggles between.
     */
    private PercentRelativeLayout isSelf_get, pay_way, address_choose, archival_information, no_address, promo_code, vouchers;
    private TextView consignee_name, phone_tv, address_tv, name_pro, price_pro, heft, taxation, num_package,
            sum_price,
            num_pro, heft_all, delivery_fee, pay_way_tv, freight_tv, taxation_tv, discount_tv, payment_discount, member_discount,
            actual_payment, all_text, all_price, order_submit, pro_sumTv, condition_tv, promo_code2_tv, vouchers_money_tv,
            FTA;
    private TextView order_num, order_createTime, pro_sum, archival_information_tv;
    private ImageView ic_pro;
    private PercentLinearLayout order_id, addrInfo_layout, price_infor, pro_imgList, pro_imgLayout;
    private PercentRelativeLayout pro_details;
    private ToggleButton self_warn;
    private EditText message;
    private LinearCartImgAdapter adapter;
    private Intent intent;
    /**
     * Full image addresses of the selected products, built in setupViews and handed to
     * LinearCartImgAdapter when more than one product is ordered.
     */
    private List<String> Url = new ArrayList<>();
    /**
     * Never null after initData, because onClick attaches a dismiss listener to it on every click,
     * not only when the promo code popup was opened.
     */
    private PopupWindow pop;
    /**
     * Parallel copies of the parameters from the last sendOrder call, forwarded to
     * OrderDetailActivity as the "key" and "value" list extras.
     */
    private ArrayList<String> sentKeyList = new ArrayList<>();
    private ArrayList<String> sentValueList = new ArrayList<>();
    private RadioButton radioBtn1;
    private RadioGroup radioGroup1;
    private PercentLinearLayout bottom_layout;
    /**
     * True only when the latest click opened the promo code popup; the dismiss listener reads it
     * to decide whether to toggle the soft keyboard.
     */
    private boolean isEditPopClick = false;
    private String Address = "";//地址

    /**
     * Discount code state. All three are sent to the server only when Code is non-empty. The
     * voucher result sets all three, the promo code popup sets only Code, and a radio group change
     * clears all three.
     */
    private String Code = "";//优惠券
    private String CodeId = "";
    private String HaveCodeID = "";

    //实名备案信息
    private String BA_Address = "";
    /**
     * Real-name filing fields, filled by addRequest or by the ADDBACK result. When SaleType is
     * "1", sendOrder("1") refuses to submit while any of the six is empty.
     */
    private String BA_Email = "";
    private String BA_Mobile = "";
    private String BA_CardNumber = "";
    private String BA_CardType = "";
    private String BA_UserName = "";

    //自营用0  自贸1
    private String SaleType = "0";

    //地址id
    private String AddressID = "";

    //支付方式
    private String payId = "2";
    /**
     * Defaults used until the payment chooser returns BACK_PAY. payId is sent as PayType, and both
     * values are forwarded to the order detail screen.
     */
    private String payName = "支付宝";

    @Override
    public void initData() {
        // Sets the TAG and layoutId fields inherited from the base activity.
        TAG = "Confirm_orderActivity";
        layoutId = R.layout.activity_confirm_order;
        // A plain PopupWindow placeholder, so that the dismiss listener set at the end of onClick
        // has a target before any popup is shown.
        pop = new PopupWindow();

    }

    @Override
    public void findViews() {
        // Every view field assigned below is dereferenced by initListener and setupViews, so those
        // calls fail with a null reference if they run first.
        MytopViews(false);
        isSelf_get = (PercentRelativeLayout) findViewById(R.id.isSelf_get);
        pay_way = (PercentRelativeLayout) findViewById(R.id.pay_way);
        address_choose = (PercentRelativeLayout) findViewById(R.id.address_choose);
        archival_information = (PercentRelativeLayout) findViewById(R.id.archival_information);
        no_address = (PercentRelativeLayout) findViewById(R.id.no_address);
        vouchers = (PercentRelativeLayout) findViewById(R.id.vouchers);
        promo_code = (PercentRelativeLayout) findViewById(R.id.promo_code);
        consignee_name = (TextView) findViewById(R.id.consignee_name);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        name_pro = (TextView) findViewById(R.id.name_pro);
        price_pro = (TextView) findViewById(R.id.price_pro);
        heft = (TextView) findViewById(R.id.heft);
        taxation = (TextView) findViewById(R.id.taxation);
        num_package = (TextView) findViewById(R.id.num_package);
        num_pro = (TextView) findViewById(R.id.num_pro);
        heft_all = (TextView) findViewById(R.id.heft_all);
        sum_price = (TextView) findViewById(R.id.sum_price);
        FTA = (TextView) findViewById(R.id.FTA);
        delivery_fee = (TextView) findViewById(R.id.delivery_fee);
        pay_way_tv = (TextView) findViewById(R.id.pay_way_tv);
        all_text = (TextView) findViewById(R.id.all_text);
        all_price = (TextView) findViewById(R.id.all_price);
        order_submit = (TextView) findViewById(R.id.order_submit);
        pro_sumTv = (TextView) findViewById(R.id.pro_sumTv);
        freight_tv = (TextView) findViewById(R.id.freight_tv);
        taxation_tv = (TextView) findViewById(R.id.taxation_tv);
        discount_tv = (TextView) findViewById(R.id.discount_tv);
        payment_discount = (TextView) findViewById(R.id.payment_discount);
        member_discount = (TextView) findViewById(R.id.member_discount);
        actual_payment = (TextView) findViewById(R.id.actual_payment);
        vouchers_money_tv = (TextView) findViewById(R.id.vouchers_money_tv);
        condition_tv = (TextView) findViewById(R.id.condition_tv);
        promo_code2_tv = (TextView) findViewById(R.id.promo_code2_tv);
        archival_information_tv = (TextView) findViewById(R.id.archival_information_tv);

        price_infor = (PercentLinearLayout) findViewById(R.id.price_infor);
        order_id = (PercentLinearLayout) findViewById(R.id.order_id);
        addrInfo_layout = (PercentLinearLayout) findViewById(R.id.addrInfo_layout);

        order_num = (TextView) findViewById(R.id.order_num);
        order_createTime = (TextView) findViewById(R.id.order_createTime);
        self_warn = (ToggleButton) findViewById(R.id.self_warn);
        message = (EditText) findViewById(R.id.message);
        ic_pro = (ImageView) findViewById(R.id.ic_pro);
        pro_imgList = (PercentLinearLayout) findViewById(R.id.pro_imgList);
        pro_details = (PercentRelativeLayout) findViewById(R.id.pro_details);
        pro_imgLayout = (PercentLinearLayout) findViewById(R.id.pro_imgLayout);
        pro_sum = (TextView) findViewById(R.id.pro_sum);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setText("确认订单");
        bottom_layout = (PercentLinearLayout) findViewById(R.id.bottom_layout);
        // When OceanUtils reports soft navigation keys, the bottom bar gets bottom padding equal
        // to the navigation bar height returned by OceanUtils.
        if (OceanUtils.hasSoftKeys(this)) {
            bottom_layout.setPadding(0, 0, 0, OceanUtils.getNavigationBarHeight(this));
        }

    }

    @Override
    public void initListener() {
        // All rows route to this activity's onClick, which tells them apart by view id.
        order_submit.setOnClickListener(this);
        pro_imgLayout.setOnClickListener(this);
        all_price.setOnClickListener(this);
        isSelf_get.setOnClickListener(this);
        pay_way.setOnClickListener(this);
        address_choose.setOnClickListener(this);
        archival_information.setOnClickListener(this);
        no_address.setOnClickListener(this);
        vouchers.setOnClickListener(this);
        promo_code.setOnClickListener(this);

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any switch between voucher and promo code drops the applied code and clears its
                // labels. The next sendOrder then omits Code, CodeId and HaveCodeID.
                radioBtn1 = (RadioButton) findViewById(checkedId);
                Code = "";
                CodeId = "";
                HaveCodeID = "";
                promo_code2_tv.setText("");
                vouchers_money_tv.setText("");
                condition_tv.setText("");
                // The coupon label text selects the voucher row; any other checked button shows
                // the promo code row instead.
                if (radioBtn1.getText().toString().equals("优惠券")) {
                    vouchers.setVisibility(View.VISIBLE);
                    promo_code.setVisibility(View.GONE);
                } else {
                    vouchers.setVisibility(View.GONE);
                    promo_code.setVisibility(View.VISIBLE);
                }
                Log.e("radioBtn1", "" + radioBtn1.getText().toString());
            }
        });

        // The initial state matches the coupon choice, before any check change fires.
        vouchers.setVisibility(View.VISIBLE);
        promo_code.setVisibility(View.GONE);
        order_id.setVisibility(View.GONE);

        topViewListener();

    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // Back arrow closes the screen without placing an order.
                finish();
            }

            @Override
            public void middleClick() {

            }
        });
    }

    @Override
    public void setupViews() {

        // len stays 0 when there is no "proIds" extra, which sends the code into the
        // single-product branch below.
        int len = 0;
        int lenall = application.getPro_list().size();
        if (getIntent().getStringExtra("proIds") != null) {
            // The regex escapes the pipes, so "12||34" splits into ["12", "34"] and len becomes 2.
            String[] list = getIntent().getStringExtra("proIds").split("\\|\\|");
            len = list.length;
            Url.clear();
            Log.e("application", "" + lenall);
            Log.e("len", len + ",====" + getIntent().getStringExtra("proIds"));

            // The outer loop runs over the cart, so Url follows cart order, not the order of the
            // IDs. An ID repeated in the extra adds its image once per repeat.
            for (int j = 0; j < lenall;
                 j++)
                for (int i = 0; i < len; i++) {
                    if (application.getPro_list().get(j)
                            .getProID().equals(list[i])) {
                        Url.add("http://www.shop.example" + application.getPro_list().get(j)
                                .getUpload());
                        Log.e("len1111", len + ",====" + list[i]);
                    }
                }

        }

        // Asynchronous; no_address stays visible until the response swaps in the address block and
        // triggers the first recalculation.
        getAddressList("6");
        no_address.setVisibility(View.VISIBLE);

        // With two or more IDs the screen shows a horizontal image strip; otherwise it shows one
        // product's name, price, image and warehouse label.
        if (len > 1) {
            pro_details.setVisibility(View.GONE);
            pro_imgLayout.setVisibility(View.VISIBLE);
            adapter = new LinearCartImgAdapter(this, pro_imgList, Url);
            adapter.addViews();
        } else {
            pro_details.setVisibility(View.VISIBLE);
            pro_imgLayout.setVisibility(View.GONE);
            CartListsModel.ProListEntity model = null;
            // Compares the whole "proIds" string with each cart product ID. If several entries
            // match, the last one is kept.
            for (int i = 0; i < lenall;
                 i++)
                if (application.getPro_list().get(i)
                        .getProID().equals(getIntent().getStringExtra("proIds"))) {
                    model = application.getPro_list().get(i);
                }

            name_pro.setText(model.getProName());
            // A pattern of "0.00" always gives two decimals, so a sale price of "12.5" displays as
            // "￥12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            double price_d = Double.parseDouble(model.getSalePrice());
            String price = df.format(price_d);
            System.out.println(price);
            price_pro.setText("￥" + price);
            Glide.with(this).load("http://www.shop.example" + model.getUpload()).into(ic_pro);

            // A product SaleType of "0" is labelled as the self-run warehouse; any other value is
            // labelled as the free-trade warehouse.
            if (model.getSaleType().equals("0")) {
                FTA.setText("自营仓");
            } else {
                FTA.setText("自贸仓");
            }

        }
        // The per-item tax line is hidden, though its text is still set below.
        taxation.setVisibility(View.GONE);
        heft.setText(getIntent().getStringExtra("SumWeight") + "kg");
        num_pro.setText(getIntent().getStringExtra("SumAmount") + "个");
        pro_sum.setText("共" + getIntent().getStringExtra("SumAmount") + "件");
        heft_all.setText(OceanUtils.getDecimalFormat(getIntent().getStringExtra("SumWeight"), "#.00") + "kg");
        delivery_fee.setText("￥" + getIntent().getStringExtra("DeliveryPrice"));
        sum_price.setText("￥" + getIntent().getStringExtra("SumPrice"));
        // Taxes at or below 50 are displayed as zero. For example, "42.5" shows ￥0.0, while "63.2"
        // shows ￥63.2 in the price breakdown.
        double tax = Double.parseDouble(getIntent().getStringExtra("TotalTaxPrice"));
        if (tax <= 50) {
            tax= 0.0;
        }
        taxation.setText("税费：\t￥" + tax);
        all_text.setText("商品￥" + getIntent().getStringExtra("SumPrice"));
        all_price.setText("￥" + getIntent().getStringExtra("Payable"));

        // SaleType "0" needs no filing data. Any other value shows the filing row and fetches the
        // stored filing details via addRequest.
        if (getIntent().getStringExtra("SaleType").equals("0")) {
            archival_information.setVisibility(View.GONE);
        } else {
            archival_information.setVisibility(View.VISIBLE);
            addRequest();
        }

        pro_sumTv.setText("￥" + getIntent().getStringExtra("SumPrice"));
        freight_tv.setText("￥" + getIntent().getStringExtra("DeliveryPrice"));
        taxation_tv.setText("￥" + tax);
        // The three discount lines start at zero until a sendOrder("0") response fills in the
        // server's values.
        discount_tv.setText("￥0.0");
        payment_discount.setText("￥0.0");
        member_discount.setText("￥0.0");
        actual_payment.setText("￥" + getIntent().getStringExtra("Payable"));

    }

    @Override
    public void onClick(View v) {

        // Reset on every click so that only a promo code click leaves the flag set when the popup
        // later closes.
        isEditPopClick = false;

        switch (v.getId()) {

            case R.id.order_submit:
                // Type "1" places the order; type "0" elsewhere only asks the server to
                // recalculate.
                sendOrder("1");

                break;
            case R.id.address_choose:
            case R.id.no_address:
                // The "choose" flag opens the list in selection mode; the pick comes back through
                // onActivityResult as CHOOSEADDRBACK.
                intent = new Intent(getApplicationContext(), AddressListActivity.class);
                intent.putExtra("choose", "true");
                startActivityForResult(intent, Constant.CHOOSEADDR);
                break;
            case R.id.pro_imgLayout:
                // The product list opens only when more than one ID was passed and the cart holds
                // more than one item.
                int lenall = application.getPro_list().size();
                if (getIntent().getStringExtra("proIds") != null) {
                    String[] list = getIntent().getStringExtra("proIds").split("\\|\\|");
                    if (list.length > 1 && lenall > 1) {

                        intent = new Intent(this, ChoosedProlistActivity.class);
                        intent.putExtra("proIds", getIntent().getStringExtra("proIds"));
                        startActivity(intent);
                    }
                }

                break;
            case R.id.vouchers:
                // The chosen coupon returns as BACK_VOUCHER, where its threshold is checked before
                // the code is applied.
                intent = new Intent(this, CouponListActivity.class);
                startActivityForResult(intent, Constant.CHOOSE_VOUCHER);
                break;
            case R.id.promo_code:
                // Confirming the popup sets Code and recalculates at once. CodeId and HaveCodeID
                // keep whatever values they held, which is empty after a radio group switch.
                isEditPopClick = true;
                pop = new PopupAutoView(this, promo_code2_tv.getText()
                        .toString(), "", new PopupClickListener() {
                    @Override
                    public void onPopupClickListener(String string, int pos) {
                        promo_code2_tv.setText(string);
                        Code = string;
                        sendOrder("0");
                    }
                });
                ((PopupAutoView) pop).show(v);
                break;
            case R.id.pay_way:
                // The selection returns as BACK_PAY with payId and payName.
                intent = new Intent(getApplicationContext(), CashierChooseListActivity.class);
                startActivityForResult(intent, Constant.CHOOSE_PAY);
                break;
            case R.id.archival_information:
                // The entered filing data returns as ADDBACK.
                intent = new Intent(getApplicationContext(), AddPersonalInforActivity.class);
                startActivityForResult(intent, Constant.ADDINFOR);
                break;
            default:
                break;
        }

        // Restores full window opacity on dismiss. When the input method manager reports itself
        // inactive and the promo code popup was the last thing opened, it also toggles the soft
        // keyboard.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.f;
                getWindow().setAttributes(params);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (!imm.isActive()) {
                    if (isEditPopClick)
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Builds the order request from the current screen state and posts it. Type "0" refreshes the
     * price breakdown from the response; type "1" validates the input, then hands off to
     * OrderDetailActivity and closes this screen.
     */
    private void sendOrder(final String type) {
        // Captures the displayed address text; the request itself identifies the address by
        // AddressID.
        Address = address_tv.getText()
                .toString().trim();

        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        // keyList and valueList are filled in step, so index i in one pairs with index i in the
        // other when the Param array is built.
        keyList.add("type");
        valueList.add(type);

        keyList.add("SaleType");
        valueList.add(getIntent().getStringExtra("SaleType"));

        keyList.add("CartID");
        valueList.add(application.getCartId());

        keyList.add("UserID");
        valueList.add(application.getUserId_2());

        keyList.add("ProID");
        // The server expects dash-separated IDs, so "12||34" is sent as "12-34".
        valueList.add(getIntent().getStringExtra("proIds").replace("||", "-"));
        keyList.add("Address");
        valueList.add(AddressID);

        Log.e("AddressID con", "" + AddressID);
        keyList.add("PayType");
        valueList.add(payId);

        // An empty Code means no discount, and none of the three code keys is sent.
        if (!Code.equals("")) {
            keyList.add("Code");
            valueList.add(Code);

            keyList.add("CodeId");
            valueList.add(CodeId);

            keyList.add("HaveCodeID");
            valueList.add(HaveCodeID);
        }

        // Validation runs only for a real submit, so recalculations still go out before an address
        // or filing data exists. Whenever judgeNull returns true, the method returns before any
        // request is made.
        if (type.equals("1")) {

            if (OceanUtils.judgeNull(AddressID, "地址不能为空", getApplicationContext())) {
                return;
            }

            if (getIntent().getStringExtra("SaleType").equals("1")) {

                // The checks short-circuit in order: card number, user name, card type, mobile,
                // email, address. Only the first empty field stops the submit.
                if (OceanUtils.judgeNull(BA_CardNumber, "实名备案信息，证件号不能为空", getApplicationContext()) || OceanUtils.judgeNull(BA_UserName, "实名备案信息，用户名不能为空", getApplicationContext()) || OceanUtils.judgeNull(BA_CardType, "实名备案信息，证件类型不能为空", getApplicationContext()) || OceanUtils.judgeNull(BA_Mobile, "实名备案信息，电话不能为空", getApplicationContext()) || OceanUtils.judgeNull(BA_Email, "实名备案信息，邮件不能为空", getApplicationContext()) || OceanUtils.judgeNull(BA_Address, "实名备案信息，地址不能为空", getApplicationContext())) {
                    return;
                }

                // The filing fields are appended only on submit with SaleType "1", after the code
                // keys, so they are the last parameters in the request.
                keyList.add("BA_UserName");
                valueList.add(BA_UserName);

                keyList.add("BA_CardType");
                valueList.add(BA_CardType);

                keyList.add("BA_CardNumber");
                valueList.add(BA_CardNumber);

                keyList.add("BA_Mobile");
                valueList.add(BA_Mobile);

                keyList.add("BA_Email");
                valueList.add(BA_Email);

                keyList.add("BA_Address");
                valueList.add(BA_Address);
            }
        }

        // Converts the parallel lists into the Param array that OkHttpClientManager.postAsyn
        // takes.
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }

        //只留最近一次的参数，前面几次重算的不要
        sentKeyList.clear();
        sentValueList.clear();
        sentKeyList.addAll(keyList);
        sentValueList.addAll(valueList);

        // Replaces whatever dialog m_Dialog held before; the callbacks cancel the one current when
        // they run.
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        String url = "https://www.shop.example/api/type/getOrderAdd.ashx";
        // The response is parsed into OrderIDModel; both callbacks touch views, and the dialog is
        // cancelled first in each.
        OkHttpClientManager.postAsyn(url, param, new OkHttpClientManager.ResultCallback<OrderIDModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure is only logged; the screen keeps its previous totals and no
                // message is shown.
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETORDERADD e", "" + e.getMessage());
            }

            @Override
            public void onResponse(OrderIDModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                // A null body is only logged, and the screen stays as it was.
                if (response == null) {

                    Log.e("GETORDERADD", "" + response);
                } else {
                    Log.e("GETORDERADD", "" + response.toString());

                    // Status 1 is success; any other status shows the server's message as a toast.
                    if (response.getStatus() == 1) {
                        if (type.equals("1")) {
                            // Fills the order number and creation time before leaving, though
                            // finish() follows right after.
                            order_num.setText("" + response.getOrid());
                            order_createTime.setText(OceanUtils.getCurrentDate("yyyy-MM-dd  HH:mm:ss"));
                            intent = new Intent(Confirm_orderActivity.this, OrderDetailActivity.class);
                            // Copies every extra this screen received, such as SumPrice and
                            // SaleType, before adding the keys below. Same-named keys like
                            // "proIds", "DeliveryPrice" and "Payable" are overwritten with the
                            // later values.
                            Bundle bundle = getIntent().getExtras();
                            intent.putExtras(bundle);

                            intent.putExtra("OrderNumber", "" + response.getOrder().getOrderNumber());
                            // Sends the exact parameters of this submit, so the detail screen can
                            // reuse them.
                            intent.putStringArrayListExtra("key", sentKeyList);
                            intent.putStringArrayListExtra("value", sentValueList);

                            intent.putExtra("address", "" + address_tv.getText().toString());
                            intent.putExtra("name", "" + consignee_name.getText().toString());
                            intent.putExtra("phone", "" + phone_tv.getText().toString());
                            intent.putExtra("proIds", "" + getIntent().getStringExtra("proIds"));
                            intent.putExtra("createTime", "" + response.getOrder().getAddDate());

                            Log.e("OrderID 1", "" + response.getOrder().getOrid());
                            intent.putExtra("OrderID", "" + response.getOrder().getOrid());

                            //  discount1=会员折扣   discount2= 促销折扣   discount3=支付折扣
                            intent.putExtra("discount", "" + response.getOrder().getDiscount2());
                            intent.putExtra("payment_discount", "" + response.getOrder().getDiscount3());
                            intent.putExtra("member_discount", "" + response.getOrder().getDiscount1());
                            intent.putExtra("DeliveryPrice", "" + response.getOrder().getDeliveryPrice());

                            intent.putExtra("Payable", "" + response.getOrder().getPayable());
                            intent.putExtra("notify_url", "" + response.getNotify_url());

                            intent.putExtra("Wxurl", "" + response.getWxurl());
                            intent.putExtra("CMBPayUrl", "" + response.getCMBPayUrl());
                            intent.putExtra("CMBbackUrl", "" + response.getCMBMerchantUrl());
                            intent.putExtra("payName", "" + payName);
                            intent.putExtra("payId", "" + payId);

                            startActivity(intent);
                            // Removes the confirmation screen so that back navigation from the
                            // order detail does not return here.
                            finish();
                        } else {

                            // A recalculation refreshes the bottom total and every line of the
                            // price breakdown from the server's order object.
                            delivery_fee.setText("￥" + response.getOrder().getDeliveryPrice());
                            all_price.setText("￥" + response.getOrder().getPayable());
                            pro_sum.setText("共" + response.getOrder().getSumAmount() + "件");
                            pro_sumTv.setText("￥" + response.getOrder().getSumPrice());
                            freight_tv.setText("￥" + response.getOrder().getDeliveryPrice());
                            taxation_tv.setText("￥" + response.getOrder().getTotalTaxPrice());
                            discount_tv.setText("￥" + response.getOrder().getDiscount2());
                            payment_discount.setText("￥" + response.getOrder().getDiscount3());
                            member_discount.setText("￥" + response.getOrder().getDiscount1());
                            actual_payment.setText("￥" + response.getOrder().getPayable());
                        }

                    } else {
                        // The same toast also covers a failed recalculation, such as a code the
                        // server rejects.
                        Utility.showToast(getApplicationContext(), "" + response.getMessage());
                    }
                }
            }
        });


    }

    /**
     * Loads the user's saved addresses with the given type. The first entry becomes the delivery
     * address and triggers the first price recalculation.
     */
    private void getAddressList(String type) {
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        // Note the lowercase "userid" key here, unlike the "UserID" key used by the other two
        // requests.
        keyList.add("type");
        valueList.add(type);
        keyList.add("userid");
        valueList.add(application.getUserId_2());

        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }

        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();
        String url = "https://www.shop.example/api/center/getaddress.ashx";
        OkHttpClientManager.postAsyn(url, param, new OkHttpClientManager.ResultCallback<AddressListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETADDRESS e", "" + e.getMessage());
            }

            @Override
            public void onResponse(AddressListModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("GETADDRESS ", "" + response.toString());

                // Only the first address in the list is used. A null list on status 1 leaves the
                // no-address row showing and triggers no recalculation.
                if (response.getStatus() == 1) {
                    if (response.getRessList() != null) {

                        no_address.setVisibility(View.GONE);
                        addrInfo_layout.setVisibility(View.VISIBLE);

                        address_tv.setText(response.getRessList().get(0).getProvince() + response.getRessList().get(0).getCity() + response.getRessList().get(0).getCounty() + response.getRessList().get(0).getAdr());
                        consignee_name.setText(response.getRessList().get(0).getLinkMan());
                        phone_tv.setText(response.getRessList().get(0).getMob());

                        BA_Email = response.getRessList().get(0).getZipCode();
                        // Stored as a string because sendOrder sends it as a form value, and
                        // judgeNull checks it before a submit.
                        AddressID = "" + response.getRessList().get(0).getID();

                        Log.e("AddressID ss", "" + AddressID);

                        // This is the first sendOrder call after the screen opens, so the initial
                        // server-side totals depend on the address request succeeding.
                        sendOrder("0");

                    }
                } else {
                    // Any non-1 status keeps the add-address row visible and shows the server's
                    // message.
                    no_address.setVisibility(View.VISIBLE);
                    addrInfo_layout.setVisibility(View.GONE);
                    Utility.showToast(getApplicationContext(), "" + response.getMessage());
                }
            }
        });


    }

    /**
     * Fetches the stored real-name filing details when the order has SaleType "1", so the user
     * does not have to enter them again.
     */
    private void addRequest() {
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");
        valueList.add("1");

        keyList.add("UserID");
        valueList.add(application.getUserId_2());

        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        String url = "https://www.shop.example/api/type/BAInfo.ashx";
        // No dialog is shown for this request. Both callbacks cancel whatever loading dialog
        // m_Dialog currently holds, which may belong to the address or order request.
        OkHttpClientManager.postAsyn(url, param, new OkHttpClientManager.ResultCallback<BAModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }
                Log.e("BAINFO e", "" + e.getMessage());
            }

            @Override
            public void onResponse(BAModel response) {
                if (m_Dialog != null) {
                    m_Dialog.cancel();
                }

                Log.e("BAINFO", "" + response.toString());

                // Success here is a status string equal to "0", unlike the integer status 1
                // checked by the other two requests. Any other status leaves the BA_* fields as
                // they were.
                if (response.getStatus() != null && response.getStatus().equals("0")) {
                    // Only the first member record is read.
                    BA_Address = response.getMemberInfo().get(0).getBA_Address();
                    BA_Email = response.getMemberInfo().get(0).getBA_Email();
                    BA_Mobile = response.getMemberInfo().get(0).getBA_Mobile();
                    BA_CardNumber = response.getMemberInfo().get(0).getBA_CardNumber();
                    BA_CardType = "" + response.getMemberInfo().get(0).getBA_CardType();
                    BA_UserName = response.getMemberInfo().get(0).getBA_UserName();

                    // For an 18-character number, characters 5 to 12 are replaced, so the first
                    // five and last five stay and eight dots sit between them.
                    StringBuilder sb = new StringBuilder(BA_CardNumber);
                    //不足十位的证件号（如护照号）没有可遮住的中间部分
                    if (BA_CardNumber.length() >= 10)
                        sb.replace(5, BA_CardNumber.length() - 5, "········");

                    // Shows name and mobile on one line, then the masked card number and the
                    // address, in the filing row.
                    archival_information_tv.setText("" + BA_UserName + "\t\t" + BA_Mobile + "\n" +
                            "证件号：" + sb.toString() + "\n" +
                            "地址：" + BA_Address);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        // Dispatch below uses resultCode, the code the child screen set, not requestCode.
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("resultCode", "requestCode=" + requestCode + ",,,resultCode=" + resultCode);
        switch (resultCode) {
            case Constant.CHOOSEADDRBACK:
                no_address.setVisibility(View.GONE);
                addrInfo_layout.setVisibility(View.VISIBLE);
                // The chosen address arrives already split into display fields plus its id. The
                // recalculation that follows uses the new AddressID.
                address_tv.setText(data.getStringExtra("address"));
                consignee_name.setText(data.getStringExtra("name"));
                phone_tv.setText(data.getStringExtra("phone"));
                AddressID = data.getStringExtra("id");
                sendOrder("0");
                break;

            case Constant.ADDBACK:
                // Replaces all six filing fields with what the entry screen returned, including
                // any empty ones, which would then block a submit.
                BA_Address = data.getStringExtra("BA_Address");
                BA_Email = data.getStringExtra("BA_Email");
                BA_Mobile = data.getStringExtra("BA_Mobile");
                BA_CardNumber = data.getStringExtra("BA_CardNumber");
                BA_CardType = data.getStringExtra("BA_CardType");
                BA_UserName = data.getStringExtra("BA_UserName");

                // With exactly ten characters the replaced range from 5 to 5 is empty, so the dots
                // are inserted between the two halves and nothing is hidden.
                StringBuilder sb = new StringBuilder(BA_CardNumber);
                //不足十位的证件号（如护照号）没有可遮住的中间部分
                if (BA_CardNumber.length() >= 10)
                    sb.replace(5, BA_CardNumber.length() - 5, "········");

                archival_information_tv.setText("" + BA_UserName + "\t\t" + BA_Mobile + "\n" +
                        "证件号：" + sb.toString() + "\n" +
                        "地址：" + BA_Address);
                break;

            case Constant.BACK_PAY:
                // The new payment type is sent as PayType on the recalculation that follows, since
                // a payment discount may change.
                payId = data.getStringExtra("payId");
                payName = data.getStringExtra("payName");
                pay_way_tv.setText("" + payName);
                sendOrder("0");
                break;

            case Constant.BACK_VOUCHER:
                // Both voucher labels are updated before the threshold check below.
                vouchers_money_tv.setText("￥" + data.getStringExtra("CheapMoney"));
                condition_tv.setText("满" + data.getStringExtra("ReachMoney") + "可用");
                if (pro_sumTv.getText() != null && !pro_sumTv.getText().toString().equals("")) {
                    // the shown sum carries a currency sign that has to go before parsing
                    double pro_price = Double.parseDouble(pro_sumTv.getText()
                            .toString().replace("￥", ""));
                    // Example: a shown sum of ￥120.00 against a threshold of "100" applies the
                    // code and recalculates. A threshold of "150" shows the not-eligible toast and
                    // leaves the Code fields unchanged.
                    double ReachMoney = Double.parseDouble(data.getStringExtra("ReachMoney"));
                    if (pro_price >= ReachMoney) {
                        Code = data.getStringExtra("Code");
                        CodeId = data.getStringExtra("CodeId");
                        HaveCodeID = data.getStringExtra("HaveCodeID");
                        sendOrder("0");
                    } else {
                        Utility.showToast(getApplicationContext(), "不满足优惠价格！不能使用该优惠券");
                    }
                } else {
                    Utility.showToast(getApplicationContext(), "请添加商品");
                }
                break;
        }

    }
}
