/*
 * ViewPager whose swipe paging stays off until setPagingEnabled(true) is called. While disabled,
 * both touch handling and interception return false, so the pager never starts a drag and touches
 * go to child views.
 */
package com.oz.baseanswer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class DisableScrollViewPaper extends ViewPager {

    public DisableScrollViewPaper(@NonNull Context context) {
        super(context);
    }

    public DisableScrollViewPaper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to false, so a freshly created pager ignores swipes.
     */
    private boolean pagingEnabled;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * Only touch paging is affected; page changes made through setCurrentItem still work.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
