package com.talleto.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * The ConnectivityManager type of the connected network (TYPE_WIFI, TYPE_MOBILE...), or -1
     * when there is none.
     */
    public static int getCurNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting also yields -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
