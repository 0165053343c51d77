package com.talleto.server;

import com.google.gson.JsonObject;

import static com.talleto.server.ApiServer.obj;
import static com.talleto.server.ApiServer.ok;
import static com.talleto.server.ApiServer.refuse;

/**
 * Part of the API stand-in (see ApiServer): SMS codes, register, log in, and the account's phone
 * and password.
 */
class Passport {
    private static final String MOBILE = "1\\d{10}";

    static void register(ApiServer server) {
        server.route("mobliePost", r -> {
            String mobile = r.param("DesNo");
            if (mobile == null || !mobile.matches(MOBILE)) {
                return obj("text", "-9");
            }
            server.store.sendSmsCode(mobile);
            return obj("text", "1");
        });
        server.route("passport/mobile", r -> {
            String mobile = r.param("mobile");
            if (!server.store.takeSmsCode(mobile, r.param("security"))) {
                return refuse("验证码错误");
            }
            JsonObject user = server.store.user(mobile);
            if (user == null) {
                user = server.store.addUser(mobile, "");
            }
            return login(user);
        });
        server.route("passport/register", r -> {
            JsonObject body = r.object();
            String mobile = body.get("mobile").getAsString();
            if (server.store.user(mobile) != null) {
                return refuse("该手机号已注册");
            }
            JsonObject user = server.store.addUser(mobile, body.get("password").getAsString());
            user.addProperty("userName", body.get("userName").getAsString());
            return ok(null);
        });
        server.route("passport/login", r -> {
            JsonObject user = server.store.user(r.param("mobile"));
            if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                return refuse("手机号或密码错误");
            }
            return login(user);
        });
        server.route("passport/findPasswdCheck", r -> server.store.takeSmsCode(r.param("mobile"), r.param("security"))
                ? ok(null) : refuse("验证码错误"));
        server.route("passport/findMobileSet", r -> {
            JsonObject body = r.object();
            String mobile = body.get("mobile").getAsString();
            JsonObject user = server.store.user(body.get("tuId").getAsInt());
            if (user == null || !server.store.takeSmsCode(mobile, body.get("security").getAsString())) {
                return refuse("验证码错误");
            }
            if (server.store.user(mobile) != null) {
                return refuse("该手机号已注册");
            }
            user.addProperty("mobile", mobile);
            return ok(null);
        });
        server.route("passport/findPasswdSet", r -> {
            JsonObject body = r.object();
            JsonObject user = server.store.user(body.get("tuId").getAsInt());
            if (user == null) {
                return refuse("用户不存在");
            }
            user.addProperty("password", body.get("password").getAsString());
            return ok(null);
        });
    }

    private static JsonObject login(JsonObject user) {
        user.addProperty("lastLoginTime", System.currentTimeMillis());
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        return ok(obj("user", shown));
    }
}
