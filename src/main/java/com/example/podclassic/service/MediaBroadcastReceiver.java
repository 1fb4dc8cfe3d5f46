/*
 * Turns media-button broadcasts into commands on the shared PlaybackController, and pauses
 * playback for any broadcast with another action. Only the key-up half of a press is acted on, and
 * key codes not in the switch are ignored.
 */
package com.example.podclassic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import app.media.MediaUtils;

import app.playback2.PlaybackController;

public final class MediaBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or context ends the call with no effect.
        if (intent == null) return;
        if (context == null) return;

        if (MediaUtils.objectEquals("android.intent.action.MEDIA_BUTTON", intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            if (event == null) return;
            // A press arrives as a down event and then an up event, so acting only on ACTION_UP
            // sends one command per press.
            if (event.getAction() != KeyEvent.ACTION_UP) return;

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_NEXT: {
                    PlaybackController.sendAction(PlaybackController.instance, "action_next", null, 6);
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                    PlaybackController.sendAction(PlaybackController.instance, "action_prev", null, 6);
                    break;
                }
                // Rewind and fast-forward seek 5 s, as a step of the wheel does in Now Playing.
                case KeyEvent.KEYCODE_MEDIA_REWIND: {
                    PlaybackController.instance.seekTo(PlaybackController.instance.getPosition() - 5000);
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
                    PlaybackController.instance.seekTo(PlaybackController.instance.getPosition() + 5000);
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_CLOSE: {
                    PlaybackController.sendAction(PlaybackController.instance, "action_stop", null, 6);
                    break;
                }
                // The headset hook button is treated as play/pause, so a single-button headset can
                // toggle playback.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    PlaybackController.sendAction(PlaybackController.instance, "action_play_pause", null, 6);
                    break;
                }
            }
        } else {
            // Every intent whose action is not MEDIA_BUTTON pauses playback, whatever extras it
            // carries.
            PlaybackController.instance.pause();
        }
    }
}
