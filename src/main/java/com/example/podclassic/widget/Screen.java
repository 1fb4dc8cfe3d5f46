/*
 * Rounded-corner screen that stacks a StatusBar over a ScreenLayout and tracks which
 * PlayableScreen is current. Single-argument addView sends a child into the ScreenLayout and makes
 * it current. updateTitle switches the header between the current screen's title and a live clock.
 */
package com.example.podclassic.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import app.browse.ScreenModel;

import app.media.MediaUtils;

import app.playback.PlayableScreen;

import app.screen.transition.StatusBar;

public final class Screen extends LinearLayout {

    public PlayableScreen currentView;
    public final ScreenLayout screenLayout;
    public final StatusBar header;
    public final ScreenModel model;

    private final PlayableScreen getCurrent() {
        return currentView;
    }

    public final void updateTitle() {
        String currentTitle = currentView.getTitle();
        // A null title means the header shows the time, so the time receiver is registered.
        // Otherwise the receiver is unregistered if it was registered, and the title replaces the
        // clock text.
        if (currentTitle == null) {
            header.timeUpdatePending = true;
            header.registerTimeReceiver();
        } else {
            header.timeUpdatePending = false;
            if (header.timeRegistered) {
                header.getContext().unregisterReceiver(header.timeReceiver);
                header.timeRegistered = false;
            }
            header.clockLabel.setText(currentTitle);
        }
    }

    public Screen(Context context, AttributeSet attrs) {
        super(context, attrs);
        MediaUtils.checkParameterNotNull(context, "context");

        // The model is the first current screen, and currentView must be set before updateTitle at
        // the end of the constructor reads it.
        model = new ScreenModel(context);
        currentView = model;
        screenLayout = new ScreenLayout(context);
        header = new StatusBar(context);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public final void getOutline(View view, Outline outline) {
                if (outline != null) {
                    // Covers the whole view with a 12-pixel corner radius, and setClipToOutline
                    // below clips the children to it.
                    outline.setRoundRect(0, 0, Screen.this.getWidth(), Screen.this.getHeight(), 12.0F);
                }
            }
        });
        setClipToOutline(true);
        // The two-argument addView is not overridden, so the header and the layout go into this
        // LinearLayout itself. With height 0 and weights 1 and 9, a 400-pixel screen gives 40
        // pixels to the header and 360 to the layout.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        addView(screenLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 9.0F));
        setOrientation(VERTICAL);
        // The listener is installed before the model is attached, so any callback that attach
        // triggers reaches it.
        screenLayout.setOnViewChangeListener(new ViewChangeListener());
        screenLayout.attachView(model);
        updateTitle();
    }

    @Override
    public final void addView(View child) {
        MediaUtils.checkParameterNotNull(child, "child");
        screenLayout.attachView(child);
        // The child becomes current only after it is attached, whereas setCurrentView just changes
        // the field.
        currentView = (PlayableScreen) child;
    }

    public final PlayableScreen get() {
        return currentView;
    }

    public final PlayableScreen getCurrentView() {
        return currentView;
    }

    public final void setCurrentView(PlayableScreen currentView) {
        MediaUtils.checkParameterNotNull(currentView, "<set-?>");
        this.currentView = currentView;
    }

}
