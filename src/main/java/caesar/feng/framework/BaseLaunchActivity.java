/*
 * Base launch screen. It checks the app version on every resume and then continues into subclass
 * logic. sendRequest is expected to fetch server data and call checkVersion. A newer server
 * version brings up a non-cancelable dialog, which either downloads and installs the APK or exits
 * or continues. The download is tagged with TAG and cancelled in onDestroy.
 */
package caesar.feng.framework;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;

import com.squareup.okhttp.Request;

import java.io.File;

/**
 * 启动页基类Activity
 * <p>
 * 注意：子类可覆盖此类中提供的4个初始化控件方法，也可按自己已经习惯的方式初始化控件
 */
public abstract class BaseLaunchActivity extends BaseActivity {

    /**
     * When true, choosing exit in the update dialog still proceeds to requestHandler; when false,
     * it closes the screen.
     */
    protected boolean updateOptional;
    /**
     * 输出日志时使用的TAG
     */
    public static final String TAG = "BaseLaunchActivity";

    protected static final int ARROWTOLOGIN = 2;

    /**
     * 下载APK进度Dialog
     */
    protected ProgressDialog dialog;

    protected String downURL;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including returns from other screens, so the version check can
        // repeat.
        sendRequest();
    }

    protected abstract void requestHandler();

    /**
     * 发送请求<br>
     *
     */
    protected abstract void sendRequest();



    protected void checkVersion(String url, String webVersion) {
        checkVersion(url, webVersion, null);
    }


    /**
     * 检查版本，有新版本时提示下载<br>
     */
    protected void checkVersion(String url, String webVersion, String optional) {
        // A missing flag counts as an optional update.
        if (optional == null) {
            updateOptional = true;
        } else {
            // Any text other than "true" (any case) gives false, making the update mandatory.
            updateOptional = Boolean.parseBoolean(optional);
        }
        this.downURL = url;
        // 版本号按点分段逐段比数字（1.10 比 1.9 新），缺的段当 0
        String[] sv = webVersion.split("\\.");
        String[] av = Utility.getAppVersion(this).split("\\.");
        int diff = 0;
        // The loop stops at the first differing segment. For example, server "2.0" against app
        // "2.0.1" gives 0, 0, then 0-1=-1, so no prompt. A non-numeric segment makes parseInt
        // throw.
        for (int i = 0; diff == 0 && i < Math.max(sv.length, av.length); i++) {
            diff = (i < sv.length ? Integer.parseInt(sv[i]) : 0) - (i < av.length ? Integer.parseInt(av[i]) : 0);
        }
        // Equal or older server versions go straight on to requestHandler.
        if (diff > 0) {
            showTipDialog();
        } else {
            requestHandler();
        }
    }

    private void showTipDialog() {
        new AlertDialog.Builder(this)
                .setMessage("发现新版本")
                .setTitle("提示")
                .setCancelable(false)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadAsyn();
                    }

                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       if (updateOptional){
                           requestHandler();
                       }else{
                            finish();

                       }
                    }
                })
                .create().show();
    }

    /**
     * 异步方式下载
     */
    private void downloadAsyn() {
        final String folder = Utility.getSDPath() + "/" + getApplicationInfo().loadLabel(getPackageManager()).toString();
        // The substring keeps the leading slash, e.g. ".../app.apk" gives "/app.apk", so folder +
        // fileName forms a full path.
        String fileName = downURL.substring(downURL.lastIndexOf("/"), downURL.length());
        // Deletes any earlier file at the target path before downloading.
        checkAPK(folder + fileName);
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(downURL, folder, new
                OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The callback string is treated as the local file path handed to the
                        // installer.
                        installAPK(response);
                    }
                }, TAG, new OkHttpClientManager.DownLoadCallBack() {
                    @Override
                    public void downloadProgress(int p) {
                        // This relies on dialog, which is created by showProgressDialog just after
                        // the download is queued.
                        dialog.setProgress(p);
                    }
                });
        // Shown after queuing the async download, so progress and completion callbacks find the
        // dialog in place.
        showProgressDialog(folder + fileName);
    }

    /**
     * 安装APK
     */
    private void installAPK(String path) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // A file URI with the APK MIME type opens the system package installer.
        intent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");

        startActivity(intent);

        // The process ends right after the installer is launched.
        System.exit(0);

    }

    /**
     * 显示下载进度条
     */
    private void showProgressDialog(final String fileName) {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("下载中……");
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel deletes the partial file and closes the screen; the request itself is
                // cancelled by onDestroy through its tag.
                checkAPK(fileName);
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消本页发起的下载请求
        OkHttpClientManager.cancelTag(TAG);
    }

    /**
     * A missing file is ignored; the result of delete is not checked.
     */
    private void checkAPK(String apkFileName) {
        File file = new File(apkFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Empty hooks let launch subclasses skip view setup.
     */
    @Override
    public void findViews() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onClick(View v) {
    }
}
