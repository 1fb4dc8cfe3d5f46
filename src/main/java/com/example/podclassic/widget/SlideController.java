/*
 * A circular touch wheel view that draws an outer ring, an inner button and four icons, and turns
 * touches into centre taps, ring-sector taps, rotational swipes and holds. onMeasure writes the
 * centre and radii into static fields, and each TouchPoint reads them when it is built, so every
 * instance shares one geometry. A press records its down point and starts a Timer whose hold
 * handler is posted to the main thread. Moves compare snapped angles of consecutive points to emit
 * swipes. A release within 400 ms with no hold or swipe dispatches a tap. Listener calls that
 * return true, and the void sector calls whenever a listener is set, trigger PlayerHolder
 * feedback.
 */
package com.example.podclassic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import app.icons.ClockFormat;
import app.icons.PlayerIcons;
import app.util.AppExecutors;
import app.util.BackgroundTask;
import app.util.PlayerHolder;

public final class SlideController extends View {
    /**
     * Static, so shared by all instances; set in onMeasure and read by the TouchPoint constructor.
     */
    public static float centerX;
    public static float centerY;
    public final Paint kPaint = new Paint();
    /**
     * Only the pending hold timer is kept here; it is null when no hold is pending.
     */
    public Timer mTimer;
    /**
     * When false, touches fall through to View and no hold timer is started.
     */
    public boolean mEnable = true;
    public int mColorController = Color.RED;
    public int mColorButton = Color.BLACK;
    public SlideListener mOnTouchListener;
    /**
     * Both radii are static and computed in onMeasure; a point is in the centre below innerRadius
     * and in the ring between the two radii inclusive.
     */
    public static float innerRadius;
    public static float outerRadius;
    /**
     * The down point's longPressFired flag marks a press already used by a hold or swipe, so its
     * release does nothing more. mPrevPoint is empty (timeMillis 0) right after a down.
     */
    public TouchPoint mDownPoint = new TouchPoint(0, 0, 0);
    public TouchPoint mPrevPoint = new TouchPoint(0, 0, 0);

    /**
     * For the boolean callbacks, true means the event was handled and feedback should play.
     */
    public interface SlideListener {
        void onTouchDown();
        boolean onSwipe(int leftRight);
        boolean onLongPress();
        boolean onCenterTap();
        void onRightSector();
        boolean onTopSector();
        void onLeftSector();
        void onBottomSector();
        void onBottomHold();
        void onTopHold();
        boolean onCenterHold();
        boolean isFeedbackEnabled();
    }

    public SlideController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        kPaint.setAntiAlias(true);
        kPaint.setColor(mColorController);
        if (canvas != null) {
            canvas.drawCircle(centerX, centerY, outerRadius, kPaint);
        }
        kPaint.setColor(mColorButton);
        if (canvas != null) {
            canvas.drawCircle(centerX, centerY, innerRadius, kPaint);
        }
        // Mid-radius of the ring, which the icons are placed around; inner 50 and outer 160 give
        // 105.
        float rl = (innerRadius + outerRadius) / 2;

        PlayerIcons icons = PlayerIcons.INSTANCE;

        if (canvas != null) {
            canvas.drawBitmap(icons.getMenuIcon().getBitmap(),
                    centerX - (icons.getMenuIcon().width / 2),
                    centerY - rl - icons.getPauseIcon().height - (icons.getMenuIcon().height / 2),
                    kPaint);
        }

        if (canvas != null) {
            canvas.drawBitmap(
                    icons.getSkipPreviousIcon().getBitmap(),
                    centerX - rl - (icons.getSkipPreviousIcon().width / 2 * 3),
                    centerY - (icons.getSkipPreviousIcon().height / 2),
                    kPaint);
        }

        if (canvas != null) {
            canvas.drawBitmap(
                    icons.getSkipNextIcon().getBitmap(),
                    centerX + rl + (icons.getSkipNextIcon().width / 2),
                    centerY - (icons.getSkipNextIcon().height / 2),
                    kPaint);
        }

