/*
 * Predicts the pixel height of text laid out in a TextView, and converts dp to pixels with the
 * system density.
 */
package com.galveno.portal_chat.lockscreen.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class Utils {

    public static int getHeight(Context context, CharSequence cs, int textSize, int maxWidth, Typeface font, int viewPadding) {
        TextView view = new TextView(context);
        view.setPadding(viewPadding, 0, viewPadding, viewPadding);
        view.setTypeface(font);
        view.setText(cs, TextView.BufferType.SPANNABLE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Width is capped at maxWidth and height left open, so the text wraps and the measured
        // height covers every line plus the bottom padding; top padding is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth,
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int dpToPx(int dp) {
        // The cast truncates: at density 2.625, 10 dp gives 26.25 and so 26 px.
        int pixel = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return pixel;
    }
}
