/*
 * Base screen that runs a fixed start-up sequence from onCreate. The sequence may make the status
 * and navigation bars translucent, then calls initData, then sets the content view and calls
 * findViews, initListener and setupViews. Subclasses must assign layoutId no later than initData,
 * because it is tested right after. Touch dispatch is also intercepted so that a press outside the
 * input can hide the soft keyboard.
 */
package caesar.feng.framework;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import caesar.feng.framework.interfaces.MyFrame;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

/**
 * 基类Activity
 * <p/>
 * 注意：子类可覆盖此类中提供的4个初始化控件方法，也可按自己已经习惯的方式初始化控件
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, MyFrame {
    /**
     * 输出日志时使用的TAG
     */
    public static final String TAG = "BaseActivity";

    /**
     * Sentinel meaning no layout was assigned; initViews compares against it.
     */
    private static final int DEFAULT = -10086;

    /**
     * 标题控件TopView
     */
    protected TopView topView;

    /**
     * 当前页面在XML中资源id
     */
    protected int layoutId = DEFAULT;

    protected void initViews() {
        if (Utility.overKITKAT()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initData();
        // Without a layout, the three view hooks are skipped and only a toast appears, so the
        // screen stays empty.
        if (layoutId != DEFAULT) {
            this.setContentView(layoutId);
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

    // 隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The check runs only on ACTION_DOWN. The event is always passed on to super, so normal
        // touch handling continues.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (Utility.isShouldHideInput(v, me)) {
                Utility.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(me);
    }

}
