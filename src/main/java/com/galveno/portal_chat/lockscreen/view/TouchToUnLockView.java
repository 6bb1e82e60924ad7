/*
 * Draws a translucent rounded track with a centered label and a white circular handle, and turns a
 * touch that starts on the handle into a horizontal drag. The drag offset is kept in pixels,
 * clamped to the track, and reported to the listener as a fraction of the travel. Lifting puts the
 * handle back at the left and reports either unlock or abort. Without a listener the view ignores
 * touches.
 */
package com.galveno.portal_chat.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galveno.portal_chat.R;

/**
 * Slide to unlock: a handle at the left of a track. Pressing the handle, then dragging it to the
 * right past UNLOCK_PERCENT of the track and lifting, unlocks; lifting earlier puts it back.
 */
public class TouchToUnLockView extends View {

    public interface OnTouchToUnlockListener {
        void onTouchLockArea();

        void onSlidePercent(float percent);

        void onSlideToUnlock();

        void onSlideAbort();
    }

    /**
     * With a view 600 px wide and 100 px high the travel is 500 px, so a drag of 350 px or more
     * unlocks on lift.
     */
    private static final float UNLOCK_PERCENT = 0.7f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String label;

    private OnTouchToUnlockListener listener;

    private boolean dragging;
    private float downX;
    /**
     * The handle's distance from the left edge in pixels: 0 at rest and at most travel().
     */
    private float offset;

    public TouchToUnLockView(Context context) {
        this(context, null);
    }

    public TouchToUnLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchToUnLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x66000000);
        handlePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        label = context.getString(R.string.slide_to_unlock);
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener listener) {
        this.listener = listener;
    }

    private float handleSize() {
        // The handle is as wide as the view is high, so it is a circle that fits the track.
        return getHeight();
    }

    private float travel() {
        // Clamped to at least 1 so the percent divisions below never divide by zero on a view that
        // is narrower than it is tall.
        return Math.max(1, getWidth() - handleSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        // ascent is negative, so subtracting half of ascent plus descent gives the baseline that
        // centers the text vertically.
        canvas.drawText(label, getWidth() / 2f, radius - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        canvas.drawCircle(offset + radius, radius, radius * 0.85f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a press right of the handle declines the whole gesture, so
                // the later MOVE and UP events of that gesture go elsewhere.
                if (event.getX() > offset + handleSize()) {
                    return false;
                }
                dragging = true;
                downX = event.getX();
                listener.onTouchLockArea();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset follows the finger relative to where it pressed, not its absolute
                    // x, so grabbing the handle near its edge doesn't make it jump.
                    offset = Math.max(0, Math.min(travel(), event.getX() - downX));
                    listener.onSlidePercent(offset / travel());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // This is decided before offset is reset. CANCEL always aborts, even past the
                // threshold.
                boolean unlock = event.getActionMasked() == MotionEvent.ACTION_UP && offset / travel() >= UNLOCK_PERCENT;
                offset = 0;
                invalidate();
                if (unlock) {
                    listener.onSlideToUnlock();
                } else {
                    listener.onSlideAbort();
                }
                return true;
            default:
                return false;
        }
    }
}
