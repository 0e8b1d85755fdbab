/*
 * A ViewPager whose height is the first child's height, plus the current page's fragment content
 * height, plus 50 dp. It measures itself twice: once normally, then again with those sums as an
 * AT_MOST cap. The adapter's instantiateItem must return a Fragment, and at least one child must
 * exist.
 */
package com.calmevan.oceanone.selfcontrols;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 自定义ViewPager,高度随当前Fragment的内容变化
 */
public class CustomPager extends ViewPager{

    public CustomPager(Context context) {
        super(context);
    }

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean wrapContent = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        // Must be non-null, because its measured height is read below.
        View child = getChildAt(0);
//测量TabLayout
        int width = getMeasuredWidth();
        int tablayoutHeight = child.getMeasuredHeight();
//高度为AT_MOST时，宽度改为EXACTLY模式
        int realWidthMeasureSpec = wrapContent ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) :
                widthMeasureSpec;
//测量Viewpager中得Fragment
//先拿到viewpager中的fragment->getView()
        Fragment fragment = (Fragment) getAdapter().instantiateItem(this,getCurrentItem());
        int fragmentHeight = measureFragment(fragment.getView());
//计算出Viewpager的总高度
        int totalHeight = tablayoutHeight + fragmentHeight + px(50);
//以AT_MOST模式限定总高度
        int realHeightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST);
        super.onMeasure(realWidthMeasureSpec, realHeightMeasureSpec);
    }


    public int measureFragment(View fragmentView) {
        if (fragmentView != null) {
            // Passing 0 for both specs means UNSPECIFIED, so the view reports its natural height.
            // A fragment view that is not yet created counts as 0.
            fragmentView.measure(0,0);
            return fragmentView.getMeasuredHeight();
        }
        return 0;
    }

    // dp转px
    private int px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
