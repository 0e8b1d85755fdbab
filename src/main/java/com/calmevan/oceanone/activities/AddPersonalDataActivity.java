/*
 * Shows the signed-in member's profile and opens a separate edit screen for each field. It also
 * replaces the avatar through a pick, crop and upload chain. setupViews fetches the profile and
 * writes it into the text views, and a worker thread downloads the avatar and hands it to the main
 * thread through the handler. The edit screens report back through onActivityResult, which routes
 * on the result code. For the avatar, the PhotoView popup records camera or album in imageSwitch,
 * the chosen image goes to CropImageActivity, and the cropped file is uploaded before it is shown.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.utils.ACache;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.ab.util.AbStrUtil;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.HeadModel;
import com.calmevan.oceanone.Models.PersonDataModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.images.PhotoView;
import com.calmevan.oceanone.selfcontrols.RoundImageView;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Relies on fields it does not declare (TAG, layoutId, topView, m_Dialog, application), which the
 * activity's lifecycle hooks fill in or use.
 */
public class AddPersonalDataActivity extends BaseMenuActivity {

    private TextView exit;
    private PercentLinearLayout head,legal_name,gender,levels,phone,email,signature,city,address,accreditation,update_pwd;
    private TextView legal_name_tv,gender_tv,levels_tv,phone_tv,email_tv,signature_tv,city_tv,address_tv;
    private RoundImageView head_img;
    private PopupWindow pop;
    private Intent intent;
    /**
     * Read by the popup dismiss listener to decide whether to toggle the soft keyboard. Every
     * click resets it to false.
     */
    private boolean isEditPopClick = false;
    /**
     * Grade names indexed by the server's user grade, so grade 0 shows "初始会员" and grade 5 shows
     * "钻石会员". A grade outside 0–5 makes list.get throw.
     */
    private List<String> list = Arrays.asList("初始会员","正式会员","银牌会员","金牌会员","红宝石会员","钻石会员");
    /**
     * Sex code handed to SexChooseActivity. The profile load maps server sex 1 to "0", 2 to "1"
     * and 0 to "2", so the default "2" matches an unset sex.
     */
    private String sex_id = "2";
    /**
     * True while a picked or captured image is out at the crop screen. That keeps the crop
     * screen's answer from re-entering the camera or album branch and lets it reach the crop case.
     * A cancel clears it.
     */
    private boolean backFromCrop = false;
    public int imageSwitch = 0;              // 0代表没点，1代表相机，2代表相册
    /**
     * Not changed in this class, so crop requests carry position 0 and the stored file key is
     * "doveImg_0.jpg".
     */
    private int picid = 0;
    /**
     * Cropped files keyed by a generated name, for example "doveImg_0.jpg".
     */
    private Map<String, File> files = new HashMap<>();
    /**
     * Cropped avatar, decoded before upload and placed in head_img only once the server reports
     * success.
     */
    private Bitmap bitmap = null;
    /**
     * File name of the cropped image, sent as the "HttpFileCollection" form value alongside the
     * file itself.
     */
    private String HeadPhoto = "";
    /**
     * Camera capture path, set through setPath and handed to the crop screen after a camera
     * result.
     */
    private String path;

    @Override
    public void initData() {
        TAG = AddPersonalDataActivity.class.getSimpleName();
        layoutId = R.layout.activity_personaldata;
        // Gives the dismiss listener at the end of onClick a popup to attach to even before any
        // avatar popup has been created.
        pop = new PopupWindow();
    }

