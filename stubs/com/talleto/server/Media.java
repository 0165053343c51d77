package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;

/**
 * Part of the API stand-in (see ApiServer): the user's album photos, honour photos and works. Each
 * request carries the user's whole list, which replaces the one in the profile (Store.profiles);
 * the answer is the stored list. A photo or honour already stored under the same URL keeps its id
 * and time; new ones get a new id, and the time sent or else the time now. Works get new ids
 * unless they carry them.
 */
class Media {
    static void register(ApiServer server) {
        // photo/updata {tuId, photo: [{photoUrl, photoUrlThumbnail, createTimestr}]}
        server.route("photo/updata", r -> {
            JsonObject body = r.object();
            JsonObject profile = Profiles.profile(server.store, intOf(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            JsonArray photos = replace(server.store, profile.getAsJsonArray("photo"), list(body, "photo"),
                    "tpId", "photoUrl", "photoUrlThumbnail");
            if (photos == null) {
                return refuse("参数错误");
            }
            profile.add("photo", photos);
            return ok(obj("photo", photos));
        });
        // honor/updata {tuId, honor: [{honorUrl, honorUrlThumbnail, createTimestr}]}
        server.route("honor/updata", r -> {
            JsonObject body = r.object();
            JsonObject profile = Profiles.profile(server.store, intOf(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            JsonArray honors = replace(server.store, profile.getAsJsonArray("honor"), list(body, "honor"),
                    "thId", "honorUrl", "honorUrlThumbnail");
            if (honors == null) {
                return refuse("参数错误");
            }
            profile.add("honor", honors);
            return ok(obj("honor", honors));
        });
        // work/workImgVideo {tuId, workImgVideo: [{work: {description}, workImgPhoto: [{workImgUrl,
        // workImgUrlThumbnail}], workVideo: [{workVideoUrl, workVideoUrlThumbnail}]}]}
        server.route("work/workImgVideo", r -> {
            JsonObject body = r.object();
            JsonObject profile = Profiles.profile(server.store, intOf(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            JsonArray works = new JsonArray();
            for (JsonElement e : list(body, "workImgVideo")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject work = sent.has("work") && sent.get("work").isJsonObject() ? sent.getAsJsonObject("work") : null;
                String description = work == null ? null : text(work, "description");
                if (description == null || description.isEmpty()) {
                    return refuse("参数错误");
                }
                JsonArray photos = items(server.store, list(sent, "workImgPhoto"), "twipId", "workImgUrl", "workImgUrlThumbnail");
                JsonArray videos = items(server.store, list(sent, "workVideo"), "twvId", "workVideoUrl", "workVideoUrlThumbnail");
                if (photos == null || videos == null) {
                    return refuse("参数错误");
                }
                int twId = intOf(work, "twId");
                works.add(obj("work", obj("twId", twId != 0 ? twId : server.store.newId(), "description", description,
                        "twipId", ids(photos, "twipId"), "twvId", ids(videos, "twvId")),
                        "workImgPhoto", photos, "workVideo", videos));
            }
            profile.add("workImgVideo", works);
            return ok(obj("workImgVideo", works));
        });
    }

    /**
     * The sent photos as stored records {id, url, thumbnail, createTime, createTimestr}; null when
     * one has no URL.
     */
    private static JsonArray replace(Store store, JsonArray stored, JsonArray sent, String idName, String urlName, String thumbName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject();
            String url = text(p, urlName);
            if (url == null || url.isEmpty()) {
                return null;
            }
            JsonObject old = null;
            for (JsonElement s : stored == null ? new JsonArray() : stored) {
                if (url.equals(text(s.getAsJsonObject(), urlName))) {
                    old = s.getAsJsonObject();
                }
            }
            String time = old != null && text(old, "createTimestr") != null ? text(old, "createTimestr") : text(p, "createTimestr");
            if (time == null || time.isEmpty()) {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            }
            String thumb = text(p, thumbName);
            out.add(obj(idName, old != null ? old.get(idName).getAsInt() : store.newId(), urlName, url,
                    thumbName, thumb != null ? thumb : url,
                    "createTime", old != null && text(old, "createTime") != null ? text(old, "createTime") : String.valueOf(System.currentTimeMillis()),
                    "createTimestr", time));
        }
        return out;
    }

    /** The photos or videos of a work with their ids; null when one has no URL. */
    private static JsonArray items(Store store, JsonArray sent, String idName, String urlName, String thumbName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject();
            String url = text(p, urlName);
            if (url == null || url.isEmpty()) {
                return null;
            }
            int id = intOf(p, idName);
            String thumb = text(p, thumbName);
            out.add(obj(idName, id != 0 ? id : store.newId(), urlName, url, thumbName, thumb != null ? thumb : url));
        }
        return out;
    }

    /** The ids joined with commas, as the work record names its photos and videos. */
    private static String ids(JsonArray items, String idName) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : items) {
            sb.append(sb.length() == 0 ? "" : ",").append(e.getAsJsonObject().get(idName).getAsInt());
        }
        return sb.toString();
    }

    private static JsonArray list(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** A number sent as a number or as text; absent, empty or not a number is 0. */
    private static int intOf(JsonObject o, String name) {
        try {
            String value = text(o, name);
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
