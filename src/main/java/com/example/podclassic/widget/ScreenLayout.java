package com.example.podclassic.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.screen.transition.ScreenSlideUpdater;
import app.screen.transition.SlideAddUpdater;
import kotlin.jvm.internal.Ref;

/**
 * The stack of screens under the status bar. Only the top one shows; a push slides the new screen
 * in from the right, a pop slides the top one out to the right. The listener hears when a screen
 * is put on the stack, shown, hidden and removed.
 */
public final class ScreenLayout extends ViewGroup {

    public interface LayoutListener {
        void onViewPrepared(View view);

        void onViewActivated(View view);

        void onViewDeactivated(View view);

        void onViewRemoved(View view);
    }

    public final ArrayList<View> stack = new ArrayList<>();
    public LayoutListener listener;
    public ValueAnimator animator;

    public ScreenLayout(Context context) {
        super(context);
    }

    public final void setOnViewChangeListener(LayoutListener listener) {
        this.listener = listener;
    }

    public final View top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Puts the view on top of the stack at once; the screen under it is hidden.
     */
    public final void attachView(View view) {
        View previous = top();
        addView(view);
        stack.add(view);
        if (view.getWidth() == 0) {
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), getHeight());
        }
        listener.onViewPrepared(view);
        if (previous != null) {
            listener.onViewDeactivated(previous);
        }
        listener.onViewActivated(view);
    }

    /**
     * Pushes the view, sliding it in over the current top.
     */
    public final void add(View view) {
        finishAnimation();
        View previous = top();
        if (previous == null || getWidth() == 0) {
            attachView(view);
            if (previous != null) {
                previous.setVisibility(INVISIBLE);
            }
            return;
        }
        ValueAnimator slide = ValueAnimator.ofInt(getWidth(), 0);
        slide.setDuration(300L);
        slide.addUpdateListener(new SlideAddUpdater(slide, view, this, previous, new Ref.BooleanRef()));
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                previous.setVisibility(INVISIBLE);
                animator = null;
                requestLayout();
            }
        });
        animator = slide;
        slide.start();
    }

    /**
     * Pops the top screen, sliding it out; returns the screen shown after it, or null at the root.
     */
    public final View remove() {
        finishAnimation();
        if (stack.size() <= 1) {
            return null;
        }
        View removed = stack.remove(stack.size() - 1);
        View shown = top();
        shown.setVisibility(VISIBLE);
        listener.onViewDeactivated(removed);
        listener.onViewActivated(shown);
        ValueAnimator slide = ValueAnimator.ofInt(0, getWidth());
        slide.setDuration(300L);
        slide.addUpdateListener(new ScreenSlideUpdater(slide, removed, this, shown));
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(removed);
                listener.onViewRemoved(removed);
                animator = null;
                requestLayout();
            }
        });
        animator = slide;
        slide.start();
        return shown;
    }

    /**
     * Removes every screen above the root.
     */
    public final void reset() {
        finishAnimation();
        while (stack.size() > 1) {
            View removed = stack.remove(stack.size() - 1);
            listener.onViewDeactivated(removed);
            removeView(removed);
            listener.onViewRemoved(removed);
        }
    }

    /**
     * Shows a screen of the stack in place, as after reset shows the root.
     */
    public final void show(View view) {
        view.setVisibility(VISIBLE);
        view.layout(0, 0, getWidth(), getHeight());
        listener.onViewActivated(view);
    }

    private void finishAnimation() {
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every screen fills the layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While a slide runs, its updater places the two screens.
        if (animator != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
