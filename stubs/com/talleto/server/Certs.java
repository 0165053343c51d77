package com.talleto.server;

import com.google.gson.JsonObject;

import java.util.List;

import static com.talleto.server.ApiServer.find;
import static com.talleto.server.ApiServer.number;
import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;
import static com.talleto.server.ApiServer.text;

/**
 * Part of the API stand-in (see ApiServer): personal and company certification. One record per
 * user in table("personal") {tpaId, tuId, uName, uCardNo, uCardFrontUrl, uCardFrontUrlThumbnail,
 * uCardOppositeUrl, uCardOppositeUrlThumbnail, createTimestr} and table("enterprise") {tcaId, tuId,
 * companyName, businessLicenseNo, businessLicenseUrl, businessLicenseUrlThumbnail, createTimestr};
 * a user who sends again replaces the record. selectId answers an empty detail for a user with none.
 */
class Certs {
    private static final String[] PERSONAL = {"uName", "uCardNo", "uCardFrontUrl", "uCardFrontUrlThumbnail",
            "uCardOppositeUrl", "uCardOppositeUrlThumbnail", "createTimestr"};
    private static final String[] ENTERPRISE = {"companyName", "businessLicenseNo", "businessLicenseUrl",
            "businessLicenseUrlThumbnail", "createTimestr"};

    static void register(ApiServer server) {
        server.route("personal/selectId", r -> select(server.store.table("personal"), r.intParam("tuId"), "personalAuthentication"));
        server.route("enterprise/selectId", r -> select(server.store.table("enterprise"), r.intParam("tuId"), "companyAuthetication"));
        server.route("personal/certification", r -> certify(server.store, "personal", "tpaId", r.object(), PERSONAL,
                new String[]{"uName", "uCardNo", "uCardFrontUrl", "uCardOppositeUrl"}, "personalAuthentication"));
        server.route("enterprise/certification", r -> certify(server.store, "enterprise", "tcaId", r.object(), ENTERPRISE,
                new String[]{"companyName", "businessLicenseNo", "businessLicenseUrl"}, "companyAuthetication"));
    }

    private static JsonObject select(List<JsonObject> table, int tuId, String name) {
        JsonObject record = find(table, "tuId", tuId);
        return ok(record == null ? new JsonObject() : obj(name, record));
    }

    /** Keeps the fields of the body under the user's record; each required field must be given. */
    private static JsonObject certify(Store store, String table, String idName, JsonObject body,
                                      String[] fields, String[] required, String name) {
        int tuId = number(body, "tuId");
        if (store.user(tuId) == null) {
            return refuse("用户不存在");
        }
        for (String field : required) {
            if (text(body, field).trim().isEmpty()) {
                return refuse("请输入完整的信息");
            }
        }
        JsonObject record = find(store.table(table), "tuId", tuId);
        if (record == null) {
            record = obj(idName, store.newId(), "tuId", tuId);
            store.table(table).add(record);
        }
        for (String field : fields) {
            record.addProperty(field, text(body, field).trim());
        }
        return ok(obj(name, record));
    }
}