        if (canvas != null) {
            canvas.drawBitmap(
                    icons.getPauseIcon().getBitmap(),
                    centerX - (icons.getPauseIcon().width  / 2),
                    centerY + rl + (icons.getPauseIcon().height / 2),
                    kPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float x = width / 2F;
        centerX = x;
        float y = height / 2F;
        centerY = y;
        float minView = Math.min(x, y);
        // Shrinks the view's half-extent by the ratio minView / (minView + |centerX − centerY| +
        // screenWidth / 12). With a 600×800 view and screenWidth 1080, that is 300 / (300 + 100 +
        // 90) × 300 ≈ 183.7, and innerRadius ≈ 57.4.
        outerRadius = minView / (minView + Math.abs(centerX - centerY) + (ClockFormat.screenWidth / 12) ) * minView;
        innerRadius = (outerRadius / 16) * 5;
        setMeasuredDimension(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null || !mEnable) {
            return super.onTouchEvent(event);
        }

        final TouchPoint p = new TouchPoint(event.getX(), event.getY(), System.currentTimeMillis());

        // Outside the outer circle only the release is handled, so that it still ends the press.
        if (p.radius > outerRadius && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(event);
        }

        // This runs for every action inside the outer circle and for the release, not only for
        // down.
        if (mEnable && mOnTouchListener != null) {
            mOnTouchListener.onTouchDown();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is also the object the hold task flags, so a hold marks
                // mDownPoint directly.
                mDownPoint = p;
                mPrevPoint.reset();
                setTimer(p);
                return true;

            case MotionEvent.ACTION_MOVE:

                // Each move takes its direction from the previous move point, or from the down
                // point when there is none yet.
                int direction = 0;
                if (mPrevPoint.isEmpty()) {
                    direction = mDownPoint.getDirectionTo(p);
                } else {
                    direction = mPrevPoint.getDirectionTo(p);
                }

                // No swipe fires on the first move because mPrevPoint is still empty. Both the
                // down point and the current point must be in the ring.
                if (mDownPoint.inRing && p.inRing && !mPrevPoint.isEmpty() && direction != 0) {
                    boolean swipeHandled = mEnable && mOnTouchListener != null && mOnTouchListener.onSwipe(direction);
                    if (swipeHandled) {
                        PlayerHolder.INSTANCE.performFeedback(this);
                    }
                    // Marks the press as used and stops the pending hold, so neither a hold nor a
                    // tap follows a swipe.
                    mDownPoint.longPressFired = true;
                    cancelTimer();

                }
                // Replaced on every move, even with no angle change, so slow motion inside one
                // 18-degree step still registers when it crosses into the next.
                mPrevPoint = p;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelTimer();
                // After a hold or swipe the release only stops the timer; the next down replaces
                // mDownPoint.
                if (mDownPoint.longPressFired) {
                    return true;
                }
                // A release after 400 ms but before the 500 ms hold fires produces no tap at all.
                if (!(p.timeMillis - mDownPoint.timeMillis <= 400)) {
                    mDownPoint.reset();
                    mPrevPoint.reset();
                    return true;
                }
                if (mDownPoint.inCenter && p.inCenter) {
                    boolean tapHandled = mEnable && mOnTouchListener != null && mOnTouchListener.onCenterTap();
                    if (tapHandled) {
                        PlayerHolder.INSTANCE.performFeedback(this);
                    }
                } else if (mDownPoint.inRing && p.inRing) {
                    boolean actionHandled = false;
                    // The sector comes from the down angle, not the release angle. Angles are
                    // multiples of 18, so top covers 54–126, left 144–216, bottom 234–306, and
                    // right 324, 342 and 0–36.
                    if (mDownPoint.angle >= 45 && mDownPoint.angle < 136) {
                        actionHandled = mEnable && mOnTouchListener != null && mOnTouchListener.onTopSector();
                        if (actionHandled) {
                            PlayerHolder.INSTANCE.performFeedback(SlideController.this);
                        }
                    } else if (mDownPoint.angle >= 135 && mDownPoint.angle < 226) {
                        if (mEnable && mOnTouchListener != null) {
                            mOnTouchListener.onLeftSector();
                            actionHandled = true;
                        }
                        if (actionHandled) {
                            PlayerHolder.INSTANCE.performFeedback(SlideController.this);
                        }
                    } else if (mDownPoint.angle >= 225 && mDownPoint.angle < 316) {
                        if (mEnable && mOnTouchListener != null) {
                            mOnTouchListener.onBottomSector();
                            actionHandled = true;
                        }
                        if (actionHandled) {
                            PlayerHolder.INSTANCE.performFeedback(SlideController.this);
                        }
                    } else if ((mDownPoint.angle >= 315 && mDownPoint.angle < 361) ||
                            (mDownPoint.angle >= 0 && mDownPoint.angle < 46)) {
                        handleSectorTap();
                    }
                }
                mDownPoint.reset();
                mPrevPoint.reset();
                return true;
        }

        return true;
    }

    /**
     * Called from the hold task after the ring or centre hold handling, so onLongPress is also
     * sent on each hold.
     */
    public static void handleLongPress(SlideController controller) {
        if (controller.mEnable) {
            SlideListener listener = controller.mOnTouchListener;
            if (listener != null && listener.onLongPress()) {
                PlayerHolder.INSTANCE.performFeedback(controller);
            }
        }
    }


    /**
     * Does nothing while disabled. The task first runs 500 ms after the down, repeating every 600
     * ms, and its posted block cancels the timer once it has run.
     */
    private void setTimer(final TouchPoint point) {
        if (!mEnable) {
            return;
        }

        TimerTask mTask = new TimerTask() {

            @Override
            public void run() {
                // Long press is handled on the main thread
                AppExecutors.INSTANCE.postToMain(() -> {
                    // Held on the ring, the sector decides (the top goes to the root menu); held
                    // on the centre, the screen's selection is held.
                    if (point.inRing) {
                        new BackgroundTask(SlideController.this, point, 5).run();
                    } else if (mEnable && mOnTouchListener != null && mOnTouchListener.onCenterHold()) {
                        PlayerHolder.INSTANCE.performFeedback(SlideController.this);
                    }
                    handleLongPress(SlideController.this);
                    point.longPressFired = true;
                    cancelTimer();
                });
            }
        };
        // Cancels any earlier timer so at most one hold is pending.
        cancelTimer();
        Timer timer = new Timer();
        timer.schedule(mTask, 500, 600);
        mTimer = timer;

    }

    /**
     * Can be called repeatedly. It runs on release, swipe, detach, focus loss and disable.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void handleSectorTap() {
        if (!mEnable) {
            return;
        }
        boolean actionHandled = false;

        if (mOnTouchListener != null) {
            mOnTouchListener.onRightSector();
            actionHandled = true;
        }

        if (actionHandled) {
            PlayerHolder.INSTANCE.performFeedback(SlideController.this);
        }
    }

    public int getColorButton() {
        return mColorButton;
    }

    public int getColorController() {
        return mColorController;
    }

    public boolean getEnable() {
        return mEnable;
    }

    public SlideListener getOnTouchListener() {
        return mOnTouchListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending hold from firing after the view leaves the window.
        cancelTimer();

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // A hold must not fire while another window has focus.
            cancelTimer();
        }
    }

    /**
     * Nothing is invalidated here, so the new colour shows on the next draw.
     */
    public void setColorButton(int colorButton) {
        this.mColorButton = colorButton;
    }

    public void setColorController(int colorController) {
        this.mColorController = colorController;
    }

    public void setEnable(boolean enable) {
        // Cancels before clearing the flag so a pending hold cannot fire once disabled.
        if (!enable) {
            cancelTimer();
        }
        mEnable = enable;
    }

    public void setOnTouchListener(SlideListener listener) {
        mOnTouchListener = listener;
    }

    /**
     * A polar snapshot of a touch relative to the static centre, with the ring and centre tests
     * computed once at construction.
     */
    public static final class TouchPoint {
        public boolean longPressFired;
        public float offsetX;
        public float offsetY;
        public long timeMillis;
        public float radius;
        public int angle;
        public boolean inCenter;
        public boolean inRing;

        public TouchPoint(float x, float y, long timeMillis) {
            this.offsetX = x - centerX;
            // Negated because screen y grows downward; offsetY is positive above the centre.
            this.offsetY = -(y - centerY);
            this.timeMillis = timeMillis;
            this.radius = (float) Math.sqrt((offsetY * offsetY) + (offsetX * offsetX));

            // Counter-clockwise angle from the positive x axis, snapped to 18 degree steps
            int degrees = (int) Math.toDegrees(Math.atan2(this.offsetY, this.offsetX));
            // Negative atan2 results are shifted into 0–359 before snapping. (−10, 10) gives 135°,
            // so 135 / 18 = 7 and the angle is 126. (10, −10) gives −45°, shifted to 315, which
            // snaps to 306.
            this.angle = ((degrees >= 0 ? degrees : degrees + 360) / 18) * 18;
            // Points beyond outerRadius are neither in the centre nor in the ring.
            this.inCenter = this.radius >= 0.0f && this.radius < SlideController.innerRadius;
            this.inRing = SlideController.innerRadius <= this.radius && this.radius <= SlideController.outerRadius;
        }

        /**
         * A zero timeMillis is what isEmpty tests, so a reset point counts as empty.
         */
        public final void reset() {
            this.offsetX = 0.0f;
            this.offsetY = 0.0f;
            this.timeMillis = 0L;
            this.radius = 0.0f;
            this.angle = 0;
            this.inCenter = false;
            this.inRing = false;
            this.longPressFired = false;
        }

        // 1 when the angle decreases towards other, -1 when it increases, 0 for no or too large a step
        public final int getDirectionTo(TouchPoint other) {
            // Across the 0/360 seam only 306, 324 and 342 paired with 0 are treated as neighbours.
            // 18 to 342 gives a delta of −324 and returns 0. 90 to 72 gives a delta of 18 and
            // returns 1.
            int deltaAngle = this.angle - other.angle;
            if ((this.angle == 342 || this.angle == 324 || this.angle == 306) && other.angle == 0) {
                return -1;
            }
            if (this.angle == 0 && (other.angle == 342 || other.angle == 324 || other.angle == 306)) {
                return 1;
            }
            // Steps of four snaps (72 degrees) or more are taken as jumps rather than swipes.
            if (Math.abs(deltaAngle) >= 72 || deltaAngle == 0) {
                return 0;
            }
            return deltaAngle > 0 ? 1 : -1;
        }


        /**
         * Tells an unset or reset point apart from a real touch, whose timestamp is never zero.
         */
        public final boolean isEmpty() {
            return this.timeMillis == 0L;
        }

    }
}
