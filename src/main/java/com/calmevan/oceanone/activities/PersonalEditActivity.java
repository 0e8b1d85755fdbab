/*
 * Edits one profile value, a nickname or an email, in a single text box and posts it to the
 * member-info service. The caller's intent supplies the screen title. Whether a "Nickname" or
 * "Email" extra is present decides which field the box fills. Typing toggles a clear button, and
 * the top bar's right button runs getPersonal, which checks the text, shows a loading dialog and
 * posts all profile fields asynchronously. When the reply has status "1", the activity returns the
 * new text with a result code naming the field and finishes; any other status shows the server
 * message.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.PersonDataModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

public class PersonalEditActivity extends BaseMenuActivity {

    public static final String TAG = "PersonalEditActivity";
    private EditText text;
    private ImageView clear;

    /**
     * Profile fields posted together by getPersonal. Only Nickname and Email are assigned, from
     * the edit box; the others are posted with their initial values.
     */
    private String account = "";
    private String HeadPhoto = "";
    private String Nickname = "";
    private String Sex = "";
    private String Email = "";
    private String Phone = "";

    @Override
    public void initData() {
        // Chooses the layout resource through the base class's layoutId field.
        layoutId = R.layout.activity_personaledit;

        Log.e("TAG", "" + this.TAG);
    }

    @Override
    public void findViews() {
        MytopViews(false);
        text = (EditText) findViewById(R.id.search_editor);
        clear = (ImageView) findViewById(R.id.search_clear);

        topView = (TopView) findViewById(R.id.topView);
        // The title shown in the middle of the top bar comes from the caller's "middle_title"
        // extra.
        String middle_title = getIntent().getStringExtra("middle_title");
        topView.getMiddleBtn().setText(middle_title);
        topView.getRightBtn().setVisibility(View.VISIBLE);
        // The right button is the confirm action; topViewListener wires it to getPersonal.
        topView.getRightBtn().setText("确认");
    }

    @Override
    public void initListener() {


        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while the box has text: typing "a" shows it and
                // deleting that character hides it again.
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Taps on the clear icon go to this activity's onClick.
        clear.setOnClickListener(this);

        topViewListener();

    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {

                getPersonal();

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

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                // Empties the box and hides the icon directly in the same step.
                text.setText("");
                clear.setVisibility(View.GONE);
                break;
        }
    }

    private void getPersonal() {
        // The extras act only as flags: their presence, not their value, decides which field takes
        // the box's text. If both are present, Nickname and Email get the same text and each is
        // checked in turn.
        if (getIntent().getStringExtra("Nickname") != null) {
            Nickname = text.getText().toString();
            // When judgeNull returns true, the save stops before any dialog is shown or request is
            // made.
            if (OceanUtils.judgeNull(Nickname, "请输入昵称", this)) {
                return;
            }
        }

        if (getIntent().getStringExtra("Email") != null) {
            Email = text.getText().toString();
            if (OceanUtils.judgeNull(Email, "请输入邮箱", this)) {
                return;
            }
        }

        // The loading dialog is stored in m_Dialog so both callbacks below can close it.
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();

        // Posts every profile field with type "1" and the user id from the application; the result
        // arrives later on the callbacks, not here.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/member/getMemberInfo.ashx", new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("UserID", application.getUserId_2()),
                        new OkHttpClientManager.Param("type", "1"),
                        new OkHttpClientManager.Param("account", account),
                        new OkHttpClientManager.Param("HeadPhoto", HeadPhoto),
                        new OkHttpClientManager.Param("Nickname", Nickname),
                        new OkHttpClientManager.Param("Sex", Sex),
                        new OkHttpClientManager.Param("Email", Email),
                        new OkHttpClientManager.Param("Phone", Phone)
                }
                , new OkHttpClientManager.ResultCallback<PersonDataModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a failed request the dialog is closed and the error is only logged,
                        // so the screen stays open with the typed text.
                        if (m_Dialog != null) {
                            m_Dialog.cancel();
                        }
                        Log.e("GETMEMBERINFO e", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(PersonDataModel response) {
                        if (m_Dialog != null) {
                            m_Dialog.cancel();
                        }

                        if (response != null ) {
                            Log.e("GETMEMBERINFO", "" + response.toString());

                            // Only status "1" sets a result and finishes; any other status shows
                            // the server's message as a toast and keeps the screen open.
                            if(response.getStatus().equals("1")){
                                Intent intent = new Intent();
                                // Nickname takes precedence when it is non-empty and selects
                                // BACK_NICKNAME; Email is returned only when Nickname is empty.
                                // With both empty, finish runs without a result being set here.
                                if(!Nickname.equals("")){
                                    intent.putExtra("text", Nickname+"");
                                    setResult(Constant.BACK_NICKNAME,intent);
                                }else{
                                    if(!Email.equals("")){
                                        intent.putExtra("text", Email+"");
                                        setResult(Constant.BACK_EMAIL,intent);
                                    }

                                }

                                finish();
                            }else{
                                Utility.showToast(getApplicationContext(),response.getMessage()+"");
                            }
                        }else{
                            // Reached only when response is null, so this logs "null".
                            Log.e("GETMEMBERINFO", "" + response);
                        }
                    }
                });
    }
}
