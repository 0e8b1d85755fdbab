/*
 * Shows a static "关于我们" (About us) page whose only action is the back button in the top bar.
 * initData gives the base class the tag and layout, findViews sets up the top bar and its title,
 * and initListener wires the top bar's clicks.
 */
package com.calmevan.oceanone.activities;

import android.view.View;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;

public class AboutUsActivity extends BaseMenuActivity {

    @Override
    public void initData() {
        TAG = AboutUsActivity.class.getSimpleName();
        layoutId = R.layout.activity_about_us;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setText("关于我们");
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
                // The top bar's left button closes the page. Its right and middle buttons do
                // nothing.
                AboutUsActivity.this.finish();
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
    public void onClick(View view) {

    }
}
