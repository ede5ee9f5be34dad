// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;


/**
 * Paths of the stand-in backend for the app's account screens (see BackendServer): SMS codes,
 * register, login by password, by SMS code and by WeChat, forgotten password, profile, avatar
 * upload, the agreement pages and the user's promotion QR code.
 * The users table: user_id, mobile, password (plain, as the app sends it Base64-encoded), nickname,
 * head_pic, real_name, addr, signature, sign_status, and for WeChat wx_openid, wx_unionid and
 * wx_ticket (a one-time password that baselogin takes with wxlogin "1").
 * SMS codes (table sms_codes: mobile, scene, code) are printed to the log instead of being sent.
 */
class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void routes(BackendServer s) {
        // 发送验证码：scene 1 注册，2 找回密码，8 验证码登录与绑定手机
        s.on("api/login/basesend_code", req -> {
            String mobile = req.base64("mobile");
            String scene = req.p("scene");
            if (mobile.length() != 11) {
                return Resp.fail("手机号码格式错误");
            }
            JsonObject user = req.db.find("users", "mobile", mobile);
            if ("1".equals(scene) && user != null) {
                return Resp.fail("该手机号已注册");
            }
            if ("2".equals(scene) && user == null) {
                return Resp.fail("该手机号未注册");
            }
            if (!"1".equals(scene) && !"2".equals(scene) && !"8".equals(scene)) {
                return Resp.fail("参数错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (req.db) {
                req.db.table("sms_codes").removeIf(row -> mobile.equals(Db.text(row, "mobile"))
                        && scene.equals(Db.text(row, "scene")));
                JsonObject row = new JsonObject();
                row.addProperty("mobile", mobile);
                row.addProperty("scene", scene);
                row.addProperty("code", code);
                req.db.table("sms_codes").add(row);
            }
            System.out.println("[backend] SMS code " + code + " for " + mobile + " (scene " + scene + ")");
            return Resp.ok("验证码已发送");
        });

        // 注册
        s.on("api/login/baseregiste", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            String mobile = req.base64("mobile");
            String password = req.base64("password");
            if (mobile.length() != 11 || password.isEmpty()) {
                return Resp.fail("参数错误");
            }
            if (!password.equals(req.base64("repassword"))) {
                return Resp.fail("两次密码不一致");
            }
            if (req.db.find("users", "mobile", mobile) != null) {
                return Resp.fail("该手机号已注册");
            }
            if (!useCode(req.db, mobile, "1", req.p("code"))) {
                return Resp.fail("验证码错误");
            }
            JsonObject user = newUser(req.db, mobile);
            user.addProperty("password", password);
            return Resp.ok("注册成功");
        });

