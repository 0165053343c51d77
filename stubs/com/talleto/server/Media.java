package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.talleto.server.ApiServer.list;
import static com.talleto.server.ApiServer.number;
import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;
import static com.talleto.server.ApiServer.text;

/**
 * Part of the API stand-in (see ApiServer): the user's album photos, honour photos and works. Each
 * request carries the user's whole list, which replaces the one in the profile (Store.profiles);
 * the answer is the stored list. A photo or honour already stored under the same URL keeps its id
 * and time; new ones get a new id, and the time sent or else the time now. Works get new ids
 * unless they carry them.
 */
class Media {
    static void register(ApiServer server) {
        photos(server, "photo/updata", "photo", "tpId", "photoUrl");
        photos(server, "honor/updata", "honor", "thId", "honorUrl");
        // work/workImgVideo {tuId, workImgVideo: [{work: {description}, workImgPhoto: [{workImgUrl,
        // workImgUrlThumbnail}], workVideo: [{workVideoUrl, workVideoUrlThumbnail}]}]}
        server.route("work/workImgVideo", r -> {
            JsonObject body = r.object();
            JsonObject profile = Profiles.profile(server.store, number(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            JsonArray works = new JsonArray();
            for (JsonElement e : list(body, "workImgVideo")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject work = sent.has("work") && sent.get("work").isJsonObject() ? sent.getAsJsonObject("work") : null;
                String description = work == null ? null : text(work, "description", null);
                if (description == null || description.isEmpty()) {
                    return refuse("参数错误");
                }
                JsonArray photos = items(server.store, list(sent, "workImgPhoto"), "twipId", "workImgUrl", "workImgUrlThumbnail");
                JsonArray videos = items(server.store, list(sent, "workVideo"), "twvId", "workVideoUrl", "workVideoUrlThumbnail");
                if (photos == null || videos == null) {
                    return refuse("参数错误");
                }
                int twId = number(work, "twId");
                works.add(obj("work", obj("twId", twId != 0 ? twId : server.store.newId(), "description", description,
                        "twipId", ids(photos, "twipId"), "twvId", ids(videos, "twvId")),
                        "workImgPhoto", photos, "workVideo", videos));
            }
            profile.add("workImgVideo", works);
            return ok(obj("workImgVideo", works));
        });
    }

    /** photo/updata and honor/updata: {tuId, <name>: [{<url>, <url>Thumbnail, createTimestr}]}. */
    private static void photos(ApiServer server, String path, String name, String idKey, String urlKey) {
        server.route(path, r -> {
            JsonObject body = r.object();
            JsonObject profile = Profiles.profile(server.store, number(body, "tuId"));
            if (profile == null) {
                return refuse("用户不存在");
            }
            JsonArray stored = replace(server.store, profile.getAsJsonArray(name), list(body, name),
                    idKey, urlKey, urlKey + "Thumbnail");
            if (stored == null) {
                return refuse("参数错误");
            }
            profile.add(name, stored);
            return ok(obj(name, stored));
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
            String url = text(p, urlName, null);
            if (url == null || url.isEmpty()) {
                return null;
            }
            JsonObject old = null;
            for (JsonElement s : stored == null ? new JsonArray() : stored) {
                if (url.equals(text(s.getAsJsonObject(), urlName, null))) {
                    old = s.getAsJsonObject();
                }
            }
            String time = old != null && text(old, "createTimestr", null) != null ? text(old, "createTimestr", null) : text(p, "createTimestr", null);
            if (time == null || time.isEmpty()) {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            }
            String thumb = text(p, thumbName, null);
            out.add(obj(idName, old != null ? old.get(idName).getAsInt() : store.newId(), urlName, url,
                    thumbName, thumb != null ? thumb : url,
                    "createTime", old != null && text(old, "createTime", null) != null ? text(old, "createTime", null) : String.valueOf(System.currentTimeMillis()),
                    "createTimestr", time));
        }
        return out;
    }

    /** The photos or videos of a work with their ids; null when one has no URL. */
    private static JsonArray items(Store store, JsonArray sent, String idName, String urlName, String thumbName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject();
            String url = text(p, urlName, null);
            if (url == null || url.isEmpty()) {
                return null;
            }
            int id = number(p, idName);
            String thumb = text(p, thumbName, null);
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
}
