/*
 * Shows a message list screen with four tappable rows under a title bar. findViews looks up the
 * rows and the title bar, initListener routes the row clicks to this activity's onClick, and the
 * left title button closes the screen.
 */
package com.calmevan.oceanone.activities;

import android.view.View;

import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;

public class MessageListActivity extends BaseMenuActivity {
    private PercentLinearLayout customer_service, my_assets, Promotions, ordering_information;

    @Override
    public void initData() {
        TAG = "MessageListActivity";
        layoutId = R.layout.activity_messagelist;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        // initListener uses these fields, so they must be set here first; calling it before
        // findViews would throw a NullPointerException.
        customer_service = (PercentLinearLayout) findViewById(R.id.customer_service);
        my_assets = (PercentLinearLayout) findViewById(R.id.my_assets);
        Promotions = (PercentLinearLayout) findViewById(R.id.Promotions);
        ordering_information = (PercentLinearLayout) findViewById(R.id.ordering_information);

        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setText("消息列表");
    }

    @Override
    public void initListener() {
        customer_service.setOnClickListener(this);
        my_assets.setOnClickListener(this);
        Promotions.setOnClickListener(this);
        ordering_information.setOnClickListener(this);
        topViewListener();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {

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

        // Tells the four rows apart by view id; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.customer_service:
                break;
            case R.id.my_assets:
                break;
            case R.id.Promotions:
                break;
            case R.id.ordering_information:
                break;
        }

    }
}
