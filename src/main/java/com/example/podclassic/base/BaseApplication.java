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

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must be set first, because every getContext call fails until it is.
        appContext = this;
        AppUiManager.instance.applyLanguage();
    }
}
