// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Paths of the stand-in backend for the app's lesson screens (see BackendServer): the lecture home,
 * course lists, categories, search, lecturers, course details and videos, likes, buying courses and
 * VIP plans with or without points. Seeds in stubs/data/lesson.json; points are the users row's
 * pay_points (absent = 0). An order that is not paid in full by points stays unpaid until the
 * payment provider reports it paid (notifyPaid; Alipay and WeChat are not rebuilt here).
 */
public class LessonApi {

    static final int SIZE = 10;

    static void routes(BackendServer s) {
        // 讲堂首页
        s.on("/api/course/index", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            Db db = req.db;
            List<JsonObject> all = db.table("courses");
            List<JsonObject> teachers = new ArrayList<>(db.table("course_teachers"));
            teachers.sort(Comparator.comparingInt((JsonObject t) -> num(t, "zan_num")).reversed());
            JsonArray top = new JsonArray();
            for (JsonObject t : teachers.subList(0, Math.min(10, teachers.size()))) {
                JsonObject o = teacher(t);
                o.addProperty("good_num", Db.text(t, "zan_num"));
                top.add(o);
            }
            JsonArray offline = new JsonArray();
            for (JsonObject o : db.table("course_off").subList(0, Math.min(4, db.table("course_off").size()))) {
                offline.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("banner", Db.array(db.table("course_banner")));
            data.add("course_category", Db.array(db.table("course_cate")));
            data.add("recomment", items(db, filter(all, c -> "1".equals(Db.text(c, "is_recommend"))), 10));
            data.add("teacher_top_ten", top);
            data.add("course_top_ten", items(db, sorted(all, "hot"), 10));
            data.add("is_free", items(db, filter(all, LessonApi::free), 4));
            data.add("new_course", items(db, sorted(all, "new"), 4));
            data.add("course_off", offline);
            return Resp.ok().data(data);
        });
        // 全部课程：1 全部，2 线下，3 免费，4 最新，5 热门
        s.on("/api/course/all_course", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            List<JsonObject> all = req.db.table("courses");
            switch (req.p("type")) {
                case "2":
                    return Resp.ok().page(req.db.table("course_off"), req.page(), SIZE);
                case "3":
                    return page(req, filter(all, LessonApi::free));
                case "4":
                    return page(req, sorted(all, "new"));
                case "5":
                    return page(req, sorted(all, "hot"));
                default:
                    return page(req, all);
            }
        });
        // 分类下的课程
        s.on("api/course/get_course_by_cate", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            String id = req.p("id");
            return page(req, filter(req.db.table("courses"), c -> cates(c).contains(id)));
        });
        s.on("/api/course/all_cate", req -> Resp.ok().data(Db.array(req.db.table("course_cate"))));
        // 搜索课程：标题或讲师名包含关键字
        s.on("/api/course/search", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            String word = req.p("keyword").trim();
            return page(req, filter(req.db.table("courses"), c -> Db.text(c, "title").contains(word)
                    || Db.text(teacherOf(req.db, c), "nickname").contains(word)));
        });
        s.on("/api/course/all_teacher", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            return teachers(req, req.db.table("course_teachers"));
        });
        s.on("/api/course/search_teacher", req -> {
            String word = req.p("keyword").trim();
            return teachers(req, filter(req.db.table("course_teachers"), t -> Db.text(t, "nickname").contains(word)));
        });
        s.on("/api/course/course_teacher", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            return page(req, req.db.where("courses", "teacher_id", req.p("id")));
        });
        // 讲师信息与介绍视频
        s.on("/api/course/get_teacher_one", req -> {
            JsonObject t = req.db.find("course_teachers", "teacher_id", req.p("teacher_id"));
            if (t == null) {
                return Resp.fail("讲师不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("head_img", Db.text(t, "head_img"));
            String url = Db.text(t, "video_url");
            data.add("teachervideourl", url == null || url.isEmpty() ? JsonNull.INSTANCE
                    : video(Db.text(t, "video_title"), new String[]{abs(req, url)}));
            return Resp.ok().data(data);
        });
        // 已购买的课程
        s.on("/api/course/have_bought", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> orders = paidOrders(req.db, "course", userId, null);
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject row = new JsonObject();
                row.add("course", item(req.db, req.db.find("courses", "id", Db.text(orders.get(i), "item_id"))));
                rows.add(row);
            }
            return Resp.ok().page(rows, req.page(), SIZE);
        });
        // 课程详情
        s.on("/api/course/course_info", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject c = req.db.find("courses", "id", req.p("id"));
            if (c == null) {
                return Resp.fail("课程不存在");
            }
            JsonObject data = item(req.db, c);
            for (String f : new String[]{"good_num", "bad_num", "preview_videoId", "desc", "point_rate"}) {
                data.addProperty(f, Db.text(c, f));
            }
            JsonArray buyers = new JsonArray();
            for (JsonObject o : paidOrders(req.db, "course", null, Db.text(c, "id"))) {
                JsonObject buyer = req.db.find("users", "user_id", Db.text(o, "user_id"));
                JsonObject u = new JsonObject();
                u.addProperty("head_pic", buyer == null ? "" : Db.text(buyer, "head_pic"));
                JsonObject row = new JsonObject();
                row.add("user", u);
                buyers.add(row);
            }
            data.add("course_order", buyers);
            JsonObject myInfo = new JsonObject();
            myInfo.addProperty("pay_points", String.valueOf(points(user)));
            return Resp.ok().put("is_buy", bought(req.db, Db.text(user, "user_id"), c) ? 1 : 0)
                    .put("my_info", myInfo).data(data);
        });
        // 播放地址：免费或已购买给全部剧集，未购买只给试看，没有试看则不给
        s.on("/api/course/video", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject c = req.db.find("courses", "id", req.p("id"));
            if (c == null) {
                return Resp.fail("课程不存在");
            }
            JsonObject data;
            if (free(c) || bought(req.db, Db.text(user, "user_id"), c)) {
                JsonArray videos = c.getAsJsonArray("videos");
                String[] urls = new String[videos.size()];
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = abs(req, videos.get(i).getAsString());
                }
                data = video(Db.text(c, "video_title"), new String[]{urls[0]});
                JsonArray list = new JsonArray();
                if (urls.length > 1) {
                    for (String url : urls) {
                        list.add(url);
                    }
                }
                data.add("video_url_list2", list);
            } else if (!Db.text(c, "preview_videoId").isEmpty()) {
                data = video(Db.text(c, "video_title"), new String[]{abs(req, Db.text(c, "preview_url"))});
                data.add("video_url_list2", new JsonArray());
            } else {
                return Resp.fail("购买后才能观看");
            }
            return Resp.ok().data(data);
        });
        // 点赞/踩：每人对每个 id 一次（直播详情也用这个地址，id 为直播 id）
        s.on("/api/course/zan", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            String id = req.p("id");
            for (JsonObject z : req.db.where("course_zan", "user_id", userId)) {
                if (id.equals(Db.text(z, "id"))) {
                    return Resp.fail("您已经评价过了");
                }
            }
            JsonObject z = new JsonObject();
            z.addProperty("user_id", userId);
            z.addProperty("id", id);
            z.addProperty("is_good", "1".equals(req.p("is_good")) ? "1" : "0");
            req.db.table("course_zan").add(z);
            JsonObject c = req.db.find("courses", "id", id);
            if (c != null) {
                String field = "1".equals(req.p("is_good")) ? "good_num" : "bad_num";
                c.addProperty(field, String.valueOf(num(c, field) + 1));
            }
            return Resp.ok("评价成功");
        });
        s.on("/api/course/wake_up_pay_ment", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject c = req.db.find("courses", "id", req.p("id"));
            if (c == null) {
                return Resp.fail("课程不存在");
            }
            if (free(c) || bought(req.db, Db.text(user, "user_id"), c)) {
                return Resp.fail("您已拥有该课程");
            }
            return order(req, user, "course", Db.text(c, "id"), Db.text(c, "shop_price"), Db.text(c, "point_rate"));
        });
        s.on("/api/course/pay", req -> pay(req, "course"));
        // VIP 套餐
        s.on("/api/service_meal/all_meal", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject member = req.db.find("vip_members", "user_id", Db.text(user, "user_id"));
            JsonObject over = new JsonObject();
            over.addProperty("start_time", member == null ? 0 : member.get("start_time").getAsLong());
            over.addProperty("end_time", member == null ? 0 : member.get("end_time").getAsLong());
            JsonObject myInfo = new JsonObject();
            myInfo.addProperty("pay_points", String.valueOf(points(user)));
            myInfo.addProperty("point_rate", pointRate(req.db));
            return Resp.ok().data(Db.array(req.db.table("vip_meals"))).put("meal_time_over", over).put("myinfo", myInfo);
        });
        s.on("/api/service_meal/wake_up_pay_ment", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject meal = req.db.find("vip_meals", "meal_id", req.p("id"));
            if (meal == null) {
                return Resp.fail("套餐不存在");
            }
            return order(req, user, "vip", Db.text(meal, "meal_id"), Db.text(meal, "sale_price"), pointRate(req.db));
        });
        s.on("/api/service_meal/pay", req -> pay(req, "vip"));
    }

    /**
     * Creates an order of the item priced from its stored price less what the points sent as
     * integral are worth (points / rate, at most the price). Paid in full by points, it is paid at
     * once (order_price "0"); otherwise it waits for the payment provider.
     */
    static Resp order(Req req, JsonObject user, String kind, String itemId, String price, String rate) {
        BigDecimal total = new BigDecimal(price);
        int used = 0;
        BigDecimal money = BigDecimal.ZERO;
        if (req.has("integral")) {
            try {
                used = (int) Math.round(Double.parseDouble(req.p("integral")));
            } catch (NumberFormatException e) {
                return Resp.fail("米币数量有误");
            }
            if (used < 0 || used > points(user)) {
                return Resp.fail("米币不足");
            }
            int r = Integer.parseInt(rate.isEmpty() ? "0" : rate);
            if (r > 0) {
                money = new BigDecimal(used).divide(new BigDecimal(r), 2, RoundingMode.DOWN).min(total);
                // points beyond what the price needs are not spent
                used = Math.min(used, total.multiply(new BigDecimal(r)).setScale(0, RoundingMode.UP).intValue());
            } else {
                used = 0;
            }
        }
        BigDecimal due = total.subtract(money);
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", "L" + System.nanoTime());
        o.addProperty("kind", kind);
        o.addProperty("user_id", Db.text(user, "user_id"));
        o.addProperty("item_id", itemId);
        o.addProperty("integral", String.valueOf(used));
        o.addProperty("order_price", due.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("paid", "0");
        req.db.insert("lesson_orders", "id", o);
        if (due.signum() == 0) {
            notifyPaid(req.db, Db.text(o, "order_sn"));
            return Resp.ok("购买成功").put("order_price", "0").put("order_sn", Db.text(o, "order_sn"));
        }
        return Resp.ok().put("order_price", Db.text(o, "order_price")).put("order_sn", Db.text(o, "order_sn"));
    }

    /**
     * The payment parameters of the user's unpaid order; the order stays unpaid.
     */
    static Resp pay(Req req, String kind) {
        String userId = req.userId();
        if (userId == null) {
            return Resp.relogin();
        }
        JsonObject o = req.db.find("lesson_orders", "order_sn", req.p("order_sn"));
        if (o == null || !kind.equals(Db.text(o, "kind")) || !userId.equals(Db.text(o, "user_id"))) {
            return Resp.fail("订单不存在");
        }
        if ("1".equals(Db.text(o, "paid"))) {
            return Resp.fail("订单已支付");
        }
        String sn = Db.text(o, "order_sn");
        String amount = Db.text(o, "order_price");
        if ("alipay".equals(req.p("code"))) {
            return Resp.ok().put("ali_payment_params", "out_trade_no=" + sn + "&total_amount=" + amount
                    + "&subject=" + kind);
        }
        if ("weixin".equals(req.p("code"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WECHAT_APP_ID");
            wx.addProperty("partnerid", "stand-in");
            wx.addProperty("prepayid", "wx" + sn);
            wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Req.sha1(sn + amount));
            return Resp.ok().put("weixin_payment_params", wx);
        }
        return Resp.fail("不支持的支付方式");
    }

    /**
     * What the payment provider's notice does: marks the order paid, spends its points, and gives
     * the course (one more buyer) or the VIP days.
     */
    public static synchronized void notifyPaid(Db db, String orderSn) {
        JsonObject o = db.find("lesson_orders", "order_sn", orderSn);
        if (o == null || "1".equals(Db.text(o, "paid"))) {
            return;
        }
        o.addProperty("paid", "1");
        JsonObject user = db.find("users", "user_id", Db.text(o, "user_id"));
        MineApi.changePoints(db, user, -num(o, "integral"), "积分抵扣");
        if ("course".equals(Db.text(o, "kind"))) {
            JsonObject c = db.find("courses", "id", Db.text(o, "item_id"));
            c.addProperty("buy_num", String.valueOf(num(c, "buy_num") + 1));
            return;
        }
        if ("lvb".equals(Db.text(o, "kind"))) {
            return; // a live (LiveApi) counts its buyers from its paid orders
        }
        JsonObject meal = db.find("vip_meals", "meal_id", Db.text(o, "item_id"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject member = db.find("vip_members", "user_id", Db.text(o, "user_id"));
        if (member == null || member.get("end_time").getAsLong() < now) {
            if (member == null) {
                member = new JsonObject();
                member.addProperty("user_id", Db.text(o, "user_id"));
                db.table("vip_members").add(member);
            }
            member.addProperty("start_time", now);
            member.addProperty("end_time", now);
        }
        member.addProperty("end_time", member.get("end_time").getAsLong() + num(meal, "days") * 86400L);
    }

    static List<JsonObject> paidOrders(Db db, String kind, String userId, String itemId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.table("lesson_orders")) {
            if (kind.equals(Db.text(o, "kind")) && "1".equals(Db.text(o, "paid"))
                    && (userId == null || userId.equals(Db.text(o, "user_id")))
                    && (itemId == null || itemId.equals(Db.text(o, "item_id")))) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean bought(Db db, String userId, JsonObject course) {
        return !paidOrders(db, "course", userId, Db.text(course, "id")).isEmpty();
    }

    static boolean free(JsonObject course) {
        return new BigDecimal(Db.text(course, "shop_price")).signum() == 0;
    }

    static int points(JsonObject user) {
        return num(user, "pay_points");
    }

    static String pointRate(Db db) {
        return Db.text(db.find("lesson_settings", "name", "point_rate"), "value");
    }

    static int num(JsonObject row, String field) {
        String v = Db.text(row, field);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static List<String> cates(JsonObject course) {
        return java.util.Arrays.asList(Db.text(course, "cate_ids").split(","));
    }

    static JsonObject teacherOf(Db db, JsonObject course) {
        return db.find("course_teachers", "teacher_id", Db.text(course, "teacher_id"));
    }

    /**
     * A course as the lists show it.
     */
    static JsonObject item(Db db, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "title", "head_img", "time", "favourable_rate", "shop_price", "buy_num"}) {
            o.addProperty(f, Db.text(c, f));
        }
        JsonArray cates = new JsonArray();
        for (String id : cates(c)) {
            JsonObject cate = db.find("course_cate", "id", id);
            if (cate != null) {
                JsonObject name = new JsonObject();
                name.addProperty("cate_name", Db.text(cate, "name"));
                cates.add(name);
            }
        }
        o.add("course_with_cate", cates);
        JsonObject teacher = new JsonObject();
        teacher.addProperty("nickname", Db.text(teacherOf(db, c), "nickname"));
        o.add("teacher", teacher);
        return o;
    }

    static JsonArray items(Db db, List<JsonObject> courses, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject c : courses.subList(0, Math.min(max, courses.size()))) {
            out.add(item(db, c));
        }
        return out;
    }

    static Resp page(Req req, List<JsonObject> courses) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : courses) {
            rows.add(item(req.db, c));
        }
        return Resp.ok().page(rows, req.page(), SIZE);
    }

    static JsonObject teacher(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("teacher_id", Integer.parseInt(Db.text(t, "teacher_id")));
        o.addProperty("nickname", Db.text(t, "nickname"));
        o.addProperty("head_img", Db.text(t, "head_img"));
        return o;
    }

    static Resp teachers(Req req, List<JsonObject> list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : list) {
            JsonObject o = teacher(t);
            o.addProperty("zan_num", Db.text(t, "zan_num"));
            rows.add(o);
        }
        return Resp.ok().page(rows, req.page(), SIZE);
    }

    /**
     * The player's answer shape: {VideoBase:{Title}, PlayInfoList:{PlayInfo:[{PlayURL}]}}.
     */
    static JsonObject video(String title, String[] urls) {
        JsonObject base = new JsonObject();
        base.addProperty("Title", title);
        JsonArray infos = new JsonArray();
        for (String url : urls) {
            JsonObject info = new JsonObject();
            info.addProperty("PlayURL", url);
            infos.add(info);
        }
        JsonObject list = new JsonObject();
        list.add("PlayInfo", infos);
        JsonObject o = new JsonObject();
        o.add("VideoBase", base);
        o.add("PlayInfoList", list);
        return o;
    }

    /**
     * Video paths as absolute addresses on this server (players take them as they are).
     */
    static String abs(Req req, String path) {
        return req.server.url() + path.substring(1);
    }

    static List<JsonObject> filter(List<JsonObject> rows, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (keep.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * "new": latest add_time first; "hot": most bought first.
     */
    static List<JsonObject> sorted(List<JsonObject> rows, String order) {
        List<JsonObject> out = new ArrayList<>(rows);
        if ("new".equals(order)) {
            out.sort((a, b) -> Db.text(b, "add_time").compareTo(Db.text(a, "add_time")));
        } else {
            out.sort(Comparator.comparingInt((JsonObject c) -> num(c, "buy_num")).reversed());
        }
        return out;
    }
}
