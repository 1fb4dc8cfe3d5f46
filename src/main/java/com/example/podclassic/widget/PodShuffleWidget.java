/*
 * Home-screen widget provider whose buttons send playback and volume actions to MediaService and
 * whose background opens MainActivity. The six PendingIntents are shared static fields. onUpdate
 * builds a fresh RemoteViews from the pod_shuffle layout for each widget id, binds each button to
 * its intent and pushes the views through the AppWidgetManager.
 */
package com.example.podclassic.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.example.podclassic.R;
import com.example.podclassic.activity.MainActivity;
import com.example.podclassic.base.BaseApplication;
import com.example.podclassic.service.MediaService;

public final class PodShuffleWidget extends AppWidgetProvider {

    /**
     * These fields are built once, when the class loads, from the application context. getContext
     * fails if that happens before BaseApplication.onCreate. Each action has its own request code,
     * 1 to 6.
     */
    public final static PendingIntent prevIntent =
            PendingIntent.getService(
                    BaseApplication.instance.getContext(),
                    1, new Intent(
                            BaseApplication.instance.getContext(),
                            MediaService.class).setAction("action_prev"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    /**
     * FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras
     * instead of being replaced. FLAG_IMMUTABLE stops the widget host from filling in or changing
     * the intent when it sends it.
     */
    public final static PendingIntent nextIntent =
            PendingIntent.getService(
                    BaseApplication.instance.getContext(),
                    2, new Intent(
                            BaseApplication.instance.getContext(),
                            MediaService.class).setAction("action_next"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    /**
     * Bound to btn_pause in onUpdate, and MediaService receives the string as the intent's action.
     */
    public final static PendingIntent playPauseIntent =
            PendingIntent.getService(
                    BaseApplication.instance.getContext(),
                    3, new Intent(
                            BaseApplication.instance.getContext(),
                            MediaService.class).setAction("action_play_pause"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    /**
     * The volume buttons also go through MediaService rather than changing volume in this class.
     */
    public final static PendingIntent volumeUpIntent =
            PendingIntent.getService(
                    BaseApplication.instance.getContext(),
                    4, new Intent(
                            BaseApplication.instance.getContext(),
                            MediaService.class).setAction("action_volume_up"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    public final static PendingIntent volumeDownIntent =
            PendingIntent.getService(
                    BaseApplication.instance.getContext(),
                    5, new Intent(
                            BaseApplication.instance.getContext(),
                            MediaService.class).setAction("action_volume_down"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    /**
     * Unlike the five service intents, this one starts MainActivity. It is attached to the
     * layout's root, so a tap anywhere outside the buttons opens the app.
     */
    public final static PendingIntent mainIntent =
            PendingIntent.getActivity(
                    BaseApplication.instance.getContext(),
                    6, new Intent(
                            BaseApplication.instance.getContext(),
                            MainActivity.class).setAction("action_main"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    @Override
    public final void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIDs) {
        super.onUpdate(context, widgetManager, widgetIDs);
        // A null id array or context leaves nothing to build, so the update is skipped.
        if (widgetIDs == null) return;
        if (context == null) return;

        for (int viewID : widgetIDs) {
            // Each id gets a new RemoteViews with the same bindings, so every placed copy of the
            // widget behaves alike.
            RemoteViews widgetViews = new RemoteViews(
                    context.getPackageName(),
                    R.layout.pod_shuffle);

            widgetViews.setOnClickPendingIntent(R.id.btn_pause, playPauseIntent);
            widgetViews.setOnClickPendingIntent(R.id.btn_prev, prevIntent);
            widgetViews.setOnClickPendingIntent(R.id.btn_next, nextIntent);
            widgetViews.setOnClickPendingIntent(R.id.btn_volume_down, volumeDownIntent);
            widgetViews.setOnClickPendingIntent(R.id.btn_volume_up, volumeUpIntent);
            widgetViews.setOnClickPendingIntent(R.id.root, mainIntent);

            // Without a manager the views are built but never pushed, so the widget keeps what it
            // last showed.
            if (widgetManager != null) {
                widgetManager.updateAppWidget(viewID, widgetViews);
            }
        }
    }
}
