/*
 * Fills its bounds with one colour and draws a text centred on them. The Builder collects the text
 * colour, font size and typeface. buildRect passes these, with the text and the fill colour, to
 * the private constructor, which copies them onto two paints. Alpha and colour filter changes go
 * to both paints.
 */
package com.galveno.buzz.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A rectangle of one colour with a text centred on it, built through builder().
 */
public class TextDrawable extends Drawable {

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(Builder builder, String text, int color) {
        this.text = text;
        background.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A size of 0 or less, such as the builder's default of -1, keeps the paint's own text
        // size; a null font keeps the default typeface.
        if (builder.fontSize > 0) textPaint.setTextSize(builder.fontSize);
        if (builder.font != null) textPaint.setTypeface(builder.font);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), background);
        // ascent is negative and descent positive, so taking away half their sum lowers the
        // baseline to centre the glyphs: with ascent -30, descent 10 and centre 50, the baseline
        // is 60.
        float y = getBounds().exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, getBounds().exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the colours may carry alpha and setAlpha can lower it.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int textColor = 0xFFFFFFFF;
        private int fontSize = -1;
        private Typeface font;

        /**
         * beginConfig and endConfig change nothing and return the same builder.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder useFont(Typeface typeface) {
            font = typeface;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /**
         * Each call builds a new drawable from the builder's current settings, so one builder can
         * make many drawables.
         */
        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
