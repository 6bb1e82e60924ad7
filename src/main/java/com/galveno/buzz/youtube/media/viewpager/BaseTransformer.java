package com.galveno.buzz.youtube.media.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: each page starts from a plain state, pages stay in place unless
 * paging is enabled, and the subclass adds its own effect.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    /** True when the pages move with the swipe; false keeps each page in place. */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(page, position);
    }
}
