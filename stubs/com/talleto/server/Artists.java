package com.talleto.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;

/**
 * Part of the API stand-in (see ApiServer): the artist list with its filters, and an artist's detail.
 */
class Artists {
    /** The age ranges, in the order of res/values/arrays.xml artist_filter_age_text: {from, to}. */
    private static final int[][] AGES = {{0, 17}, {18, 25}, {26, 35}, {36, 45}, {46, Integer.MAX_VALUE}};

    static void register(ApiServer server) {
        // Body: a list of {name, value}; "" means no filter. iDisplayStart is the page number from 1.
        // status "2" (artists) is what every stored profile is.
        server.route("artists/typecode", r -> {
            Map<String, String> q = new HashMap<>();
            if (r.body != null && r.body.isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    q.put(p.get("name").getAsString(), p.get("value").isJsonNull() ? "" : p.get("value").getAsString());
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject basicData : new TreeMap<>(server.store.profiles).values()) {
                if (matches(basicData, q)) {
                    rows.add(obj("basicInfo", basicData.get("basicInfo"), "userTags", basicData.get("userTags")));
                }
            }
            int page = number(q.get("iDisplayStart"), 1);
            int size = number(q.get("iDisplayLength"), rows.size());
            int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
            List<JsonObject> aaData = rows.subList(from, Math.min(rows.size(), from + size));
            return ok(obj("tableresult", obj("aaData", aaData)));
        });
        // The profile whose basicInfo.tbiId is asked for, with its artist type where ResponseArtist
        // reads it (basicInfo.userTags).
        server.route("passport/artist", r -> {
            int tbiId = r.intParam("tbiId");
            for (JsonObject basicData : server.store.profiles.values()) {
                JsonObject basicInfo = basicData.getAsJsonObject("basicInfo");
                if (basicInfo != null && number(string(basicInfo, "tbiId"), 0) == tbiId) {
                    JsonObject data = basicData.deepCopy();
                    if (basicInfo.has("artistType")) {
                        data.getAsJsonObject("basicInfo").add("userTags", basicInfo.get("artistType"));
                    }
                    return ok(obj("basicData", data));
                }
            }
            return refuse("艺人不存在");
        });
    }

    private static boolean matches(JsonObject basicData, Map<String, String> q) {
        JsonObject info = basicData.getAsJsonObject("basicInfo");
        if (info == null) {
            return false;
        }
        String text = q.getOrDefault("typeCode", "");
        if (!text.isEmpty() && !string(info, "nickname").contains(text)) {
            return false;
        }
        String gender = q.getOrDefault("gender", "");
        if (!gender.isEmpty() && !gender.equals(string(info, "gender"))) {
            return false;
        }
        String age = q.getOrDefault("age", "");
        if (!age.isEmpty()) {
            int[] range = AGES[Integer.parseInt(age)];
            int years = number(string(info, "age"), -1);
            if (years < range[0] || years > range[1]) {
                return false;
            }
        }
        String tutId = q.getOrDefault("tutId", "");
        if (!tutId.isEmpty()) {
            boolean found = false;
            if (basicData.has("userTags") && basicData.get("userTags").isJsonArray()) {
                for (JsonElement tag : basicData.getAsJsonArray("userTags")) {
                    found |= tutId.equals(string(tag.getAsJsonObject(), "tutId"));
                }
            }
            if (!found) {
                return false;
            }
        }
        String areaCode = q.getOrDefault("areaCode", "");
        JsonObject area = info.has("area") && info.get("area").isJsonObject() ? info.getAsJsonObject("area") : null;
        return areaCode.isEmpty() || area != null && areaCode.equals(string(area, "areaCode"));
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
