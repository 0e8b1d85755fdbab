/*
 * Fragment counterpart of the base screen. onCreateView calls initData, inflates layoutID when it
 * was set, then runs findViews, initListener and setupViews through initViews. It returns the
 * inflated view, which stays null when layoutID was never assigned.
 */
package caesar.feng.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import caesar.feng.framework.interfaces.MyFrame;
import caesar.feng.framework.utils.Utility;

/**
 * 基类Fragment
 *
 *
 * 注意：子类可覆盖此类中提供的4个初始化控件方法，也可按自己已经习惯的方式初始化控件
 */
public abstract class BaseFragment extends Fragment implements MyFrame {


    private static final int DEFAULT = -10086;

    /**
     * 当前页面在XML中资源id
     */
    protected int layoutID = DEFAULT;
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        if (layoutID != DEFAULT) {
            // Inflated without a parent view, so the fragment framework attaches the returned view
            // itself.
            view = inflater.inflate(layoutID,null);
        }
        initViews();
        return view;
    }

    /**
     * Runs after inflation, so findViews can look up children of view.
     */
    protected void initViews() {
        if (layoutID != DEFAULT) {
            findViews();
            initListener();
            setupViews();
        } else {
            Utility.showToast(getActivity(), "layoutId 未初始化");
        }
    }


}
