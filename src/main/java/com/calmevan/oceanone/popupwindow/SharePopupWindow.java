/*
 * A share sheet that slides in from the bottom, with four share targets and a cancel button. The
 * constructor builds and configures the window at once, and showPop displays it. onClick maps each
 * target view's id to a SHARE_MEDIA constant and hands it to the ShareListener. Choosing a target
 * does not close the window; only cancel calls dismiss.
 */
package com.calmevan.oceanone.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.ShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener{
    private Context context;
    private PercentLinearLayout QQ;
    private PercentLinearLayout wechat;
    private PercentLinearLayout wechat_circle;
    private PercentLinearLayout sina;
    private TextView cancel;
    private ShareListener listener;
    public SharePopupWindow(Context context, ShareListener listener){
        this.context = context;
        this.listener = listener;
        showShareWindow();
    }
    private void showShareWindow(){
        View view = LayoutInflater.from(context).inflate(R.layout.share_layout,null);
        setTouchable(true);
        setOutsideTouchable(true);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, so the back key can close it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A non-null background lets outside touches dismiss the sheet on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        initView();

    }

    private void initView(){
        QQ = (PercentLinearLayout) getContentView().findViewById(R.id.QQ);
        wechat = (PercentLinearLayout) getContentView().findViewById(R.id.wechat);
        wechat_circle = (PercentLinearLayout) getContentView().findViewById(R.id.wechat_circle);
        sina = (PercentLinearLayout) getContentView().findViewById(R.id.sina);
        cancel = (TextView) getContentView().findViewById(R.id.cancel);

        QQ.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechat_circle.setOnClickListener(this);
        sina.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The mapping is QQ to QQ, sina to SINA, wechat to WEIXIN and wechat_circle to
        // WEIXIN_CIRCLE. Any other id does nothing.
        switch (v.getId()){
            case R.id.QQ:
                listener.onPopupClickListener(SHARE_MEDIA.QQ);
                break;
            case R.id.sina:
                listener.onPopupClickListener(SHARE_MEDIA.SINA);
                break;
            case R.id.wechat:
                listener.onPopupClickListener(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_circle:
                listener.onPopupClickListener(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void showPop(View rootView){
        // Gravity.BOTTOM with zero offsets pins the sheet to the bottom edge of the window that
        // holds rootView. rootView only supplies that window.
        showAtLocation(rootView, Gravity.BOTTOM,0,0);
    }

}
