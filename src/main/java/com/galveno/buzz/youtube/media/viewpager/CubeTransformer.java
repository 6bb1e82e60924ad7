/*
 * Plain PageTransformer cube turn: position 0 pivots on the right edge; position -1 rotates by -35
 * degrees.
 */
package com.galveno.buzz.youtube.media.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setPivotX(position <= 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * .5f);
        view.setRotationY(35f * position);
    }
}
