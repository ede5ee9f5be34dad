// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Paths of the stand-in backend for the app's home screens (see BackendServer): the home tab, the
 * middle tab's sign status, the version check, the feature switches, the mine tab's profile and
 * service config, and the daily sign-in.
 */
class HomeApi {

    /** 每次签到加的米币 */
    static final int SIGN_POINTS = 10;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static void routes(BackendServer s) {
        // 消息：当前用户的消息，新的在前，每页 10 条
        s.on("/api/information/index", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> rows = req.db.where("information", "user_id", userId);
            rows.sort((a, b) -> Db.text(b, "add_time").compareTo(Db.text(a, "add_time")));
            return Resp.ok().page(rows, req.page(), 10);
        });

        // 首页：离 lat/lng 最近的城市（未定位时第一个），轮播、入口、直播主推
        s.on("api/index/mirui", req -> {
            JsonObject data = new JsonObject();
            data.add("content", nearestCity(req));
            List<JsonObject> banners = new ArrayList<>(req.db.table("home_banner"));
            banners.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
            JsonArray banner = new JsonArray();
            for (JsonObject row : banners) {
                // 网页（type 4）在本服务器上
                JsonObject b = row.deepCopy();
                if (b.get("type").getAsInt() == 4) {
                    b.addProperty("ad_link", req.server.url() + Db.text(row, "ad_link"));
                }
                banner.add(b);
            }
            data.add("banner", banner);
            data.add("class", Db.array(req.db.table("home_class")));
            // 主推直播：直播区的一场，按直播列表的样子给出
            List<JsonObject> host = req.db.table("home_lvb_host");
            JsonObject live = host.isEmpty() ? null : req.db.find("lvb", "id", Db.text(host.get(0), "lvb_id"));
            if (live != null) {
                data.add("lvb_host", LiveApi.item(req, live, req.userId()));
            }
            return Resp.ok().data(data);
        });

        // 中间的签约入口：当前用户的签约状态（"1" 审核中，"3" 已签约）；游客的为空，发来的 token 失效时要求重新登录
        s.on("api/index/index", req -> {
            JsonObject user = req.user();
            if (user == null && req.has("access_token")) {
                return Resp.relogin();
            }
            String status = user == null ? "" : Db.text(user, "sign_status");
            return AppointmentApi.assistant(req, Resp.ok().put("sign_status", status == null ? "0" : status));
        });

        // 版本检查：发来的版本低于最新版本时给出安装包，低于 min_version 时强制
        s.on("/api/index/check_version", req -> {
            JsonObject latest = req.db.find("app_version", "app_key", req.p("app_key"));
            if (latest == null || compareVersions(req.p("version"), Db.text(latest, "version")) >= 0) {
                return Resp.fail("已是最新版本");
            }
            JsonObject data = new JsonObject();
            data.addProperty("version", Db.text(latest, "version"));
            data.addProperty("force", compareVersions(req.p("version"), Db.text(latest, "min_version")) < 0 ? "1" : "0");
            data.addProperty("app_path", Db.text(latest, "app_path"));
            return Resp.ok("发现新版本").data(data);
        });

        // 功能开关（商城、直播）
        s.on("/api/mall/switch_info", req -> {
            JsonObject row = req.db.find("switch_info", "type", req.p("type"));
            if (row == null) {
                return Resp.fail("没有该配置");
            }
            return Resp.ok().data(row);
        });

        // 客服配置：客服页地址指向本服务器
        s.on("/api/index/Service", req -> {
            JsonObject row = req.db.table("service_config").get(0);
            JsonObject data = new JsonObject();
            data.addProperty("service_mobile", Db.text(row, "service_mobile"));
            data.addProperty("kefu", req.server.url() + Db.text(row, "kefu"));
            return Resp.ok().data(data);
        });

