package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.talleto.server.ApiServer.find;
import static com.talleto.server.ApiServer.list;
import static com.talleto.server.ApiServer.number;
import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;
import static com.talleto.server.ApiServer.text;

/**
 * Part of the API stand-in (see ApiServer): the user's profile: basic info, study, tags, album, honours and works.
 */
class Profiles {
    static void register(ApiServer server) {
        // The user's basicData; a user with no profile yet gets an empty one (tbiId 0, empty lists).
        server.route("personal/basic", r -> {
            int tuId = r.intParam("tuId");
            if (server.store.user(tuId) == null) {
                return refuse("用户不存在");
            }
            JsonObject profile = server.store.profiles.get(tuId);
            return ok(obj("basicData", profile != null ? profile : empty(new JsonObject())));
        });
        // Stores the basic info; the profile's tbiId is made once and kept, the area code is named
        // from the city list.
        server.route("artists/insert", r -> {
            JsonObject body = r.object();
            JsonObject sent = body.has("basicInfo") && body.get("basicInfo").isJsonObject()
                    ? body.getAsJsonObject("basicInfo") : new JsonObject();
            JsonObject area = null;
            String areaCode = text(sent, "areaCode", null);
            if (areaCode != null && !areaCode.isEmpty()) {
                area = area(server.store, areaCode);
                if (area == null) {
                    return refuse("地区不存在");
                }
            }
            String[] numbers = {"gender", "age", "heigh", "weight", "maritalStatus"};
            int[] values = new int[numbers.length];
            try {
                for (int i = 0; i < numbers.length; i++) {
                    String value = text(sent, numbers[i]);
                    values[i] = value.isEmpty() ? 0 : Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
                return refuse("参数错误");
            }
            JsonObject profile = profile(server.store, number(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            // Only the fields the request carries are changed.
            JsonObject info = profile.getAsJsonObject("basicInfo");
            for (int i = 0; i < numbers.length; i++) {
                if (sent.has(numbers[i])) {
                    info.addProperty(numbers[i], values[i]);
                }
            }
            for (String name : new String[]{"headUrl", "headUrlThumbnail", "nickname", "workStatus", "selfIntroduction"}) {
                if (sent.has(name)) {
                    info.addProperty(name, text(sent, name, null));
                }
            }
            if (area != null) {
                info.add("area", area);
            }
            return ok(obj("basicInfo", info));
        });
        // Stores the study info; the education is named from the education list.
        server.route("study/updateId", r -> {
            JsonObject body = r.object();
            JsonObject sent = body.has("study") && body.get("study").isJsonObject()
                    ? body.getAsJsonObject("study") : new JsonObject();
            JsonObject education = null;
            int teId = number(sent, "teId");
            if (teId != 0) {
                education = find(server.store.list("educations"), "teId", teId);
                if (education == null) {
                    return refuse("参数错误");
                }
            }
            JsonObject profile = profile(server.store, number(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            JsonObject study = profile.has("study") && profile.get("study").isJsonObject()
                    ? profile.getAsJsonObject("study") : new JsonObject();
            if (!study.has("tsId")) {
                study.addProperty("tsId", server.store.newId());
            }
            for (String name : new String[]{"englishLevel", "mandarinLevel", "school"}) {
                study.addProperty(name, text(sent, name, null));
            }
            study.add("education", education);
            profile.add("study", study);
            return ok(obj("study", study));
        });
        // The tags sent replace the user's tags; the answer is the stored list.
        server.route("userTags/updateId", r -> {
            JsonObject body = r.object();
            JsonArray tags = new JsonArray();
            for (JsonElement tag : list(body, "userTags")) {
                JsonObject type = find(server.store.list("artistTypes"), "tutId", number(tag.getAsJsonObject(), "tutId"));
                if (type == null) {
                    return refuse("参数错误");
                }
                tags.add(obj("tutId", type.get("tutId"), "tagName", type.get("tagName"), "tagUrl", "", "tagUrlThumbnail", ""));
            }
            JsonObject profile = profile(server.store, number(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            profile.add("userTags", tags);
            return ok(obj("userTags", tags));
        });
    }

    /** The user's stored profile, made (with a new tbiId) on the first write; null for an unknown user. */
    static JsonObject profile(Store store, int tuId) {
        if (store.user(tuId) == null) {
            return null;
        }
        JsonObject profile = store.profiles.get(tuId);
        if (profile == null) {
            profile = empty(new JsonObject());
            profile.add("basicInfo", obj("tbiId", store.newId(), "heigh", 0, "age", 0, "weight", 0, "gender", 0,
                    "maritalStatus", 0, "tutId", "", "headUrl", "", "headUrlThumbnail", "", "nickname", "",
                    "workStatus", "", "selfIntroduction", "", "forPlayed", "", "area", null, "artistType", null));
            store.profiles.put(tuId, profile);
        }
        return profile;
    }

    /** A profile with no basic info, no study and empty lists. */
    private static JsonObject empty(JsonObject profile) {
        profile.add("basicInfo", new JsonObject());
        profile.add("study", null);
        for (String list : new String[]{"photo", "honor", "userTags", "workImgVideo"}) {
            profile.add(list, new JsonArray());
        }
        return profile;
    }

    /** {areaCode, areaName} of the county with that code in the city list, or null. */
    private static JsonObject area(Store store, String areaCode) {
        for (JsonElement province : store.list("cities")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                for (JsonElement county : city.getAsJsonObject().getAsJsonArray("area")) {
                    JsonObject c = county.getAsJsonObject();
                    if (areaCode.equals(c.get("areacode").getAsString())) {
                        return obj("areaCode", areaCode, "areaName", c.get("areaname").getAsString());
                    }
                }
            }
        }
        return null;
    }
}
