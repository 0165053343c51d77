/*
 * Keeps a single Gson, built once when the class loads. Every method here goes through it, both to
 * write objects as JSON and to read JSON into a given class.
 */
package com.talleto.android.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * One shared Gson; dates are written as epoch milliseconds (MyDateSerializer).
 */
public class GsonUtils {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new MyDateSerializer())
            .create();

    public static Gson getGson() {
        return gson;
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