    @Override
    public void findViews() {
        MytopViews(false);
        head = (PercentLinearLayout) findViewById(R.id.head);
        legal_name = (PercentLinearLayout) findViewById(R.id.legal_name);
        gender = (PercentLinearLayout) findViewById(R.id.gender);
        levels = (PercentLinearLayout) findViewById(R.id.levels);
        phone = (PercentLinearLayout) findViewById(R.id.phone);
        email = (PercentLinearLayout) findViewById(R.id.email);
        signature = (PercentLinearLayout) findViewById(R.id.signature);
        city = (PercentLinearLayout) findViewById(R.id.city);
        address = (PercentLinearLayout) findViewById(R.id.address);
        accreditation = (PercentLinearLayout) findViewById(R.id.accreditation);
        update_pwd = (PercentLinearLayout) findViewById(R.id.update_pwd);
        head_img = (RoundImageView) findViewById(R.id.head_img);
        legal_name_tv = (TextView) findViewById(R.id.legal_name_tv);
        gender_tv = (TextView) findViewById(R.id.gender_tv);
        levels_tv = (TextView) findViewById(R.id.levels_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        signature_tv = (TextView) findViewById(R.id.signature_tv);
        city_tv = (TextView) findViewById(R.id.city_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        exit = (TextView) findViewById(R.id.exit);
        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setVisibility(View.VISIBLE);
        topView.getMiddleBtn().setText("个人资料");

    }

    @Override
    public void initListener() {
        head.setOnClickListener(this);
        legal_name.setOnClickListener(this);
        gender.setOnClickListener(this);
        levels.setOnClickListener(this);
        phone.setOnClickListener(this);
        email.setOnClickListener(this);
        signature.setOnClickListener(this);
        city.setOnClickListener(this);
        address.setOnClickListener(this);
        accreditation.setOnClickListener(this);
        update_pwd.setOnClickListener(this);
        exit.setOnClickListener(this);
        topViewListener();
    }
    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                AddPersonalDataActivity.this.finish();
            }

            @Override
            public void middleClick() {

            }
        });
    }

    @Override
    public void setupViews() {
        // The profile request starts only here, after the views exist, because its response writes
        // straight into the text views.
        getPersonal();
    }

    @Override
    public void onClick(View view) {
        // Cleared on every click, so the keyboard toggle in the dismiss listener only fires if
        // something sets it again before the popup closes.
        isEditPopClick = false;
        switch (view.getId()) {
            case R.id.head:
                // Replaces pop with the avatar source popup. Its callback stores 1 for camera or 2
                // for album, so onActivityResult knows which kind of result will arrive.
                pop = new PhotoView(this, 0, new PhotoView.ImageSwitch() {
                    @Override
                    public void imgSwitch(int i) {
                        imageSwitch = i;
                    }
                }, 1);
                ((PhotoView)pop).show(view);
                break;
            case R.id.legal_name:
                /*修改昵称*/
                intent = new Intent(this,PersonalEditActivity.class);
                intent.putExtra("middle_title","修改昵称");
                intent.putExtra("Nickname","Nickname");
                // The edit screen answers with Constant.BACK_NICKNAME and the new text under
                // "text".
                startActivityForResult(intent,Constant.EDiT_NICKNAME);

                break;
            case R.id.gender:
                intent = new Intent(getApplicationContext(), SexChooseActivity.class);
                // Passes the current code so the chooser can start from it. The answer returns
                // with result code CHOOSESEXBACK.
                intent.putExtra("sex", sex_id + "");
                Log.e("sex_id", sex_id + "");
                startActivityForResult(intent, Constant.CHOOSESEX);
                break;
            case R.id.email:
                /*邮箱*/
                intent = new Intent(this,PersonalEditActivity.class);
                intent.putExtra("middle_title","修改邮箱");
                intent.putExtra("Email","Email");
                // Answers with Constant.BACK_EMAIL and the new address under "text".
                startActivityForResult(intent,Constant.EDiT_EMAIL);
                break;
            case R.id.address:
                /*跳转到地址管理页面*/
                boolean IsAddresslist = false;
                if (!IsAddresslist){
                    intent = new Intent(getApplicationContext(), EditAddressActivity.class);
                    startActivity(intent);
                }else {
                    intent = new Intent(getApplicationContext(), AddressListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.update_pwd:
                /*修改密码页面*/
                intent = new Intent(this,RecoverPasswordActivity.class);
                intent.putExtra("update","修改密码");
                startActivity(intent);
                break;
            case R.id.exit:
                intent = new Intent(this,LoginActivity.class);
                // Stored login data is adjusted before LoginActivity opens: the "user" entry is
                // kept and the "word" entry is blanked.
                saveUserInfo();
                startActivity(intent);
                break;

        }

        // Attached after the switch to whatever pop now holds: the new PhotoView after a head
        // click, otherwise the earlier popup. On dismiss it resets the window alpha to 1.0 and
        // toggles the keyboard only when the input manager is inactive and isEditPopClick is true.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (!imm.isActive()) {
                    if (isEditPopClick) {
                        imm.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    //进行退出后的处理，清空配置
    private void saveUserInfo(){
        ACache aCache = ACache.get(this);
        // Re-stores the current "user" value so it survives the logout, while "word" becomes an
        // empty string.
        aCache.put("user",aCache.getAsString("user"));
        aCache.put("word","");
    }

    private void getPersonal() {
        // Non-cancelable loading dialog. Both callbacks cancel it first, so it closes on success,
        // on an empty reply and on error alike.
        m_Dialog = LodingDialog.DialogFactor(this,"加载中...",false);
        m_Dialog.show();
        // Posts UserID and type "2" and parses the reply into PersonDataModel. A failed request
        // only logs the exception message.
        OkHttpClientManager.postAsyn("http://www.membersite.example/api/member/getMemberInfo.ashx", new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("UserID",application.getUserId_2()),
                new OkHttpClientManager.Param("type","2")
        }, new OkHttpClientManager.ResultCallback<PersonDataModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) m_Dialog.cancel();
                Log.e("GETMEMBERINFO e", e.getMessage() + "");
            }

            @Override
            public void onResponse(PersonDataModel response) {
                if (m_Dialog != null) m_Dialog.cancel();
                if (response == null) {
                    Log.e("GETMEMBERINFO", response + "");
                } else {
                    Log.e("GETMEMBERINFO", response.toString() + "");
                    // Fields are filled only when the status is the string "0". Any other status
                    // leaves the views as they were.
                    if (response.getStatus().equals("0")) {
                        // Server sex 0 clears the label, 1 shows 男 and 2 shows 女. Each case also
                        // sets the chooser code sex_id.
                        if (response.getMemberInfo().getSex() == 0) {
                            gender_tv.setText("");
                            sex_id = "2";
                        } else if (response.getMemberInfo().getSex() == 1) {
                            gender_tv.setText("男");
                            sex_id = "0";
                        }else if (response.getMemberInfo().getSex() == 2){
                            gender_tv.setText("女");
                            sex_id = "1";
                        }
                        if (response.getMemberInfo().getHeadPhoto() != null && !(response.getMemberInfo().getHeadPhoto().equals(""))){
                        }
                        if (response.getMemberInfo().getNickname() != null) {
                            legal_name_tv.setText("" + response.getMemberInfo().getNickname());
                        }

                        if (response.getMemberInfo().getPhone() != null){
                            // Masks the middle of the number by replacing characters 3 through 8
                            // with six dots, so "13812345678" shows as "138......78".
                            // StringBuilder.replace cuts the end down to the length, but a number
                            // shorter than 3 characters throws.
                            StringBuilder maskedPhone = new StringBuilder(response.getMemberInfo().getPhone());
                            maskedPhone.replace(3,9,"......");
                            phone_tv.setText("" + maskedPhone.toString());
                        }
                        if (response.getMemberInfo().getHeadPhoto() != null && !(response.getMemberInfo().getHeadPhoto().equals(""))){
                            final String Url = response.getMemberInfo().getHeadPhoto();
                            // Glide's get() blocks until the image has loaded, so it runs on a
                            // separate thread. The server gives a relative path, which is appended
                            // to the site root.
                            new Thread(){
                                @Override
                                public void run() {
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = Glide.with(AddPersonalDataActivity.this)
                                                .load("http://www.membersite.example" + Url)
                                                .asBitmap()
                                                .error(R.mipmap.ic_launcher)
                                                .into(-1,-1)
                                                .get();

                                        // Sends the bitmap as the message obj, so handleMessage
                                        // can set it on the main thread.
                                        handler.obtainMessage(0,bitmap).sendToTarget();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();

                        }

                        // The grade selects a name from list by index. For example, grade 2 gives
                        // "银牌会员".
                        levels_tv.setText(list.get(response.getMemberInfo().getUserGrade()));

                    }
                }
            }
        });

    }

    /**
     * Built as a field while the activity is created, so it belongs to the main thread and may
     * touch head_img. It takes the obj of any message as the avatar bitmap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            head_img.setImageBitmap((Bitmap)msg.obj);
        }
    };

    public void setPath(String path) {this.path = path;}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "personcenter接受回调resultCode=" + resultCode + "requestCode=" + requestCode);
        // Routes on resultCode, not requestCode. The sex, nickname and email screens each answer
        // with their own code, a cancel resets the crop flag, and every other result goes to the
        // image chain below.
        if (resultCode == Constant.CHOOSESEXBACK){
            // The raw code is shown first and then replaced by a label: "0" clears it, "1" shows 男
            // and "2" shows 女. sex_id is mapped the same way as in the profile load.
            gender_tv.setText(data.getStringExtra("sex"));
            if (data.getStringExtra("sex").equals("0")) {
                gender_tv.setText("");
                sex_id = "2";
            } else if (data.getStringExtra("sex").equals("1")) {
                gender_tv.setText("男");
                sex_id = "0";
            }else if (data.getStringExtra("sex").equals("2")){
                gender_tv.setText("女");
                sex_id = "1";
            }
        }else if(resultCode == Constant.BACK_NICKNAME){
            legal_name_tv.setText(data.getStringExtra("text"));
        }else if (resultCode == Constant.BACK_EMAIL){
            email_tv.setText(data.getStringExtra("text"));
        }else if (resultCode == RESULT_CANCELED){
            backFromCrop = false;
        }else {

            // First camera result. It sends the path set through setPath to the crop screen under
            // the original requestCode and sets backFromCrop, so the crop screen's answer is not
            // taken as another camera result.
            if (imageSwitch == 1 && backFromCrop == false) {
                Log.i("TAG", "接收相机回调");
                // 从相机返回
                Log.i("TAG", "将要进行裁剪的图片的路径是 = " + path);
                backFromCrop = true;
                Intent intent1 = new Intent(this, CropImageActivity.class);
                intent1.putExtra("PATH", path);
                intent1.putExtra("position", picid);
                startActivityForResult(intent1, requestCode);
            }
            // Album result. The content URI is turned into a file path, and with a path the crop
            // starts as for the camera. Without one, a toast says the file was not found on the
            // storage card.
            if (imageSwitch == 2 && data != null && backFromCrop == false) {
                Log.i("TAG", "接收相册回调");
                // 接受相册回调
                Uri uri = data.getData();
                String currentFilePath = getPath(uri);
                if (!AbStrUtil.isEmpty(currentFilePath)) {
                    backFromCrop = true;
                    Log.e("currentFilePath", currentFilePath + "");
                    Intent intent1 = new Intent(this, CropImageActivity.class);
                    intent1.putExtra("PATH", currentFilePath);
                    intent1.putExtra("position", picid);
                    startActivityForResult(intent1, requestCode);
                } else {
                    Utility.showToast(this, "未在存储卡中找到这个文件");
                }
            }
           /* 主页面要接收裁剪后，或画廊选择后，返回的图片路径
            *  通过CODE进行筛选
            */
            switch (resultCode) {
                // Crop result. The cropped file is recorded and decoded for display, and its name
                // becomes HeadPhoto. The flag is cleared for the next pick before the file is
                // uploaded.
                case Constant.CROPTO_CENTER:
                    String path = data.getStringExtra("PATH");
                    Log.i("picid=", "" + picid);
                    files.put("doveImg_" + picid + ".jpg", new File(path));
                    bitmap = BitmapFactory.decodeFile(path);
                    backFromCrop = false;
                    HeadPhoto = new File(path).getName();
                    upHeadPersonal(new File(path));
                    break;
            }
        }
    }

    /**
     * 上传图片
     * */
    private void upHeadPersonal(File file) {
        m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
        m_Dialog.show();

        // Sends the file as a multipart field named "HttpFileCollection" together with UserID and
        // the file name. The avatar changes only when the reply status is the integer 1; otherwise
        // a failure toast shows.
        OkHttpClientManager.getUploadDelegate().postAsyn("http://www.membersite.example/api/member/saveHeadPhoto.ashx",
                "HttpFileCollection", file, new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("UserID", application.getUserId_2()),
                        new OkHttpClientManager.Param("HttpFileCollection", HeadPhoto)
                }, new OkHttpClientManager.ResultCallback<HeadModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (m_Dialog != null) m_Dialog.cancel();
                        Log.e("GETMEMBERINFO e", e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(HeadModel response) {
                        if (m_Dialog != null) m_Dialog.cancel();
                        if (response == null) {
                            Log.e("GETMEMBERINFO", response + "");
                        } else {
                            Log.e("GETMEMBERINFO", response.toString() + "");
                            if (response.getStatus() == 1) {
                                head_img.setImageBitmap(bitmap);
                                Utility.showToast(getApplicationContext(), "上传成功");
                            } else {
                                Utility.showToast(getApplicationContext(), "上传失败");
                            }
                        }
                    }
                }, "");
    }

    /**
     * 将数据URI经过处理变为路径
     */
    public String getPath(Uri uri) {
        String path = null;
        // A URI with no authority skips the query and returns null, which the album branch reports
        // as a missing file.
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            // Asks the content resolver for the MediaStore DATA column, reads it from the first
            // row and closes the cursor before returning.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver()
                    .query(uri, projection, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }
}
