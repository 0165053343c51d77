package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service client (cn.jpush.android.api), not served here: setAlias
 * records the alias in the app's preferences and answers success (code 0); getAlias reads it back.
 */
public class JPushInterface {
    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        if (callback != null) {
            // Answers at once with 0; JPush answers asynchronously.
            callback.gotResult(0, alias, null);
        }
    }

    public static String getAlias(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ALIAS, null);
    }
}
