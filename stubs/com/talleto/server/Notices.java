package com.talleto.server;

import com.google.gson.JsonArray;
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
 * Part of the API stand-in (see ApiServer): publishing, listing and searching notices, and picking artists for a notice of type 1.
 * A notice keeps the Notice fields, tuId, noticeType, status ("2" approved; seed notices have none),
 * tcStatus ("0" in progress), createTime, its artist rows as the notice detail reads them and, once
 * artists are picked, "chosen": [{tbiId, tutId, createTimestr}].
 */
class Notices {
    static void register(ApiServer server) {
        // A page of notices, newest first, filtered by every parameter the request carries.
        server.route("account/noticeList", r -> {
            Map<String, String> q = nameValues(r);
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
            if (body.has("artist") && body.get("artist").isJsonArray()) {
                for (JsonElement row : body.getAsJsonArray("artist")) {
                    JsonObject a = row.getAsJsonObject();
                    JsonObject type = find(server.store.list("artistTypes"), "tutId", number(a, "tutId"));
                    JsonObject cost = find(server.store.list("costs"), "tcId", number(a, "tcId"));
                    JsonObject nationality = find(server.store.list("nationalities"), "tnId", number(a, "tnId"));
                    artist.add(obj("userTags", type != null ? type : obj("tutId", number(a, "tutId"), "tagName", text(a, "tatName", "")),
                            "artistNumber", number(a, "artistNumber"),
                            "cost", cost != null ? cost : obj("tcId", number(a, "tcId"), "tcName", text(a, "tcName", "")),
                            "nationality", nationality != null ? nationality : obj("tnId", number(a, "tnId"), "tnName", text(a, "tnName", ""))));
                }
            }
            notice.add("artist", artist);
            server.store.notices.add(notice);
            return ok(obj("notice", notice));
        });
        // The artists a notice of type 1 can pick: profiles with a type one of its artist rows asks for.
        server.route("account/withdrawCalc", r -> {
            Map<String, String> q = nameValues(r);
            JsonObject notice = notice(server, q.get("tcId"));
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
                if (notice(server, text(a, "taId", "")) == null) {
                    return refuse("通告不存在");
                }
                if (artist(server, number(a, "tbiId")) == null) {
                    return refuse("艺人不存在");
                }
            }
            for (JsonElement row : picked) {
                JsonObject a = row.getAsJsonObject();
                choose(notice(server, text(a, "taId", "")), number(a, "tbiId"), number(a, "tutId"), text(a, "createTimestr", ""));
            }
            return ok(null);
        });
    }

    /**
     * Adds the artist to the notice's chosen artists, replacing an earlier choice of the same
     * artist; a notice with chosen artists is completed (tcStatus "1").
     */
    static void choose(JsonObject notice, int tbiId, int tutId, String createTimestr) {
        notice.addProperty("tcStatus", "1");
        if (!notice.has("chosen")) {
            notice.add("chosen", new JsonArray());
        }
        JsonArray chosen = notice.getAsJsonArray("chosen");
        for (int i = chosen.size() - 1; i >= 0; i--) {
            if (chosen.get(i).getAsJsonObject().get("tbiId").getAsInt() == tbiId) {
                chosen.remove(i);
            }
        }
        chosen.add(obj("tbiId", tbiId, "tutId", tutId, "createTimestr", createTimestr));
    }

    /** The artist profile (basicData) whose basicInfo.tbiId is this, or null. */
    static JsonObject artist(ApiServer server, int tbiId) {
        for (JsonObject basicData : server.store.profiles.values()) {
            if (basicData.getAsJsonObject("basicInfo").get("tbiId").getAsInt() == tbiId) {
                return basicData;
            }
        }
        return null;
    }

    /** The notice with this tcId (as text), or null. */
    static JsonObject notice(ApiServer server, String tcId) {
        for (JsonObject notice : server.store.notices) {
            if (notice.get("tcId").getAsString().equals(tcId)) {
                return notice;
            }
        }
        return null;
    }

    /** The name/value list of a paged list request as a map; a missing value reads as "". */
    static Map<String, String> nameValues(ApiServer.Request r) {
        Map<String, String> q = new HashMap<>();
        if (r.body != null && r.body.isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject pair = e.getAsJsonObject();
                q.put(pair.get("name").getAsString(), text(pair, "value", ""));
            }
        }
        return q;
    }

    /** One page of the rows: iDisplayStart is the page number from 1, iDisplayLength the page size. */
    static <T> List<T> page(List<T> rows, Map<String, String> q) {
        int size = Math.max(1, toInt(q.get("iDisplayLength"), 10));
        int from = (Math.max(1, toInt(q.get("iDisplayStart"), 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** "", "-1" or a missing filter lets everything through. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals("-1") || filter.equals(value);
    }

    private static String text(JsonObject o, String name, String missing) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : missing;
    }

    private static int number(JsonObject o, String name) {
        return toInt(text(o, name, ""), 0);
    }

    private static int toInt(String s, int missing) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return missing;
        }
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
