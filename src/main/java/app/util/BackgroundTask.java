/*
 * Dispatches on kind to one of several small jobs, casting its two untyped arguments to the types
 * each case expects. Kind 0 runs a job and then posts its completion callback to the main thread.
 * Kind 1 decodes album art and builds a reflected bitmap, then posts a kind-2 task that puts it on
 * the cover view. Kind 3 fills a shared holder with a song's cover, and kind 4 lays out a
 * navigation view from such a holder. Any other kind classifies a touch on a SlideController.
 */
package app.util;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.browse.CoverFlowView;
import app.browse.NavigateEvent;
import app.model.Album;
import app.model.Song;

import com.example.podclassic.base.BaseApplication;
import com.example.podclassic.widget.SlideController;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one of several small jobs, selected by kind, on whichever thread
 * it is executed or posted to.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Cases 0 to 4 are named, and every other value falls to the touch handling in default.
     */
    public final int kind;
    /**
     * The meaning and type of first and second depend on kind, and a wrong pairing fails with
     * ClassCastException in run.
     */
    public final Object first;
    public final Object second;

    public BackgroundTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Runnable doInBackground = (Runnable) first;
                Runnable onFinished = (Runnable) second;

                app.media.MediaUtils.checkParameterNotNull(onFinished, "$onFinished");

                doInBackground.run();
                // The job runs on whatever thread called run, but the callback is always posted to
                // the main looper after it returns.
                AppExecutors.mainHandler.post(onFinished);
                break;
            }
            case 1: {
                Album album = (Album) first;
                final CoverFlowView.CoverView coverView = (CoverFlowView.CoverView) second;

                // A missing album id falls back to 0, so the lookup still builds a valid URI.
                long albumId = 0L;
                Long albumIdObj = album.albumId;
                if (albumIdObj != null) {
                    albumId = albumIdObj.longValue();
                }
                final Uri uri = Uri.parse("content://media/external/audio/albumart");
                Uri withAppendedId = ContentUris.withAppendedId(uri, albumId);
                app.media.MediaUtils.checkNotNullValue(withAppendedId, "withAppendedId(artworkUri, albumId)");
                Bitmap result = null;
                InputStream inputStream = null;
                boolean opened = false;
                try {
                    inputStream = BaseApplication.instance.getContext().getContentResolver().openInputStream(withAppendedId);
                    opened = true;
                } catch (Exception e) {
                    // no artwork could be opened for this album
                }
                // If opening failed, result stays null, and the null checks below end the task
                // without posting anything.
                if (opened) {
                    result = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            // run cannot declare IOException, so a close failure is rethrown
                            // unchecked through rethrow.
                            throw rethrow(e);
                        }
                    }
                }
                // When the thread is interrupted, the decoded bitmap is recycled and the view is
                // never updated.
                if (Thread.currentThread().isInterrupted()) {
                    if (result != null) {
                        result.recycle();
                        break;
                    }
                    break;
                }
                if (result != null) {
                    //image exists on device, show album art
                    Bitmap withReflection = coverView.createReflection(result);
                    result.recycle();

                    // Android views must be changed on the main thread, so the update is posted as
                    // a kind-2 task.
                    AppExecutors.mainHandler.post(new BackgroundTask(coverView, withReflection, 2));
                }
            }
            break;
            case 2: {
                final CoverFlowView.CoverView coverView = (CoverFlowView.CoverView) first;
                final Bitmap withReflection = (Bitmap) second;

                coverView.setImageBitmap(withReflection);
                break;
            }
            case 3: {
                // The holder is shared with the caller, who reads element after this returns. Kind
                // 4 reads the same kind of holder.
                final kotlin.jvm.internal.Ref.ObjectRef bitmapHolder = (kotlin.jvm.internal.Ref.ObjectRef)first;
                final Song music = (Song)second;

                bitmapHolder.element = music.loadCover();
                break;
            }
            case 4: {
                final kotlin.jvm.internal.Ref.ObjectRef coverHolder = (kotlin.jvm.internal.Ref.ObjectRef)first;
                final NavigateEvent navigateEvent = (NavigateEvent)second;

                // With no cover, the image is hidden and all text is centered. requestLayout lets
                // the layout reclaim the image's space.
                if(coverHolder.element == null) {
                    navigateEvent.coverImage.setVisibility(View.GONE);
                    navigateEvent.titleText.setGravity(Gravity.CENTER);
                    navigateEvent.subtitleText.setGravity(Gravity.CENTER);
                    navigateEvent.detailText.setGravity(Gravity.CENTER);

                    TextView textView = navigateEvent.extraText;
                    if(textView != null) {
                        textView.setGravity(Gravity.CENTER);
                    }

                    navigateEvent.contentLayout.requestLayout();
                }
                else {
                    // With a cover, text aligns to START beside the image. extraText may be absent
                    // in either layout.
                    navigateEvent.coverImage.setImageBitmap((Bitmap) coverHolder.element);
                    navigateEvent.coverImage.setVisibility(View.VISIBLE);
                    navigateEvent.titleText.setGravity(Gravity.START);
                    navigateEvent.subtitleText.setGravity(Gravity.START);
                    navigateEvent.detailText.setGravity(Gravity.START);

                    TextView textView = navigateEvent.extraText;
                    if(textView != null) {
                        textView.setGravity(Gravity.START);
                    }
                }
                break;
            }
            default: {
                final SlideController slideController = (SlideController)first;
                final SlideController.TouchPoint curPoint = (SlideController.TouchPoint)second;

                // onTouchDown fires first, when the controller is enabled and a listener is set,
                // before the touch is classified.
                if(slideController.mEnable) {
                    SlideController.SlideListener listener = slideController.mOnTouchListener;
                    if(listener != null) {
                        listener.onTouchDown();
                    }
                }
                SlideController.TouchPoint downPoint = slideController.mDownPoint;
                // Once a long press has fired for this down point, the touch is not classified
                // further.
                if(downPoint.longPressFired) {
                    break;
                }

                // A center tap needs the down point, the current point and the previous point all
                // in the center. An empty previous point counts as a match.
                if(downPoint.inCenter && curPoint.inCenter
                        && (slideController.mPrevPoint.isEmpty()
                        || slideController.mPrevPoint.inCenter)) {
                    if(slideController.mEnable) {
                        SlideController.SlideListener listener = slideController.mOnTouchListener;
                        if(listener != null && listener.onCenterTap()) {
                            PlayerHolder.INSTANCE.performFeedback(slideController);
                        }
                    }
                    // The timer is cancelled in this branch whether or not the listener handled
                    // the tap.
                    slideController.cancelTimer();
                }
                else if(slideController.mDownPoint.inRing && curPoint.inRing
                        && (slideController.mPrevPoint.isEmpty()
                        || slideController.mPrevPoint.inRing)) {
                    // the ring is split into four quarters by the angle of the touch
                    int angle = slideController.mDownPoint.angle;

                    // The ranges overlap at their bounds and the first match wins. The effective
                    // quarters are 45..135 for top hold, 136..225 for long press, 226..315 for
                    // bottom hold, and 316..360 or 0..44 for a sector tap. For example, 135 is a
                    // top hold and 225 a long press. Angles below 0 or above 360 match no branch.
                    if(45 <= angle && angle < 136) {
                        if(slideController.mEnable) {
                            SlideController.SlideListener listener = slideController.mOnTouchListener;
                            if(listener != null) {
                                listener.onTopHold();
                                // Feedback follows onTopHold whenever a listener exists, whatever
                                // it does.
                                PlayerHolder.INSTANCE.performFeedback(slideController);
                            }
                        }
                    }
                    else if(135 <= angle && angle < 226) {
                        if(slideController.mEnable) {
                            SlideController.SlideListener listener = slideController.mOnTouchListener;
                            // Feedback is given only when onLongPress reports that it handled the
                            // press.
                            if(listener != null && listener.onLongPress()) {
                                PlayerHolder.INSTANCE.performFeedback(slideController);
                            }
                        }
                    }
                    else if(225 <= angle && angle < 316) {
                        if(slideController.mEnable) {
                            SlideController.SlideListener listener = slideController.mOnTouchListener;
                            if(listener != null) {
                                // Bottom hold gives no feedback.
                                listener.onBottomHold();
                            }
                        }
                    }
                    else if((315 <= angle && angle < 361) || (angle >= 0 && angle < 46)) {
                        // handleSectorTap runs without the mEnable or listener checks that the
                        // other quarters make.
                        slideController.handleSectorTap();
                    }
                }
            }
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets the checked exception leave unchanged. The RuntimeException return
        // type is never produced; it only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
