/*
 * Draws a row of equal bars split by a 4dp gap and drives them with one ValueAnimator at a time.
 * play runs the animator for one story index from 0 to 1 over storyDuration, storing the fraction
 * and redrawing on each frame. When the animator ends on its own, finishStory either advances or
 * reports completion. skip, reverse, pause and togglePause act on current and the animator, and
 * each step is reported to the listener if one is set.
 */
package com.galveno.buzz.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The stories' progress: one bar per story, filled over the story's duration. When a bar fills,
 * the next story plays; after the last one the listener hears onComplete. skip and reverse move
 * to the next or previous story.
 */
public class StoryStatusView extends View {

    public interface UserInteractionListener {
        void onNext();

        void onPrev();

        void onComplete();

        void onVideoPlay();

        void onVideoPause();

        void onViedoStop();
    }

    private static final float GAP_DP = 4f;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setStoriesCount keeps this at 1 or more, so onDraw never divides by zero.
     */
    private int storiesCount = 1;
    private long storyDuration = 4000L;
    /**
     * Stays -1 until playStories runs; skip and reverse do nothing before then.
     */
    private int current = -1;
    /**
     * Fill of the current bar, 0 to 1; bars before current draw full and bars after it draw empty.
     */
    private float progress;
    private ValueAnimator animator;
    private UserInteractionListener listener;

    public StoryStatusView(Context context) {
        this(context, null);
    }

    public StoryStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(0x66FFFFFF);
        fullPaint.setColor(0xFFFFFFFF);
    }

    public void setStoriesCount(int storiesCount) {
        this.storiesCount = Math.max(1, storiesCount);
        invalidate();
    }

    public void setStoryDuration(long storyDuration) {
        this.storyDuration = storyDuration;
    }

    public void setUserInteractionListener(UserInteractionListener listener) {
        this.listener = listener;
    }

    public void playStories() {
        play(0);
    }

    /** Ends the current story at once. */
    public void skip() {
        if (current < 0) return;
        finishStory();
    }

    /** Goes back one story, or replays the first. */
    public void reverse() {
        if (current < 0) return;
        stopAnimator();
        if (listener != null) listener.onPrev();
        // Math.max holds the index at 0, so reverse on the first story restarts it and still calls
        // onPrev.
        play(Math.max(0, current - 1));
    }

    public void pause() {
        // Only a running, unpaused animator is paused, so onVideoPause is not sent twice.
        if (animator != null && animator.isRunning() && !animator.isPaused()) {
            animator.pause();
            if (listener != null) listener.onVideoPause();
        }
    }

    public void togglePause() {
        if (animator == null) return;
        if (animator.isPaused()) {
            animator.resume();
            if (listener != null) listener.onVideoPlay();
        } else {
            pause();
        }
    }

    private void play(int index) {
        stopAnimator();
        current = index;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(storyDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel also fires onAnimationEnd, so this flag keeps a cancelled story from
            // advancing to the next one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) finishStory();
            }
        });
        if (listener != null) listener.onVideoPlay();
        animator.start();
    }

    private void finishStory() {
        stopAnimator();
        if (listener != null) listener.onViedoStop();
        // With 3 stories, finishing index 1 plays index 2; finishing index 2 fills the last bar
        // and calls onComplete.
        if (current + 1 < storiesCount) {
            if (listener != null) listener.onNext();
            play(current + 1);
        } else {
            progress = 1f;
            invalidate();
            if (listener != null) listener.onComplete();
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            ValueAnimator old = animator;
            // The field is cleared before cancel, so anything the cancel triggers sees no current
            // animator.
            animator = null;
            old.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops frames and callbacks from reaching a view that is no longer
        // shown.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = GAP_DP * getResources().getDisplayMetrics().density;
        // Example: a width of 300px at density 2 gives an 8px gap; with 3 stories each bar is (300
        // - 16) / 3 ≈ 94.7px, starting at 0, 102.7 and 205.3.
        float width = (getWidth() - gap * (storiesCount - 1)) / storiesCount;
        for (int i = 0; i < storiesCount; i++) {
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), emptyPaint);
            float filled = i < current ? 1f : i == current ? progress : 0f;
            canvas.drawRect(left, 0, left + width * filled, getHeight(), fullPaint);
        }
    }
}
