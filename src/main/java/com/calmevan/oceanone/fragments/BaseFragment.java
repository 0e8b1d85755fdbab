/*
 * Shared base for the app's fragments that adds an application reference, a status-bar padding
 * flag, handles to the common top-bar views and a loading dialog on top of the framework fragment.
 * Subclasses call MytopViews from their own view lookup and pass true only when their layout holds
 * the scan, service, message and other top-bar ids.
 */
package com.calmevan.oceanone.fragments;

import android.util.Log;
import android.widget.ImageView;

import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.Myapplication;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.LodingDialog;

public abstract class BaseFragment extends caesar.feng.framework.BaseFragment {
    /**
     * Static, so a subclass that reassigns it in initData changes the value seen by every
     * fragment; MytopViews logs whatever was set last.
     */
    protected static String TAG = "BaseFragment";
    protected Myapplication application;

    protected TopView topView;
    protected PercentRelativeLayout top_layout;
    protected ImageView right_img;
    protected ImageView left_img;
    protected PercentLinearLayout scan;
    protected PercentLinearLayout service;
    protected PercentLinearLayout message;
    protected ImageView background;

    /**
     * 加载对话框
     */
    protected LodingDialog m_Dialog;

    /**
     * Needs the activity and view to exist already, because it reads getActivity() and, when
     * IsSelfTop is true, looks ids up in view; a null IsSelfTop throws on unboxing.
     */
    protected void MytopViews(Boolean IsSelfTop) {
        Log.e("TAG", TAG);
        application = (Myapplication) getActivity().getApplication();
        // Replaces the default below with the result of Utility.overKITKAT, which FindFragment
        // reads to decide on status-bar padding.
        Ispadding = Utility.overKITKAT();
        if(IsSelfTop){
            selfTopViews();
        }
    }

    protected void selfTopViews() {
        Log.e("selfTopViews", "selfTopViews");
        scan = (PercentLinearLayout) view.findViewById(R.id.scan);
        service = (PercentLinearLayout) view.findViewById(R.id.service);
        message = (PercentLinearLayout) view.findViewById(R.id.message);
        top_layout = (PercentRelativeLayout) view.findViewById(R.id.top_layout);
        left_img = (ImageView) view.findViewById(R.id.left_img);
        right_img = (ImageView) view.findViewById(R.id.right_img);
        background = (ImageView) view.findViewById(R.id.background);
    }

    /**
     * Stays true until MytopViews runs.
     */
    protected boolean Ispadding = true;
}
