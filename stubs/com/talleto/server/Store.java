package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * What the API stand-in keeps, in memory (part of the stand-in described in ApiServer). Records
 * are JSON objects named as the app's beans name them:
 * users {tuId, userName, mobile, password, lastLoginTime, expireDate};
 * profiles by tuId: the basicData of personal/basic {basicInfo, study, photo, honor, userTags,
 * workImgVideo}; notices {notice fields, tuId of the publisher, noticeType, tcStatus, artist rows};
 * and the reference lists of data.json.
 */
public class Store {
    final JsonObject data;
    final List<JsonObject> users = new ArrayList<>();
    final Map<Integer, JsonObject> profiles = new HashMap<>();
    final List<JsonObject> notices = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.add(u);
            if (u.has("basicData")) {
                profiles.put(u.get("tuId").getAsInt(), u.remove("basicData").getAsJsonObject());
            }
        }
        for (JsonElement notice : data.getAsJsonArray("notices")) {
            notices.add(notice.getAsJsonObject());
        }
    }

    int newId() {
        return nextId++;
    }

    /** A table of records kept under the name (schedules, certifications, ...), empty at first. */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject user(String mobile) {
        for (JsonObject u : users) {
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    JsonObject user(int tuId) {
        return ApiServer.find(users, "tuId", tuId);
    }

    JsonObject addUser(String mobile, String password) {
        JsonObject u = ApiServer.obj("tuId", newId(), "userName", mobile, "mobile", mobile,
                "password", password, "lastLoginTime", 0L, "expireDate", 0L);
        users.add(u);
        return u;
    }

    /** Makes a new four-digit SMS code for the phone and logs it, as the SMS gateway would send it. */
    String sendSmsCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when the code is the one last sent to the phone; a code is good once. */
    boolean takeSmsCode(String mobile, String code) {
        if (code != null && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    /**
     * The stored notice record with this tcId, or null. Tests use it to put a notice into a state
     * that only a step outside the app reaches (a review, a payment).
     */
    public JsonObject notice(int tcId) {
        return ApiServer.find(notices, "tcId", tcId);
    }

    /** The artist profile (basicData) whose basicInfo.tbiId is this, or null. */
    JsonObject artist(int tbiId) {
        for (JsonObject basicData : profiles.values()) {
            JsonObject info = basicData.getAsJsonObject("basicInfo");
            if (info != null && info.get("tbiId").getAsInt() == tbiId) {
                return basicData;
            }
        }
        return null;
    }
}
