// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/**
 * Paths of the stand-in backend for the app's cart, order, payment, refund, evaluation, address and
 * project-activity screens (see BackendServer). Prices come from the store area's catalogue
 * (StoreApi: goods, spec_goods_price, seckills, group_works); coupons are its user_coupons, and
 * evaluations go into its comments table. Points are the users row's pay_points (absent = 0).
 * Tables of stubs/data/order.json:
 * - cart {id, user_id, goods_id, item_id ("" = goods without specs), goods_num, selected "1"/"0"}.
 * - addresses {address_id, user_id, consignee, mobile, province, city, district (ids in the region
 *   tree "regions" {id, name, sub[{id, name, sub[{id, name}]}]}, which appointment.json seeds and
 *   AppointmentApi serves as api/user/get_all_reagion), address, is_default}.
 * - order_all {id, user_id, order_all_sn, type (1 cart, 2 buy now, 5 seckill, 6 group), sale_id,
 *   add_time, paid, cancelled, money, give (money paid by points), pay_name, pay_time};
 *   orders {order_id, order_all_id, user_id, type_status ("" unpaid, dfh, dsh, dpj, ypj, tkcg, zqx),
 *   the goods (goods_id, item_id, goods_name, original_img, spec_key_name, goods_price, goods_num,
 *   give_integral), the money (total_amount, coupon_cid, coupon_price, integral, integral_money,
 *   order_amount), agent_id and shipping_code ("ziti" or "express"), the address, the times,
 *   shipping_status, order_refund_status ("0" none, "1" applied, "-1" closed, "3" refunded), deleted,
 *   goods_type (6 = group), work_id, pink_id}.
 * - refunds {id, order_id, user_id, refund_type ("1" goods sent back), status ("0", "1", "3", "-1"),
 *   reason, add_time}.
 * - project_activities {id, title, img_url, city, start_time, end_time, price, content, shifu_id,
 *   share_url, share_logo}; activity_orders {id, user_id, project_id, order_sn, order_status ("0"
 *   unpaid, "1" to use, "2" used, "3" expired), total_amount, pay_points, dikou, order_amount, add_time,
 *   pay_time, use_time, deleted}.
 * - order_settings {name, value}: point_rate, service_phone, return_contacts, return_phone,
 *   return_address.
 * Payment: pay answers the parameters the SDKs take; an order counts as paid only when the payment
 * provider reports it (notifyPaid; Alipay and WeChat are not rebuilt here), or at once when points
 * and coupons leave nothing to pay. Shipping is the shop's own work (ship).
 */
public class OrderApi {

    static final int SIZE = 10;

    /**
     * A request the server turns down with a message.
     */
    static class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    interface Handler {
        Resp handle(Req req, JsonObject user) throws Exception;
    }

