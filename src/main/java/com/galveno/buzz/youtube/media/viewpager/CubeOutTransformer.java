/*
 * Turns each page about its edge nearest the centre page, right edge when left of centre, 35
 * degrees per page of offset.
 */
package com.galveno.buzz.youtube.media.viewpager;

import android.view.View;

public class CubeOutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(35f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
