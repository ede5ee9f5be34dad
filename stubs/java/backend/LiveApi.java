// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Paths of the stand-in backend for the app's live screens (see BackendServer): the live home
 * banner, the live list, bought lives, live details, the live-service login config, buying a live
 * (orders of kind "lvb" through LessonApi's order and pay, with or without points) and a live's
 * goods. Seeds in stubs/data/live.json. Lives share their id space with courses, since the app likes
 * a live through /api/course/zan (LessonApi keeps those votes in course_zan).
 * A live's start_in (minutes from the server's start) and duration_time (minutes) give its status:
 * 0 not started, 1 live, 2 ended; a live one has a room whose play URL points at this server.
 */
public class LiveApi {

    static final int SIZE = 5;

    static void routes(BackendServer s) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject live : s.db.table("lvb")) {
            live.addProperty("start_time", now + live.get("start_in").getAsLong() * 60);
        }
        // 直播首页 banner
        s.on("/api/lvb", req -> {
            if (!signed(req)) {
                return Resp.fail("签名错误");
            }
            JsonObject data = new JsonObject();
            data.add("banner", Db.array(req.db.table("lvb_banner")));
            return Resp.ok().data(data);
        });
        // 全部直播：直播中、未开始（先开始的在前）、已结束（新的在前）
        s.on("/api/lvb/all_lvb", req -> {
            if (!signed(req)) {
                return Resp.fail("签名错误");
            }
            List<JsonObject> lives = new ArrayList<>(req.db.table("lvb"));
            lives.sort(Comparator.comparingInt((JsonObject l) -> rank(status(l)))
                    .thenComparingLong(l -> status(l) == 2 ? -start(l) : start(l)));
            return page(req, lives, req.userId());
        });
        // 已购买的直播，后买的在前
        s.on("/api/lvb/have_bought", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> lives = new ArrayList<>();
            List<JsonObject> orders = LessonApi.paidOrders(req.db, "lvb", userId, null);
            for (int i = orders.size() - 1; i >= 0; i--) {
                lives.add(req.db.find("lvb", "id", Db.text(orders.get(i), "item_id")));
            }
            return page(req, lives, userId);
        });
        s.on("/api/lvb/lvb_info", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject live = req.db.find("lvb", "id", req.p("id"));
            if (live == null) {
                return Resp.fail("直播不存在");
            }
            String userId = Db.text(user, "user_id");
            JsonObject data = item(req, live, userId);
            data.addProperty("desc", Db.text(live, "desc"));
            data.addProperty("point_rate", Db.text(live, "point_rate"));
            String zan = "";
            for (JsonObject z : req.db.where("course_zan", "id", Db.text(live, "id"))) {
                if (userId.equals(Db.text(z, "user_id"))) {
                    zan = Db.text(z, "is_good");
                }
            }
            JsonObject myInfo = new JsonObject();
            myInfo.addProperty("pay_points", String.valueOf(LessonApi.points(user)));
            return Resp.ok().put("is_buy", bought(req.db, userId, live) ? 1 : 0).put("zan", zan)
                    .put("my_info", myInfo).data(data);
        });
        // 直播服务登录参数：userSig 由 sdkappid、userID 和服务端密钥签出
        s.on("/api/lvb/defined_param", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> config = req.db.table("lvb_config");
            if (config.isEmpty()) {
                return Resp.fail("直播服务未开通");
            }
            JsonObject c = config.get(0);
            JsonObject data = new JsonObject();
            data.addProperty("userID", "user_" + userId);
            data.addProperty("userSig", Req.sha1(Db.text(c, "sdkappid") + "user_" + userId + Db.text(c, "secret")));
            data.add("sdkappid", c.get("sdkappid"));
            return Resp.ok().data(data);
        });
        s.on("/api/lvb/wake_up_pay_ment", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject live = req.db.find("lvb", "id", req.p("id"));
            if (live == null) {
                return Resp.fail("直播不存在");
            }
            if (free(live) || bought(req.db, Db.text(user, "user_id"), live)) {
                return Resp.fail("您已拥有该直播");
            }
            return LessonApi.order(req, user, "lvb", Db.text(live, "id"), Db.text(live, "shop_price"), Db.text(live, "point_rate"));
        });
        s.on("/api/lvb/pay", req -> LessonApi.pay(req, "lvb"));
        // 直播间商品：1 普通商品，2 拼团，3 秒杀
        s.on("/api/LvbGoods/list", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : req.db.where("lvb_goods", "lvb_id", req.p("lvb_id"))) {
                JsonObject row = goods(req.db, g.get("type").getAsInt(), Db.text(g, "ref_id"));
                if (row != null) {
                    rows.add(row);
                }
            }
            return Resp.ok().page(rows, req.page(), 10);
        });
    }

    /**
     * The live list calls sign app_key and temptime only.
     */
    static boolean signed(Req req) {
        return Req.sha1("app_key" + req.p("app_key") + "temptime" + req.p("temptime") + "YOUR_SIGN_SALT").equals(req.p("sign"));
    }

    static long start(JsonObject live) {
        return live.get("start_time").getAsLong();
    }

    static int status(JsonObject live) {
        long now = System.currentTimeMillis() / 1000;
        if (now < start(live)) {
            return 0;
        }
        return now < start(live) + LessonApi.num(live, "duration_time") * 60L ? 1 : 2;
    }

    static int rank(int status) {
        return status == 1 ? 0 : status == 0 ? 1 : 2;
    }

    static boolean free(JsonObject live) {
        return new java.math.BigDecimal(Db.text(live, "shop_price")).signum() == 0;
    }

    static boolean bought(Db db, String userId, JsonObject live) {
        return userId != null && !LessonApi.paidOrders(db, "lvb", userId, Db.text(live, "id")).isEmpty();
    }

    /**
     * A live as the lists show it, for the user (null when not logged in): is_can_play when it is
     * free or bought, room_info an object while live, else the text "null".
     */
    static JsonObject item(Req req, JsonObject live, String userId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "title", "thumb", "shop_price", "duration_time"}) {
            o.addProperty(f, Db.text(live, f));
        }
        JsonObject anchor = live.getAsJsonObject("anchor");
        o.addProperty("anchor_id", Db.text(anchor, "anchor_id"));
        JsonObject a = new JsonObject();
        a.addProperty("anchor_id", Db.text(anchor, "anchor_id"));
        a.addProperty("nickname", Db.text(anchor, "nickname"));
        o.add("anchor", a);
        int good = LessonApi.num(live, "good_num");
        for (JsonObject z : req.db.where("course_zan", "id", Db.text(live, "id"))) {
            good += "1".equals(Db.text(z, "is_good")) ? 1 : 0;
        }
        o.addProperty("good_num", String.valueOf(good));
        int buyers = LessonApi.num(live, "buy_num") + LessonApi.paidOrders(req.db, "lvb", null, Db.text(live, "id")).size();
        o.addProperty("buy_num", String.valueOf(buyers));
        o.add("virtual_online_num", live.get("virtual_online_num"));
        o.addProperty("is_can_play", free(live) || bought(req.db, userId, live) ? 1 : 0);
        int status = status(live);
        o.addProperty("lvb_status", status);
        o.addProperty("start_time", start(live));
        if (status == 1) {
            JsonObject room = new JsonObject();
            room.addProperty("roomID", "room_" + Db.text(live, "id"));
            JsonObject info = new JsonObject();
            info.addProperty("title", Db.text(live, "title"));
            room.add("roomInfo", info);
            room.addProperty("mixedPlayURL", req.server.url() + "live/" + Db.text(live, "id") + ".flv");
            room.add("audienceCount", live.get("audience"));
            JsonObject pusher = new JsonObject();
            pusher.addProperty("userID", Db.text(anchor, "anchor_id"));
            pusher.addProperty("userName", Db.text(anchor, "nickname"));
            pusher.addProperty("userAvatar", Db.text(anchor, "avatar"));
            JsonArray pushers = new JsonArray();
            pushers.add(pusher);
            room.add("pushers", pushers);
            o.add("room_info", room);
        } else {
            o.add("room_info", new JsonPrimitive("null"));
        }
        return o;
    }

    static Resp page(Req req, List<JsonObject> lives, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject live : lives) {
            rows.add(item(req, live, userId));
        }
        return Resp.ok().page(rows, req.page(), SIZE);
    }

    /**
     * A goods, group-buy or seckill row of the store's tables as a live's goods item.
     */
    static JsonObject goods(Db db, int type, String id) {
        JsonObject src;
        JsonObject o = new JsonObject();
        if (type == 1) {
            src = db.find("goods", "goods_id", id);
            if (src == null) {
                return null;
            }
            o.addProperty("name", Db.text(src, "goods_name"));
            o.addProperty("price", Db.text(src, "shop_price"));
            o.addProperty("original_price", Db.text(src, "shop_price"));
            o.addProperty("image", Db.text(src, "original_img"));
        } else {
            src = db.find(type == 2 ? "group_works" : "seckills", "id", id);
            if (src == null) {
                return null;
            }
            o.addProperty("name", Db.text(src, "name"));
            o.addProperty("price", Db.text(src, type == 2 ? "group_work_price" : "price"));
            o.addProperty("original_price", Db.text(src, "original_price"));
            o.addProperty("image", Db.text(src, "image"));
        }
        o.addProperty("id", id);
        o.addProperty("type", type);
        return o;
    }
}