    /**
     * A path that needs a logged-in user, and answers a Refused with status 0 and its message.
     */
    static void on(BackendServer s, String path, Handler handler) {
        s.on(path, req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            try {
                return handler.handle(req, user);
            } catch (Refused e) {
                return Resp.fail(e.getMessage());
            }
        });
    }

    static void routes(BackendServer s) {
        cart(s);
        confirm(s);
        orders(s);
        refunds(s);
        addresses(s);
        activities(s);
    }

    // ---------------------------------------------------------------- cart

    static void cart(BackendServer s) {
        on(s, "/api/cart/add_cart", (req, user) -> {
            int num = req.i("goods_num", 0);
            if (num < 1) {
                throw new Refused("请选择商品数量");
            }
            JsonObject sku = sku(req.db, req.p("goods_id"), req.p("item_id"));
            JsonObject line = null;
            for (JsonObject row : req.db.where("cart", "user_id", id(user))) {
                if (req.p("goods_id").equals(Db.text(row, "goods_id")) && Db.text(sku, "item_id").equals(Db.text(row, "item_id"))) {
                    line = row;
                }
            }
            int total = num + (line == null ? 0 : line.get("goods_num").getAsInt());
            stock(sku, total);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("user_id", id(user));
                line.addProperty("goods_id", req.p("goods_id"));
                line.addProperty("item_id", Db.text(sku, "item_id"));
                req.db.insert("cart", "id", line);
            }
            line.addProperty("goods_num", total);
            line.addProperty("selected", "1");
            return Resp.ok("已加入购物车");
        });

        on(s, "/api/cart/cart_list", (req, user) -> {
            JsonArray goods = new JsonArray();
            for (JsonObject row : req.db.where("cart", "user_id", id(user))) {
                JsonObject g = req.db.find("goods", "goods_id", Db.text(row, "goods_id"));
                JsonObject sku = StoreApi.sku(req.db, Db.text(row, "goods_id"), key(req.db, row));
                JsonObject item = new JsonObject();
                item.addProperty("id", Db.text(row, "id"));
                item.addProperty("goods_id", Db.text(row, "goods_id"));
                item.addProperty("goods_name", Db.text(g, "goods_name"));
                item.addProperty("original_img", Db.text(g, "original_img"));
                item.addProperty("spec_key_name", Db.text(sku, "key_name"));
                item.addProperty("goods_price", Db.text(sku, "price"));
                item.addProperty("goods_num", row.get("goods_num").getAsInt());
                item.addProperty("selected", Db.text(row, "selected"));
                goods.add(item);
            }
            return Resp.ok().put("goods", goods);
        });

        on(s, "/api/cart/selected", (req, user) -> {
            cartLine(req, user, req.p("id")).addProperty("selected", "1".equals(req.p("selected")) ? "1" : "0");
            return Resp.ok();
        });

        on(s, "/api/cart/select_all", (req, user) -> {
            for (JsonObject row : req.db.where("cart", "user_id", id(user))) {
                row.addProperty("selected", "1".equals(req.p("selected")) ? "1" : "0");
            }
            return Resp.ok();
        });

        // 改数量，或（item_id 不为空时）改规格
        on(s, "/api/cart/update_cart", (req, user) -> {
            JsonObject line = cartLine(req, user, req.p("id"));
            int num = req.i("goods_num", 0);
            if (num < 1) {
                throw new Refused("请选择商品数量");
            }
            String itemId = req.has("item_id") ? req.p("item_id") : Db.text(line, "item_id");
            JsonObject sku = sku(req.db, Db.text(line, "goods_id"), itemId);
            stock(sku, num);
            line.addProperty("item_id", Db.text(sku, "item_id"));
            line.addProperty("goods_num", num);
            return Resp.ok("修改成功");
        });

        // 删除勾选的行（app 不发行 id）
        on(s, "/api/cart/delete_cart", (req, user) -> {
            signed(req);
            List<JsonObject> selected = selectedLines(req.db, user);
            if (selected.isEmpty()) {
                throw new Refused("请选择要删除的商品");
            }
            req.db.table("cart").removeAll(selected);
            return Resp.ok("删除成功");
        });

        // 购物车行的商品详情（改规格用）
        on(s, "/api/cart/goods_info", (req, user) -> {
            JsonObject line = cartLine(req, user, req.p("id"));
            JsonObject g = req.db.find("goods", "goods_id", Db.text(line, "goods_id"));
            if (g == null) {
                throw new Refused("商品不存在");
            }
            return StoreApi.details(req.db, g, id(user));
        });
    }

    static JsonObject cartLine(Req req, JsonObject user, String lineId) throws Refused {
        JsonObject line = req.db.find("cart", "id", lineId);
        if (line == null || !id(user).equals(Db.text(line, "user_id"))) {
            throw new Refused("购物车里没有这件商品");
        }
        return line;
    }

    static List<JsonObject> selectedLines(Db db, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : db.where("cart", "user_id", id(user))) {
            if ("1".equals(Db.text(row, "selected"))) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * The spec key (StoreApi.sku's) of a cart line's SKU.
     */
    static String key(Db db, JsonObject line) {
        JsonObject row = db.find("spec_goods_price", "item_id", Db.text(line, "item_id"));
        return row == null ? "" : Db.text(row, "key");
    }

    /**
     * The SKU of a goods (item_id "" for a goods without specs), from the catalogue.
     */
    static JsonObject sku(Db db, String goodsId, String itemId) throws Refused {
        JsonObject g = db.find("goods", "goods_id", goodsId);
        if (g == null || !"1".equals(Db.text(g, "is_on_sale"))) {
            throw new Refused("商品已下架");
        }
        JsonObject sku = itemId == null || itemId.isEmpty() ? StoreApi.sku(db, goodsId, "")
                : db.find("spec_goods_price", "item_id", itemId);
        if (sku == null || !goodsId.equals(Db.text(sku, "goods_id"))) {
            throw new Refused("请选择商品规格");
        }
        return sku;
    }

    static void stock(JsonObject sku, int num) throws Refused {
        if (StoreApi.number(sku, "store_count") < num) {
            throw new Refused("库存不足");
        }
    }

    static void signed(Req req) throws Refused {
        if (!req.signed()) {
            throw new Refused("签名错误");
        }
    }

    // ---------------------------------------------------------------- confirm order

    static void confirm(BackendServer s) {
        // 购物车结算预览：勾选的行
        on(s, "/api/cart/balance", (req, user) -> {
            signed(req);
            List<JsonObject> lines = new ArrayList<>();
            String msg = "";
            try {
                for (JsonObject row : selectedLines(req.db, user)) {
                    lines.add(cartOrderLine(req.db, row));
                }
                if (lines.isEmpty()) {
                    msg = "请先选择要结算的商品";
                }
            } catch (Refused e) {
                msg = e.getMessage();
            }
            return preview(req.db, user, lines, msg);
        });

        // 立即购买、秒杀、拼团的预览
        on(s, "/api/order/balance_now_confirm", (req, user) -> {
            List<JsonObject> lines = new ArrayList<>();
            String msg = "";
            try {
                lines.add(buyLine(req.db, req.p("type"), req.p("goods_id"), req.p("item_id"), req.i("goods_num", 0),
                        req.p("sale_id"), req.p("work_id")));
            } catch (Refused e) {
                msg = e.getMessage();
            }
            return preview(req.db, user, lines, msg);
        });
    }

    static Resp preview(Db db, JsonObject user, List<JsonObject> lines, String msg) {
        double sum = 0;
        for (JsonObject line : lines) {
            sum += line.get("total_price").getAsDouble();
        }
        JsonObject order = new JsonObject();
        order.addProperty("isPass", msg.isEmpty() ? "1" : "0");
        order.addProperty("msg", msg);
        order.addProperty("order_all_price", round(sum));
        order.add("pStatusArray", Db.array(lines));
        return Resp.ok().put("address", confirmAddress(db, user)).put("order", order)
                .put("pay_points", points(user)).put("point_rate", pointRate(db));
    }

    static JsonObject confirmAddress(Db db, JsonObject user) {
        List<JsonObject> mine = db.where("addresses", "user_id", id(user));
        JsonObject chosen = mine.isEmpty() ? null : mine.get(0);
        for (JsonObject a : mine) {
            if ("1".equals(Db.text(a, "is_default"))) {
                chosen = a;
            }
        }
        if (chosen == null) {
            JsonObject none = new JsonObject();
            none.addProperty("address_id", "");
            return none;
        }
        return addressJson(db, chosen);
    }

    /**
     * A row of the order as ConfirmOrderActivity shows it and add_order prices it.
     */
    static JsonObject orderLine(Db db, String lineId, JsonObject g, JsonObject sku, String price, String spec, int num) throws Refused {
        if (num < 1) {
            throw new Refused("请选择商品数量");
        }
        stock(sku, num);
        JsonObject line = new JsonObject();
        line.addProperty("id", lineId);
        line.addProperty("goods_id", Db.text(g, "goods_id"));
        line.addProperty("goods_name", Db.text(g, "goods_name"));
        line.addProperty("original_img", Db.text(g, "original_img"));
        line.addProperty("spec_key_name", Db.text(sku, "key_name") == null ? "" : Db.text(sku, "key_name"));
        line.addProperty("spec", spec);
        line.addProperty("goods_num", String.valueOf(num));
        line.addProperty("goods_price", price);
        line.addProperty("total_price", round(new BigDecimal(price).doubleValue() * num));
        line.addProperty("spec_item_id", Db.text(sku, "item_id"));
        line.addProperty("give_integral", Db.text(g, "give_integral"));
        line.add("deliveries", deliveries(db));
        return line;
    }

    static JsonObject cartOrderLine(Db db, JsonObject row) throws Refused {
        JsonObject sku = sku(db, Db.text(row, "goods_id"), Db.text(row, "item_id"));
        JsonObject g = db.find("goods", "goods_id", Db.text(row, "goods_id"));
        return orderLine(db, Db.text(row, "id"), g, sku, Db.text(sku, "price"), Db.text(sku, "key_name"),
                row.get("goods_num").getAsInt());
    }

    /**
     * One goods bought at once: type 2 at the SKU's price, 5 at the seckill's, 6 at the group price.
     */
    static JsonObject buyLine(Db db, String type, String goodsId, String itemId, int num, String saleId, String workId) throws Refused {
        if ("5".equals(type)) {
            JsonObject kill = db.find("seckills", "id", saleId);
            if (kill == null) {
                throw new Refused("秒杀活动不存在");
            }
            JsonObject sku = sku(db, Db.text(kill, "goods_id"), Db.text(kill, "item_id"));
            return orderLine(db, "", db.find("goods", "goods_id", Db.text(kill, "goods_id")), sku,
                    Db.text(kill, "price"), Db.text(kill, "Spec"), num);
        }
        if ("6".equals(type)) {
            JsonObject work = db.find("group_works", "id", workId);
            if (work == null) {
                throw new Refused("拼团活动不存在");
            }
            JsonObject sku = sku(db, Db.text(work, "goods_id"), Db.text(work, "item_id"));
            return orderLine(db, "", db.find("goods", "goods_id", Db.text(work, "goods_id")), sku,
                    Db.text(work, "group_work_price"), Db.text(work, "Spec"), num);
        }
        JsonObject sku = sku(db, goodsId, itemId);
        return orderLine(db, "", db.find("goods", "goods_id", goodsId), sku, Db.text(sku, "price"),
                Db.text(sku, "key_name"), num);
    }

    /**
     * Express delivery (agent_id "0"), or pickup at one of the stores (the agents table).
     */
    static JsonArray deliveries(Db db) {
        JsonArray out = new JsonArray();
        out.add(delivery("快递包邮", "0"));
        for (JsonObject agent : db.table("agents")) {
            out.add(delivery("门店自提（" + Db.text(agent, "name") + "）", Db.text(agent, "id")));
        }
        return out;
    }

    static JsonObject delivery(String name, String agentId) {
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("agent_id", agentId);
        d.addProperty("flag", false);
        return d;
    }

    // ---------------------------------------------------------------- orders

    static void orders(BackendServer s) {
        // 下单：按库里的价格计价，减去优惠券和米币
        on(s, "/api/order/add_order", (req, user) -> {
            try {
                JsonObject all = addOrder(req, user);
                return Resp.ok().put("order_id", Integer.parseInt(Db.text(all, "id")))
                        .put("order_no", Db.text(all, "order_all_sn"))
                        .put("order_price", new BigDecimal(Db.text(all, "money")).doubleValue());
            } catch (Refused e) {
                return Resp.ok(e.getMessage()).put("order_id", -1);
            }
        });

        // 取支付参数；付款结果由支付方通知（notifyPaid）
        on(s, "/api/order/pay", (req, user) -> {
            JsonObject all = req.db.find("order_all", "order_all_sn", req.p("order_all_sn"));
            if (all == null || !id(user).equals(Db.text(all, "user_id")) || "1".equals(Db.text(all, "cancelled"))) {
                throw new Refused("订单不存在");
            }
            String money = Db.text(all, "money");
            if ("1".equals(Db.text(all, "paid")) && new BigDecimal(money).signum() > 0) {
                throw new Refused("订单已支付");
            }
            JsonObject info = new JsonObject();
            info.addProperty("order_price", money);
            info.addProperty("order_all_give_money", Db.text(all, "give"));
            all.addProperty("pay_code", req.p("code"));
            return payParams(Resp.ok().put("order_info", info), req.p("code"), Db.text(all, "order_all_sn"), money);
        });

        on(s, "/api/order/order_list", (req, user) -> {
            String status = req.p("status");
            List<JsonObject> merged = new ArrayList<>();
            for (JsonObject all : req.db.where("order_all", "user_id", id(user))) {
                if (!"1".equals(Db.text(all, "paid")) && !"1".equals(Db.text(all, "cancelled"))) {
                    merged.add(all);
                }
            }
            merged.sort(Comparator.comparing((JsonObject o) -> StoreApi.number(o, "id")).reversed());
            List<JsonObject> single = new ArrayList<>();
            for (JsonObject o : req.db.where("orders", "user_id", id(user))) {
                String ts = Db.text(o, "type_status");
                boolean shown = !"1".equals(Db.text(o, "deleted")) && !ts.isEmpty();
                if (shown && ("10086".equals(status) || ts.equals(tabStatus(status)))) {
                    single.add(o);
                }
            }
            single.sort(Comparator.comparing((JsonObject o) -> StoreApi.number(o, "order_id")).reversed());
            JsonArray orderAll = new JsonArray();
            JsonArray order = new JsonArray();
            int pageCount;
            if ("0".equals(status)) {
                for (JsonElement all : Db.page(merged, req.page(), SIZE)) {
                    orderAll.add(mergedRow(req.db, all.getAsJsonObject()));
                }
                pageCount = Db.pageCount(merged, SIZE);
            } else {
                if ("10086".equals(status) && req.page() == 1) {
                    for (JsonObject all : merged) {
                        orderAll.add(mergedRow(req.db, all));
                    }
                }
                for (JsonElement o : Db.page(single, req.page(), SIZE)) {
                    order.add(singleRow(req.db, o.getAsJsonObject()));
                }
                pageCount = Db.pageCount(single, SIZE);
            }
            return Resp.ok().put("order_all", orderAll).put("order", order).put("pageCount", pageCount);
        });

        // 订单详情：单个订单（order_id）或待付款的合并订单（order_all_id）
        on(s, "/api/order/order_info", (req, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            if (req.has("order_id")) {
                rows.add(order(req, user, req.p("order_id")));
            } else {
                JsonObject all = req.db.find("order_all", "id", req.p("order_all_id"));
                if (all == null || !id(user).equals(Db.text(all, "user_id"))) {
                    throw new Refused("订单不存在");
                }
                rows.addAll(req.db.where("orders", "order_all_id", Db.text(all, "id")));
            }
            JsonObject first = rows.get(0);
            JsonObject all = req.db.find("order_all", "id", Db.text(first, "order_all_id"));
            String ts = Db.text(first, "type_status");
            JsonObject info = new JsonObject();
            info.addProperty("type_status", ts);
            info.addProperty("order_sn", Db.text(all, "order_all_sn"));
            info.addProperty("title", title(ts));
            info.addProperty("subtitle", subtitle(ts));
            info.add("pink_info", "6".equals(Db.text(all, "type")) ? pinkInfo(req.db, first) : JsonNull.INSTANCE);
            JsonArray order = new JsonArray();
            for (JsonObject o : rows) {
                order.add(detailRow(req.db, o));
            }
            info.add("order", order);
            return Resp.ok().put("phone", setting(req.db, "service_phone")).put("order_info", info);
        });

        // 取消待付款的合并订单：退回米币和优惠券
        on(s, "/api/order/cancel_order_all", (req, user) -> {
            JsonObject all = req.db.find("order_all", "id", req.p("id"));
            if (all == null || !id(user).equals(Db.text(all, "user_id"))) {
                throw new Refused("订单不存在");
            }
            if ("1".equals(Db.text(all, "paid")) || "1".equals(Db.text(all, "cancelled"))) {
                throw new Refused("订单不能取消");
            }
            all.addProperty("cancelled", "1");
            int back = 0;
            for (JsonObject o : req.db.where("orders", "order_all_id", Db.text(all, "id"))) {
                o.addProperty("type_status", "zqx");
                o.addProperty("cancel_time", now());
                back += StoreApi.number(o, "integral");
                JsonObject coupon = userCoupon(req.db, id(user), Db.text(o, "coupon_cid"));
                if (coupon != null) {
                    coupon.addProperty("used", 0);
                }
            }
            MineApi.changePoints(req.db, user, back, "订单取消退回");
            return Resp.ok("订单已取消");
        });

        on(s, "/api/order/confirm_receipt", (req, user) -> {
            JsonObject o = order(req, user, req.p("id"));
            if (!"dsh".equals(Db.text(o, "type_status"))) {
                throw new Refused("订单不是待收货状态");
            }
            o.addProperty("type_status", "dpj");
            o.addProperty("confirm_time", now());
            return Resp.ok("已确认收货");
        });

        on(s, "/api/order/delete_order", (req, user) -> {
            JsonObject o = order(req, user, req.p("id"));
            if (!new HashSet<>(java.util.Arrays.asList("dpj", "ypj", "jycg", "tkcg", "zqx", "xtqx")).contains(Db.text(o, "type_status"))) {
                throw new Refused("订单还未完成，不能删除");
            }
            o.addProperty("deleted", "1");
            return Resp.ok("订单已删除");
        });

        // 评价：存进商品评价（comments），订单变为已评价
        on(s, "/api/order/comment", (req, user) -> {
            JsonObject o = order(req, user, req.p("id"));
            if (!"dpj".equals(Db.text(o, "type_status"))) {
                throw new Refused("订单不能评价");
            }
            int zan = req.i("zan_num", -1);
            if (zan < 0 || zan > 2) {
                throw new Refused("请选择评价等级");
            }
            if (req.p("content").trim().isEmpty()) {
                throw new Refused("请输入评价内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("goods_id", Db.text(o, "goods_id"));
            c.addProperty("user_id", id(user));
            c.addProperty("order_id", Db.text(o, "order_id"));
            c.addProperty("content", req.p("content"));
            c.addProperty("zan_num", String.valueOf(zan));
            c.addProperty("add_time", now());
            req.db.insert("comments", "comment_id", c);
            o.addProperty("type_status", "ypj");
            return Resp.ok("评价成功");
        });

        // 我的评价
        on(s, "/api/comment/get_comment_by_user", (req, user) -> {
            List<JsonObject> mine = req.db.where("comments", "user_id", id(user));
            mine.sort(Comparator.comparing((JsonObject c) -> Db.text(c, "add_time")).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : mine) {
                JsonObject o = req.db.find("orders", "order_id", Db.text(c, "order_id"));
                JsonObject g = req.db.find("goods", "goods_id", Db.text(c, "goods_id"));
                JsonObject goods = new JsonObject();
                goods.addProperty("original_img", Db.text(o != null ? o : g, "original_img"));
                goods.addProperty("goods_name", Db.text(o != null ? o : g, "goods_name"));
                goods.addProperty("spec_key_name", o != null ? Db.text(o, "spec_key_name") : "");
                goods.addProperty("goods_price", Db.text(o != null ? o : g, o != null ? "goods_price" : "shop_price"));
                JsonObject order = new JsonObject();
                order.add("order_goods", goods);
                JsonObject row = new JsonObject();
                row.addProperty("user_img", Db.text(user, "head_pic"));
                row.addProperty("username", Db.text(user, "nickname"));
                row.addProperty("add_time", Db.text(c, "add_time"));
                row.addProperty("content", Db.text(c, "content"));
                row.addProperty("zan_num", Db.text(c, "zan_num"));
                row.add("order", order);
                rows.add(row);
            }
            return Resp.ok().put("comments", Db.page(rows, req.page(), SIZE)).put("pageCount", Db.pageCount(rows, SIZE));
        });

        // 领货码（门店自提订单）
        s.on("/api/order/get_goods_code", req -> pickupCode(req, "PICKUP", "领货码不存在"));

        // 附近门店：agent_id 下的门店（没有上级的门店都算），由近到远
        s.on("/api/agent/get_agents_by_parent", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : req.db.table("agents")) {
                String parent = Db.text(a, "parent_id");
                if (parent == null || parent.isEmpty() || parent.equals(req.p("agent_id")) || Db.text(a, "id").equals(req.p("agent_id"))) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"name", "province", "city", "district", "address", "score", "background_picture_url", "lat", "lng"}) {
                        row.addProperty(f, Db.text(a, f) == null ? "" : Db.text(a, f));
                    }
                    row.addProperty("juli", String.valueOf(Math.round(distance(req.p("lat"), req.p("lng"), Db.text(a, "lat"), Db.text(a, "lng")))));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong(r -> StoreApi.number(r, "juli")));
            return Resp.ok().put("agents", Db.page(rows, req.page(), SIZE)).put("pageCount", Db.pageCount(rows, SIZE));
        });
    }

    static String tabStatus(String status) {
        switch (status) {
            case "1":
                return "dfh";
            case "2":
                return "dsh";
            case "3":
                return "dpj";
            default:
                return "-";
        }
    }

    static JsonObject addOrder(Req req, JsonObject user) throws Refused {
        Db db = req.db;
        String type = req.p("type");
        JsonArray goods;
        try {
            goods = new JsonParser().parse(req.p("goods")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused("请选择商品");
        }
        if (goods.size() == 0) {
            throw new Refused("请选择商品");
        }
        JsonObject address = db.find("addresses", "address_id", req.p("address_id"));
        if (address != null && !id(user).equals(Db.text(address, "user_id"))) {
            address = null;
        }
        int rate = pointRate(db);
        int available = points(user);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> cartLines = new ArrayList<>();
        Set<JsonObject> coupons = new HashSet<>();
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal give = BigDecimal.ZERO;
        int spent = 0;
        for (JsonElement e : goods) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject line;
            if ("1".equals(type)) {
                JsonObject cart = cartLine(req, user, text(entry, "id"));
                cartLines.add(cart);
                line = cartOrderLine(db, cart);
            } else {
                line = buyLine(db, type, text(entry, "goods_id"), text(entry, "spec_item_id"),
                        (int) StoreApi.number(entry, "goods_num"), req.p("sale_id"), text(entry, "work_id"));
            }
            String agentId = text(entry, "agent_id");
            if (!"0".equals(agentId) && db.find("agents", "id", agentId) == null) {
                throw new Refused("请选择配送方式");
            }
            if ("0".equals(agentId) && address == null) {
                throw new Refused("请选择收货地址");
            }
            BigDecimal total = new BigDecimal(line.get("total_price").getAsString());
            BigDecimal couponMoney = BigDecimal.ZERO;
            String cid = text(entry, "coupon_id");
            if (!"6".equals(type) && StoreApi.number(entry, "coupon_id") > 0) {
                JsonObject coupon = userCoupon(db, id(user), cid);
                if (coupon == null || StoreApi.number(coupon, "used") != 0 || !coupons.add(coupon)
                        || (StoreApi.number(coupon, "type") == 2 && total.compareTo(new BigDecimal(Db.text(coupon, "condition"))) < 0)) {
                    throw new Refused("优惠券不可用");
                }
                couponMoney = new BigDecimal(Db.text(coupon, "money")).min(total);
            } else {
                cid = "";
            }
            int integral = (int) StoreApi.number(entry, "integral");
            if (integral < 0 || spent + integral > available) {
                throw new Refused("米币不足");
            }
            spent += integral;
            BigDecimal integralMoney = new BigDecimal(integral).divide(new BigDecimal(rate), 2, RoundingMode.HALF_UP);
            BigDecimal amount = total.subtract(couponMoney).subtract(integralMoney).max(BigDecimal.ZERO)
                    .setScale(2, RoundingMode.HALF_UP);
            money = money.add(amount);
            give = give.add(integralMoney);

            JsonObject o = new JsonObject();
            o.addProperty("user_id", id(user));
            o.addProperty("type_status", "");
            for (String f : new String[]{"goods_id", "goods_name", "original_img", "spec_key_name", "goods_price", "goods_num", "give_integral"}) {
                o.addProperty(f, Db.text(line, f));
            }
            o.addProperty("item_id", Db.text(line, "spec_item_id"));
            o.addProperty("spec_key_name", "5".equals(type) || "6".equals(type) ? Db.text(line, "spec") : Db.text(line, "spec_key_name"));
            o.addProperty("total_amount", money(total));
            o.addProperty("coupon_cid", cid);
            o.addProperty("coupon_price", money(couponMoney));
            o.addProperty("integral", integral);
            o.addProperty("integral_money", money(integralMoney));
            o.addProperty("order_amount", money(amount));
            o.addProperty("agent_id", agentId);
            o.addProperty("shipping_code", "0".equals(agentId) ? "express" : "ziti");
            o.addProperty("shipping_status", "0");
            o.addProperty("order_refund_status", "0");
            o.addProperty("user_note", text(entry, "user_note"));
            o.addProperty("goods_type", "6".equals(type) ? 6 : 1);
            o.addProperty("work_id", "6".equals(type) ? text(entry, "work_id") : "");
            o.addProperty("pink_id", "6".equals(type) ? text(entry, "pink_id") : "");
            o.addProperty("deleted", "0");
            o.addProperty("add_time", now());
            for (String f : new String[]{"consignee", "address"}) {
                o.addProperty(f, address == null ? "" : Db.text(address, f));
            }
            for (String f : new String[]{"province", "city", "district"}) {
                o.addProperty(f, address == null ? "" : Db.text(address, f));
            }
            rows.add(o);
        }

        JsonObject all = new JsonObject();
        all.addProperty("user_id", id(user));
        all.addProperty("type", type);
        all.addProperty("sale_id", req.p("sale_id"));
        all.addProperty("add_time", now());
        all.addProperty("paid", "0");
        all.addProperty("cancelled", "0");
        all.addProperty("money", money(money));
        all.addProperty("give", money(give));
        String allId = db.insert("order_all", "id", all);
        all.addProperty("order_all_sn", "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + allId);
        for (JsonObject o : rows) {
            o.addProperty("order_all_id", allId);
            db.insert("orders", "order_id", o);
        }
        MineApi.changePoints(db, user, -spent, "购物抵扣");
        for (JsonObject coupon : coupons) {
            coupon.addProperty("used", 1);
        }
        db.table("cart").removeAll(cartLines);
        if (money.signum() == 0) {
            paid(db, all, "米币");
        }
        return all;
    }

    /**
     * What the payment provider's notice does: marks the store order (SO…) or project-activity
     * order (AO…) with this number paid.
     */
    public static synchronized void notifyPaid(Db db, String orderSn) {
        JsonObject all = db.find("order_all", "order_all_sn", orderSn);
        if (all != null && !"1".equals(Db.text(all, "paid")) && !"1".equals(Db.text(all, "cancelled"))) {
            paid(db, all, "alipay".equals(Db.text(all, "pay_code")) ? "支付宝" : "微信");
        }
        JsonObject activity = db.find("activity_orders", "order_sn", orderSn);
        if (activity != null && "0".equals(Db.text(activity, "order_status"))) {
            JsonObject user = db.find("users", "user_id", Db.text(activity, "user_id"));
            int spend = (int) StoreApi.number(activity, "pay_points");
            MineApi.changePoints(db, user, -Math.min(spend, points(user)), "活动抵扣");
            activity.addProperty("order_status", "1");
            activity.addProperty("pay_time", now());
        }
    }

    /**
     * The shop sends a paid store order out: dfh → dsh.
     */
    public static synchronized void ship(Db db, String orderId) {
        JsonObject o = db.find("orders", "order_id", orderId);
        if (o != null && "dfh".equals(Db.text(o, "type_status"))) {
            o.addProperty("type_status", "dsh");
            o.addProperty("shipping_status", "1");
            o.addProperty("shipping_time", now());
        }
    }

    static void paid(Db db, JsonObject all, String payName) {
        all.addProperty("paid", "1");
        all.addProperty("pay_name", payName);
        for (JsonObject o : db.where("orders", "order_all_id", Db.text(all, "id"))) {
            o.addProperty("type_status", "dfh");
            o.addProperty("pay_time", now());
            if (StoreApi.number(o, "goods_type") == 6) {
                joinPink(db, o);
            }
        }
    }

    /**
     * A paid group order opens a new group (pink_id 0) or joins the chosen one; a full group is formed.
     */
    static void joinPink(Db db, JsonObject o) {
        JsonObject work = db.find("group_works", "id", Db.text(o, "work_id"));
        JsonObject pink = db.find("pinks", "pink_id", Db.text(o, "pink_id"));
        if (pink == null || !"1".equals(Db.text(pink, "status"))) {
            pink = new JsonObject();
            pink.addProperty("work_id", Db.text(o, "work_id"));
            pink.addProperty("user_id", Db.text(o, "user_id"));
            pink.addProperty("status", "1");
            db.insert("pinks", "pink_id", pink);
        }
        o.addProperty("pink_id", Db.text(pink, "pink_id"));
        JsonObject member = new JsonObject();
        member.addProperty("pink_id", Db.text(pink, "pink_id"));
        member.addProperty("user_id", Db.text(o, "user_id"));
        member.addProperty("is_refund", 0);
        member.addProperty("is_k", 1);
        db.table("pink_members").add(member);
        if (work != null && db.where("pink_members", "pink_id", Db.text(pink, "pink_id")).size() >= StoreApi.number(work, "count_number")) {
            pink.addProperty("status", "2");
        }
    }

    static JsonObject pinkInfo(Db db, JsonObject o) {
        JsonObject pink = db.find("pinks", "pink_id", Db.text(o, "pink_id"));
        JsonObject info = new JsonObject();
        info.addProperty("goods_type", 6);
        info.addProperty("tag_status", pink == null ? "" : Db.text(pink, "status"));
        info.addProperty("tag_pink_ok", pink != null && "2".equals(Db.text(pink, "status")) ? 1 : 0);
        info.addProperty("work_id", Db.text(o, "work_id"));
        info.addProperty("pink_id", Db.text(o, "pink_id"));
        return info;
    }

    /**
     * Unlike the real payment services, nothing here comes from the providers or is signed with a
     * merchant key. The Alipay string puts out_trade_no and total_amount at the top level instead
     * of inside biz_content, and its sign is a SHA-1 of the order number plus amount rather than
     * an RSA signature. The WeChat parameters use a prepayid built from the order number, though
     * WeChat issues that id from a unified order, and they leave out the package field. So neither
     * provider would accept these parameters as a real payment.
     */
    static Resp payParams(Resp resp, String code, String sn, String money) throws Refused {
        if ("alipay".equals(code)) {
            return resp.put("ali_payment_params", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + sn
                    + "&total_amount=" + money + "&sign=" + Req.sha1(sn + money));
        }
        if ("weixin".equals(code)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WECHAT_APP_ID");
            wx.addProperty("partnerid", "stand-in");
            wx.addProperty("prepayid", "wx" + sn);
            wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Req.sha1(sn + money));
            return resp.put("weixin_payment_params", wx);
        }
        throw new Refused("不支持的支付方式");
    }

    static JsonObject order(Req req, JsonObject user, String orderId) throws Refused {
        JsonObject o = req.db.find("orders", "order_id", orderId);
        if (o == null || !id(user).equals(Db.text(o, "user_id")) || "1".equals(Db.text(o, "deleted"))) {
            throw new Refused("订单不存在");
        }
        return o;
    }

    static JsonObject goodsJson(JsonObject o) {
        JsonObject g = new JsonObject();
        for (String f : new String[]{"original_img", "goods_name", "spec_key_name", "goods_price", "goods_num", "give_integral"}) {
            g.addProperty(f, Db.text(o, f));
        }
        return g;
    }

    static JsonObject mergedRow(Db db, JsonObject all) {
        JsonArray order = new JsonArray();
        int count = 0;
        for (JsonObject o : db.where("orders", "order_all_id", Db.text(all, "id"))) {
            JsonObject item = new JsonObject();
            item.addProperty("order_all_id", Db.text(all, "id"));
            item.add("order_goods", goodsJson(o));
            order.add(item);
            count += StoreApi.number(o, "goods_num");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", Db.text(all, "id"));
        row.addProperty("order_all_sn", Db.text(all, "order_all_sn"));
        row.addProperty("add_time", Db.text(all, "add_time"));
        row.addProperty("count", String.valueOf(count));
        row.addProperty("money", Db.text(all, "money"));
        row.addProperty("goods_type", "6".equals(Db.text(all, "type")) ? 6 : 1);
        row.addProperty("order_refund_status_ch", "");
        row.add("order", order);
        return row;
    }

    static JsonObject singleRow(Db db, JsonObject o) {
        String ts = Db.text(o, "type_status");
        JsonObject row = new JsonObject();
        row.addProperty("order_id", Db.text(o, "order_id"));
        row.addProperty("title", title(ts));
        row.addProperty("type_status", ts);
        row.addProperty("shipping_code", Db.text(o, "shipping_code"));
        row.addProperty("add_time", Db.text(o, "add_time"));
        row.addProperty("goods_type", StoreApi.number(o, "goods_type"));
        if (StoreApi.number(o, "goods_type") == 6) {
            JsonObject pink = pinkInfo(db, o);
            row.addProperty("tag_status", Db.text(pink, "tag_status"));
            row.addProperty("tag_pink_ok", pink.get("tag_pink_ok").getAsInt());
        }
        row.addProperty("order_refund_status_ch", refundText(Db.text(o, "order_refund_status")));
        row.add("order_goods", goodsJson(o));
        return row;
    }

    static JsonObject detailRow(Db db, JsonObject o) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"order_id", "order_refund_status", "pay_time", "shipping_time", "confirm_time", "refund_time",
                "cancel_time", "shipping_code", "add_time", "consignee", "address", "agent_id", "total_amount", "coupon_price",
                "integral_money", "order_amount", "shipping_status", "goods_price"}) {
            row.addProperty(f, Db.text(o, f) == null ? "" : Db.text(o, f));
        }
        row.addProperty("goods_type", StoreApi.number(o, "goods_type"));
        for (String f : new String[]{"province", "city", "district"}) {
            JsonObject region = new JsonObject();
            region.addProperty("name", regionName(db, Db.text(o, f)));
            row.add(f, region);
        }
        row.add("order_goods", goodsJson(o));
        return row;
    }

    static String title(String typeStatus) {
        switch (typeStatus) {
            case "":
                return "待付款";
            case "dfh":
                return "待发货";
            case "dsh":
                return "待收货";
            case "dpj":
                return "待评价";
            case "ypj":
                return "已评价";
            case "jycg":
                return "交易成功";
            case "tkcg":
                return "退款成功";
            case "zqx":
                return "已取消";
            default:
                return "系统取消";
        }
    }

    static String subtitle(String typeStatus) {
        switch (typeStatus) {
            case "":
                return "请尽快完成付款";
            case "dfh":
                return "等待卖家发货";
            case "dsh":
                return "卖家已发货，请留意收货";
            case "dpj":
                return "交易完成，快来评价吧";
            case "tkcg":
                return "款项已原路退回";
            case "zqx":
                return "订单已取消";
            default:
                return "";
        }
    }

    static String refundText(String status) {
        switch (status == null ? "0" : status) {
            case "1":
                return "退款审核中";
            case "-1":
                return "退款已关闭";
            case "3":
                return "退款成功";
            default:
                return "";
        }
    }

    // ---------------------------------------------------------------- refunds

    static void refunds(BackendServer s) {
        on(s, "/api/order/apply_refund", (req, user) -> {
            JsonObject o = order(req, user, req.p("order_id"));
            if (!new HashSet<>(java.util.Arrays.asList("dfh", "dsh", "dpj", "ypj")).contains(Db.text(o, "type_status"))) {
                throw new Refused("该订单不能申请退款");
            }
            if ("1".equals(Db.text(o, "order_refund_status"))) {
                throw new Refused("已申请退款，请等待处理");
            }
            JsonObject r = new JsonObject();
            r.addProperty("order_id", Db.text(o, "order_id"));
            r.addProperty("user_id", id(user));
            r.addProperty("refund_type", "1".equals(Db.text(o, "shipping_status")) ? "1" : "0");
            r.addProperty("status", "0");
            r.addProperty("reason", req.p("reason"));
            r.addProperty("add_time", now());
            req.db.insert("refunds", "id", r);
            o.addProperty("order_refund_status", "1");
            return Resp.ok("退款申请已提交");
        });

        // 售后详情：订单最近一次的退款申请
        on(s, "/api/return_goods/info", (req, user) -> {
            JsonObject o = order(req, user, req.p("id"));
            JsonObject r = latestRefund(req.db, Db.text(o, "order_id"));
            if (r == null) {
                throw new Refused("没有退款申请");
            }
            JsonObject all = req.db.find("order_all", "id", Db.text(o, "order_all_id"));
            String st = Db.text(r, "status");
            JsonObject store = new JsonObject();
            store.addProperty("contacts", setting(req.db, "return_contacts"));
            store.addProperty("phone", setting(req.db, "return_phone"));
            store.addProperty("address", setting(req.db, "return_address"));
            JsonObject order = new JsonObject();
            order.addProperty("shipping_code", Db.text(o, "shipping_code"));
            order.addProperty("order_amount", Db.text(o, "order_amount"));
            order.addProperty("shipping_status", Db.text(o, "shipping_status"));
            order.addProperty("pay_name", Db.text(all, "pay_name"));
            JsonObject info = new JsonObject();
            info.addProperty("id", Db.text(r, "id"));
            info.addProperty("refund_type", Db.text(r, "refund_type"));
            info.addProperty("status", st);
            info.addProperty("title", "-1".equals(st) ? "退款已关闭" : "3".equals(st) ? "退款成功" : "1".equals(st) ? "商家已同意" : "等待商家处理");
            info.addProperty("subtitle", "-1".equals(st) ? "您已撤销申请" : "3".equals(st) ? "款项已原路退回" : "1".equals(st) ? "请按地址寄回商品" : "商家将尽快处理您的申请");
            info.addProperty("add_time", Db.text(r, "add_time"));
            info.addProperty("order_sn", Db.text(all, "order_all_sn"));
            info.add("store", store);
            info.add("order_goods", goodsJson(o));
            info.add("order", order);
            return Resp.ok().put("phone", setting(req.db, "service_phone")).put("info", info);
        });

        on(s, "/api/return_goods/cancel_return", (req, user) -> {
            JsonObject r = req.db.find("refunds", "id", req.p("id"));
            if (r == null || !id(user).equals(Db.text(r, "user_id"))) {
                throw new Refused("退款申请不存在");
            }
            if (!"0".equals(Db.text(r, "status")) && !"1".equals(Db.text(r, "status"))) {
                throw new Refused("退款申请不能撤销");
            }
            r.addProperty("status", "-1");
            JsonObject o = req.db.find("orders", "order_id", Db.text(r, "order_id"));
            o.addProperty("order_refund_status", "-1");
            return Resp.ok("已撤销退款申请");
        });

        // 退款码：自提订单在申请退款前出示，门店扫码退款
        s.on("/api/return_goods/return_code", req -> pickupCode(req, "REFUND", "退款码不存在"));
    }

    /**
     * 领货码、退款码：签名的图片请求所指的自提订单的二维码。图片请求只带签名、不带 token，所以只认签名和订单
     */
    static Resp pickupCode(Req req, String kind, String missing) throws Exception {
        JsonObject o = req.db.find("orders", "order_id", req.p("id"));
        if (!req.signed() || o == null || !"ziti".equals(Db.text(o, "shipping_code"))) {
            return Resp.fail(missing);
        }
        return Resp.qr(kind + ":" + Db.text(o, "order_id") + ":" + Db.text(o, "order_all_id"));
    }

    static JsonObject latestRefund(Db db, String orderId) {
        List<JsonObject> rows = db.where("refunds", "order_id", orderId);
        rows.sort(Comparator.comparingLong(r -> StoreApi.number(r, "id")));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    // ---------------------------------------------------------------- addresses

    static void addresses(BackendServer s) {
        on(s, "/api/user_address/get_address_list", (req, user) -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : req.db.where("addresses", "user_id", id(user))) {
                list.add(addressJson(req.db, a));
            }
            return Resp.ok().put("address_list", list);
        });

        on(s, "/api/user_address/add_address", (req, user) -> {
            JsonObject a = new JsonObject();
            a.addProperty("user_id", id(user));
            fillAddress(req, a);
            boolean first = req.db.where("addresses", "user_id", id(user)).isEmpty();
            req.db.insert("addresses", "address_id", a);
            setDefault(req.db, user, a, first || "1".equals(req.p("is_default")));
            return Resp.ok("添加成功");
        });

        on(s, "/api/user_address/update_address", (req, user) -> {
            JsonObject a = myAddress(req, user);
            fillAddress(req, a);
            setDefault(req.db, user, a, "1".equals(req.p("is_default")));
            return Resp.ok("修改成功");
        });

        on(s, "/api/user_address/delete_address", (req, user) -> {
            JsonObject a = myAddress(req, user);
            req.db.table("addresses").remove(a);
            List<JsonObject> left = req.db.where("addresses", "user_id", id(user));
            if ("1".equals(Db.text(a, "is_default")) && !left.isEmpty()) {
                left.get(0).addProperty("is_default", "1");
            }
            return Resp.ok("删除成功");
        });

    }

    static JsonObject myAddress(Req req, JsonObject user) throws Refused {
        JsonObject a = req.db.find("addresses", "address_id", req.p("address_id"));
        if (a == null || !id(user).equals(Db.text(a, "user_id"))) {
            throw new Refused("地址不存在");
        }
        return a;
    }

    static void fillAddress(Req req, JsonObject a) throws Refused {
        if (req.p("consignee").trim().isEmpty()) {
            throw new Refused("请输入收货人");
        }
        if (!req.p("mobile").matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号码");
        }
        JsonObject province = child(req.db.table("regions"), req.p("province"));
        JsonObject city = province == null ? null : child(list(province), req.p("city"));
        if (city == null || child(list(city), req.p("district")) == null) {
            throw new Refused("请选择所在地区");
        }
        if (req.p("address").trim().isEmpty()) {
            throw new Refused("请输入详情地址");
        }
        for (String f : new String[]{"consignee", "mobile", "province", "city", "district", "address"}) {
            a.addProperty(f, req.p(f));
        }
    }

    static void setDefault(Db db, JsonObject user, JsonObject a, boolean isDefault) {
        if (isDefault) {
            for (JsonObject other : db.where("addresses", "user_id", id(user))) {
                other.addProperty("is_default", "0");
            }
        }
        a.addProperty("is_default", isDefault ? "1" : "0");
    }

    static JsonObject addressJson(Db db, JsonObject a) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"address_id", "consignee", "mobile", "address", "is_default"}) {
            out.addProperty(f, Db.text(a, f));
        }
        for (String f : new String[]{"province", "city", "district"}) {
            JsonObject region = new JsonObject();
            region.addProperty("id", Db.text(a, f));
            region.addProperty("name", regionName(db, Db.text(a, f)));
            out.add(f, region);
        }
        return out;
    }

    static List<JsonObject> list(JsonObject region) {
        List<JsonObject> out = new ArrayList<>();
        if (region.has("sub")) {
            region.getAsJsonArray("sub").forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static JsonObject child(List<JsonObject> regions, String id) {
        for (JsonObject r : regions) {
            if (Db.text(r, "id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    static String regionName(Db db, String id) {
        List<JsonObject> level = new ArrayList<>(db.table("regions"));
        while (!level.isEmpty()) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject r : level) {
                if (Db.text(r, "id").equals(id)) {
                    return Db.text(r, "name");
                }
                next.addAll(list(r));
            }
            level = next;
        }
        return "";
    }

    // ---------------------------------------------------------------- project activities

    static void activities(BackendServer s) {
        on(s, "/api/activity/activity_info_api", (req, user) -> {
            JsonObject a = req.db.find("project_activities", "id", req.p("id"));
            if (a == null) {
                throw new Refused("活动不存在");
            }
            JsonObject data = a.deepCopy();
            data.remove("city");
            data.add("agent", cityAgent(Db.text(a, "city")));
            JsonObject info = new JsonObject();
            info.addProperty("pay_points", String.valueOf(points(user)));
            return Resp.ok().data(data).put("user_info", info).put("point_rate", String.valueOf(pointRate(req.db)));
        });

        // 参加活动：新建订单（activity_order_id 为 "0"）或沿用未付款的订单
        on(s, "/api/activity/payment", (req, user) -> {
            JsonObject o = req.db.find("activity_orders", "id", req.p("activity_order_id"));
            if (o != null) {
                if (!id(user).equals(Db.text(o, "user_id")) || !"0".equals(Db.text(o, "order_status"))) {
                    throw new Refused("订单不能付款");
                }
            } else {
                JsonObject a = req.db.find("project_activities", "id", req.p("project_id"));
                if (a == null) {
                    throw new Refused("活动不存在");
                }
                int rate = pointRate(req.db);
                BigDecimal price = new BigDecimal(Db.text(a, "price"));
                int use = (int) Math.round(StoreApi.price(jsonOf("v", req.p("pay_points")), "v"));
                if (use < 0 || use > points(user)) {
                    throw new Refused("米币不足");
                }
                use = Math.min(use, price.multiply(new BigDecimal(rate)).intValue());
                BigDecimal dikou = new BigDecimal(use).divide(new BigDecimal(rate), 2, RoundingMode.HALF_UP);
                o = new JsonObject();
                o.addProperty("user_id", id(user));
                o.addProperty("project_id", Db.text(a, "id"));
                o.addProperty("order_status", "0");
                o.addProperty("total_amount", money(price));
                o.addProperty("pay_points", String.valueOf(use));
                o.addProperty("dikou", money(dikou));
                o.addProperty("order_amount", money(price.subtract(dikou).max(BigDecimal.ZERO)));
                o.addProperty("add_time", now());
                o.addProperty("pay_time", "");
                o.addProperty("use_time", "");
                o.addProperty("deleted", "0");
                String oid = req.db.insert("activity_orders", "id", o);
                o.addProperty("order_sn", "AO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + oid);
            }
            return Resp.ok().put("order_sn", Db.text(o, "order_sn")).put("order_price", Db.text(o, "order_amount"));
        });

        on(s, "/api/activity/pay", (req, user) -> {
            JsonObject o = req.db.find("activity_orders", "order_sn", req.p("order_sn"));
            if (o == null || !id(user).equals(Db.text(o, "user_id")) || !"0".equals(Db.text(o, "order_status"))) {
                throw new Refused("订单不能付款");
            }
            JsonObject info = new JsonObject();
            info.addProperty("order_price", Db.text(o, "order_amount"));
            info.addProperty("order_all_give_money", Db.text(o, "dikou"));
            return payParams(Resp.ok().put("order_info", info), req.p("code"), Db.text(o, "order_sn"), Db.text(o, "order_amount"));
        });

        on(s, "/api/activity/order_list", (req, user) -> {
            String status = req.p("order_status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : req.db.where("activity_orders", "user_id", id(user))) {
                String st = Db.text(o, "order_status");
                boolean match = "10086".equals(status) || ("1".equals(status) && "0".equals(st))
                        || ("2".equals(status) && "1".equals(st)) || ("3".equals(status) && ("2".equals(st) || "3".equals(st)));
                if (match && !"1".equals(Db.text(o, "deleted"))) {
                    rows.add(activityRow(req.db, o));
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> StoreApi.number(r, "id")).reversed());
            return Resp.ok().page(rows, req.page(), SIZE);
        });

        on(s, "/api/activity/order_info", (req, user) -> {
            JsonObject o = activityOrder(req, user, req.p("id"));
            JsonObject a = req.db.find("project_activities", "id", Db.text(o, "project_id"));
            JsonObject data = new JsonObject();
            data.addProperty("title", Db.text(a, "title"));
            data.add("agent", cityAgent(Db.text(a, "city")));
            data.addProperty("use_time", "2".equals(Db.text(o, "order_status")) ? Db.text(o, "use_time")
                    : Db.text(a, "start_time") + "~" + Db.text(a, "end_time"));
            for (String f : new String[]{"order_amount", "total_amount", "dikou", "pay_time", "order_sn"}) {
                data.addProperty(f, Db.text(o, f));
            }
            data.addProperty("order_status_name", activityStatus(Db.text(o, "order_status")));
            return Resp.ok().data(data);
        });

        on(s, "/api/activity/delete_activity", (req, user) -> {
            JsonObject o = activityOrder(req, user, req.p("id"));
            if (!"2".equals(Db.text(o, "order_status")) && !"3".equals(Db.text(o, "order_status"))) {
                throw new Refused("订单不能删除");
            }
            o.addProperty("deleted", "1");
            return Resp.ok("删除成功");
        });

        // 到店核销的二维码
        on(s, "api/activity/get_order_qr_code", (req, user) -> {
            JsonObject o = activityOrder(req, user, req.p("wid"));
            return Resp.qr("ACTIVITY:" + Db.text(o, "order_sn"));
        });
    }

    static JsonObject activityOrder(Req req, JsonObject user, String orderId) throws Refused {
        JsonObject o = req.db.find("activity_orders", "id", orderId);
        if (o == null || !id(user).equals(Db.text(o, "user_id")) || "1".equals(Db.text(o, "deleted"))) {
            throw new Refused("订单不存在");
        }
        return o;
    }

    static JsonObject activityRow(Db db, JsonObject o) {
        JsonObject a = db.find("project_activities", "id", Db.text(o, "project_id"));
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "order_status", "order_amount", "total_amount", "project_id", "pay_points"}) {
            row.addProperty(f, Db.text(o, f));
        }
        row.addProperty("title", Db.text(a, "title"));
        row.addProperty("order_status_name", activityStatus(Db.text(o, "order_status")));
        row.add("agent", cityAgent(Db.text(a, "city")));
        row.addProperty("start_time", Db.text(a, "start_time"));
        row.addProperty("end_time", Db.text(a, "end_time"));
        return row;
    }

    static String activityStatus(String status) {
        switch (status) {
            case "0":
                return "待付款";
            case "1":
                return "待消费";
            case "2":
                return "已完成";
            default:
                return "已失效";
        }
    }

    static JsonObject cityAgent(String city) {
        JsonObject name = new JsonObject();
        name.addProperty("name", city);
        JsonObject agent = new JsonObject();
        agent.add("city", name);
        return agent;
    }

    // ---------------------------------------------------------------- helpers

    static String id(JsonObject user) {
        return Db.text(user, "user_id");
    }

    static int points(JsonObject user) {
        return (int) StoreApi.number(user, "pay_points");
    }

    static int pointRate(Db db) {
        return Integer.parseInt(setting(db, "point_rate"));
    }

    static String setting(Db db, String name) {
        return Db.text(db.find("order_settings", "name", name), "value");
    }

    static JsonObject userCoupon(Db db, String userId, String cid) {
        for (JsonObject c : db.where("user_coupons", "user_id", userId)) {
            if (Db.text(c, "cid").equals(cid)) {
                return c;
            }
        }
        return null;
    }

    static String text(JsonObject row, String field) {
        String v = Db.text(row, field);
        return v == null ? "" : v;
    }

    static JsonObject jsonOf(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Metres between two points given as text (0 when one is missing).
     */
    static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double c = Math.sin(a1) * Math.sin(a2) + Math.cos(a1) * Math.cos(a2) * Math.cos(dl);
            return 6371000 * Math.acos(Math.max(-1, Math.min(1, c)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

}
