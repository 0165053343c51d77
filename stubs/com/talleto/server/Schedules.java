package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.talleto.server.ApiServer.find;
import static com.talleto.server.ApiServer.number;
import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;
import static com.talleto.server.ApiServer.text;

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
            Map<String, String> params = r.nameValues();
            int page = Math.max(1, number(params.get("iDisplayStart"), 0));
            int size = number(params.get("iDisplayLength"), 0);
            int tuId = number(params.get("tuId"), 0);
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
            int tuId = number(body, "tuId");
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
            JsonObject schedule = find(server.store.table("schedules"), "tssId", number(body, "tssId"));
            if (schedule == null || schedule.get("tuId").getAsInt() != number(body, "tuId")) {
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
                JsonObject schedule = find(server.store.table("schedules"), "tssId", number(e.getAsJsonObject(), "tssId"));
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
            String value = text(body, FIELDS[i]).trim();
            if (value.isEmpty()) {
                return messages[i];
            }
            schedule.addProperty(FIELDS[i], value);
        }
        return null;
    }
}
