/*
 * Shows the member center screen: it sets the title bar text and closes itself when the left title
 * button is tapped, with no other behavior in the shown code.
 */
package com.calmevan.oceanone.activities;

import android.view.View;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;

public class MemberCenterActivity extends BaseMenuActivity {

    @Override
    public void initData() {
        TAG = "MemberCenterActivity";
        layoutId = R.layout.activity_membercenter;
    }

    @Override
    public void findViews() {
        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setText("会员中心");
    }

    @Override
    public void initListener() {
        topViewListener();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // Ends this screen, returning to whichever activity is below it in the back stack.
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

    }
}
