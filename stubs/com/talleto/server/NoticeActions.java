package com.talleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.talleto.server.ApiServer.find;
import static com.talleto.server.ApiServer.kept;
import static com.talleto.server.ApiServer.list;
import static com.talleto.server.ApiServer.number;
import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;
import static com.talleto.server.ApiServer.text;

/**
 * Part of the API stand-in (see ApiServer): a notice's detail and the actions its status allows: apply, cancel, choose, chosen artists, reviews.
 * What a notice keeps for these is applicants, chosen, paid and evaluations; judge() tells the
 * state that follows from them. Paying (the "paid" mark) happens in the React
 * Native pay screen and the payment provider, outside this project, so nothing here sets it.
 */
class NoticeActions {
    static void register(ApiServer server) {
        // The notice as the asking user sees it: the number of applicants and the judge state.
        server.route("passport/id", r -> {
            JsonObject notice = server.store.notice(r.intParam("tcId"));
            if (notice == null) {
                return refuse("通告不存在");
            }
            JsonObject shown = notice.deepCopy();
            for (String kept : new String[]{"applicants", "chosen", "paid", "evaluations"}) {
                shown.remove(kept);
            }
            return ok(obj("notice", shown, "amout", list(notice, "applicants").size(),
                    "judge", judge(notice, r.intParam("tuId")), "artist", list(notice, "artist")));
        });
        // Apply: {tutId, taId, tuId, createTimestr}.
        server.route("account/bankcards", r -> {
            JsonObject body = r.object();
            JsonObject notice = server.store.notice(number(body, "taId"));
            int tuId = number(body, "tuId");
            if (notice == null) {
                return refuse("通告不存在");
            }
            int judge = judge(notice, tuId);
            if (judge == 10) {
                return refuse("您已应征此通告");
            }
            if (judge != 9) {
                return refuse("此通告不能应征");
            }
            JsonObject profile = server.store.profiles.get(tuId);
            if (profile == null || !profile.has("basicInfo")) {
                return refuse("请先完善个人资料");
            }
            kept(notice, "applicants").add(obj("tuId", tuId,
                    "tbiId", profile.getAsJsonObject("basicInfo").get("tbiId").getAsInt(),
                    "tutId", number(body, "tutId"), "createTimestr", text(body, "createTimestr")));
            return ok(null);
        });
        // Cancel: {tcId, tcStatus "3"}, while no payment has been made.
        server.route("account/update", r -> {
            JsonObject body = r.object();
            JsonObject notice = server.store.notice(number(body, "tcId"));
            if (notice == null) {
                return refuse("通告不存在");
            }
            int judge = judge(notice, notice.get("tuId").getAsInt());
            if (judge != 3 && judge != 4) {
                return refuse("此通告不能取消");
            }
            notice.addProperty("tcStatus", text(body, "tcStatus"));
            return ok(null);
        });
        // The applicants to choose from: {taId}.
        server.route("account/apply", r -> {
            JsonObject notice = server.store.notice(number(r.object(), "taId"));
            if (notice == null) {
                return refuse("通告不存在");
            }
            return ok(obj("noticeArtist", artistRows(server, list(notice, "applicants"))));
        });
        // The choice among the applicants: {taId, basicInfo: [{tbiId}]}; the notice is then complete.
        server.route("notice/apply", r -> {
            JsonObject body = r.object();
            JsonObject notice = server.store.notice(number(body, "taId"));
            if (notice == null) {
                return refuse("通告不存在");
            }
            if (!"0".equals(text(notice, "tcStatus"))) {
                return refuse("此通告不能选择艺人");
            }
            List<JsonObject> picked = new ArrayList<>();
            for (JsonElement e : list(body, "basicInfo")) {
                JsonObject applicant = find(list(notice, "applicants"), "tbiId", number(e.getAsJsonObject(), "tbiId"));
                if (applicant == null) {
                    return refuse("艺人没有应征此通告");
                }
                picked.add(obj("tbiId", applicant.get("tbiId"), "tutId", applicant.get("tutId"),
                        "createTimestr", applicant.get("createTimestr")));
            }
            if (picked.isEmpty()) {
                return refuse("请选择需要的艺人");
            }
            for (JsonObject p : picked) {
                Notices.choose(notice, p);
            }
            return ok(null);
        });
        // The chosen artists: ?taId.
        server.route("notice/artistsjyyet", r -> {
            JsonObject notice = server.store.notice(r.intParam("taId"));
            if (notice == null) {
                return refuse("通告不存在");
            }
            return ok(obj("tableresult", artistRows(server, list(notice, "chosen"))));
        });
        // The chosen artists, each marked whether it has its review: ?taId.
        server.route("evaluation/artistsEvaluation", r -> {
            JsonObject notice = server.store.notice(r.intParam("taId"));
            if (notice == null) {
                return refuse("通告不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement c : list(notice, "chosen")) {
                JsonObject row = artistRow(server, c.getAsJsonObject());
                if (row != null) {
                    int tbiId = c.getAsJsonObject().get("tbiId").getAsInt();
                    rows.add(obj("isEvaluation", find(list(notice, "evaluations"), "tbiId", tbiId) == null ? 0 : 1,
                            "basicInfo", row.get("basicInfo")));
                }
            }
            return ok(obj("tableresult", rows));
        });
        // The reviews of one artist for one notice: {tnId, tbiId}.
        server.route("evaluation/select", r -> {
            JsonObject body = r.object();
            JsonObject notice = server.store.notice(number(body, "tnId"));
            if (notice == null) {
                return refuse("通告不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : list(notice, "evaluations")) {
                if (e.getAsJsonObject().get("tbiId").getAsInt() == number(body, "tbiId")) {
                    rows.add(obj("evaluation", e.getAsJsonObject().get("evaluation")));
                }
            }
            return ok(obj("artistEvaluation", rows));
        });
        // A review: {tnId, tbiId, evaluation, createTimestr}, one per chosen artist once all is paid.
        server.route("evaluation/insert", r -> {
            JsonObject body = r.object();
            int tnId = number(body, "tnId");
            int tbiId = number(body, "tbiId");
            JsonObject notice = server.store.notice(tnId);
            if (notice == null) {
                return refuse("通告不存在");
            }
            if (judge(notice, notice.get("tuId").getAsInt()) != 6 || find(list(notice, "chosen"), "tbiId", tbiId) == null) {
                return refuse("不能评价此艺人");
            }
            if (find(list(notice, "evaluations"), "tbiId", tbiId) != null) {
                return refuse("已评价");
            }
            JsonObject review = obj("taeId", server.store.newId(), "tnId", tnId, "tbiId", tbiId,
                    "evaluation", text(body, "evaluation"), "createTime", System.currentTimeMillis(),
                    "createTimestr", text(body, "createTimestr"));
            kept(notice, "evaluations").add(review);
            return ok(obj("artistEvaluation", review));
        });
    }

    /**
     * The state of the notice for the asking user, as IssueNoticeDetaileActivity reads it: 1 under
     * review, 2 rejected, 3 choose/cancel, 4 pay escrow/cancel, 5 pay balance, 6 to review,
     * 7 completed, 8 cancelled, 9 can apply, 10 applied.
     */
    static int judge(JsonObject notice, int tuId) {
        String status = text(notice, "status");
        if ("3".equals(status)) {
            return 2;
        }
        if (!status.isEmpty() && !"2".equals(status)) {
            return 1;
        }
        if ("3".equals(text(notice, "tcStatus"))) {
            return 8;
        }
        JsonArray chosen = list(notice, "chosen");
        if (notice.get("tuId").getAsInt() != tuId) {
            if (!"0".equals(text(notice, "tcStatus")) || chosen.size() > 0) {
                return 7;
            }
            for (JsonElement a : list(notice, "applicants")) {
                if (a.getAsJsonObject().get("tuId").getAsInt() == tuId) {
                    return 10;
                }
            }
            return 9;
        }
        if (chosen.size() == 0) {
            return 3;
        }
        String paid = text(notice, "paid");
        if ("1".equals(paid)) {
            return 5;
        }
        if (!"2".equals(paid)) {
            return 4;
        }
        for (JsonElement c : chosen) {
            if (find(list(notice, "evaluations"), "tbiId", c.getAsJsonObject().get("tbiId").getAsInt()) == null) {
                return 6;
            }
        }
        return 7;
    }

    /** The artist rows of the applicants or chosen artists listed; unknown artists are left out. */
    private static List<JsonObject> artistRows(ApiServer server, JsonArray artists) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement a : artists) {
            JsonObject row = artistRow(server, a.getAsJsonObject());
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** An artist row (basicInfo, userTags) for a {tbiId, tutId} record; the type it is listed as goes first. */
    private static JsonObject artistRow(ApiServer server, JsonObject who) {
        int tutId = who.has("tutId") ? who.get("tutId").getAsInt() : 0;
        JsonObject basicData = server.store.artist(who.get("tbiId").getAsInt());
        if (basicData == null) {
            return null;
        }
        JsonArray tags = new JsonArray();
        for (JsonElement t : list(basicData, "userTags")) {
            if (t.getAsJsonObject().get("tutId").getAsInt() == tutId) {
                tags.add(t);
            }
        }
        for (JsonElement t : list(basicData, "userTags")) {
            if (t.getAsJsonObject().get("tutId").getAsInt() != tutId) {
                tags.add(t);
            }
        }
        return obj("basicInfo", basicData.get("basicInfo"), "userTags", tags);
    }
}
