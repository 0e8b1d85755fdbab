/*
 * Base activity that runs screen setup through the MyFrame hooks in a fixed order and hides the
 * soft keyboard on taps outside the focused input. onCreate calls initViews, which calls initData
 * first so a subclass can set MylayoutId. It then inflates that layout, sets it as content, and
 * calls findViews, initListener and setupViews in turn. If MylayoutId is left at its sentinel,
 * only a toast is shown and no content view is set.
 */
package com.calmevan.oceanone.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import caesar.feng.framework.interfaces.MyFrame;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

public abstract class MyBaseActivity extends FragmentActivity
        implements View.OnClickListener, MyFrame {
    /**
     * Negative sentinel meaning no layout was assigned, since generated layout ids are positive.
     */
    private static final int DEFAULT = -10086;
    public static final String TAG = "BaseActivity";

    /**
     * 用于初始化MyFrame接口的布局资源值，只能赋予布局文件，例如：R.layout.activity_main
     */
    protected int MylayoutId = DEFAULT;
    /**
     * 根布局对象
     */
    protected View main;
    /**
     * 通用标题栏
     */
    protected TopView topView;

    /**
     * 初始化整个Activity的框架
     */
    protected void initViews() {
        // When Utility.overKITKAT() holds, the status and navigation bars are made translucent so
        // content draws beneath them.
        if (Utility.overKITKAT()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        initData();
        if (this.MylayoutId != DEFAULT) {
            getLayoutInflater();
            // Inflating with no parent means the root's XML layout params are not applied against
            // a container.
            this.main = LayoutInflater.from(this).inflate(this.MylayoutId, null);
            // Hides the navigation bar; Android brings it back on the next user touch.
            main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            setContentView(main);
            findViews();
            initListener();
            setupViews();
        } else {
            Utility.showToast(this, "layoutId 未初始化");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 按屏幕隐藏输入框以外区域键盘
     *
     * @param ev 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so each gesture triggers at most one hide.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();// 当前获得“焦点的”视图
            if (Utility.isShouldHideInput(v, ev)) {// 判断是否应隐藏软键盘
                Utility.hideSoftInput(this, v.getWindowToken());//用于关闭软键盘
            }
        }
        // The event is always passed on, so the tap still reaches the view that was touched.
        return super.dispatchTouchEvent(ev);
    }
}
