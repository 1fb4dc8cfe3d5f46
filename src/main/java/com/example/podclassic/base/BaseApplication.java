package com.example.podclassic.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.media.MediaUtils;

import app.playback.AppUiManager;

public final class BaseApplication extends Application {

    public static final ContextProvider instance = new ContextProvider();

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static final class ContextProvider {
        /**
         * Never returns null. Until onCreate sets appContext, this fails instead of returning.
         */
        public final Context getContext() {
            Context context = appContext;
            if (context == null) {
                MediaUtils.throwUninitializedProperty("context");
                throw null;
            }
            return context;
        }
    }

    /**
     * The context is usable from here on, before onCreate: a host may load the manifest's
     * receivers, whose static intents need it, before it creates the application.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must be set first, because every getContext call fails until it is.
        appContext = this;
        AppUiManager.instance.applyLanguage();
    }
}
