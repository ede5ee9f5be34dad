// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of the stand-in backend for the app's store screens (see BackendServer): the catalogue,
 * specs, comments, collections, coupons, group buys and seckills.
 * Tables (stubs/data/store.json), named as the app's entities name their fields:
 * - goods_categories {id, mobile_name}; row 0 is the "all" tab.
 * - goods {goods_id, cate_id, goods_name, original_img, shop_price, unit, is_free_shipping, sales_sum,
 *   give_integral, store_count, is_hot, is_new, is_on_sale, goods_content, goods_images[{image_url}]}.
 * - spec_items {id, goods_id, name (the group), item}: the choices of a goods' spec groups.
 * - spec_goods_price {item_id, goods_id, key (spec_items ids joined "_"), key_name, price, store_count,
 *   spec_img}: one SKU per row. The app's item_id is this SKU id; a goods without specs has item_id ""
 *   and is priced at its shop_price (see sku()).
 * - banner, search_words, comments {comment_id, goods_id, user_id, order_id, content, zan_num, add_time}.
 * - coupons {id, name, money, condition, type, share_num, createnum (how many are left), use_*_time};
 *   user_coupons {id, cid, user_id, used 0/1, and the coupon's fields}.
 * - collections {collect_id, user_id, goods_id}.
 * - group_works {id, goods_id, name, image, group_work_price, original_price, failure_price, count_number,
 *   success_number, cashback, Spec, item_id, store_count, goods_content}; pinks {pink_id, work_id, user_id,
 *   status 1 open | 2 formed | 3 failed}; pink_members {pink_id, user_id, is_refund, is_k}.
 * - seckills {id, goods_id, name, image, price, original_price, Spec, number, item_id, goods_content,
 *   start_in, end_in}: start and end in seconds from the server's start.
 */
class StoreApi {

    static void routes(BackendServer s) {
        final long boot = System.currentTimeMillis() / 1000;

        s.on("/api/goods/index", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            Db db = req.db;
            List<JsonObject> hot = new ArrayList<>();
            List<JsonObject> fresh = new ArrayList<>();
            for (JsonObject g : onSale(db)) {
                if ("1".equals(Db.text(g, "is_hot"))) {
                    hot.add(g);
                }
                if ("1".equals(Db.text(g, "is_new"))) {
                    fresh.add(g);
                }
            }
            hot.sort(BY_SALES);
            JsonArray seckills = new JsonArray();
            for (JsonObject row : db.table("seckills")) {
                JsonObject k = seckill(row, boot);
                if (k.get("kill_status").getAsInt() < 2) {
                    seckills.add(k);
                }
            }
            return Resp.ok()
                    .put("goods_categories", Db.array(db.table("goods_categories")))
                    .put("banner", Db.array(db.table("banner")))
                    .put("coupon_list", Db.array(db.table("coupons")))
                    .put("group_work_list", Db.array(db.table("group_works")))
                    .put("seckill_list", seckills)
                    .put("hot_goods", cards(Db.page(hot, req.page(), HOT_PAGE)))
                    .put("new_goods", cards(Db.array(fresh)))
                    .put("pageCount", Db.pageCount(hot, HOT_PAGE));
        });

        s.on("/api/goods/get_goods_by_category", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : onSale(req.db)) {
                if (req.p("cate_id").equals(Db.text(g, "cate_id"))) {
                    rows.add(g);
                }
            }
            return goodsPage(rows, req.page(), 10);
        });

        s.on("/api/goods/get_recommend_goods", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            List<JsonObject> rows = onSale(req.db);
            rows.sort(BY_SALES);
            return goodsPage(rows, req.page(), 6);
        });

        // 搜索：商品名包含关键词（空词为全部），再按 orderby 排序
        s.on("/api/goods/search_goods", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            String keyword = req.p("keyword").trim().toLowerCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : onSale(req.db)) {
                if (Db.text(g, "goods_name").toLowerCase().contains(keyword)) {
                    rows.add(g);
                }
            }
            switch (req.p("orderby")) {
                case "sales_sum":
                    rows.sort(BY_SALES);
                    break;
                case "goods_id":
                    rows.sort(Comparator.comparingLong((JsonObject g) -> number(g, "goods_id")).reversed());
                    break;
                case "price_down":
                    rows.sort(Comparator.comparingDouble((JsonObject g) -> price(g, "shop_price")).reversed());
                    break;
                case "price_up":
                    rows.sort(Comparator.comparingDouble(g -> price(g, "shop_price")));
                    break;
                default:
                    break;
            }
            return goodsPage(rows, req.page(), 10);
        });

        s.on("/api/search_word/get_keywords", req -> Resp.ok().data(Db.array(req.db.table("search_words"))));

        s.on("/api/goods/goods_info", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            JsonObject g = req.db.find("goods", "goods_id", req.p("goods_id"));
            return g == null ? Resp.fail("商品不存在") : details(req.db, g, req.userId());
        });

        s.on("/api/spec_goods_price/get_price", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            JsonObject sku = sku(req.db, req.p("goods_id"), req.p("key"));
            if (sku == null) {
                return Resp.fail("请选择完整的规格");
            }
            JsonObject spec = new JsonObject();
            spec.addProperty("spec_img", Db.text(sku, "spec_img"));
            spec.addProperty("price", Db.text(sku, "price"));
            spec.addProperty("store_count", Db.text(sku, "store_count"));
            return Resp.ok().put("item_id", Db.text(sku, "item_id")).put("spec_goods", spec);
        });

        s.on("/api/comment/get_comment_by_goods_id", req -> {
            if (!req.signed()) {
                return Resp.fail("签名错误");
            }
            List<JsonObject> rows = comments(req.db, req.p("goods_id"));
            return Resp.ok().put("comments", Db.page(rows, req.page(), 10)).put("pageCount", Db.pageCount(rows, 10));
        });

        // 收藏：collect 为 "1" 时加入，"0" 时移除
        s.on("/api/goods/collect_goods", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            String goodsId = req.p("id");
            if (req.db.find("goods", "goods_id", goodsId) == null) {
                return Resp.fail("商品不存在");
            }
            JsonObject row = collection(req.db, userId, goodsId);
            if ("1".equals(req.p("collect"))) {
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("user_id", userId);
                    row.addProperty("goods_id", goodsId);
                    req.db.insert("collections", "collect_id", row);
                }
                return Resp.ok("收藏成功");
            } else if ("0".equals(req.p("collect"))) {
                req.db.table("collections").remove(row);
                return Resp.ok("已取消收藏");
            }
            return Resp.fail("参数错误");
        });

        s.on("/api/goods/goods_collection", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> rows = req.db.where("collections", "user_id", userId);
            rows.sort(Comparator.comparingLong((JsonObject c) -> number(c, "collect_id")).reversed());
            JsonArray goods = new JsonArray();
            for (JsonObject c : rows) {
                JsonObject g = req.db.find("goods", "goods_id", Db.text(c, "goods_id"));
                JsonObject item = new JsonObject();
                item.addProperty("collect_id", Db.text(c, "collect_id"));
                item.addProperty("goods_id", Db.text(c, "goods_id"));
                item.add("goods", card(g));
                goods.add(item);
            }
            return Resp.ok().put("goods", page(goods, req.page(), 10)).put("pageCount", Db.pageCount(rows, 10));
        });

        s.on("/api/goods/delete_goods_collection", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            HashSet<String> ids = new HashSet<>(Arrays.asList(req.p("collect_id").split(",")));
            boolean removed = req.db.table("collections").removeIf(c ->
                    userId.equals(Db.text(c, "user_id")) && ids.contains(Db.text(c, "collect_id")));
            return removed ? Resp.ok("删除成功") : Resp.fail("请选择");
        });

        // 领券中心：use_status 1 表示当前用户已领过
        s.on("/api/coupon/list", req -> {
            String userId = req.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : req.db.table("coupons")) {
                JsonObject row = c.deepCopy();
                row.addProperty("use_status", userId != null && claimed(req.db, userId, Db.text(c, "id")) ? 1 : 0);
                rows.add(row);
            }
            return Resp.ok().page(rows, req.page(), 20);
        });

        // 领券：每人每张券一次，领一张余量减一
        s.on("/api/coupon/get_coupon", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject coupon = req.db.find("coupons", "id", req.p("coupon_id"));
            if (coupon == null) {
                return Resp.fail("优惠券不存在");
            }
            synchronized (req.db) {
                if (claimed(req.db, userId, req.p("coupon_id"))) {
                    return Resp.fail("您已领取过该优惠券");
                }
                int left = coupon.get("createnum").getAsInt();
                if (left <= 0) {
                    return Resp.fail("优惠券已领完");
                }
                coupon.addProperty("createnum", left - 1);
                JsonObject mine = coupon.deepCopy();
                mine.remove("id");
                mine.remove("createnum");
                mine.addProperty("cid", coupon.get("id").getAsInt());
                mine.addProperty("user_id", userId);
                mine.addProperty("used", 0);
                req.db.insert("user_coupons", "id", mine);
            }
            return Resp.ok("领取成功");
        });

        s.on("/api/coupon/user_coupon", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> rows = req.db.where("user_coupons", "user_id", userId);
            rows.sort(Comparator.comparingLong((JsonObject c) -> number(c, "id")).reversed());
            return Resp.ok().page(rows, req.page(), 20);
        });

        s.on("/api/seckill/list", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : req.db.table("seckills")) {
                rows.add(seckill(row, boot));
            }
            rows.sort(Comparator.comparingLong(k -> k.get("start_time").getAsLong()));
            return Resp.ok().page(rows, req.page(), 10);
        });

        s.on("/api/seckill/info", req -> {
            JsonObject row = req.db.find("seckills", "id", req.p("seckill_id"));
            if (row == null) {
                return Resp.fail("秒杀不存在");
            }
            JsonObject k = seckill(row, boot);
            withGoods(req.db, k, Db.text(row, "item_id"));
            return Resp.ok().data(k);
        });

        s.on("/api/GroupWork/list", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject work : req.db.table("group_works")) {
                JsonObject w = work.deepCopy();
                JsonObject pink = openPinks(req.db, Db.text(work, "id")).stream().findFirst().orElse(null);
                JsonArray heads = new JsonArray();
                if (pink != null) {
                    for (JsonObject m : members(req.db, pink)) {
                        JsonObject head = new JsonObject();
                        head.addProperty("head_pic", Db.text(m, "head_pic"));
                        heads.add(head);
                    }
                }
                w.addProperty("group_work_ing_count", heads.size());
                w.add("group_work_user_info", heads);
                rows.add(w);
            }
            return Resp.ok().page(rows, req.page(), 10);
        });

        // 拼团详情：pinkList 是这个拼团里还在等人的团；participate 1 表示 userid 已在第一个团里
        s.on("/api/GroupWork/info", req -> {
            JsonObject work = req.db.find("group_works", "id", req.p("work_id"));
            if (work == null) {
                return Resp.fail("拼团不存在");
            }
            JsonObject w = work.deepCopy();
            int count = work.get("count_number").getAsInt();
            int joined = 0;
            for (JsonObject pink : req.db.where("pinks", "work_id", Db.text(work, "id"))) {
                joined += members(req.db, pink).size();
            }
            JsonArray pinkList = new JsonArray();
            int participate = 0;
            for (JsonObject pink : openPinks(req.db, Db.text(work, "id"))) {
                List<JsonObject> members = members(req.db, pink);
                JsonObject leader = req.db.find("users", "user_id", Db.text(pink, "user_id"));
                JsonObject item = new JsonObject();
                item.addProperty("pink_id", Db.text(pink, "pink_id"));
                item.addProperty("user_id", Db.text(pink, "user_id"));
                item.addProperty("nickname", leader == null ? "" : Db.text(leader, "nickname"));
                item.addProperty("head_pic", leader == null ? "" : Db.text(leader, "head_pic"));
                item.addProperty("excess_num", String.valueOf(count - members.size()));
                if (pinkList.size() == 0) {
                    for (JsonObject m : members) {
                        if (Db.text(m, "user_id").equals(req.p("userid"))) {
                            participate = 1;
                        }
                    }
                }
                pinkList.add(item);
            }
            w.add("pinkList", pinkList);
            w.addProperty("participate", participate);
            w.addProperty("pinkSuccess", joined);
            w.addProperty("pinkNum", count);
            JsonObject spec = withGoods(req.db, w, Db.text(work, "item_id"));
            spec.addProperty("store_count", work.get("store_count").getAsInt());
            return Resp.ok().data(w);
        });

        s.on("/api/GroupWork/pink_info", req -> {
            JsonObject pink = req.db.find("pinks", "pink_id", req.p("pink_id"));
            JsonObject work = req.db.find("group_works", "id", req.p("work_id"));
            if (pink == null || work == null || !Db.text(pink, "work_id").equals(Db.text(work, "id"))) {
                return Resp.fail("团不存在");
            }
            List<JsonObject> members = members(req.db, pink);
            int count = work.get("count_number").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("work_name", Db.text(work, "name"));
            data.addProperty("work_image", Db.text(work, "image"));
            data.addProperty("price", Db.text(work, "group_work_price"));
            data.addProperty("cashback", Db.text(work, "cashback"));
            data.addProperty("total_num", count);
            data.addProperty("join_num", members.size());
            data.addProperty("excess_num", count - members.size());
            data.addProperty("status", Integer.parseInt(Db.text(pink, "status")));
            data.add("pink_list", Db.array(members));
            return Resp.ok().data(data);
        });
    }

    static final int HOT_PAGE = 4;

    static final Comparator<JsonObject> BY_SALES = Comparator.comparingLong((JsonObject g) -> number(g, "sales_sum")).reversed();

    /**
     * A goods' details as /api/goods/goods_info answers them (collect is for userId, null for none).
     */
    static Resp details(Db db, JsonObject g, String userId) {
        String goodsId = Db.text(g, "goods_id");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        List<String> defaults = new ArrayList<>();
        for (JsonObject item : db.where("spec_items", "goods_id", goodsId)) {
            JsonArray group = groups.computeIfAbsent(Db.text(item, "name"), name -> new JsonArray());
            JsonObject spec = new JsonObject();
            spec.addProperty("item", Db.text(item, "item"));
            spec.addProperty("item_id", Db.text(item, "id"));
            spec.addProperty("select", group.size() == 0 ? "1" : "0");
            if (group.size() == 0) {
                defaults.add(Db.text(item, "id"));
            }
            group.add(spec);
        }
        JsonArray filterSpec = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", group.getKey());
            row.add("spec", group.getValue());
            filterSpec.add(row);
        }
        JsonObject sku = sku(db, goodsId, String.join("_", defaults));
        if (sku == null) {
            sku = new JsonObject();
            sku.addProperty("item_id", "");
            sku.addProperty("price", Db.text(g, "shop_price"));
            sku.addProperty("store_count", Db.text(g, "store_count"));
        }
        JsonObject defaultInfo = new JsonObject();
        defaultInfo.addProperty("goods_id", goodsId);
        defaultInfo.addProperty("original_img", Db.text(g, "original_img"));
        defaultInfo.addProperty("shop_price", Db.text(sku, "price"));
        defaultInfo.addProperty("store_count", Db.text(sku, "store_count"));
        JsonObject goodsSpec = new JsonObject();
        goodsSpec.add("default_info", defaultInfo);
        goodsSpec.add("filter_spec", filterSpec);

        JsonObject info = g.deepCopy();
        List<JsonObject> comments = comments(db, goodsId);
        info.addProperty("comment_num", String.valueOf(comments.size()));
        info.add("getcomment", Db.array(comments.subList(0, Math.min(2, comments.size()))));
        return Resp.ok()
                .put("collect", userId != null && collection(db, userId, goodsId) != null ? "1" : "0")
                .put("item_id", Db.text(sku, "item_id"))
                .put("goods_info", info)
                .put("goods_spec", goodsSpec);
    }

    /**
     * The SKU row whose key holds the same spec item ids as key (in any order), or null. A goods
     * without spec items has one SKU: item_id "", at the goods' own price and stock.
     */
    static JsonObject sku(Db db, String goodsId, String key) {
        if (db.where("spec_items", "goods_id", goodsId).isEmpty()) {
            JsonObject g = db.find("goods", "goods_id", goodsId);
            if (g == null || !key.isEmpty()) {
                return null;
            }
            JsonObject plain = new JsonObject();
            plain.addProperty("item_id", "");
            plain.addProperty("goods_id", goodsId);
            plain.addProperty("key", "");
            plain.addProperty("key_name", "");
            plain.addProperty("price", Db.text(g, "shop_price"));
            plain.addProperty("store_count", Db.text(g, "store_count"));
            plain.addProperty("spec_img", Db.text(g, "original_img"));
            return plain;
        }
        HashSet<String> wanted = new HashSet<>(Arrays.asList(key.split("_")));
        for (JsonObject row : db.where("spec_goods_price", "goods_id", goodsId)) {
            if (new HashSet<>(Arrays.asList(Db.text(row, "key").split("_"))).equals(wanted)) {
                return row;
            }
        }
        return null;
    }

    static List<JsonObject> onSale(Db db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : db.table("goods")) {
            if ("1".equals(Db.text(g, "is_on_sale"))) {
                rows.add(g);
            }
        }
        return rows;
    }

    static JsonObject card(JsonObject g) {
        JsonObject card = new JsonObject();
        for (String field : new String[]{"goods_id", "goods_name", "original_img", "shop_price", "sales_sum"}) {
            card.addProperty(field, g == null ? "" : Db.text(g, field));
        }
        return card;
    }

    static JsonArray cards(JsonArray goods) {
        JsonArray out = new JsonArray();
        goods.forEach(g -> out.add(card(g.getAsJsonObject())));
        return out;
    }

    static Resp goodsPage(List<JsonObject> rows, int page, int size) {
        return Resp.ok().put("goods", cards(Db.page(rows, page, size))).put("pageCount", Db.pageCount(rows, size));
    }

    static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * A goods' comments, newest first, as {user{head_pic, nickname}, zan_num, add_time, content}.
     */
    static List<JsonObject> comments(Db db, String goodsId) {
        List<JsonObject> rows = db.where("comments", "goods_id", goodsId);
        rows.sort(Comparator.comparing((JsonObject c) -> Db.text(c, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject u = db.find("users", "user_id", Db.text(c, "user_id"));
            JsonObject user = new JsonObject();
            user.addProperty("head_pic", u == null ? "" : Db.text(u, "head_pic"));
            user.addProperty("nickname", u == null ? "" : Db.text(u, "nickname"));
            JsonObject item = new JsonObject();
            item.add("user", user);
            item.addProperty("zan_num", Db.text(c, "zan_num"));
            item.addProperty("add_time", Db.text(c, "add_time"));
            item.addProperty("content", Db.text(c, "content"));
            out.add(item);
        }
        return out;
    }

    static JsonObject collection(Db db, String userId, String goodsId) {
        for (JsonObject c : db.where("collections", "user_id", userId)) {
            if (goodsId.equals(Db.text(c, "goods_id"))) {
                return c;
            }
        }
        return null;
    }

    static boolean claimed(Db db, String userId, String couponId) {
        for (JsonObject c : db.where("user_coupons", "user_id", userId)) {
            if (couponId.equals(Db.text(c, "cid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A seckill row with start_time (unix seconds), kill_status (0 not started, 1 on, 2 over) and
     * down_time (seconds to the start, to the end while on, 0 when over) from the clock.
     */
    static JsonObject seckill(JsonObject row, long boot) {
        long now = System.currentTimeMillis() / 1000;
        long start = boot + row.get("start_in").getAsLong();
        long end = boot + row.get("end_in").getAsLong();
        JsonObject k = row.deepCopy();
        k.remove("start_in");
        k.remove("end_in");
        k.addProperty("start_time", start);
        k.addProperty("kill_status", now < start ? 0 : now < end ? 1 : 2);
        k.addProperty("down_time", now < start ? start - now : now < end ? end - now : 0);
        return k;
    }

    /**
     * Adds the goods' images and goods_spec{item_id} to a seckill or group work, and returns that
     * goods_spec.
     */
    static JsonObject withGoods(Db db, JsonObject item, String itemId) {
        JsonObject g = db.find("goods", "goods_id", Db.text(item, "goods_id"));
        item.add("goods_imgs", g == null ? new JsonArray() : g.get("goods_images"));
        JsonObject spec = new JsonObject();
        spec.addProperty("item_id", itemId);
        item.add("goods_spec", spec);
        return spec;
    }

    static List<JsonObject> openPinks(Db db, String workId) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject pink : db.where("pinks", "work_id", workId)) {
            if ("1".equals(Db.text(pink, "status"))) {
                open.add(pink);
            }
        }
        open.sort(Comparator.comparingLong(p -> number(p, "pink_id")));
        return open;
    }

    /**
     * The members of a group, as {user_id, nickname, head_pic, is_refund, is_k}.
     */
    static List<JsonObject> members(Db db, JsonObject pink) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.where("pink_members", "pink_id", Db.text(pink, "pink_id"))) {
            JsonObject u = db.find("users", "user_id", Db.text(m, "user_id"));
            JsonObject item = m.deepCopy();
            item.remove("pink_id");
            item.addProperty("nickname", u == null ? "" : Db.text(u, "nickname"));
            item.addProperty("head_pic", u == null ? "" : Db.text(u, "head_pic"));
            out.add(item);
        }
        return out;
    }

    static long number(JsonObject row, String field) {
        try {
            return Long.parseLong(Db.text(row, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double price(JsonObject row, String field) {
        try {
            return Double.parseDouble(Db.text(row, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
