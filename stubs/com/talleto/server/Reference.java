package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.text;

/**
 * Part of the API stand-in (see ApiServer): the reference lists of data.json and the home tab's
 * banner and hot lists.
 */
class Reference {
    static void register(ApiServer server) {
        server.route("city/select", r -> {
            JsonObject reply = ok(server.store.list("cities"));
            reply.addProperty("tuId", 0);
            return reply;
        });
        server.route("nationality/list", r -> ok(obj("tuId", 0, "nationality", server.store.list("nationalities"))));
        server.route("education/selectByList", r -> ok(obj("education", server.store.list("educations"))));
        server.route("type/selectList", r -> ok(obj("tuId", 0, "userTags", server.store.list("artistTypes"))));
        server.route("cost/selectList", r -> ok(obj("tuId", 0, "cost", server.store.list("costs"))));
        server.route("banner/figure", r -> ok(obj("tuId", 0, "banner", server.store.list("banners"))));
        // The newest three notices of those the notice tab lists: approved, in progress, open to
        // every artist (the fields Notices stores; seed notices leave out status).
        server.route("account/sort", r -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject notice : server.store.notices) {
                if ("2".equals(text(notice, "status", "2")) && "0".equals(text(notice, "tcStatus", "0"))
                        && "0".equals(text(notice, "noticeType", "0"))) {
                    open.add(notice);
                }
            }
            open.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray hot = new JsonArray();
            for (JsonObject notice : open.subList(0, Math.min(3, open.size()))) {
                hot.add(obj("tcId", notice.get("tcId"), "noticeTitle", notice.get("noticeTitle")));
            }
            return ok(obj("tuId", 0, "notice", hot));
        });
        // The first two artist profiles, in the artist list's order (by user id).
        server.route("artists/sort", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject basicData : new TreeMap<>(server.store.profiles).values()) {
                if (hot.size() < 2 && basicData.get("basicInfo") instanceof JsonObject) {
                    hot.add(obj("basicInfo", basicData.get("basicInfo"), "userTags", basicData.get("userTags")));
                }
            }
            return ok(obj("basicInfo", hot));
        });
    }
}
