/*
 * Shows a screen titled for choosing a birth date, using the activity_datepicker layout and the
 * shared top bar. The top bar's left button closes the screen; the other callbacks are ignored.
 */
package com.calmevan.oceanone.activities;

import android.view.View;
import android.widget.DatePicker;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;

public class DatePickerActivity extends BaseMenuActivity {
    private DatePicker datePicker;
    @Override
    public void initData() {
        layoutId = R.layout.activity_datepicker;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        topView = (TopView)findViewById(R.id.topView);
        topView.getMiddleBtn().setText("选择出生日期");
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
                // Closes the screen without setting a result, so the caller receives no date from
                // this path.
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