        // 密码登录；wxlogin 不为 "0" 时 password 是微信接口发出的一次性凭证
        s.on("api/login/baselogin", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            JsonObject user = req.db.find("users", "mobile", req.base64("mobile"));
            String password = req.base64("password");
            if (user == null) {
                return Resp.fail("该手机号未注册");
            }
            if ("0".equals(req.p("wxlogin"))) {
                if (password.isEmpty() || !password.equals(Db.text(user, "password"))) {
                    return Resp.fail("密码错误");
                }
            } else {
                if (password.isEmpty() || !password.equals(Db.text(user, "wx_ticket"))) {
                    return Resp.fail("微信登录已失效，请重新登录");
                }
                user.remove("wx_ticket");
            }
            return loggedIn(req.db, user);
        });

        // 验证码登录，未注册的手机号自动创建账号
        s.on("api/login/loginbase_by_msg", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            String mobile = req.base64("mobile");
            if (!useCode(req.db, mobile, "8", req.p("code"))) {
                return Resp.fail("验证码错误");
            }
            JsonObject user = req.db.find("users", "mobile", mobile);
            if (user == null) {
                user = newUser(req.db, mobile);
            }
            return loggedIn(req.db, user);
        });

        // 找回密码第一步：验证码正确时发给该用户一个 token
        s.on("api/Login/repassword_baseone", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            String mobile = req.base64("mobile");
            JsonObject user = req.db.find("users", "mobile", mobile);
            if (user == null) {
                return Resp.fail("该手机号未注册");
            }
            if (!useCode(req.db, mobile, "2", req.p("code"))) {
                return Resp.fail("验证码错误");
            }
            return loggedIn(req.db, user).put("msg", "验证成功");
        });

        // 找回密码第二步：设置新密码
        s.on("api/login/repassword_basetwo", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            JsonObject user = req.user();
            if (user == null || !Db.text(user, "user_id").equals(req.p("user_id"))) {
                return Resp.relogin();
            }
            String password = req.base64("password");
            if (password.isEmpty()) {
                return Resp.fail("请输入新密码");
            }
            if (!password.equals(req.base64("repassword"))) {
                return Resp.fail("两次密码不一致");
            }
            user.addProperty("password", password);
            return Resp.ok("密码设置成功");
        });

        // 微信登录：code 换 openid；未绑定手机时 status 0，已绑定时给出 baselogin 所需的凭证
        s.on("/api/Wxjihe/wechat", req -> {
            String code = req.p("code");
            if (code.isEmpty()) {
                return Resp.fail("code 不能为空");
            }
            // WeChat's OAuth service exchanges the code for an openid and unionid, but this stub
            // derives both from a SHA-1 of the code, so the same code always maps to the same
            // user.
            String openid = "o" + Req.sha1("openid" + code).substring(0, 27);
            String unionid = "u" + Req.sha1("unionid" + code).substring(0, 27);
            JsonObject user = req.db.find("users", "wx_openid", openid);
            if (user == null) {
                JsonObject data = new JsonObject();
                data.addProperty("status", 0);
                data.addProperty("openid", openid);
                data.addProperty("unionid", unionid);
                return Resp.ok("请绑定手机号").data(data);
            }
            return Resp.ok().data(wxCredentials(user));
        });

        // 微信绑定手机：验证码（scene 8）正确时把 openid 绑到该手机号的用户（没有则创建）
        s.on("api/Wxjihe/bindmobile", req -> {
            String mobile = req.base64("mobile");
            String openid = req.p("openid");
            if (openid.isEmpty()) {
                return Resp.fail("参数错误");
            }
            if (!useCode(req.db, mobile, "8", req.p("code"))) {
                return Resp.fail("验证码错误");
            }
            JsonObject user = req.db.find("users", "mobile", mobile);
            if (user == null) {
                user = newUser(req.db, mobile);
            }
            user.addProperty("wx_openid", openid);
            user.addProperty("wx_unionid", req.p("unionid"));
            return Resp.ok("绑定成功").data(wxCredentials(user));
        });

        // 账号信息
        s.on("/api/user/center", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"head_pic", "nickname", "real_name", "addr", "signature", "sign_status"}) {
                String value = Db.text(user, field);
                data.addProperty(field, value == null ? "" : value);
            }
            return Resp.ok().data(data);
        });

        // 修改资料：type 为字段名（头像、昵称、签名），field 为新值
        s.on("/api/user/change_info", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String type = req.p("type");
            if (!type.equals("head_pic") && !type.equals("nickname") && !type.equals("signature")) {
                return Resp.fail("参数错误");
            }
            if (req.p("field").trim().isEmpty()) {
                return Resp.fail("内容不能为空");
            }
            user.addProperty(type, req.p("field").trim());
            return Resp.ok("修改成功");
        });

        // 上传图片（multipart 的 img）
        s.on("/api/user/uplod_img", req -> {
            if (req.user() == null) {
                return Resp.relogin();
            }
            Req.Upload img = req.file("img");
            if (img == null || img.data.length == 0) {
                return Resp.fail("请选择图片");
            }
            return Resp.ok("上传成功").put("img_url", req.db.upload(img.filename, img.data));
        });

        // 协议与规则页（pages 表：path、title、body）
        for (String path : new String[]{"/api/index/news", "/api/index/news_ruler", "/api/index/news_credit", "/api/index/news_person"}) {
            s.on(path, req -> {
                JsonObject page = req.db.find("pages", "path", path);
                if (page == null) {
                    return Resp.fail("页面不存在");
                }
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Db.text(page, "title")
                        + "</title></head><body><h2>" + Db.text(page, "title") + "</h2>" + Db.text(page, "body")
                        + "</body></html>";
                return Resp.file(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            });
        }

        // 推广码：二维码内容为带邀请人的注册地址
        s.on("/api/extend/extend_code", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            return Resp.file(promoQr(req, user), "image/png");
        });

        // 分享用的推广码图片，存为上传文件后返回其路径
        s.on("/api/index/get_qrcode", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String path = req.db.upload("promo_" + Db.text(user, "user_id") + ".png", promoQr(req, user));
            return Resp.ok().put("url", path);
        });
    }

    /**
     * Whether code is the last one sent to mobile for scene; a matching code is used up.
     */
    private static boolean useCode(Db db, String mobile, String scene, String code) {
        synchronized (db) {
            for (JsonObject row : db.where("sms_codes", "mobile", mobile)) {
                if (scene.equals(Db.text(row, "scene"))) {
                    if (code.isEmpty() || !code.equals(Db.text(row, "code"))) {
                        return false;
                    }
                    db.table("sms_codes").remove(row);
                    return true;
                }
            }
            return false;
        }
    }

    private static JsonObject newUser(Db db, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("head_pic", "/uploads/avatar.png");
        user.addProperty("real_name", "");
        user.addProperty("addr", "");
        user.addProperty("signature", "");
        user.addProperty("sign_status", "0");
        db.insert("users", "user_id", user);
        return user;
    }

    private static Resp loggedIn(Db db, JsonObject user) {
        return Resp.ok("登录成功")
                .put("access_token", db.login(user))
                .put("user_id", Db.text(user, "user_id"))
                .put("nickname", Db.text(user, "nickname"))
                .put("head_pic", Db.text(user, "head_pic"));
    }

    /**
     * What the app hands to baselogin after a WeChat login: the mobile and a fresh one-time ticket.
     */
    private static JsonObject wxCredentials(JsonObject user) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("wx_ticket", ticket);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("mobile", Db.text(user, "mobile"));
        data.addProperty("password", ticket);
        data.addProperty("wxlogin", "1");
        return data;
    }

    private static byte[] promoQr(Req req, JsonObject user) throws Exception {
        return Resp.qrPng(req.server.url() + "register?invite=" + Db.text(user, "user_id"));
    }
}
