package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.talleto.server.ApiServer.find;
import static com.talleto.server.ApiServer.kept;
import static com.talleto.server.ApiServer.list;
import static com.talleto.server.ApiServer.number;
import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;
import static com.talleto.server.ApiServer.text;

/**
 * Part of the API stand-in (see ApiServer): publishing, listing and searching notices, and picking artists for a notice of type 1.
 * A notice keeps the Notice fields, tuId, noticeType, status ("2" approved; seed notices have none),
 * tcStatus ("0" in progress), createTime, its artist rows as the notice detail reads them and, once
 * artists are picked, "chosen": [{tbiId, tutId, createTimestr}].
 */
class Notices {
    static void register(ApiServer server) {
        // A page of notices, newest first, filtered by every parameter the request carries.
        server.route("account/noticeList", r -> {
            Map<String, String> q = r.nameValues();
            List<JsonObject> found = new ArrayList<>();
            for (int i = server.store.notices.size() - 1; i >= 0; i--) {
                JsonObject notice = server.store.notices.get(i);
                String title = q.get("noticeTitle");
                if (matches(q.get("tuId"), text(notice, "tuId", ""))
                        && matches(q.get("status"), text(notice, "status", "2"))
                        && matches(q.get("tcStatus"), text(notice, "tcStatus", "0"))
                        && matches(q.get("noticeType"), text(notice, "noticeType", "0"))
                        && (title == null || text(notice, "noticeTitle", "").contains(title))) {
                    found.add(notice);
                }
            }
            // Newest first; notices made in the same millisecond stay latest first.
            found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return ok(obj("notice", obj("aaData", page(found, q))));
        });
        // Publishes a notice; there is no reviewer here, so it is approved at once.
        server.route("account/init", r -> {
            JsonObject body = r.object();
            if (!body.has("notice") || !body.get("notice").isJsonObject()) {
                return refuse("通告信息不完整");
            }
            JsonObject in = body.getAsJsonObject("notice");
            int tuId = number(in, "tuId");
            if (server.store.user(tuId) == null) {
                return refuse("用户不存在");
            }
            JsonObject notice = obj("tcId", server.store.newId(), "tuId", tuId);
            for (String name : new String[]{"noticeTitle", "noticeDesc", "startTimestr", "endTimestr", "contacts",
                    "contactPhone", "contactQq", "contactEmail", "contactTelephone", "createTimestr"}) {
                notice.addProperty(name, text(in, name, ""));
            }
            notice.addProperty("timeLengthId", number(in, "timeLengthId"));
            notice.addProperty("noticeType", text(in, "noticeType", "0"));
            notice.addProperty("status", "2");
            notice.addProperty("tcStatus", "0");
            notice.addProperty("createTime", System.currentTimeMillis());
            JsonArray artist = new JsonArray();
            for (JsonElement row : list(body, "artist")) {
                JsonObject a = row.getAsJsonObject();
                JsonObject type = find(server.store.list("artistTypes"), "tutId", number(a, "tutId"));
                JsonObject cost = find(server.store.list("costs"), "tcId", number(a, "tcId"));
                JsonObject nationality = find(server.store.list("nationalities"), "tnId", number(a, "tnId"));
                artist.add(obj("userTags", type != null ? type : obj("tutId", number(a, "tutId"), "tagName", text(a, "tatName", "")),
                        "artistNumber", number(a, "artistNumber"),
                        "cost", cost != null ? cost : obj("tcId", number(a, "tcId"), "tcName", text(a, "tcName", "")),
                        "nationality", nationality != null ? nationality : obj("tnId", number(a, "tnId"), "tnName", text(a, "tnName", ""))));
            }
            notice.add("artist", artist);
            server.store.notices.add(notice);
            return ok(obj("notice", notice));
        });
        // The artists a notice of type 1 can pick: profiles with a type one of its artist rows asks for.
        server.route("account/withdrawCalc", r -> {
            Map<String, String> q = r.nameValues();
            JsonObject notice = server.store.notice(number(q.get("tcId"), 0));
            if (notice == null) {
                return refuse("通告不存在");
            }
            List<Integer> asked = new ArrayList<>();
            for (JsonElement row : notice.getAsJsonArray("artist")) {
                asked.add(row.getAsJsonObject().getAsJsonObject("userTags").get("tutId").getAsInt());
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject basicData : new TreeMap<>(server.store.profiles).values()) {
                JsonArray tags = new JsonArray();
                for (JsonElement tag : basicData.getAsJsonArray("userTags")) {
                    if (asked.contains(tag.getAsJsonObject().get("tutId").getAsInt())) {
                        tags.add(tag);
                    }
                }
                if (tags.size() > 0) {
                    found.add(obj("basicInfo", basicData.get("basicInfo"), "userTags", tags));
                }
            }
            return ok(obj("tableresult", obj("aaData", page(found, q))));
        });
        // Records the picked artists on their notice (field "chosen").
        server.route("notice/selectartistsjy", r -> {
            JsonArray picked = r.object().has("noticeArtist") ? r.object().getAsJsonArray("noticeArtist") : new JsonArray();
            for (JsonElement row : picked) {
                JsonObject a = row.getAsJsonObject();
                if (server.store.notice(number(a, "taId")) == null) {
                    return refuse("通告不存在");
                }
                if (server.store.artist(number(a, "tbiId")) == null) {
                    return refuse("艺人不存在");
                }
            }
            for (JsonElement row : picked) {
                JsonObject a = row.getAsJsonObject();
                choose(server.store.notice(number(a, "taId")),
                        obj("tbiId", number(a, "tbiId"), "tutId", number(a, "tutId"), "createTimestr", text(a, "createTimestr", "")));
            }
            return ok(null);
        });
    }

    /**
     * Adds the artist to the notice's chosen artists, replacing an earlier choice of the same
     * artist; a notice with chosen artists is completed (tcStatus "1").
     */
    static void choose(JsonObject notice, JsonObject artist) {
        notice.addProperty("tcStatus", "1");
        JsonArray chosen = kept(notice, "chosen");
        for (int i = chosen.size() - 1; i >= 0; i--) {
            if (chosen.get(i).getAsJsonObject().get("tbiId").getAsInt() == artist.get("tbiId").getAsInt()) {
                chosen.remove(i);
            }
        }
        chosen.add(artist);
    }

    /** One page of the rows: iDisplayStart is the page number from 1, iDisplayLength the page size. */
    static <T> List<T> page(List<T> rows, Map<String, String> q) {
        int size = Math.max(1, number(q.get("iDisplayLength"), 10));
        int from = (Math.max(1, number(q.get("iDisplayStart"), 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** "", "-1" or a missing filter lets everything through. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals("-1") || filter.equals(value);
    }
}
