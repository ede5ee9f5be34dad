// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Paths of the stand-in backend for the app's mine screens (see BackendServer): the commission
 * ledger ("commissions": type "0" service commission from appointments, "1" store distribution
 * commission; status "0" in transit, "1" credited), withdrawals (status 0 under review, 1 passed,
 * 2 paid out, -1 rejected) checked against the balance (credited commission less withdrawals not
 * rejected), the points ledger ("points_log", beside the users row's pay_points), credit, rewards
 * and penalties, agents ("proxy_agents") and the users they grant ("proxy_grants"), and the labour
 * unions with their messages and the members' opinions. Seeds in stubs/data/mine.json; seed rows
 * carry their dates as "ago" (months back from this month) and "day", made into dates here, so
 * that this month's and last month's figures are never empty. A users row's is_agent and
 * is_has_grant (read by api/user/index) follow the agent and grant tables.
 */
class MineApi {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");
    static final int SIZE = 10;
    static final String ALL = "10086";

    static void routes(BackendServer s) {
        prepare(s.db);

        // 佣金概况与提现信息
        s.on("/api/user/application_cash", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String userId = Db.text(user, "user_id");
            JsonObject config = req.db.table("withdraw_config").get(0);
            YearMonth now = YearMonth.now(ZONE);
            Resp resp = Resp.ok()
                    .put("cantake_money", money(balance(req.db, userId)))
                    .put("onload_money", money(sum(commissions(req.db, userId, "4", null))))
                    .put("premon_money", money(sum(commissions(req.db, userId, ALL, now.minusMonths(1)))))
                    .put("nowmon_money", money(sum(commissions(req.db, userId, ALL, now))))
                    .put("all_money", money(sum(commissions(req.db, userId, ALL, null))));
            for (String field : new String[]{"withdrawals_rate", "min_money", "withdrawals_warn", "application_method", "bank"}) {
                resp.put(field, config.get(field));
            }
            return resp.put("last_withdrawals", lastWithdrawal(req.db, userId));
        });

        // 指定月份的佣金合计（startTime 为 "Y-M-1"）
        s.on("/api/user/get_mymon_money", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            YearMonth month = month(req.p("startTime"));
            if (month == null) {
                return Resp.fail("请选择月份");
            }
            JsonObject data = new JsonObject();
            data.addProperty("money_all", money(sum(commissions(req.db, userId, ALL, month))));
            return Resp.ok().data(data);
        });

        // 佣金账单：按类型（10086 全部，4 在途，或 sta 的类型）和时间（nowmon/premon/mymon/allmon）
        s.on("api/commission_user/index", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            YearMonth now = YearMonth.now(ZONE);
            YearMonth month;
            switch (req.p("timetype")) {
                case "nowmon":
                    month = now;
                    break;
                case "premon":
                    month = now.minusMonths(1);
                    break;
                case "mymon":
                    month = month(req.p("startTime"));
                    if (month == null) {
                        return Resp.fail("请选择月份");
                    }
                    break;
                default:
                    month = null;
            }
            String type = req.has("type") ? req.p("type") : ALL;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : commissions(req.db, userId, type, month)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "type", "project", "add_time"}) {
                    row.addProperty(field, Db.text(c, field));
                }
                row.addProperty("money", "+" + money(amount(c, "money")));
                rows.add(row);
            }
            return Resp.ok()
                    .put("now_time", month == null ? "全部" : month.format(MONTH))
                    .put("money_all", money(sum(commissions(req.db, userId, type, month))))
                    .put("sta", Db.array(req.db.table("commission_types")))
                    .page(rows, req.page(), SIZE);
        });

        // 服务佣金详情（type 0）
        s.on("api/commission_user/get_by_id", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject c = commission(req.db, userId, req.p("id"), "0");
            if (c == null) {
                return Resp.fail("账单不存在");
            }
            JsonObject data = c.getAsJsonObject("detail").deepCopy();
            boolean credited = "1".equals(Db.text(c, "status"));
            data.addProperty("zaitu_daozhang", credited ? "到账佣金" : "在途佣金");
            data.addProperty("money", money(amount(c, "money")));
            data.addProperty("daozhang", credited ? "已到账" : "未到账");
            data.addProperty("status", Db.text(c, "status"));
            data.addProperty("yuji_time", creditDay(c));
            data.addProperty("daozhang_time", credited ? creditDay(c) : "");
            data.addProperty("fuwuyongjin", "￥" + money(amount(c, "money")));
            for (JsonElement deduct : data.getAsJsonArray("deduct")) {
                deduct.getAsJsonObject().addProperty("add_time", Db.text(c, "add_time"));
            }
            return Resp.ok().data(data);
        });

        // 分销佣金详情（其他类型）
        s.on("/api/commission_user/get_shop_commission", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject c = commission(req.db, userId, req.p("id"), "1");
            if (c == null) {
                return Resp.fail("账单不存在");
            }
            JsonObject data = c.getAsJsonObject("detail").deepCopy();
            boolean credited = "1".equals(Db.text(c, "status"));
            data.addProperty("status", Db.text(c, "status"));
            data.addProperty("money", money(amount(c, "money")));
            data.addProperty("yuji_time", creditDay(c));
            data.addProperty("extract_time", credited ? creditDay(c) : "");
            data.getAsJsonObject("order").addProperty("pay_time", Db.text(c, "add_time"));
            return Resp.ok().data(data);
        });

        // 提交提现申请：核对方式、账户、地区和金额（不低于最低金额，不超过可提现佣金）
        s.on("/api/user/submit_application_cash", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject config = req.db.table("withdraw_config").get(0);
            JsonObject method = null;
            for (JsonElement m : config.getAsJsonArray("application_method")) {
                if (req.p("type").equals(Db.text(m.getAsJsonObject(), "type"))) {
                    method = m.getAsJsonObject();
                }
            }
            if (method == null) {
                return Resp.fail("请选择提现方式");
            }
            if (req.p("realname").trim().isEmpty()) {
                return Resp.fail("请输入姓名");
            }
            boolean bank = "1".equals(req.p("type"));
            if (bank && !contains(config.getAsJsonArray("bank"), req.p("bank_name"))) {
                return Resp.fail("请选择开户行");
            }
            if (bank && city(req.db, req.p("province"), req.p("city")) == null) {
                return Resp.fail("请选择开户行所在地");
            }
            if (bank && req.p("subordinate").trim().isEmpty()) {
                return Resp.fail("请输入所属支行");
            }
            if (req.p("bank_card").trim().isEmpty()) {
                return Resp.fail(bank ? "请输入银行卡号" : "请输入账号");
            }
            if (!req.p("money").matches("^(([1-9]\\d*)|0)(\\.\\d{0,2})?$")) {
                return Resp.fail("请输入正确金额");
            }
            double money = Double.parseDouble(req.p("money"));
            if (money < amount(config, "min_money")) {
                return Resp.fail("每次提现最小金额为" + Db.text(config, "min_money") + "元");
            }
            if (money > balance(req.db, userId) + 0.001) {
                return Resp.fail("可提现佣金不足");
            }
            double fee = money * (100 - amount(config, "withdrawals_rate")) / 100;
            String card = req.p("bank_card").trim();
            JsonObject w = new JsonObject();
            w.addProperty("user_id", userId);
            w.addProperty("money", money(money));
            w.addProperty("taxfee", money(fee));
            w.addProperty("type", req.p("type"));
            w.addProperty("bank_name", bank ? req.p("bank_name") : "");
            w.addProperty("bank_card", card);
            w.addProperty("realname", req.p("realname").trim());
            w.addProperty("province", bank ? req.p("province") : "");
            w.addProperty("city", bank ? req.p("city") : "");
            w.addProperty("subordinate", bank ? req.p("subordinate").trim() : "");
            w.addProperty("status", "0");
            w.addProperty("create_time", LocalDateTime.now(ZONE).format(MINUTE));
            w.addProperty("refuse_time", "");
            w.addProperty("desc", "");
            w.addProperty("remark", "提现到" + (bank ? req.p("bank_name") + "(尾号" + card.substring(Math.max(0, card.length() - 4)) + ")"
                    : Db.text(method, "name").replace("转账", "")));
            String id = req.db.insert("withdrawals", "id", w);
            w.addProperty("order_num", "TX" + LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + id);
            return Resp.ok("提现申请已提交，请等待审核");
        });

        // 提现记录：status 10086 为全部；type 是状态文字
        s.on("api/withdrawals/index", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            String status = req.has("status") ? req.p("status") : ALL;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : newestFirst(req.db.where("withdrawals", "user_id", userId), "id")) {
                if (ALL.equals(status) || status.equals(Db.text(w, "status"))) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"id", "remark", "create_time", "status"}) {
                        row.addProperty(field, Db.text(w, field));
                    }
                    row.addProperty("money", "￥" + Db.text(w, "money"));
                    row.addProperty("type", statusName(Db.text(w, "status")));
                    rows.add(row);
                }
            }
            return Resp.ok().page(rows, req.page(), SIZE);
        });

        // 提现详情：type 是提现方式
        s.on("api/withdrawals/detail", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject w = req.db.find("withdrawals", "id", req.p("id"));
            if (w == null || !userId.equals(Db.text(w, "user_id"))) {
                return Resp.fail("提现记录不存在");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"remark", "status", "create_time", "refuse_time", "desc", "order_num"}) {
                data.addProperty(field, Db.text(w, field));
            }
            data.addProperty("money", "￥" + Db.text(w, "money"));
            data.addProperty("taxfee", "￥" + Db.text(w, "taxfee"));
            data.addProperty("type", Db.text(method(req.db, Db.text(w, "type")), "name"));
            return Resp.ok().data(data);
        });

        // 米币明细：type 10086 全部，1 获取，2 使用
        s.on("api/account/index", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            String type = req.has("type") ? req.p("type") : ALL;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : newestFirst(req.db.where("points_log", "user_id", Db.text(user, "user_id")), "id")) {
                boolean spent = Db.text(log, "pay_points").startsWith("-");
                if (ALL.equals(type) || type.equals(spent ? "2" : "1")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("desc", Db.text(log, "desc"));
                    row.addProperty("pay_points", Db.text(log, "pay_points"));
                    String time = Db.text(log, "change_time");
                    row.addProperty("change_time", time != null && time.matches("\\d+")
                            ? Instant.ofEpochSecond(Long.parseLong(time)).atZone(ZONE).format(MINUTE) : time);
                    rows.add(row);
                }
            }
            return Resp.ok().put("points", String.valueOf(LessonApi.points(user))).page(rows, req.page(), SIZE);
        });

        // 信用分：基础分加上记录之和；A 级不低于 credit_a，C 级不高于 credit_b
        s.on("/api/credit/index", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject config = req.db.table("credit_config").get(0);
            List<JsonObject> logs = newestFirst(req.db.where("credit_log", "user_id", userId), "id");
            int score = (int) amount(config, "base");
            for (JsonObject log : logs) {
                score += (int) amount(log, "score");
            }
            String level = score >= amount(config, "credit_a") ? "A" : score > amount(config, "credit_b") ? "B" : "C";
            Resp resp = Resp.ok().put("credit_level", level).put("credit_score", String.valueOf(score))
                    .put("begin_time", LocalDate.now(ZONE).withDayOfMonth(1).toString());
            for (String field : new String[]{"a", "b", "c", "credit_a", "credit_b"}) {
                resp.put(field, Db.text(config, field));
            }
            return resp.put("creditList", Db.page(logs, req.page(), SIZE)).put("pageCount", Db.pageCount(logs, SIZE));
        });

        // 奖惩合计
        s.on("/api/rewardpus/get_userisfreeze", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            double reward = 0;
            double penalty = 0;
            for (JsonObject r : req.db.where("rewards", "user_id", userId)) {
                double m = amount(r, "upd_money");
                reward += Math.max(m, 0);
                penalty -= Math.min(m, 0);
            }
            JsonObject data = new JsonObject();
            data.addProperty("all_rewardmoney", money(reward));
            data.addProperty("all_pusmoney", money(penalty));
            return Resp.ok().data(data);
        });

        // 奖惩记录
        s.on("/api/rewardpus/get_rewardpus_list", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            return Resp.ok().data(Db.array(newestFirst(req.db.where("rewards", "user_id", userId), "id")));
        });

        // 代理商信息：剩余名额 = 总数 - 已授权人数
        s.on("/api/service_meal/agent_info", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject agent = req.db.find("proxy_agents", "user_id", Db.text(user, "user_id"));
            if (agent == null) {
                return Resp.fail("您还不是代理商");
            }
            JsonObject data = agentData(agent);
            data.addProperty("nickname", Db.text(user, "nickname"));
            data.addProperty("mobile", Db.text(user, "mobile"));
            data.addProperty("start_time", Db.text(agent, "start_time"));
            data.addProperty("finish_time", Db.text(agent, "finish_time"));
            data.addProperty("total_grant_num", (int) amount(agent, "total_grant_num"));
            data.addProperty("can_grant_num", canGrant(req.db, agent));
            return Resp.ok().data(data);
        });

        // 被授权用户的授权信息
        s.on("/api/user/vipinfo", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            JsonObject grant = req.db.find("proxy_grants", "user_id", Db.text(user, "user_id"));
            if (grant == null) {
                return Resp.fail("您还没有获得授权");
            }
            JsonObject data = agentData(req.db.find("proxy_agents", "user_id", Db.text(grant, "agent_user_id")));
            data.addProperty("nickname", Db.text(user, "nickname"));
            data.addProperty("mobile", Db.text(user, "mobile"));
            data.addProperty("start_time", Db.text(grant, "start_time"));
            data.addProperty("finish_time", Db.text(grant, "finish_time"));
            return Resp.ok().data(data);
        });

        // 授权列表：按手机号或昵称查找
        s.on("/api/service_meal/grant_list", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            String word = req.p("mobile").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : newestFirst(req.db.where("proxy_grants", "agent_user_id", userId), "id")) {
                JsonObject granted = req.db.find("users", "user_id", Db.text(g, "user_id"));
                String nickname = granted == null ? "" : Db.text(granted, "nickname");
                if (word.isEmpty() || Db.text(g, "mobile").contains(word) || (nickname != null && nickname.contains(word))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("nickname", nickname);
                    row.addProperty("mobile", Db.text(g, "mobile"));
                    row.addProperty("start_time", Db.text(g, "start_time"));
                    row.addProperty("finish_time", Db.text(g, "finish_time"));
                    rows.add(row);
                }
            }
            return Resp.ok().put("data", Db.page(rows, req.page(), SIZE));
        });

        // 添加授权：对方须是已注册用户，未被授权，且还有名额
        s.on("/api/service_meal/grant", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject agent = req.db.find("proxy_agents", "user_id", userId);
            if (agent == null) {
                return Resp.fail("您还不是代理商");
            }
            JsonObject granted = req.db.find("users", "mobile", req.p("mobile").trim());
            if (granted == null) {
                return Resp.fail("该手机号还没有注册");
            }
            String grantedId = Db.text(granted, "user_id");
            if (grantedId.equals(userId)) {
                return Resp.fail("不能授权给自己");
            }
            if (req.db.find("proxy_grants", "user_id", grantedId) != null) {
                return Resp.fail("该用户已获得授权");
            }
            if (canGrant(req.db, agent) <= 0) {
                return Resp.fail("授权名额已用完");
            }
            JsonObject g = new JsonObject();
            g.addProperty("agent_user_id", userId);
            g.addProperty("user_id", grantedId);
            g.addProperty("mobile", Db.text(granted, "mobile"));
            g.addProperty("start_time", LocalDate.now(ZONE).toString());
            g.addProperty("finish_time", Db.text(agent, "finish_time"));
            req.db.insert("proxy_grants", "id", g);
            flags(req.db);
            return Resp.ok("授权成功");
        });

        // 取消授权
        s.on("/api/service_meal/revoke", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            for (JsonObject g : req.db.where("proxy_grants", "agent_user_id", userId)) {
                if (req.p("mobile").equals(Db.text(g, "mobile"))) {
                    req.db.table("proxy_grants").remove(g);
                    flags(req.db);
                    return Resp.ok("已取消授权");
                }
            }
            return Resp.fail("没有该授权");
        });

        // 我的工会与工会消息（count 为未读回复数）
        s.on("/api/labourunion/get_mylabour_msg", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject member = req.db.find("union_members", "user_id", userId);
            JsonObject union = member == null ? null : req.db.find("unions", "numberid", Db.text(member, "numberid"));
            JsonArray messages = new JsonArray();
            if (union != null) {
                for (JsonObject m : newestFirst(req.db.where("union_msgs", "lid", Db.text(union, "numberid")), "id")) {
                    JsonObject row = m.deepCopy();
                    int unread = 0;
                    for (JsonObject idea : ideas(req.db, userId, Db.text(m, "id"))) {
                        for (JsonElement answer : idea.getAsJsonArray("answer")) {
                            unread += "0".equals(Db.text(answer.getAsJsonObject(), "is_read")) ? 1 : 0;
                        }
                    }
                    row.addProperty("count", unread);
                    messages.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("labourname", union == null ? "未加入工会" : Db.text(union, "name"));
            data.add("message", messages);
            return Resp.ok().data(data);
        });

        // 可加入的工会
        s.on("/api/labourunion/get_labourinfo", req -> req.user() == null ? Resp.relogin()
                : Resp.ok().data(Db.array(req.db.table("unions"))));

        // 更换工会
        s.on("/api/labourunion/edit_mylabour", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (req.db.find("unions", "numberid", req.p("numberid")) == null) {
                return Resp.fail("没有该工会");
            }
            JsonObject member = req.db.find("union_members", "user_id", userId);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("user_id", userId);
                req.db.table("union_members").add(member);
            }
            member.addProperty("numberid", req.p("numberid"));
            return Resp.ok("更换成功");
        });

        // 对工会消息提建议
        s.on("/api/labourunion/take_myidea", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject message = req.db.find("union_msgs", "id", req.p("msg_id"));
            if (message == null || !req.p("lid").equals(Db.text(message, "lid"))) {
                return Resp.fail("消息不存在");
            }
            if (req.p("content").trim().isEmpty()) {
                return Resp.fail("请输入内容");
            }
            JsonObject idea = new JsonObject();
            idea.addProperty("user_id", userId);
            idea.addProperty("lid", req.p("lid"));
            idea.addProperty("msg_id", req.p("msg_id"));
            idea.addProperty("content", req.p("content").trim());
            idea.addProperty("add_times", Instant.now().getEpochSecond());
            idea.add("answer", new JsonArray());
            req.db.insert("union_ideas", "id", idea);
            return Resp.ok("提交成功");
        });

        // 我对该消息的建议与工会回复
        s.on("/api/labourunion/labour_msg_re_list", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonArray data = new JsonArray();
            for (JsonObject idea : newestFirst(ideas(req.db, userId, req.p("msg_id")), "id")) {
                JsonObject row = new JsonObject();
                row.addProperty("content", Db.text(idea, "content"));
                row.add("answer", idea.get("answer"));
                data.add(row);
            }
            return Resp.ok().data(data);
        });

        // 回复记为已读
        s.on("/api/labourunion/upd_labour_msg_re_is_read", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            for (JsonObject idea : ideas(req.db, userId, req.p("msg_id"))) {
                for (JsonElement answer : idea.getAsJsonArray("answer")) {
                    answer.getAsJsonObject().addProperty("is_read", "1");
                }
            }
            return Resp.ok();
        });
    }

    /**
     * Gives the seed rows their dates and the users rows their agent flags.
     */
    static void prepare(Db db) {
        for (JsonObject c : db.table("commissions")) {
            c.addProperty("add_time", seedTime(c).format(MINUTE));
        }
        for (JsonObject w : db.table("withdrawals")) {
            w.addProperty("create_time", seedTime(w).format(MINUTE));
            if ("-1".equals(Db.text(w, "status"))) {
                w.addProperty("refuse_time", seedTime(w).plusDays(1).format(MINUTE));
            }
        }
        for (String table : new String[]{"points_log", "credit_log", "rewards"}) {
            String field = table.equals("points_log") ? "change_time" : table.equals("rewards") ? "add_times" : "add_time";
            for (JsonObject row : db.table(table)) {
                if (row.has("ago")) {
                    row.addProperty(field, seedTime(row).format(MINUTE));
                }
            }
        }
        for (String table : new String[]{"union_msgs", "union_ideas"}) {
            for (JsonObject row : db.table(table)) {
                row.addProperty("add_times", seedTime(row).atZone(ZONE).toEpochSecond());
            }
        }
        flags(db);
    }

    /**
     * A seed row's time: "ago" months before this month, on "day" (this month: not after today),
     * at "time".
     */
    static LocalDateTime seedTime(JsonObject row) {
        LocalDate today = LocalDate.now(ZONE);
        YearMonth month = YearMonth.from(today).minusMonths((long) amount(row, "ago"));
        int day = Math.max(1, Math.min((int) amount(row, "day"), month.lengthOfMonth()));
        if (month.equals(YearMonth.from(today))) {
            day = Math.min(day, today.getDayOfMonth());
        }
        String time = row.has("time") ? Db.text(row, "time") : "10:00";
        return LocalDateTime.of(month.atDay(day), java.time.LocalTime.parse(time));
    }

    /**
     * is_agent and is_has_grant of every users row, from the agent and grant tables.
     */
    static void flags(Db db) {
        for (JsonObject user : db.table("users")) {
            String id = Db.text(user, "user_id");
            user.addProperty("is_agent", db.find("proxy_agents", "user_id", id) != null ? "1" : "0");
            user.addProperty("is_has_grant", db.find("proxy_grants", "user_id", id) != null ? "1" : "0");
        }
    }

    /**
     * The user's commissions of a type ("10086" all, "4" in transit, else that type) in a month
     * (null: any), newest first.
     */
    static List<JsonObject> commissions(Db db, String userId, String type, YearMonth month) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.where("commissions", "user_id", userId)) {
            boolean typed = ALL.equals(type) || ("4".equals(type) ? "0".equals(Db.text(c, "status")) : type.equals(Db.text(c, "type")));
            if (typed && (month == null || Db.text(c, "add_time").startsWith(month.toString()))) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> Db.text(c, "add_time")).reversed());
        return rows;
    }

    static JsonObject commission(Db db, String userId, String id, String type) {
        JsonObject c = db.find("commissions", "id", id);
        return c != null && userId.equals(Db.text(c, "user_id")) && type.equals(Db.text(c, "type")) ? c : null;
    }

    /**
     * Credited commission less every withdrawal that was not rejected.
     */
    static double balance(Db db, String userId) {
        double balance = 0;
        for (JsonObject c : db.where("commissions", "user_id", userId)) {
            balance += "1".equals(Db.text(c, "status")) ? amount(c, "money") : 0;
        }
        for (JsonObject w : db.where("withdrawals", "user_id", userId)) {
            balance -= "-1".equals(Db.text(w, "status")) ? 0 : amount(w, "money");
        }
        return balance;
    }

    static JsonObject lastWithdrawal(Db db, String userId) {
        List<JsonObject> all = newestFirst(db.where("withdrawals", "user_id", userId), "id");
        JsonObject last = new JsonObject();
        JsonObject w = all.isEmpty() ? new JsonObject() : all.get(0);
        JsonObject method = method(db, Db.text(w, "type"));
        String bank = Db.text(w, "bank_name");
        // a method other than the bank keeps no bank name: its name stands in for it
        last.addProperty("bank_name", all.isEmpty() ? "" : bank == null || bank.isEmpty() ? Db.text(method, "name") : bank);
        last.addProperty("type", Db.text(w, "type"));
        last.add("application_method", method);
        for (String field : new String[]{"subordinate", "realname", "bank_card"}) {
            last.addProperty(field, Db.text(w, field));
        }
        JsonObject city = city(db, Db.text(w, "province"), Db.text(w, "city"));
        last.add("province", idName(city == null ? null : Db.text(w, "province"), city == null ? null : Db.text(city, "province_name")));
        last.add("city", idName(city == null ? null : Db.text(w, "city"), city == null ? null : Db.text(city, "name")));
        return last;
    }

    static JsonObject idName(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id == null ? "" : id);
        o.addProperty("name", name == null ? "" : name);
        return o;
    }

    /**
     * The city row of the region tree (with its province's name) when the city lies in the province.
     */
    static JsonObject city(Db db, String province, String city) {
        for (JsonObject p : db.table("regions")) {
            if (Db.text(p, "id").equals(province) && p.has("sub")) {
                for (JsonElement c : p.getAsJsonArray("sub")) {
                    if (Db.text(c.getAsJsonObject(), "id").equals(city)) {
                        JsonObject found = c.getAsJsonObject().deepCopy();
                        found.addProperty("province_name", Db.text(p, "name"));
                        return found;
                    }
                }
            }
        }
        return null;
    }

    static JsonObject method(Db db, String type) {
        for (JsonElement m : db.table("withdraw_config").get(0).getAsJsonArray("application_method")) {
            if (Db.text(m.getAsJsonObject(), "type").equals(type)) {
                return m.getAsJsonObject();
            }
        }
        return idName(null, null);
    }

    /**
     * Changes the user's points (users.pay_points) and writes the change into the points ledger.
     */
    static synchronized void changePoints(Db db, JsonObject user, int delta, String desc) {
        user.addProperty("pay_points", String.valueOf(LessonApi.points(user) + delta));
        if (delta != 0) {
            JsonObject log = new JsonObject();
            log.addProperty("user_id", Db.text(user, "user_id"));
            log.addProperty("desc", desc);
            log.addProperty("pay_points", (delta > 0 ? "+" : "") + delta);
            log.addProperty("change_time", String.valueOf(System.currentTimeMillis() / 1000));
            db.insert("points_log", "id", log);
        }
    }

    static String statusName(String status) {
        switch (status) {
            case "0":
                return "审核中";
            case "1":
                return "已通过";
            case "2":
                return "已到账";
            default:
                return "已驳回";
        }
    }

    static JsonObject agentData(JsonObject agent) {
        JsonObject data = new JsonObject();
        data.addProperty("is_grant_lvb", (int) amount(agent, "is_grant_lvb"));
        data.add("grant_teacher", agent.get("grant_teacher"));
        return data;
    }

    static int canGrant(Db db, JsonObject agent) {
        return (int) amount(agent, "total_grant_num") - db.where("proxy_grants", "agent_user_id", Db.text(agent, "user_id")).size();
    }

    static List<JsonObject> ideas(Db db, String userId, String msgId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject idea : db.where("union_ideas", "msg_id", msgId)) {
            if (userId.equals(Db.text(idea, "user_id"))) {
                rows.add(idea);
            }
        }
        return rows;
    }

    /**
     * "Y-M-D" (or "Y-M") as a month, or null.
     */
    static YearMonth month(String text) {
        String[] parts = text.trim().split("-");
        try {
            return parts.length >= 2 ? YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String creditDay(JsonObject commission) {
        return LocalDateTime.parse(Db.text(commission, "add_time"), MINUTE).plusDays(7).format(MINUTE);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows, String idField) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> (long) amount(r, idField)).reversed());
        return sorted;
    }

    static double sum(List<JsonObject> rows) {
        double total = 0;
        for (JsonObject row : rows) {
            total += amount(row, "money");
        }
        return total;
    }

    /**
     * A numeric field ("+12.50", "-5", 3), 0 when absent or not a number.
     */
    static double amount(JsonObject row, String field) {
        String value = row == null ? null : Db.text(row, field);
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
