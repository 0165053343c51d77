package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;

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
        // The newest three notices that are open to artists.
        server.route("account/sort", r -> {
            JsonArray hot = new JsonArray();
            for (int i = server.store.notices.size() - 1; i >= 0 && hot.size() < 3; i--) {
                JsonObject notice = server.store.notices.get(i);
                if ("0".equals(notice.get("tcStatus").getAsString()) && "0".equals(notice.get("noticeType").getAsString())) {
                    hot.add(notice);
                }
            }
            return ok(obj("tuId", 0, "notice", hot));
        });
        // The first two artist profiles.
        server.route("artists/sort", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonElement profile : server.store.profiles.values()) {
                JsonObject basicData = profile.getAsJsonObject();
                if (hot.size() < 2) {
                    hot.add(obj("basicInfo", basicData.get("basicInfo"), "userTags", basicData.get("userTags")));
                }
            }
            return ok(obj("basicInfo", hot));
        });
    }
}
