/*
 * Runs first in every process and fills App's static fields (context, preferences, version) before
 * any screen can read them; getInstance returns null until onCreate has run, and Fresco is set up
 * last.
 */
package com.alnevel.media.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.core.App;

/**
 * The application. It sets up what every screen needs before the first one starts: the context,
 * the saved settings, the app's version and the image loader.
 */
public class MainApplication_ extends Application {
    private static MainApplication_ instance;

    public static MainApplication_ getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        App.context = this;
        App.prefs = new App.Prefs(this);
        try {
            // If the package manager cannot find this package, appVersion becomes an empty string
            // instead of staying unset.
            App.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            App.appVersion = "";
        }
        Fresco.initialize(this);
    }
}
