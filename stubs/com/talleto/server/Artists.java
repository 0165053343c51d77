package com.talleto.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.talleto.server.ApiServer.list;
import static com.talleto.server.ApiServer.number;
import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;
import static com.talleto.server.ApiServer.text;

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
            Map<String, String> q = r.nameValues();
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
            JsonObject basicData = server.store.artist(r.intParam("tbiId"));
            if (basicData == null) {
                return refuse("艺人不存在");
            }
            JsonObject basicInfo = basicData.getAsJsonObject("basicInfo");
            JsonObject data = basicData.deepCopy();
            if (basicInfo.has("artistType")) {
                data.getAsJsonObject("basicInfo").add("userTags", basicInfo.get("artistType"));
            }
            return ok(obj("basicData", data));
        });
    }

    private static boolean matches(JsonObject basicData, Map<String, String> q) {
        JsonObject info = basicData.getAsJsonObject("basicInfo");
        if (info == null) {
            return false;
        }
        String text = q.getOrDefault("typeCode", "");
        if (!text.isEmpty() && !text(info, "nickname").contains(text)) {
            return false;
        }
        String gender = q.getOrDefault("gender", "");
        if (!gender.isEmpty() && !gender.equals(text(info, "gender"))) {
            return false;
        }
        String age = q.getOrDefault("age", "");
        if (!age.isEmpty()) {
            int[] range = AGES[Integer.parseInt(age)];
            int years = number(text(info, "age"), -1);
            if (years < range[0] || years > range[1]) {
                return false;
            }
        }
        String tutId = q.getOrDefault("tutId", "");
        if (!tutId.isEmpty()) {
            boolean found = false;
            for (JsonElement tag : list(basicData, "userTags")) {
                found |= tutId.equals(text(tag.getAsJsonObject(), "tutId"));
            }
            if (!found) {
                return false;
            }
        }
        String areaCode = q.getOrDefault("areaCode", "");
        JsonObject area = info.has("area") && info.get("area").isJsonObject() ? info.getAsJsonObject("area") : null;
        return areaCode.isEmpty() || area != null && areaCode.equals(text(area, "areaCode"));
    }
}
