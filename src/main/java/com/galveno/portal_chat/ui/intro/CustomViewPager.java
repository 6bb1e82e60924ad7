package com.galveno.portal_chat.ui.intro;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 인트로화면을 좌우로 옮길 수 있는 뷰 */
public class CustomViewPager extends ViewPager {

    /**
     * When false, the pager neither intercepts nor handles touches, so swiping is off while
     * setCurrentItem still changes pages.
     */
    private boolean isScrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 스크롤이 가능한 경우 스크롤 이벤트 intercept 해주는 메소드 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // While paging is disabled, super is never called and the touch goes on to the
            // children; an exception counts as not intercepted.
            return this.isScrollEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 스크롤이 가능한 경우 터치 이벤트 처리 해주는 메소드 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.isScrollEnabled && super.onTouchEvent(event);
        } catch (Exception e) {
            // A touch that throws is reported as consumed.
            return true;
        }
    }

    /** 좌우 스크롤 가능 여부를 설정하는 메소드 */
    public void setPagingEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

}