        // 我的：资料，签约状态为会员等级文字
        s.on("api/user/index", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            return Resp.ok()
                    .put("user_id", Db.text(user, "user_id"))
                    .put("nickname", Db.text(user, "nickname"))
                    .put("head_pic", Db.text(user, "head_pic"))
                    .put("sign_status", "3".equals(Db.text(user, "sign_status")) ? "签约会员" : "普通会员")
                    .put("is_agent", intField(user, "is_agent"))
                    .put("is_has_grant", intField(user, "is_has_grant"));
        });

        // 签到页：连续签到天数和奖品（0 待核销，1 已领取，2 去领取，3 未达成）
        s.on("/api/signin/index", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            int count = streak(req.db, userId, LocalDate.now(ZONE));
            JsonArray prizes = new JsonArray();
            for (JsonObject prize : req.db.table("signin_prize")) {
                JsonObject claim = claim(req.db, userId, Db.text(prize, "id"));
                JsonObject item = new JsonObject();
                item.addProperty("id", Db.text(prize, "id"));
                item.addProperty("name", Db.text(prize, "name"));
                item.addProperty("img", Db.text(prize, "img"));
                item.addProperty("code", claim != null ? ("1".equals(Db.text(claim, "verified")) ? 1 : 0)
                        : count >= prize.get("days").getAsInt() ? 2 : 3);
                prizes.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("sign_count", count);
            data.add("prize_list", prizes);
            return Resp.ok().data(data);
        });

        // 签到：记下 last_time 那一天，加米币；同一天只能签一次
        s.on("/api/signin/user_sianin", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String userId = Db.text(user, "user_id");
            LocalDate day = req.has("last_time")
                    ? Instant.ofEpochSecond(Long.parseLong(req.p("last_time"))).atZone(ZONE).toLocalDate()
                    : LocalDate.now(ZONE);
            for (JsonObject row : req.db.where("signin", "user_id", userId)) {
                if (day.toString().equals(Db.text(row, "day"))) {
                    return Resp.ok().data(result(0, "今天已经签到过了"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("day", day.toString());
            req.db.insert("signin", "id", row);
            MineApi.changePoints(req.db, user, SIGN_POINTS, "每日签到");
            return Resp.ok().data(result(1, "签到成功，获得 " + SIGN_POINTS + " 米币"));
        });

        // 领取奖品：连续签到天数够了且没领过，记为待核销
        s.on("api/signin/receive", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject prize = req.db.find("signin_prize", "id", req.p("reward_id"));
            if (prize == null) {
                return Resp.ok().data(result(0, "奖品不存在"));
            }
            if (claim(req.db, userId, Db.text(prize, "id")) != null) {
                return Resp.ok().data(result(0, "已经领取过了"));
            }
            if (streak(req.db, userId, LocalDate.now(ZONE)) < prize.get("days").getAsInt()) {
                return Resp.ok().data(result(0, "连续签到天数不足"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("reward_id", Db.text(prize, "id"));
            row.addProperty("reward_name", req.p("reward_name"));
            row.addProperty("receive_time", req.p("receive_time"));
            row.addProperty("verified", "0");
            req.db.insert("signin_receive", "id", row);
            return Resp.ok().data(result(1, "领取成功，请前往门店核销"));
        });
    }

    private static JsonObject nearestCity(Req req) {
        List<JsonObject> cities = req.db.table("cities");
        JsonObject best = cities.get(0);
        try {
            double lat = Double.parseDouble(req.p("lat")), lng = Double.parseDouble(req.p("lng"));
            if (lat != 0 || lng != 0) {
                double bestDistance = Double.MAX_VALUE;
                for (JsonObject city : cities) {
                    double dLat = city.get("lat").getAsDouble() - lat, dLng = city.get("lng").getAsDouble() - lng;
                    if (dLat * dLat + dLng * dLng < bestDistance) {
                        bestDistance = dLat * dLat + dLng * dLng;
                        best = city;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // 没有坐标：第一个城市
        }
        JsonObject content = new JsonObject();
        content.addProperty("province", Db.text(best, "province"));
        content.addProperty("city", Db.text(best, "city"));
        return content;
    }

    /**
     * Days signed in a row, ending today, or yesterday when today is not signed yet.
     */
    static int streak(Db db, String userId, LocalDate today) {
        Set<String> days = new HashSet<>();
        for (JsonObject row : db.where("signin", "user_id", userId)) {
            days.add(Db.text(row, "day"));
        }
        LocalDate day = days.contains(today.toString()) ? today : today.minusDays(1);
        int count = 0;
        while (days.contains(day.toString())) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    private static JsonObject claim(Db db, String userId, String rewardId) {
        for (JsonObject row : db.where("signin_receive", "user_id", userId)) {
            if (rewardId.equals(Db.text(row, "reward_id"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject result(int status, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("msg", msg);
        return data;
    }

    private static int intField(JsonObject row, String field) {
        String value = Db.text(row, field);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Compares dotted versions number by number ("1.0" < "1.0.2" < "1.10").
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
