// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/**
 * Paths of the stand-in backend for the app's appointment screens (see BackendServer): shops
 * ("agents") with their projects and seat types, appointments (status "0" waits to start, "1" to
 * end, "2" for payment, "3" paid, "4" cancelled), settlements that collect one or more appointments
 * for payment by QR code, shop comments, joining a shop, the signing application and the region
 * tree, and the depot (the shop's warehouse): goods, a cart per shop and appointment, and orders
 * (order_status "0" unpaid, "1" paid and waiting for pickup, "2" picked up, "3" cancelled).
 * Seeds in stubs/data/appointment.json. Payments stay open until the payer's side reports them:
 * customerPaid (the customer scanned the settlement's QR code and paid) and depotPaid (the payment
 * provider's notice for a depot order); Alipay, WeChat and the customer's phone are not rebuilt.
 */
public class AppointmentApi {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZONE);
    static final DateTimeFormatter DOT_TIME = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm").withZone(ZONE);
    static final int SIZE = 10;

    static void routes(BackendServer s) {
        shops(s);
        appointments(s);
        signing(s);
        depot(s);
    }

    // ---------------------------------------------------------------- shops

    static void shops(BackendServer s) {
        // 预约门店列表：关键字过滤（名称、地址），按 order 排序；default 时第一页另给常去门店
        s.on("/api/appoint/get_agent", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            String keyword = req.p("keyword").trim();
            String order = req.p("order");
            List<JsonObject> often = often(req.db, userId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : "often".equals(order) ? often : req.db.table("agents")) {
                if (keyword.isEmpty() || Db.text(a, "name").contains(keyword) || Db.text(a, "address").contains(keyword)) {
                    rows.add(a);
                }
            }
            if ("juli".equals(order)) {
                rows.sort(Comparator.comparingDouble(a -> distance(req, a)));
            } else if ("score".equals(order)) {
                rows.sort((a, b) -> Double.compare(dbl(b, "score"), dbl(a, "score")));
            }
            JsonObject data = new JsonObject();
            JsonArray oftenOut = new JsonArray();
            if ("default".equals(order) && req.page() == 1) {
                for (JsonObject a : often) {
                    oftenOut.add(shop(req, a));
                }
            }
            data.add("often", oftenOut);
            JsonArray agents = new JsonArray();
            for (JsonElement a : Db.page(rows, req.page(), SIZE)) {
                agents.add(shop(req, a.getAsJsonObject()));
            }
            data.add("agent", agents);
            return Resp.ok().data(data).put("pageCount", Db.pageCount(rows, SIZE));
        });

        // 门店的预约项目和座位类型（不需要登录）
        s.on("/api/appoint/get_project", req -> {
            if (req.db.find("agents", "id", req.p("id")) == null) {
                return Resp.fail("门店不存在");
            }
            return Resp.ok().data(projects(req.db, req.p("id")));
        });

        // 扫门店二维码：门店、当前时间和它的项目
        s.on("api/agent/get_agent_by_id", req -> {
            JsonObject a = req.db.find("agents", "id", req.p("id"));
            if (a == null) {
                return Resp.fail("门店不存在");
            }
            return Resp.ok().put("id", Db.text(a, "id")).put("name", Db.text(a, "name"))
                    .put("time", DOT_TIME.format(Instant.now())).data(projects(req.db, Db.text(a, "id")));
        });

        // 门店详情：用户的签约状态、门店资料、评价（每页 10 条，新的在前）
        s.on("/api/agent/agent_detail", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject a = req.db.find("agents", "id", req.p("agent_id"));
            if (a == null) {
                return Resp.fail("门店不存在");
            }
            JsonObject agent = new JsonObject();
            for (String f : new String[]{"id", "name", "score", "remark", "open_time", "close_time", "address", "phone", "lat", "lng"}) {
                agent.addProperty(f, Db.text(a, f));
            }
            agent.add("agent_images", images(a));
            List<JsonObject> comments = req.db.where("agent_comments", "agent_id", Db.text(a, "id"));
            comments.sort((x, y) -> Db.text(y, "add_time").compareTo(Db.text(x, "add_time")));
            JsonArray out = new JsonArray();
            for (JsonElement e : Db.page(comments, req.page(), SIZE)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject u = req.db.find("users", "user_id", Db.text(c, "user_id"));
                JsonObject author = new JsonObject();
                author.addProperty("head_pic", u == null ? "" : Db.text(u, "head_pic"));
                author.addProperty("nickname", u == null ? "" : Db.text(u, "nickname"));
                JsonObject row = new JsonObject();
                row.add("user", author);
                row.addProperty("add_time", Db.text(c, "add_time"));
                row.addProperty("zan_num", Db.text(c, "zan_num"));
                row.addProperty("content", Db.text(c, "content"));
                out.add(row);
            }
            return Resp.ok().put("sign_status", signStatus(user)).put("agent", agent).put("comment", out)
                    .put("pageCount", Db.pageCount(comments, SIZE));
        });

        // 扫码加入门店：一个用户只属于一家门店，再加入即更换
        s.on("/api/agent/join_agent", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject a = req.db.find("agents", "id", req.p("id"));
            if (a == null) {
                return Resp.fail("门店不存在");
            }
            JsonObject member = req.db.find("agent_members", "user_id", userId);
            if (member != null && Db.text(a, "id").equals(Db.text(member, "agent_id"))) {
                return Resp.fail("您已加入该门店");
            }
            if (member == null) {
                member = new JsonObject();
                member.addProperty("user_id", userId);
                req.db.table("agent_members").add(member);
            }
            member.addProperty("agent_id", Db.text(a, "id"));
            return Resp.ok("已加入" + Db.text(a, "name"));
        });

        // 我加入的门店和它的公告；没有加入时 3001
        s.on("/api/agent/join_agent_index", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject member = req.db.find("agent_members", "user_id", userId);
            if (member == null) {
                return Resp.status(3001, "您还没有加入门店");
            }
            JsonObject a = req.db.find("agents", "id", Db.text(member, "agent_id"));
            List<JsonObject> notices = req.db.where("agent_notices", "agent_id", Db.text(a, "id"));
            notices.sort((x, y) -> Db.text(y, "add_time").compareTo(Db.text(x, "add_time")));
            JsonObject data = new JsonObject();
            for (String f : new String[]{"name", "remark", "open_time", "close_time", "address"}) {
                data.addProperty(f, Db.text(a, f));
            }
            data.add("agent_images", images(a));
            data.add("notice", Db.page(notices, req.page(), SIZE));
            return Resp.ok().data(data).put("pageCount", Db.pageCount(notices, SIZE));
        });
    }

    /**
     * What the shop-service screen (AssistantActivity) reads beside sign_status from api/index/index:
     * the home banners, the activity list (none here), whether the user may book now (not while an
     * appointment waits to be ended), and the shops nearest to the lat/lng sent, 10 a page.
     */
    static Resp assistant(Req req, Resp resp) {
        List<JsonObject> banners = new ArrayList<>(req.db.table("home_banner"));
        banners.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        boolean working = false;
        for (JsonObject a : req.db.where("appointments", "user_id", req.userId())) {
            working |= "1".equals(Db.text(a, "status"));
        }
        JsonObject isAppoint = new JsonObject();
        isAppoint.addProperty("status", working ? "0" : "1");
        isAppoint.addProperty("msg", working ? "您有正在进行的预约，请先结束工作" : "");
        List<JsonObject> shops = new ArrayList<>(req.db.table("agents"));
        shops.sort(Comparator.comparingDouble(a -> distance(req, a)));
        JsonArray agents = new JsonArray();
        for (JsonElement a : Db.page(shops, req.page(), SIZE)) {
            agents.add(shop(req, a.getAsJsonObject()));
        }
        return resp.put("banner", Db.array(banners)).put("active_project_list", new JsonArray()).put("is_appoint", isAppoint)
                .put("agents", agents).put("pageCount", Db.pageCount(shops, SIZE));
    }

    /**
     * The shops of the user's past and current appointments, most visited first.
     */
    static List<JsonObject> often(Db db, String userId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = db.where("appointments", "user_id", userId);
        for (JsonObject a : db.table("agents")) {
            long n = mine.stream().filter(x -> Db.text(a, "id").equals(Db.text(x, "agent_id"))).count();
            if (n > 0) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(mine.stream().filter(x -> Db.text(b, "id").equals(Db.text(x, "agent_id"))).count(),
                mine.stream().filter(x -> Db.text(a, "id").equals(Db.text(x, "agent_id"))).count()));
        return out;
    }

    static JsonObject shop(Req req, JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.text(a, "id"));
        o.addProperty("name", Db.text(a, "name"));
        o.addProperty("address", Db.text(a, "address"));
        double d = distance(req, a);
        o.addProperty("juli", d == Double.MAX_VALUE ? "未知" : String.format("%.1fkm", d));
        o.addProperty("background_picture_url", Db.text(a, "background_picture_url"));
        o.addProperty("score", Db.text(a, "score"));
        return o;
    }

    /**
     * Kilometres from the lat/lng the app sent to the shop, or MAX_VALUE when none was sent.
     */
    static double distance(Req req, JsonObject a) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(req.p("lat")));
            double lng1 = Math.toRadians(Double.parseDouble(req.p("lng")));
            double lat2 = Math.toRadians(dbl(a, "lat"));
            double lng2 = Math.toRadians(dbl(a, "lng"));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    static JsonArray projects(Db db, String agentId) {
        JsonArray out = new JsonArray();
        for (JsonObject p : db.where("projects", "agent_id", agentId)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Db.text(p, "name"));
            o.addProperty("project_id", Integer.parseInt(Db.text(p, "project_id")));
            JsonArray seats = new JsonArray();
            for (JsonObject seat : db.where("seats", "project_id", Db.text(p, "project_id"))) {
                JsonObject so = new JsonObject();
                so.addProperty("id", Integer.parseInt(Db.text(seat, "id")));
                so.addProperty("name", Db.text(seat, "name"));
                seats.add(so);
            }
            o.add("seat_name", seats);
            out.add(o);
        }
        return out;
    }

    static JsonArray images(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("images")) {
            JsonObject o = new JsonObject();
            o.addProperty("image_url", e.getAsString());
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- appointments

    static void appointments(BackendServer s) {
        // 预约：门店、项目、座位要对得上，结束晚于开始
        s.on("/api/appoint/bespeak", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String bad = checkBooking(req, user);
            if (bad != null) {
                return Resp.fail(bad);
            }
            long start = lng(req.p("start_time"));
            long end = lng(req.p("end_time"));
            if (start <= 0 || end <= start) {
                return Resp.fail("结束时间请大于开始时间");
            }
            JsonObject a = booking(req, user, start);
            a.addProperty("end_time", end);
            a.addProperty("status", "0");
            req.db.insert("appointments", "id", a);
            return Resp.ok("预约成功，请按时到店");
        });

        // 扫码立即预约：从门店给的时间开始工作，等待结束
        s.on("/api/appoint/bespeak_rightnow", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String bad = checkBooking(req, user);
            if (bad != null) {
                return Resp.fail(bad);
            }
            long start = lng(req.p("check_start_time"));
            if (start <= 0) {
                return Resp.fail("开始时间不正确");
            }
            JsonObject a = booking(req, user, start);
            a.addProperty("check_start_time", start);
            a.addProperty("status", "1");
            req.db.insert("appointments", "id", a);
            return Resp.ok("预约成功，已开始工作");
        });

        // 我的预约：status 0/1/2；待收款时正在收款的合并单另列在 serverAccount
        s.on("/api/appoint/my_appoint", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            String status = req.p("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : req.db.where("appointments", "user_id", userId)) {
                if (status.equals(Db.text(a, "status")) && openSettlement(req.db, Db.text(a, "id")) == null) {
                    rows.add(a);
                }
            }
            rows.sort(Comparator.comparingLong(a -> lng(Db.text(a, "start_time"))));
            JsonArray appoint = new JsonArray();
            for (JsonElement e : Db.page(rows, req.page(), SIZE)) {
                appoint.add(appointRow(req.db, e.getAsJsonObject()));
            }
            JsonArray serverAccount = new JsonArray();
            if ("2".equals(status) && req.page() == 1) {
                for (JsonObject sa : req.db.where("settlements", "user_id", userId)) {
                    if ("0".equals(Db.text(sa, "paid"))) {
                        JsonObject first = req.db.find("appointments", "id", ids(sa).get(0));
                        JsonObject row = appointRow(req.db, first);
                        row.addProperty("sa_id", Db.text(sa, "sa_id"));
                        serverAccount.add(row);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("appoint", appoint);
            data.add("serverAccount", serverAccount);
            return Resp.ok().data(data).put("pageCount", Db.pageCount(rows, SIZE));
        });

        // 取消预约第一步：确认的提示语
        s.on("/api/appoint/delete_appoint_click", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject a = own(req, userId, req.p("id"));
            if (a == null || !"0".equals(Db.text(a, "status"))) {
                return Resp.fail("该预约不能取消");
            }
            return Resp.ok("确定取消" + TIME.format(Instant.ofEpochSecond(lng(Db.text(a, "start_time"))))
                    + "在" + Db.text(agent(req.db, a), "name") + "的预约吗？");
        });

        // 取消预约：只有待开始的可以取消，进入历史的已取消
        s.on("api/appoint/delete_appoint", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject a = own(req, userId, req.p("id"));
            if (a == null || !"0".equals(Db.text(a, "status")) || openSettlement(req.db, Db.text(a, "id")) != null) {
                return Resp.fail("该预约不能取消");
            }
            a.addProperty("status", "4");
            a.addProperty("cancel_type", "用户取消");
            return Resp.ok("预约已取消");
        });

        // 开始工作、结束工作
        s.on("/api/appoint/start_work", req -> move(req, "0", "1", "check_start_time", "已开始工作"));
        s.on("/api/appoint/end_work", req -> move(req, "1", "2", "check_end_time", "已结束工作"));

        // 付款说明：sa_id 是合并单号时给出它的预约单；是预约单号时说明这张单现在付款的情况
        s.on("/api/appoint/my_paying", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject sa = req.db.find("settlements", "sa_id", req.p("sa_id"));
            JsonArray data = new JsonArray();
            if (sa != null && userId.equals(Db.text(sa, "user_id"))) {
                for (String id : ids(sa)) {
                    data.add(appointRow(req.db, req.db.find("appointments", "id", id)));
                }
                return Resp.ok("").data(data);
            }
            JsonObject a = own(req, userId, req.p("sa_id"));
            if (a == null || !Arrays.asList("0", "1", "2").contains(Db.text(a, "status"))) {
                return Resp.fail("预约单不存在");
            }
            data.add(appointRow(req.db, a));
            String msg = "0".equals(Db.text(a, "status")) ? "该预约还没有开始工作，确定现在到店付款吗？"
                    : "1".equals(Db.text(a, "status")) ? "该预约还没有结束工作，确定现在到店付款吗？" : "";
            return Resp.ok(msg).data(data);
        });

        // 付款码：为这些预约单开一张合并单（同一组单复用），返回顾客扫的二维码
        s.on("api/appoint/paying_code", req -> {
            List<String> ids = new ArrayList<>(Arrays.asList(req.p("wa_ids").split(",")));
            ids.removeIf(String::isEmpty);
            if (ids.isEmpty()) {
                return Resp.fail("没有预约单");
            }
            String userId = null;
            for (String id : ids) {
                JsonObject a = req.db.find("appointments", "id", id);
                if (a == null || !Arrays.asList("0", "1", "2").contains(Db.text(a, "status"))
                        || (userId != null && !userId.equals(Db.text(a, "user_id")))) {
                    return Resp.fail("预约单不能付款");
                }
                userId = Db.text(a, "user_id");
            }
            JsonObject sa = openSettlement(req.db, ids.get(0));
            if (sa == null || !new HashSet<>(ids(sa)).equals(new HashSet<>(ids))) {
                for (String id : ids) {
                    JsonObject other = openSettlement(req.db, id);
                    if (other != null) {
                        other.addProperty("paid", "revoked");
                    }
                }
                sa = new JsonObject();
                sa.addProperty("user_id", userId);
                sa.addProperty("wa_ids", String.join(",", ids));
                sa.addProperty("paid", "0");
                sa.addProperty("sa_id", "sa" + req.db.insert("settlements", "id", sa));
            }
            return Resp.qr("appoint-pay:" + Db.text(sa, "sa_id"));
        });

        s.on("api/appoint/paying_sa_code", req -> {
            JsonObject sa = req.db.find("settlements", "sa_id", req.p("id"));
            if (sa == null || !"0".equals(Db.text(sa, "paid"))) {
                return Resp.fail("收款单不存在");
            }
            return Resp.qr("appoint-pay:" + Db.text(sa, "sa_id"));
        });

        // 撤销合并单：预约单回到待收款
        s.on("/api/appoint/delete_paying", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject sa = req.db.find("settlements", "sa_id", req.p("id"));
            if (sa == null || !userId.equals(Db.text(sa, "user_id")) || !"0".equals(Db.text(sa, "paid"))) {
                return Resp.fail("收款单不存在");
            }
            sa.addProperty("paid", "revoked");
            return Resp.ok("已撤销");
        });

        // 历史记录：status 3 已完成，9 已取消；删除过的不再列出
        s.on("/api/appoint/history", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            String want = "9".equals(req.p("status")) ? "4" : "3";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : req.db.where("appointments", "user_id", userId)) {
                if (want.equals(Db.text(a, "status")) && !"1".equals(Db.text(a, "history_deleted"))) {
                    rows.add(a);
                }
            }
            rows.sort((a, b) -> Long.compare(lng(Db.text(b, "start_time")), lng(Db.text(a, "start_time"))));
            JsonArray out = new JsonArray();
            for (JsonElement e : Db.page(rows, req.page(), SIZE)) {
                out.add(historyRow(req.db, e.getAsJsonObject()));
            }
            return Resp.ok().put("appoint", out).put("pageCount", Db.pageCount(rows, SIZE));
        });

        s.on("/api/appoint/delete_history", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject a = own(req, userId, req.p("id"));
            if (a == null || !Arrays.asList("3", "4").contains(Db.text(a, "status"))) {
                return Resp.fail("记录不存在");
            }
            a.addProperty("history_deleted", "1");
            return Resp.ok("已删除");
        });

        // 评价门店：已完成的预约评价一次，门店评分取平均
        s.on("/api/appoint/comment_store", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject a = own(req, userId, req.p("wa_id"));
            if (a == null || !"3".equals(Db.text(a, "status")) || !Db.text(a, "agent_id").equals(req.p("agent_id"))) {
                return Resp.fail("没有可评价的预约");
            }
            if ("1".equals(Db.text(a, "comment_store"))) {
                return Resp.fail("该预约已评价");
            }
            double zan;
            try {
                zan = Double.parseDouble(req.p("zan_num"));
            } catch (NumberFormatException e) {
                zan = 0;
            }
            if (zan < 1 || zan > 5) {
                return Resp.fail("请选择评分");
            }
            if (req.p("content").trim().isEmpty()) {
                return Resp.fail("请输入评价");
            }
            JsonObject c = new JsonObject();
            c.addProperty("user_id", userId);
            c.addProperty("agent_id", Db.text(a, "agent_id"));
            c.addProperty("wa_id", Db.text(a, "id"));
            c.addProperty("zan_num", BigDecimal.valueOf(zan).stripTrailingZeros().toPlainString());
            c.addProperty("content", req.p("content").trim());
            c.addProperty("add_time", TIME.format(Instant.now()));
            req.db.table("agent_comments").add(c);
            a.addProperty("comment_store", "1");
            JsonObject shop = agent(req.db, a);
            double sum = 0;
            List<JsonObject> all = req.db.where("agent_comments", "agent_id", Db.text(shop, "id"));
            for (JsonObject x : all) {
                sum += dbl(x, "zan_num");
            }
            shop.addProperty("score", BigDecimal.valueOf(sum / all.size()).setScale(1, RoundingMode.HALF_UP).toPlainString());
            return Resp.ok("评价成功");
        });

        // 我的评价
        s.on("/api/appoint/comment_record", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonArray out = new JsonArray();
            List<JsonObject> mine = req.db.where("agent_comments", "user_id", userId);
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject a = req.db.find("appointments", "id", Db.text(mine.get(i), "wa_id"));
                if (a == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("zan_num", Db.text(mine.get(i), "zan_num"));
                o.addProperty("content", Db.text(mine.get(i), "content"));
                o.addProperty("name", Db.text(agent(req.db, a), "name"));
                o.addProperty("start_time", time(a, "start_time"));
                o.addProperty("end_time", time(a, "end_time"));
                o.addProperty("project_name", Db.text(project(req.db, a), "name"));
                o.addProperty("seat_name", Db.text(seat(req.db, a), "name"));
                out.add(o);
            }
            return Resp.ok().data(out).put("pageCount", 1);
        });
    }

    /**
     * What the customer's payment does once they scanned a settlement's QR code and paid: its
     * appointments are paid and go to the history.
     */
    public static synchronized boolean customerPaid(Db db, String saId) {
        JsonObject sa = db.find("settlements", "sa_id", saId);
        if (sa == null || !"0".equals(Db.text(sa, "paid"))) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        sa.addProperty("paid", "1");
        for (String id : ids(sa)) {
            JsonObject a = db.find("appointments", "id", id);
            if (Db.text(a, "check_start_time") == null) {
                a.addProperty("check_start_time", now);
            }
            if (Db.text(a, "check_end_time") == null) {
                a.addProperty("check_end_time", now);
            }
            a.addProperty("pay_time", now);
            a.addProperty("status", "3");
        }
        return true;
    }

    static String checkBooking(Req req, JsonObject user) {
        if (!"3".equals(signStatus(user))) {
            return "签约后才能预约";
        }
        if (req.db.find("agents", "id", req.p("agent_id")) == null) {
            return "请选择预约门店";
        }
        JsonObject p = req.db.find("projects", "project_id", req.p("project_id"));
        if (p == null || !req.p("agent_id").equals(Db.text(p, "agent_id"))) {
            return "请选择预约项目";
        }
        JsonObject seat = req.db.find("seats", "id", req.p("seat_set_id"));
        if (seat == null || !req.p("project_id").equals(Db.text(seat, "project_id"))) {
            return "请选择座位类型";
        }
        return null;
    }

    static JsonObject booking(Req req, JsonObject user, long start) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", Db.text(user, "user_id"));
        a.addProperty("agent_id", req.p("agent_id"));
        a.addProperty("project_id", req.p("project_id"));
        a.addProperty("seat_id", req.p("seat_set_id"));
        a.addProperty("start_time", start);
        a.addProperty("remark", req.p("remark"));
        a.addProperty("comment_store", "0");
        return a;
    }

    static Resp move(Req req, String from, String to, String timeField, String msg) {
        String userId = req.userId();
        if (userId == null) {
            return Resp.relogin();
        }
        JsonObject a = own(req, userId, req.p("id"));
        if (a == null || !from.equals(Db.text(a, "status")) || openSettlement(req.db, Db.text(a, "id")) != null) {
            return Resp.fail("预约单状态已变化，请刷新");
        }
        a.addProperty(timeField, System.currentTimeMillis() / 1000);
        a.addProperty("status", to);
        return Resp.ok(msg);
    }

    static JsonObject own(Req req, String userId, String id) {
        JsonObject a = req.db.find("appointments", "id", id);
        return a != null && userId.equals(Db.text(a, "user_id")) ? a : null;
    }

    static JsonObject openSettlement(Db db, String appointmentId) {
        for (JsonObject sa : db.table("settlements")) {
            if ("0".equals(Db.text(sa, "paid")) && ids(sa).contains(appointmentId)) {
                return sa;
            }
        }
        return null;
    }

    static List<String> ids(JsonObject sa) {
        return Arrays.asList(Db.text(sa, "wa_ids").split(","));
    }

    static JsonObject appointRow(Db db, JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.text(a, "id"));
        o.addProperty("status", Db.text(a, "status"));
        boolean toPick = false;
        for (JsonObject order : db.where("depot_orders", "wa_id", Db.text(a, "id"))) {
            toPick |= "1".equals(Db.text(order, "order_status"));
        }
        o.addProperty("dailinghuo", toPick ? "1" : "0");
        o.addProperty("start_time", time(a, "start_time"));
        o.addProperty("end_time", time(a, "end_time"));
        o.addProperty("remark", Db.text(a, "remark"));
        JsonObject shop = agent(db, a);
        JsonObject ag = new JsonObject();
        for (String f : new String[]{"id", "name", "address", "phone", "headimg"}) {
            ag.addProperty(f, Db.text(shop, f));
        }
        o.add("agent", ag);
        o.add("hair_project", named(project(db, a)));
        o.add("seat", named(seat(db, a)));
        return o;
    }

    static JsonObject historyRow(Db db, JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "agent_id", "status", "remark"}) {
            o.addProperty(f, Db.text(a, f));
        }
        o.addProperty("cancel_type", Db.text(a, "cancel_type") == null ? "" : Db.text(a, "cancel_type"));
        o.addProperty("comment_store", Db.text(a, "comment_store"));
        for (String f : new String[]{"start_time", "end_time", "check_start_time", "check_end_time"}) {
            o.addProperty(f, time(a, f));
        }
        JsonObject shop = agent(db, a);
        JsonObject ag = new JsonObject();
        for (String f : new String[]{"name", "address", "phone", "headimg", "kefu_tell"}) {
            ag.addProperty(f, Db.text(shop, f));
        }
        o.add("agent", ag);
        o.add("hair_project", named(project(db, a)));
        o.add("seat", named(seat(db, a)));
        JsonObject account = new JsonObject();
        account.addProperty("pay_time", time(a, "pay_time"));
        o.add("server_account", account);
        return o;
    }

    static JsonObject agent(Db db, JsonObject a) {
        return db.find("agents", "id", Db.text(a, "agent_id"));
    }

    static JsonObject project(Db db, JsonObject a) {
        return db.find("projects", "project_id", Db.text(a, "project_id"));
    }

    static JsonObject seat(Db db, JsonObject a) {
        return db.find("seats", "id", Db.text(a, "seat_id"));
    }

    static JsonObject named(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("name", Db.text(row, "name"));
        return o;
    }

    /**
     * A stored Unix time shown as "yyyy-MM-dd HH:mm", or "" when it is not set.
     */
    static String time(JsonObject row, String field) {
        String v = Db.text(row, field);
        return v == null || v.isEmpty() ? "" : TIME.format(Instant.ofEpochSecond(lng(v)));
    }

    // ---------------------------------------------------------------- signing

    static void signing(BackendServer s) {
        // 能否申请签约：审核中或已签约时不能再申请
        s.on("api/user/contract_application", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String status = signStatus(user);
            if ("1".equals(status)) {
                return Resp.fail("您的签约申请正在审核中");
            }
            if ("3".equals(status)) {
                return Resp.fail("您已签约");
            }
            if ("GET".equals(req.method)) {
                return Resp.ok("可以申请");
            }
            for (String f : new String[]{"workphoto", "real_name", "sex", "birthday", "working_age", "province", "city",
                    "district", "idcard", "idcard_img_hand", "idcard_img_back", "idcard_img_front", "haircut", "perm", "dyehair"}) {
                if (!req.has(f)) {
                    return Resp.fail("请填写完整的申请资料");
                }
            }
            if (!req.p("idcard").matches("\\d{17}[\\dXx]")) {
                return Resp.fail("身份证号码格式不正确");
            }
            String place = region(req.db, req.p("province"), req.p("city"), req.p("district"));
            if (place == null) {
                return Resp.fail("所在地址不正确");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Db.text(user, "user_id"));
            for (String f : new String[]{"workphoto", "real_name", "sex", "birthday", "working_age", "province", "city",
                    "district", "idcard", "idcard_img_hand", "idcard_img_back", "idcard_img_front", "haircut", "perm", "dyehair"}) {
                row.addProperty(f, req.p(f));
            }
            row.addProperty("address", place);
            row.addProperty("add_time", System.currentTimeMillis() / 1000);
            req.db.insert("applications", "id", row);
            user.addProperty("sign_status", "1");
            return Resp.ok("申请已提交，请等待审核");
        });

        // 省市区
        s.on("api/user/get_all_reagion", req -> Resp.ok().data(Db.array(req.db.table("regions"))));
    }

    static String signStatus(JsonObject user) {
        String status = Db.text(user, "sign_status");
        return status == null ? "0" : status;
    }

    /**
     * "province city district" when the three ids are one path of the region tree, else null.
     */
    static String region(Db db, String province, String city, String district) {
        for (JsonObject p : db.table("regions")) {
            if (!province.equals(Db.text(p, "id"))) {
                continue;
            }
            for (JsonElement c : p.getAsJsonArray("sub")) {
                if (!city.equals(Db.text(c.getAsJsonObject(), "id"))) {
                    continue;
                }
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("sub")) {
                    if (district.equals(Db.text(d.getAsJsonObject(), "id"))) {
                        return Db.text(p, "name") + " " + Db.text(c.getAsJsonObject(), "name") + " " + Db.text(d.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- depot

    static void depot(BackendServer s) {
        // 仓库商品：门店的分类，cate_id 为空时全部商品
        s.on("/api/depot_goods/index", req -> {
            if (req.userId() == null) {
                return Resp.relogin();
            }
            String agentId = req.p("agent_id");
            JsonArray categories = new JsonArray();
            for (JsonObject c : req.db.where("depot_categories", "agent_id", agentId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Db.text(c, "id"));
                o.addProperty("mobile_name", Db.text(c, "mobile_name"));
                categories.add(o);
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : req.db.where("depot_goods", "agent_id", agentId)) {
                if (req.p("cate_id").isEmpty() || req.p("cate_id").equals(Db.text(g, "cate_id"))) {
                    goods.add(g);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : Db.page(goods, req.page(), SIZE)) {
                JsonObject g = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String f : new String[]{"goods_id", "goods_name", "original_img", "shop_price"}) {
                    o.addProperty(f, Db.text(g, f));
                }
                out.add(o);
            }
            return Resp.ok().put("categories", categories).put("goods", out).put("pageCount", Db.pageCount(goods, SIZE));
        });

        s.on("/api/depot_goods/goods_info", req -> {
            if (req.userId() == null) {
                return Resp.relogin();
            }
            JsonObject g = req.db.find("depot_goods", "goods_id", req.p("id"));
            if (g == null) {
                return Resp.fail("商品不存在");
            }
            JsonArray prices = g.getAsJsonArray("prices");
            return goodsInfo(g, prices.size() > 0 ? Db.text(prices.get(0).getAsJsonObject(), "item_id") : "");
        });

        // 清单里一行商品的规格（选中它现在的规格）
        s.on("/api/depot_cart/goods_info", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject row = cartRow(req, userId, req.p("id"));
            if (row == null) {
                return Resp.fail("清单中没有该商品");
            }
            return goodsInfo(req.db.find("depot_goods", "goods_id", Db.text(row, "goods_id")), Db.text(row, "item_id"));
        });

        s.on("/api/depot_spec_goods_price/get_price", req -> {
            JsonObject g = req.db.find("depot_goods", "goods_id", req.p("goods_id"));
            JsonObject price = g == null ? null : priceByKey(g, req.p("key"));
            if (price == null) {
                return Resp.fail("请选择完整的规格");
            }
            JsonObject spec = new JsonObject();
            spec.addProperty("spec_img", Db.text(price, "spec_img"));
            spec.addProperty("price", Db.text(price, "price"));
            spec.addProperty("store_count", Db.text(price, "store_count"));
            return Resp.ok().put("item_id", Db.text(price, "item_id")).put("spec_goods", spec);
        });

        // 加入清单：同一预约、同一商品规格的合并数量
        s.on("/api/depot_cart/add_cart", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject g = req.db.find("depot_goods", "goods_id", req.p("goods_id"));
            if (g == null || !req.p("agent_id").equals(Db.text(g, "agent_id"))) {
                return Resp.fail("商品不存在");
            }
            int num = req.i("goods_num", 0);
            if (num < 1) {
                return Resp.fail("请选择购买数量");
            }
            String itemId = g.getAsJsonArray("prices").size() > 0 ? req.p("item_id") : "";
            if (!itemId.isEmpty() && priceById(g, itemId) == null || itemId.isEmpty() && g.getAsJsonArray("prices").size() > 0) {
                return Resp.fail("请选择规格");
            }
            JsonObject row = null;
            for (JsonObject c : req.db.where("depot_cart", "user_id", userId)) {
                if (Db.text(c, "agent_id").equals(req.p("agent_id")) && Db.text(c, "wa_id").equals(req.p("wa_id"))
                        && Db.text(c, "goods_id").equals(req.p("goods_id")) && Db.text(c, "item_id").equals(itemId)) {
                    row = c;
                }
            }
            int total = num + (row == null ? 0 : row.get("goods_num").getAsInt());
            if (total > stock(g, itemId)) {
                return Resp.fail("库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("agent_id", req.p("agent_id"));
                row.addProperty("wa_id", req.p("wa_id"));
                row.addProperty("goods_id", req.p("goods_id"));
                row.addProperty("item_id", itemId);
                req.db.insert("depot_cart", "id", row);
            }
            row.addProperty("goods_num", total);
            row.addProperty("selected", "1");
            return Resp.ok("已加入清单");
        });

        s.on("/api/depot_cart/cart_list", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : cart(req.db, userId, req.p("agent_id"))) {
                if (Db.text(c, "wa_id").equals(req.p("wa_id"))) {
                    out.add(cartLine(req.db, c, true));
                }
            }
            return Resp.ok().put("goods", out);
        });

        s.on("/api/depot_cart/selected", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject row = cartRow(req, userId, req.p("id"));
            if (row == null || !Arrays.asList("0", "1").contains(req.p("selected"))) {
                return Resp.fail("清单中没有该商品");
            }
            row.addProperty("selected", req.p("selected"));
            return Resp.ok().put("total_price", total(req.db, selected(req.db, userId, req.p("agent_id"), null)));
        });

        s.on("/api/depot_cart/select_all", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (!Arrays.asList("0", "1").contains(req.p("selected"))) {
                return Resp.fail("参数错误");
            }
            for (JsonObject c : cart(req.db, userId, req.p("agent_id"))) {
                c.addProperty("selected", req.p("selected"));
            }
            return Resp.ok().put("total_price", total(req.db, selected(req.db, userId, req.p("agent_id"), null)));
        });

        // 改数量或规格（item_id 为空时不改规格）
        s.on("/api/depot_cart/update_cart", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject row = cartRow(req, userId, req.p("id"));
            if (row == null) {
                return Resp.fail("清单中没有该商品");
            }
            JsonObject g = req.db.find("depot_goods", "goods_id", Db.text(row, "goods_id"));
            String itemId = req.p("item_id").isEmpty() ? Db.text(row, "item_id") : req.p("item_id");
            if (!itemId.isEmpty() && priceById(g, itemId) == null) {
                return Resp.fail("请选择规格");
            }
            int num = req.i("goods_num", 0);
            if (num < 1) {
                return Resp.fail("数量不能小于1");
            }
            if (num > stock(g, itemId)) {
                return Resp.fail("库存不足");
            }
            row.addProperty("item_id", itemId);
            row.addProperty("goods_num", num);
            return Resp.ok("已修改");
        });

        // 删除清单中的行（id 为逗号分隔的行号）
        s.on("/api/depot_cart/delete_cart", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            int n = 0;
            for (String id : req.p("id").split(",")) {
                JsonObject row = cartRow(req, userId, id);
                if (row != null) {
                    req.db.table("depot_cart").remove(row);
                    n++;
                }
            }
            return n == 0 ? Resp.fail("请选择要删除的商品") : Resp.ok("已删除");
        });

        // 结算预览：所选的行
        s.on("/api/depot_cart/balance", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> rows = selected(req.db, userId, req.p("agent_id"), req.p("wa_id"));
            if (rows.isEmpty()) {
                return Resp.fail("请选择商品");
            }
            return balance(req.db, req.p("agent_id"), rows);
        });

        // 立即结算预览：一件商品（签名，不带 token）
        s.on("/api/depot_cart/balance_right", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            JsonObject line = single(req, req.p("id"));
            if (line.has("error")) {
                return Resp.fail(Db.text(line, "error"));
            }
            return balance(req.db, req.p("id"), java.util.Collections.singletonList(line));
        });

        // 下单：所选的行生成待付款订单并移出清单
        s.on("/api/depot_order/add_order", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            List<JsonObject> rows = selected(req.db, userId, req.p("agent_id"), req.p("wa_id"));
            if (rows.isEmpty()) {
                return Resp.fail("请选择商品");
            }
            JsonObject order = order(req.db, userId, req.p("agent_id"), req.p("wa_id"), rows);
            req.db.table("depot_cart").removeAll(rows);
            return payment(order);
        });

        s.on("/api/depot_order/balance_right", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            JsonObject line = single(req, req.p("agent_id"));
            if (line.has("error")) {
                return Resp.fail(Db.text(line, "error"));
            }
            return payment(order(req.db, userId, req.p("agent_id"), req.p("wa_id"), java.util.Collections.singletonList(line)));
        });

        // 我的清单（仓库订单）：status 10086 全部
        s.on("/api/depot_order/index", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : req.db.where("depot_orders", "user_id", userId)) {
                if (Db.text(o, "agent_id").equals(req.p("agent_id"))
                        && (req.p("wa_id").isEmpty() || Db.text(o, "wa_id").equals(req.p("wa_id")))
                        && ("10086".equals(req.p("status")) || Db.text(o, "order_status").equals(req.p("status")))) {
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> Long.compare(lng(Db.text(b, "order_id")), lng(Db.text(a, "order_id"))));
            JsonArray out = new JsonArray();
            for (JsonElement e : Db.page(rows, req.page(), SIZE)) {
                JsonObject o = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String f : new String[]{"order_id", "order_status", "goods_num", "goods_price"}) {
                    row.addProperty(f, Db.text(o, f));
                }
                row.add("deport_order_goods", o.get("goods"));
                out.add(row);
            }
            JsonObject shop = req.db.find("agents", "id", req.p("agent_id"));
            return Resp.ok().put("agent_name", shop == null ? "" : Db.text(shop, "name"))
                    .put("deport_order", out).put("pageCount", Db.pageCount(rows, SIZE));
        });

        s.on("/api/depot_order/go_balance", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            JsonObject o = ownOrder(req, userId);
            if (o == null || !"0".equals(Db.text(o, "order_status"))) {
                return Resp.fail("订单不能付款");
            }
            return payment(o);
        });

        s.on("/api/depot_order/cancel_order", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject o = ownOrder(req, userId);
            if (o == null || !"0".equals(Db.text(o, "order_status"))) {
                return Resp.fail("订单不能取消");
            }
            o.addProperty("order_status", "3");
            return Resp.ok("订单已取消");
        });

        s.on("/api/depot_order/delete_order", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject o = ownOrder(req, userId);
            if (o == null || !"3".equals(Db.text(o, "order_status"))) {
                return Resp.fail("订单不能删除");
            }
            req.db.table("depot_orders").remove(o);
            return Resp.ok("订单已删除");
        });

        // 领货：待领货订单的商品和领货码
        s.on("/api/depot_order/get_use_goods_info", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject o = ownOrder(req, userId);
            if (o == null || !"1".equals(Db.text(o, "order_status"))) {
                return Resp.fail("订单不在待领货状态");
            }
            return Resp.ok().put("depot_order_goods", o.get("goods"));
        });

        s.on("/api/depot_order/use_goods_decode", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject o = ownOrder(req, userId);
            if (o == null || !"1".equals(Db.text(o, "order_status"))) {
                return Resp.fail("订单不在待领货状态");
            }
            return Resp.qr("depot-pickup:" + Db.text(o, "order_id"));
        });
    }

    /**
     * What the payment provider's notice does for a depot order: it is paid and waits for pickup;
     * the stock goes down.
     */
    public static synchronized boolean depotPaid(Db db, String orderId) {
        JsonObject o = db.find("depot_orders", "order_id", orderId);
        if (o == null || !"0".equals(Db.text(o, "order_status"))) {
            return false;
        }
        o.addProperty("order_status", "1");
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = db.find("depot_goods", "goods_id", Db.text(line, "goods_id"));
            int n = Integer.parseInt(Db.text(line, "goods_num"));
            JsonObject price = priceById(g, Db.text(line, "item_id"));
            JsonObject stocked = price != null ? price : g;
            stocked.addProperty("store_count", String.valueOf(Integer.parseInt(Db.text(stocked, "store_count")) - n));
        }
        return true;
    }

    static Resp goodsInfo(JsonObject g, String itemId) {
        JsonObject chosen = priceById(g, itemId);
        Set<String> picked = new HashSet<>(chosen == null ? new ArrayList<>() : Arrays.asList(Db.text(chosen, "key").split("_")));
        JsonObject goods = new JsonObject();
        for (String f : new String[]{"goods_id", "original_img", "unit", "shop_price", "store_count"}) {
            goods.addProperty(f, Db.text(g, f));
        }
        if (chosen != null) {
            goods.addProperty("shop_price", Db.text(chosen, "price"));
            goods.addProperty("store_count", Db.text(chosen, "store_count"));
        }
        JsonArray filter = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject spec = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement i : spec.getAsJsonArray("items")) {
                JsonObject item = new JsonObject();
                item.addProperty("item", Db.text(i.getAsJsonObject(), "item"));
                item.addProperty("item_id", Db.text(i.getAsJsonObject(), "item_id"));
                item.addProperty("select", picked.contains(Db.text(i.getAsJsonObject(), "item_id")) ? "1" : "0");
                items.add(item);
            }
            JsonObject f = new JsonObject();
            f.addProperty("name", Db.text(spec, "name"));
            f.add("spec", items);
            filter.add(f);
        }
        return Resp.ok().put("item_id", itemId).put("goods", goods).put("filter_spec", filter);
    }

    static JsonObject priceById(JsonObject g, String itemId) {
        for (JsonElement e : g.getAsJsonArray("prices")) {
            if (Db.text(e.getAsJsonObject(), "item_id").equals(itemId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The price row whose spec items are the "_"-joined ids sent, in any order.
     */
    static JsonObject priceByKey(JsonObject g, String key) {
        Set<String> want = new HashSet<>(Arrays.asList(key.split("_")));
        for (JsonElement e : g.getAsJsonArray("prices")) {
            if (new HashSet<>(Arrays.asList(Db.text(e.getAsJsonObject(), "key").split("_"))).equals(want)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int stock(JsonObject g, String itemId) {
        JsonObject price = priceById(g, itemId);
        return Integer.parseInt(Db.text(price != null ? price : g, "store_count"));
    }

    static String price(JsonObject g, String itemId) {
        JsonObject price = priceById(g, itemId);
        return price != null ? Db.text(price, "price") : Db.text(g, "shop_price");
    }

    /**
     * The spec text of a price row, e.g. "颜色:自然黑 规格:单支", or "" without specs.
     */
    static String specName(JsonObject g, String itemId) {
        JsonObject price = priceById(g, itemId);
        if (price == null) {
            return "";
        }
        List<String> ids = Arrays.asList(Db.text(price, "key").split("_"));
        List<String> parts = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("specs")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                if (ids.contains(Db.text(i.getAsJsonObject(), "item_id"))) {
                    parts.add(Db.text(e.getAsJsonObject(), "name") + ":" + Db.text(i.getAsJsonObject(), "item"));
                }
            }
        }
        return String.join(" ", parts);
    }

    static List<JsonObject> cart(Db db, String userId, String agentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.where("depot_cart", "user_id", userId)) {
            if (Db.text(c, "agent_id").equals(agentId)) {
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject cartRow(Req req, String userId, String id) {
        JsonObject row = req.db.find("depot_cart", "id", id);
        return row != null && userId.equals(Db.text(row, "user_id")) ? row : null;
    }

    /**
     * The user's selected cart rows of the shop (of one appointment when waId is not null).
     */
    static List<JsonObject> selected(Db db, String userId, String agentId, String waId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cart(db, userId, agentId)) {
            if ("1".equals(Db.text(c, "selected")) && (waId == null || Db.text(c, "wa_id").equals(waId))) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * A cart row (or a buy-now line) as the app shows it.
     */
    static JsonObject cartLine(Db db, JsonObject c, boolean withIds) {
        JsonObject g = db.find("depot_goods", "goods_id", Db.text(c, "goods_id"));
        JsonObject o = new JsonObject();
        if (withIds) {
            o.addProperty("id", Db.text(c, "id"));
            o.addProperty("selected", Db.text(c, "selected"));
            o.addProperty("goods_num", c.get("goods_num").getAsInt());
        } else {
            o.addProperty("goods_num", Db.text(c, "goods_num"));
        }
        o.addProperty("goods_id", Db.text(g, "goods_id"));
        o.addProperty("item_id", Db.text(c, "item_id"));
        o.addProperty("goods_name", Db.text(g, "goods_name"));
        o.addProperty("original_img", Db.text(g, "original_img"));
        o.addProperty("spec_key_name", specName(g, Db.text(c, "item_id")));
        o.addProperty("goods_price", price(g, Db.text(c, "item_id")));
        return o;
    }

    static String total(Db db, List<JsonObject> rows) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : rows) {
            JsonObject g = db.find("depot_goods", "goods_id", Db.text(c, "goods_id"));
            sum = sum.add(new BigDecimal(price(g, Db.text(c, "item_id"))).multiply(new BigDecimal(Db.text(c, "goods_num"))));
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Resp balance(Db db, String agentId, List<JsonObject> rows) {
        JsonObject shop = db.find("agents", "id", agentId);
        JsonObject info = new JsonObject();
        info.addProperty("name", Db.text(shop, "name"));
        info.addProperty("phone", Db.text(shop, "phone"));
        info.addProperty("address", Db.text(shop, "address"));
        JsonArray goods = new JsonArray();
        for (JsonObject c : rows) {
            goods.add(cartLine(db, c, false));
        }
        return Resp.ok().put("total_price", total(db, rows)).put("agent_info", info).put("selected_goods", goods);
    }

    /**
     * The one line of a buy-now (goods_id, item_id, goods_num of the shop), or a row with "error".
     */
    static JsonObject single(Req req, String agentId) {
        JsonObject line = new JsonObject();
        JsonObject g = req.db.find("depot_goods", "goods_id", req.p("goods_id"));
        int num = req.i("goods_num", 0);
        String itemId = g != null && g.getAsJsonArray("prices").size() > 0 ? req.p("item_id") : "";
        if (g == null || !agentId.equals(Db.text(g, "agent_id"))) {
            line.addProperty("error", "商品不存在");
        } else if (g.getAsJsonArray("prices").size() > 0 && priceById(g, itemId) == null) {
            line.addProperty("error", "请选择规格");
        } else if (num < 1) {
            line.addProperty("error", "请选择购买数量");
        } else if (num > stock(g, itemId)) {
            line.addProperty("error", "库存不足");
        }
        line.addProperty("goods_id", req.p("goods_id"));
        line.addProperty("item_id", itemId);
        line.addProperty("goods_num", String.valueOf(num));
        return line;
    }

    static JsonObject order(Db db, String userId, String agentId, String waId, List<JsonObject> rows) {
        JsonArray goods = new JsonArray();
        int count = 0;
        for (JsonObject c : rows) {
            goods.add(cartLine(db, c, false));
            count += Integer.parseInt(Db.text(c, "goods_num"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", userId);
        o.addProperty("agent_id", agentId);
        o.addProperty("wa_id", waId);
        o.addProperty("order_status", "0");
        o.addProperty("goods_num", String.valueOf(count));
        o.addProperty("goods_price", total(db, rows));
        o.add("goods", goods);
        db.insert("depot_orders", "order_id", o);
        return o;
    }

    static JsonObject ownOrder(Req req, String userId) {
        JsonObject o = req.db.find("depot_orders", "order_id", req.p("id"));
        return o != null && userId.equals(Db.text(o, "user_id")) ? o : null;
    }

    /**
     * The payment parameters of an unpaid depot order; it stays unpaid until depotPaid.
     */
    static Resp payment(JsonObject order) {
        String sn = "D" + Db.text(order, "order_id");
        String amount = Db.text(order, "goods_price");
        // These app-pay fields are built locally, not by WeChat Pay. prepayid is "wx" plus the
        // order number instead of a value returned by WeChat Pay's unified order call, and there
        // is no package field. sign is a SHA-1 of the order number and amount, not WeChat Pay's
        // signature over the fields with a merchant key.
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "YOUR_WX_APP_ID");
        wx.addProperty("partnerid", "stand-in");
        wx.addProperty("prepayid", "wx" + sn);
        wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Req.sha1(sn + amount));
        JsonObject params = new JsonObject();
        // A real Alipay app-pay order string also carries app_id, method, biz_content and a sign.
        // This one has only the trade number, amount and subject.
        params.addProperty("alipay", "out_trade_no=" + sn + "&total_amount=" + amount + "&subject=depot");
        params.add("weixin", wx);
        return Resp.ok("订单已生成").put("payment_params", params);
    }

    // ---------------------------------------------------------------- helpers


    static long lng(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject row, String field) {
        try {
            return Double.parseDouble(Db.text(row, field));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
