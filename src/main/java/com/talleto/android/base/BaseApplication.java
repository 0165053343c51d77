package com.talleto.android.base;

import android.app.Application;
import android.widget.Toast;

/**
 * The application object: a static handle to the app context, and toasts shown through it.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; context() returns null and showToast throws before then.
     */
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication context() {
        return instance;
    }

    public static void showToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int messageId) {
        // messageId is a string resource id.
        showToast(instance.getString(messageId));
    }
}
