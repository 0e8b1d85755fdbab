/*
 * Shows a personal-profile form that is loaded from and saved to the server. When the form is set
 * up, addRequest("1") posts a load request and fills the fields from the first member record in
 * the reply. The top-right button calls addRequest("2"), which checks every field, posts the whole
 * profile and, on success, returns the saved values to the caller through setResult before
 * finishing. Gender is picked from a list popup and the birth date from a DatePickerDialog that is
 * built once. The shared pop field holds the latest popup, and its dismiss listener restores the
 * window's brightness.
 */
package com.calmevan.oceanone.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.BAModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.popupwindow.PopupAutoView;
import com.calmevan.oceanone.popupwindow.PopupListView;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class AddPersonalInforActivity extends BaseMenuActivity {

    private PercentLinearLayout gender,Born_date,certificate;
    private EditText legal_name_tv, phone_tv, email_tv,address_tv,certificate_num_tv;
    private TextView gender_tv,Born_date_tv,certificate_tv;
    /**
     * Starts as a plain PopupWindow, so onClick can attach a dismiss listener before any list
     * popup exists; each popup branch of onClick replaces it.
     */
    private PopupWindow pop;
    /**
     * Reset to false on every click and set true only in the legal-name branch; the dismiss
     * listener reads it to decide whether to toggle the soft keyboard.
     */
    private boolean isEditPopClick = false;
    /**
     * Options for the gender popup; when saving, addRequest maps 男 to "1" and any other value to
     * "2".
     */
    private List<String> sexList = Arrays.asList("男","女");
    /**
     * Built in setDatePickerDialog from setupViews, which has to run before the birth-date row is
     * clicked, or show() would be called on null.
     */
    private DatePickerDialog dpd;
    /**
     * Carries the saved profile back to the caller after a successful save.
     */
    private Intent intent;

    @Override
    public void initData() {
        // TAG and layoutId are inherited from BaseMenuActivity and set here for it to use.
        TAG = "AddPersonalInforActivity";
        layoutId = R.layout.activity_personalinfor;
        pop = new PopupWindow();
    }

    @Override
    public void findViews() {
        MytopViews(false);
        gender = (PercentLinearLayout) findViewById(R.id.gender);
        Born_date = (PercentLinearLayout) findViewById(R.id.Born_date);
        certificate = (PercentLinearLayout) findViewById(R.id.certificate);

        legal_name_tv = (EditText) findViewById(R.id.legal_name_tv);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        Born_date_tv = (TextView) findViewById(R.id.Born_date_tv);
        phone_tv = (EditText) findViewById(R.id.phone_tv);
        email_tv = (EditText) findViewById(R.id.email_tv);
        certificate_tv = (TextView) findViewById(R.id.certificate_tv);
        certificate_num_tv = (EditText) findViewById(R.id.certificate_num_tv);
        address_tv = (EditText) findViewById(R.id.address_tv);

        // Title plus a right-hand save button, whose rightClick sends the save request.
        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setVisibility(View.VISIBLE);
        topView.getMiddleBtn().setText("个人资料");
        topView.getRightBtn().setVisibility(View.VISIBLE);
        topView.getRightBtn().setText("保存");
    }

    @Override
    public void initListener() {
        // Only these two rows are registered here, with this activity as the listener.
        gender.setOnClickListener(this);
        Born_date.setOnClickListener(this);
        topViewListener();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {
                // Type "2" is a save; addRequest may return without sending if validation fails.
                addRequest("2");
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
       // The dialog is built first so the birth-date row can show it, and then the type "1"
       // request loads the stored profile and fills the fields when the reply arrives.
       setDatePickerDialog();
        addRequest("1");
    }

    @Override
    public void onClick(View v) {
        isEditPopClick = false;
        switch (v.getId()) {
            case R.id.legal_name:
                isEditPopClick = true;
                // Opens a PopupAutoView seeded with the current name; its callback writes the
                // chosen text back into the name field.
                pop = new PopupAutoView(this, legal_name_tv.getText().toString(), "", new PopupClickListener() {
                    @Override
                    public void onPopupClickListener(String text, int pos) {
                        legal_name_tv.setText(text);
                    }
                });
                ((PopupAutoView) pop).show(v);
                break;
            case R.id.gender:
                // The callback receives the chosen entry's text and ignores its position, so the
                // label shown is exactly the sexList string.
                pop = new PopupListView(this, sexList, new PopupClickListener() {
                    @Override
                    public void onPopupClickListener(String text, int pos) {
                        gender_tv.setText(text);
                    }
                });
                ((PopupListView) pop).show(v);
                break;
            case R.id.certificate:
                pop = new PopupListView(this, sexList, new PopupClickListener() {
                    @Override
                    public void onPopupClickListener(String text, int pos) {
                        certificate_tv.setText(text);
                    }
                });
                ((PopupListView) pop).show(v);
                break;
            case R.id.Born_date:
                // This branch does not reassign pop, so the listener below goes on whatever pop
                // already holds.
                dpd.show(); // 显示DatePickerDialog组件
                break;
            default:
                break;
        }

        // Runs after every branch, including the date and default cases, so it sets the listener
        // on the current pop, which is the initial PopupWindow from initData if no list popup has
        // been created yet.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭后，背景恢复亮度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

                // 隐藏弹出后，输入法也弹出
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the keyboard only when it is not already active and the popup came from
                // the name field.
                if (!imm.isActive() && isEditPopClick) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });


    }
    /**
     * Serves both load ("1") and save ("2"). type and UserID are always sent, and for a save all
     * eight fields are validated first and then appended. keyList and valueList are kept in step
     * index by index and then zipped into Param objects. The reply callback branches on the same
     * type string.
     */
    private void addRequest(final String type) {
        String legal_name = legal_name_tv.getText().toString().trim();
        String gender = gender_tv.getText().toString().trim();
        String Born_date = Born_date_tv.getText().toString().trim();
        String phone = phone_tv.getText().toString().trim();
        String email = email_tv.getText().toString().trim();
        String certificate = certificate_tv.getText().toString().trim();
        String certificate_num = certificate_num_tv.getText().toString().trim();
        String address = address_tv.getText().toString().trim();

        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        keyList.add("type");valueList.add(type);
        keyList.add("UserID");valueList.add(application.getUserId_2());
        if (type.equals("2")) {
            // The checks run left to right and the chain stops at the first call that returns
            // true, so later fields are not checked and the request is abandoned.
            if (OceanUtils.judgeNull(legal_name, "请输入姓名", getApplicationContext())
                    || OceanUtils.judgeNull(gender, "请选择性别", getApplicationContext())
                    || OceanUtils.judgeNull(Born_date, "请输入出生日期", getApplicationContext())
                    || OceanUtils.judgeNull(phone, "请输入电话号码", getApplicationContext())
                    || OceanUtils.judgeNull(email, "请输入邮箱", getApplicationContext())
                    || OceanUtils.judgeNull(certificate, "请选择证件类型", getApplicationContext())
                    || OceanUtils.judgeNull(certificate_num, "请输入证件号", getApplicationContext())
                    || OceanUtils.judgeNull(address, "请输入地址", getApplicationContext())
                    ) {
                return;
            }
            //正确的身份证号码
            if (!OceanUtils.personIdValidation(certificate_num)) {
                Utility.showToast(getApplicationContext(), "证件号输入不正确");
                return;
            };
            //男1 女2
            if(gender.equals("男")){
                gender = "1";
            }else{
                gender = "2";
            }
            keyList.add("BA_UserName");valueList.add(legal_name);
            keyList.add("Sex");valueList.add(gender);
            keyList.add("Birthday"); valueList.add(Born_date);
            keyList.add("BA_Mobile");valueList.add(phone);
            keyList.add("BA_Email");valueList.add(email);
            // Card type is always sent as "0", whatever certificate_tv shows.
            keyList.add("BA_CardType");valueList.add("0");
            keyList.add("BA_CardNumber");valueList.add(certificate_num);
            keyList.add("BA_Address");valueList.add(address);

        }
        // Example: a load has two pairs (type, UserID), so size is 2; a save adds eight more, so
        // size is 10.
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        OkHttpClientManager.postAsyn("https://www.travelapp.example/api/type/BAInfo.ashx", param, new OkHttpClientManager.ResultCallback<BAModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // m_Dialog is inherited and closed in both callbacks; on error only the message is
                // logged and the form is left as it was.
                if (m_Dialog != null) {m_Dialog.cancel();}
                Log.e("BAINFO e", "" + e.getMessage());
            }
            @Override
            public void onResponse(BAModel response) {
                if (m_Dialog != null) {m_Dialog.cancel();}
                Log.e("BAINFO", "" + response.toString());
                // If the status is null, neither branch runs and the user sees nothing.
                if (response.getStatus() != null) {
                    if (type.equals("1")) {//查询个人资料
                        // For a load, status "0" means success, while the save branch below treats
                        // "1" as success; only the first member record is read.
                        if (response.getStatus().equals("0")) {
                            legal_name_tv.setText(response.getMemberInfo().get(0).getBA_UserName());
                            String sex = "女";
                            // Sex arrives as a number: 1 shows 男 and any other value shows 女.
                            if (response.getMemberInfo().get(0).getSex()==1) {
                               sex = "男";
                            }
                            gender_tv.setText(sex);
                            Born_date_tv.setText(response.getMemberInfo().get(0).getBirthday());
                            phone_tv.setText(response.getMemberInfo().get(0).getBA_Mobile());
                            email_tv.setText(response.getMemberInfo().get(0).getBA_Email());
                            certificate_num_tv.setText(response.getMemberInfo().get(0).getBA_CardNumber());
                            address_tv.setText(response.getMemberInfo().get(0).getBA_Address());
                        } else {
                            Utility.showToast(getApplicationContext(),"" + response.getMessage());
                        }
                    } else if (type.equals("2")) {//保存个人资料
                        if (response.getStatus().equals("1")) {
                            Utility.showToast(getApplicationContext(),"" + response.getMessage());
                            //保存后将个人资料返回给确认订单页
                            intent = new Intent(AddPersonalInforActivity.this, Confirm_orderActivity.class);
                            intent.putExtra("BA_UserName", "" + response.getMemberInfo().get(0).getBA_UserName());
                            intent.putExtra("Sex", "" + response.getMemberInfo().get(0).getSex());
                            intent.putExtra("Birthday", "" + response.getMemberInfo().get(0).getBirthday());
                            intent.putExtra("BA_Mobile", "" + response.getMemberInfo().get(0).getBA_Mobile());
                            intent.putExtra("BA_Email", "" + response.getMemberInfo().get(0).getBA_Email());
                            intent.putExtra("BA_CardType", "0");
                            intent.putExtra("BA_CardNumber", "" + response.getMemberInfo().get(0).getBA_CardNumber());
                            intent.putExtra("BA_Address", "" + response.getMemberInfo().get(0).getBA_Address());
                            // Constant.ADDBACK is the result code the calling screen receives;
                            // finish then hands control back to it.
                            setResult(Constant.ADDBACK, intent);
                            AddPersonalInforActivity.this.finish();
                        } else {
                            Utility.showToast(getApplicationContext(),"" + response.getMessage());
                        }
                    }
                }
            }
        });
    }

    private void setDatePickerDialog() {
        // Opens the picker on today's date; Calendar.MONTH is zero-based, so March gives 2.
        Calendar mycalendar=Calendar.getInstance(Locale.CHINA);
        Date mydate=new Date();
        mycalendar.setTime(mydate);
        int year_start=mycalendar.get(Calendar.YEAR);
        int month_start=mycalendar.get(Calendar.MONTH);
        int day_start=mycalendar.get(Calendar.DAY_OF_MONTH);
        // No date-set listener is passed; the positive button handler reads the DatePicker
        // directly instead.
        dpd = new DatePickerDialog(this, null,
                year_start, month_start, day_start);

        dpd.setButton(dpd.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = dpd.getDatePicker();
                int year_end=datePicker.getYear();
                int month_end=datePicker.getMonth();
                int day_end = datePicker.getDayOfMonth();
                // Pads month and day to two digits: picking 5 March 1990 gives month 2+1 = 3 →
                // "03", day "05", and text "1990-03-05".
                String month = ""+(month_end+1);
                String day = ""+day_end;
                if (day.length()<2) {
                    day = "0"+day_end;
                }
                if (month.length()<2) {
                    month = "0"+(month_end+1);
                }
                Born_date_tv.setText(year_end+"-"+month+"-"+day);
            }

        });

        // Cancel does nothing beyond the dialog's own dismissal, leaving the date text unchanged.
        dpd.setButton(dpd.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });
    }




}
