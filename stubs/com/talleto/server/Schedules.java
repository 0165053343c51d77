package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;

/**
 * Part of the API stand-in (see ApiServer): the user's schedules, kept in table("schedules") as
 * {tssId, tuId, scheduleName, startTimestr, endTimestr} in the order they were added.
 * schedule/list takes the name/value list of a paged request: iDisplayStart is the page number
 * (from 1), iDisplayLength the page size, tuId the owner.
 */
class Schedules {
    private static final String[] FIELDS = {"scheduleName", "startTimestr", "endTimestr"};

    static void register(ApiServer server) {
        server.route("schedule/list", r -> {
            Map<String, String> params = new HashMap<>();
            if (r.body != null && r.body.isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    params.put(text(p.get("name")), text(p.get("value")));
                }
            }
            int page = Math.max(1, number(params.get("iDisplayStart")));
            int size = number(params.get("iDisplayLength"));
            int tuId = number(params.get("tuId"));
            JsonArray rows = new JsonArray();
            int index = 0;
            for (JsonObject s : server.store.table("schedules")) {
                if (s.get("tuId").getAsInt() == tuId) {
                    if (size <= 0 || (index >= (page - 1) * size && index < page * size)) {
                        rows.add(s);
                    }
                    index++;
                }
            }
            return ok(obj("scheduleSet", obj("aaData", rows, "iTotalRecords", index)));
        });
        server.route("schedule/insert", r -> {
            JsonObject body = r.object();
            int tuId = number(text(body.get("tuId")));
            if (server.store.user(tuId) == null) {
                return refuse("用户不存在");
            }
            JsonObject schedule = obj("tssId", server.store.newId(), "tuId", tuId);
            String missing = fill(schedule, body);
            if (missing != null) {
                return refuse(missing);
            }
            server.store.table("schedules").add(schedule);
            return ok(obj("scheduleSet", schedule));
        });
        server.route("schedule/update", r -> {
            JsonObject body = r.object();
            JsonObject schedule = find(server.store, number(text(body.get("tssId"))));
            if (schedule == null || schedule.get("tuId").getAsInt() != number(text(body.get("tuId")))) {
                return refuse("档期不存在");
            }
            JsonObject changed = schedule.deepCopy();
            String missing = fill(changed, body);
            if (missing != null) {
                return refuse(missing);
            }
            for (String field : FIELDS) {
                schedule.add(field, changed.get(field));
            }
            return ok(null);
        });
        server.route("schedule/delete", r -> {
            JsonElement set = r.object().get("scheduleSet");
            if (set == null || !set.isJsonArray()) {
                return refuse("参数错误");
            }
            for (JsonElement e : set.getAsJsonArray()) {
                JsonObject schedule = find(server.store, number(text(e.getAsJsonObject().get("tssId"))));
                if (schedule != null) {
                    server.store.table("schedules").remove(schedule);
                }
            }
            return ok(null);
        });
    }

    /** Copies name, start and end from the body; answers the message for the first one missing. */
    private static String fill(JsonObject schedule, JsonObject body) {
        String[] messages = {"请输入档期名称", "请选择开始时间", "请选择结束时间"};
        for (int i = 0; i < FIELDS.length; i++) {
            String value = text(body.get(FIELDS[i]));
            if (value.isEmpty()) {
                return messages[i];
            }
            schedule.addProperty(FIELDS[i], value);
        }
        return null;
    }

    private static JsonObject find(Store store, int tssId) {
        List<JsonObject> table = store.table("schedules");
        for (JsonObject s : table) {
            if (s.get("tssId").getAsInt() == tssId) {
                return s;
            }
        }
        return null;
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
