/*
 * Shows the user's points total, taken from the "credit" extra, above a list built from a string
 * adapter whose row binding sets nothing. The get-points and use-points sections send their taps
 * to this activity's onClick, and the top bar's left button closes the screen.
 */
package com.calmevan.oceanone.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.List;

public class CreditActivity extends BaseMenuActivity {
    private ListView credit_list;
    /**
     * Both sections register this activity as their click listener, so their taps arrive in
     * onClick keyed by view id.
     */
    private PercentLinearLayout get_credit, use_credit;
    private TextView credit_sum;
    private List<String> creditslist = new ArrayList<>();
    private CommonAdapter<String> adapter;

    @Override
    public void initData() {
        TAG = "CreditActivity";
        layoutId = R.layout.activity_credit;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        credit_list = (ListView) findViewById(R.id.credit_list);
        get_credit = (PercentLinearLayout) findViewById(R.id.get_credit);
        use_credit = (PercentLinearLayout) findViewById(R.id.use_credit);
        credit_sum = (TextView) findViewById(R.id.credit_sum);

        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setText("我的积分");
        // The extra is shown as passed with "分" appended. For example, "120" is displayed as
        // "120分".
        credit_sum.setText(getIntent().getStringExtra("credit")+"分");
    }

    @Override
    public void initListener() {
        get_credit.setOnClickListener(this);
        use_credit.setOnClickListener(this);
        topViewListener();
    }


    private void topViewListener() {
        // Only the left button does anything here: it closes the screen. The right and middle
        // buttons are ignored.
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
        // The adapter is created with the application context rather than the activity, and its
        // rows use item_credits.
        adapter = new CommonAdapter<String>(getApplicationContext(), creditslist, R.layout.item_credits) {
            @Override
            public void convert(ViewHolder viewHolder, String s) {

            }
        };
        credit_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_credit:

                break;
            case R.id.use_credit:

                break;
        }
    }
}
