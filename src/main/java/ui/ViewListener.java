package ui;

import android.view.View;

/**
 * Told of an event on a view, and when the work behind it has finished.
 */
public interface ViewListener {
    void onViewEvent(View view);

    void onFinished();
}
