// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Paths of the stand-in backend for the app's works screens (see BackendServer): the works feed by
 * kind, category and order, a work's details and the next one in the list it was opened from,
 * follows, collects, comments, search with hot words, my page and others' pages, fans and follows,
 * publishing (pictures uploaded one by one; a video through the upload address that get_promise
 * hands out, which the Aliyun VOD upload stand-in sends the file to), and reports.
 * Works are rows of "works": status "1" shown, "0" waiting for review; video is the video id ("" for
 * a picture work), video_path and img (cover) are paths on this server, images the pictures.
 * Author "0" is the official account (row of "works_official").
 */
class WorksApi {

    static final int PAGE = 10;
    /** Seconds an upload auth from get_promise stays good. */
    static final long UPLOAD_AUTH_SECONDS = 3600;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void routes(BackendServer s) {
        // 作品首页：分类、排序方式、作品类型和一页作品
        s.on("/api/video_share/index", req -> {
            List<JsonObject> rows = feed(req.db, req.p("type"), req.p("cate_id"), req.p("order"));
            JsonArray videos = new JsonArray();
            for (JsonElement row : Db.page(rows, req.page(), PAGE)) {
                JsonObject card = card(req, row.getAsJsonObject());
                card.get("user").getAsJsonObject().addProperty("addr", Db.text(author(req.db, Db.text(row.getAsJsonObject(), "user_id")), "addr"));
                videos.add(card);
            }
            return Resp.ok()
                    .put("category", Db.array(req.db.table("works_category")))
                    .put("order_type", Db.array(req.db.table("works_order_type")))
                    .put("share_video_type", Db.array(req.db.table("works_video_type")))
                    .put("videos", videos)
                    .put("pageCount", Db.pageCount(rows, PAGE));
        });

        // 作品详情（浏览数加一）
        s.on("/api/video_share/info", req -> {
            JsonObject work = req.db.find("works", "id", req.p("id"));
            if (work == null) {
                return Resp.fail("作品不存在");
            }
            return Resp.ok().data(view(req, work));
        });

        // 首页列表里的下一个作品
        s.on("/api/video_share/index_next", req ->
                next(req, feed(req.db, req.p("type"), req.p("cate_id"), req.p("order"))));

        // 搜索结果里的下一个作品
        s.on("/api/video_share/search_next", req -> next(req, search(req.db, req.p("keyword"))));

        // 主页列表（我的/他人的 作品、收藏、待审核）里的下一个作品
        s.on("/api/video_share/next", req -> {
            String userId = "my".equals(req.p("video_type")) || req.p("user_id").isEmpty() ? req.userId() : req.p("user_id");
            if (userId == null) {
                return Resp.relogin();
            }
            if ("pass".equals(req.p("sub_type")) && !userId.equals(req.userId())) {
                return Resp.fail("没有更多作品了");
            }
            return next(req, userList(req.db, userId, req.p("sub_type")));
        });

        // 评论列表，新的在前
        s.on("/api/video_share/get_comments", req -> {
            List<JsonObject> rows = new ArrayList<>(req.db.where("works_comment", "work_id", req.p("id")));
            rows.sort(Comparator.comparing((JsonObject r) -> Db.text(r, "add_time")).thenComparing(r -> num(r, "id")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject user = author(req.db, Db.text(row, "user_id"));
                JsonObject users = new JsonObject();
                users.addProperty("head_pic", Db.text(user, "head_pic"));
                users.addProperty("nickname", Db.text(user, "nickname"));
                JsonObject item = new JsonObject();
                item.add("users", users);
                item.addProperty("add_time", Db.text(row, "add_time"));
                item.addProperty("content", Db.text(row, "content"));
                out.add(item);
            }
            return Resp.ok().page(out, req.page(), PAGE);
        });

        // 发表评论
        s.on("/api/video_share/comment", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (req.db.find("works", "id", req.p("id")) == null) {
                return Resp.fail("作品不存在");
            }
            if (req.p("content").trim().isEmpty()) {
                return Resp.fail("请输入内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("work_id", req.p("id"));
            row.addProperty("user_id", userId);
            row.addProperty("content", req.p("content"));
            row.addProperty("add_time", LocalDateTime.now(HomeApi.ZONE).format(TIME));
            req.db.insert("works_comment", "id", row);
            return Resp.ok("评论成功");
        });

        // 收藏 / 取消收藏
        s.on("/api/video_share/collect", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (req.db.find("works", "id", req.p("id")) == null) {
                return Resp.fail("作品不存在");
            }
            synchronized (req.db) {
                JsonObject row = collect(req.db, userId, req.p("id"));
                if (row != null) {
                    req.db.table("works_collect").remove(row);
                    return Resp.ok("已取消收藏");
                }
                row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("work_id", req.p("id"));
                req.db.table("works_collect").add(row);
                return Resp.ok("收藏成功");
            }
        });

        // 关注 / 取消关注用户
        s.on("/api/video_share/follow", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (req.db.find("users", "user_id", req.p("id")) == null) {
                return Resp.fail("用户不存在");
            }
            if (userId.equals(req.p("id"))) {
                return Resp.fail("不能关注自己");
            }
            synchronized (req.db) {
                JsonObject row = follow(req.db, userId, req.p("id"));
                if (row != null) {
                    req.db.table("works_follow").remove(row);
                    return Resp.ok("已取消关注");
                }
                row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("follow_id", req.p("id"));
                req.db.table("works_follow").add(row);
                return Resp.ok("关注成功");
            }
        });

        // 分享内容：作品的视频或第一张图、说明、封面、分类
        s.on("/api/video_share/html_url", req -> {
            JsonObject work = req.db.find("works", "id", req.p("id"));
            if (work == null) {
                return Resp.fail("作品不存在");
            }
            JsonArray categories = new JsonArray();
            for (String id : Db.text(work, "cate_ids").split(",")) {
                JsonObject category = req.db.find("works_category", "id", id.trim());
                if (category != null) {
                    JsonObject name = new JsonObject();
                    name.addProperty("name", Db.text(category, "name"));
                    JsonObject item = new JsonObject();
                    item.add("video_category", name);
                    categories.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", Db.text(work, "video").isEmpty()
                    ? url(req, work.getAsJsonArray("images").get(0).getAsString()) : url(req, Db.text(work, "video_path")));
            data.addProperty("remark", Db.text(work, "remark"));
            data.addProperty("logo", url(req, Db.text(work, "img")));
            data.add("video_with_category_many", categories);
            return Resp.ok().data(data);
        });

        // 举报类型
        s.on("/api/video_share/get_complain_cate", req -> Resp.ok().data(Db.array(req.db.table("works_complain_cate"))));

        // 举报作品（complain_type 1）或用户（2）
        s.on("/api/video_share/complain", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            if (req.db.find("works_complain_cate", "id", req.p("c_id")) == null) {
                return Resp.fail("请选择举报类型");
            }
            boolean found = "1".equals(req.p("complain_type")) ? req.db.find("works", "id", req.p("from_id")) != null
                    : "2".equals(req.p("complain_type")) && req.db.find("users", "user_id", req.p("from_id")) != null;
            if (!found) {
                return Resp.fail("举报对象不存在");
            }
            if (req.p("remark").trim().isEmpty()) {
                return Resp.fail("请填写举报内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("c_id", req.p("c_id"));
            row.addProperty("from_id", req.p("from_id"));
            row.addProperty("complain_type", req.p("complain_type"));
            row.addProperty("remark", req.p("remark"));
            row.add("imgs", paths(req.p("imgs")));
            row.addProperty("add_time", LocalDateTime.now(HomeApi.ZONE).format(TIME));
            req.db.insert("works_complain", "id", row);
            return Resp.ok("举报成功，我们会尽快处理");
        });

        // 我的主页：资料和数量，type 1 作品、2 收藏、3 待审核
        s.on("/api/video_share/my_info", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Resp.relogin();
            }
            return page(req, user, subType(req.p("type")), null);
        });

        // 他人主页：资料、是否已关注，type 1 作品、2 收藏
        s.on("/api/video_share/user_info", req -> {
            JsonObject user = req.db.find("users", "user_id", req.p("id"));
            if (user == null) {
                return Resp.fail("用户不存在");
            }
            String type = subType(req.p("type"));
            return page(req, user, "pass".equals(type) ? "video" : type, req.userId());
        });

        // 我的粉丝，is_follow：我是否也关注了对方
        s.on("/api/video_share/get_my_fans", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject row : req.db.where("works_follow", "follow_id", userId)) {
                JsonObject fan = person(req.db, Db.text(row, "user_id"));
                fan.addProperty("is_follow", follow(req.db, userId, Db.text(row, "user_id")) != null ? "1" : "0");
                JsonObject item = new JsonObject();
                item.add("users_fans", fan);
                fans.add(item);
            }
            return people(fans, req.page());
        });

        // 我关注的人
        s.on("/api/video_share/get_my_follow", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            List<JsonObject> follows = new ArrayList<>();
            for (JsonObject row : req.db.where("works_follow", "user_id", userId)) {
                JsonObject item = new JsonObject();
                item.add("users_follow", person(req.db, Db.text(row, "follow_id")));
                follows.add(item);
            }
            return people(follows, req.page());
        });

        // 发布用的标签：作品分类（不含“全部”）
        s.on("/api/video_share/cate", req -> {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject row : req.db.table("works_category")) {
                if (!"0".equals(Db.text(row, "id"))) {
                    tags.add(row);
                }
            }
            return Resp.ok().data(Db.array(tags));
        });

        // 热门搜索词
        s.on("/api/video_share/search_word", req -> Resp.ok().data(Db.array(req.db.table("works_hot_word"))));

        // 搜索：作品说明、作者昵称或手机号
        s.on("/api/video_share/search", req -> {
            List<JsonObject> rows = search(req.db, req.p("keyword"));
            JsonArray videos = new JsonArray();
            for (JsonElement row : Db.page(rows, req.page(), PAGE)) {
                JsonObject card = card(req, row.getAsJsonObject());
                card.get("user").getAsJsonObject().addProperty("city", Db.text(author(req.db, Db.text(row.getAsJsonObject(), "user_id")), "addr"));
                videos.add(card);
            }
            return Resp.ok().put("videos", videos).put("pageCount", Db.pageCount(rows, PAGE));
        });

        // 上传一张图片（作品、举报）
        s.on("/api/video_share/upload_one_img", req -> {
            Req.Upload img = req.file("img");
            if (img == null || img.data.length == 0) {
                return Resp.fail("请选择图片");
            }
            return Resp.ok("上传成功").put("img_url", req.db.upload(img.filename, img.data));
        });

        // 发布图片作品：等待审核
        s.on("/api/video_share/upload_img", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonArray images = paths(req.p("imgs"));
            if (images.size() == 0) {
                return Resp.fail("请先上传图片");
            }
            JsonObject row = newWork(req, userId);
            if (row == null) {
                return Resp.fail("请先选择标签");
            }
            row.addProperty("video", "");
            row.addProperty("video_path", "");
            row.addProperty("img", images.get(0).getAsString());
            row.add("images", images);
            req.db.insert("works", "id", row);
            return Resp.ok("发布成功，请等待审核");
        });

        // 视频上传凭证：视频 id、上传地址（本服务器的 vod_upload）和凭证
        s.on("/api/video_share/get_promise", req -> {
            JsonObject row = new JsonObject();
            String videoId = UUID.randomUUID().toString().replace("-", "");
            row.addProperty("video_id", videoId);
            row.addProperty("video_name", req.p("video_name"));
            row.addProperty("auth", UUID.randomUUID().toString().replace("-", ""));
            row.addProperty("issued", System.currentTimeMillis() / 1000);
            row.addProperty("path", "");
            req.db.table("works_video_upload").add(row);
            JsonObject data = new JsonObject();
            data.addProperty("VideoId", videoId);
            // UploadAddress here is a plain URL of this server and UploadAuth a random hex token
            // that only vod_upload checks, unlike Aliyun VOD, whose CreateUploadVideo hands out
            // both as Base64-encoded JSON describing its own storage and credentials.
            data.addProperty("UploadAddress", req.server.url() + "api/video_share/vod_upload?video_id=" + videoId);
            data.addProperty("UploadAuth", Db.text(row, "auth"));
            data.addProperty("RequestId", UUID.randomUUID().toString());
            return Resp.ok().data(data);
        });

        // 视频文件（Aliyun VOD 上传的替身发来）：part file，字段 auth
        s.on("/api/video_share/vod_upload", req -> {
            JsonObject row = req.db.find("works_video_upload", "video_id", req.p("video_id"));
            if (row == null || !Db.text(row, "auth").equals(req.p("auth"))) {
                return Resp.fail("上传凭证无效");
            }
            if (System.currentTimeMillis() / 1000 - row.get("issued").getAsLong() > UPLOAD_AUTH_SECONDS) {
                return Resp.fail("上传凭证已过期").put("code", "UploadAuthExpired");
            }
            Req.Upload file = req.file("file");
            if (file == null || file.data.length == 0) {
                return Resp.fail("没有视频文件");
            }
            row.addProperty("path", req.db.upload(file.filename, file.data));
            return Resp.ok("上传成功");
        });

        // 发布视频作品（视频已上传）：等待审核
        s.on("/api/video_share/add_video", req -> {
            String userId = req.userId();
            if (userId == null) {
                return Resp.relogin();
            }
            JsonObject upload = req.db.find("works_video_upload", "video_id", req.p("video_id"));
            if (upload == null || Db.text(upload, "path").isEmpty()) {
                return Resp.fail("视频还没有上传");
            }
            if (req.db.find("works", "video", req.p("video_id")) != null) {
                return Resp.fail("这个视频已经发布过了");
            }
            JsonObject row = newWork(req, userId);
            if (row == null) {
                return Resp.fail("请先选择标签");
            }
            row.addProperty("video", req.p("video_id"));
            row.addProperty("video_path", Db.text(upload, "path"));
            row.addProperty("img", "/uploads/works_video_cover.png");
            row.add("images", new JsonArray());
            req.db.insert("works", "id", row);
            return Resp.ok("发布成功，请等待审核");
        });
    }

    /**
     * Shown works of a kind ("1" chosen, "2" by signed members, "3" by other users, else all) in a
     * category ("0" or "" all), in an order ("new", "read_num", "collect_num", else chosen first,
     * then most read).
     */
    static List<JsonObject> feed(Db db, String type, String cateId, String order) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject work : db.where("works", "status", "1")) {
            boolean expert = "3".equals(Db.text(author(db, Db.text(work, "user_id")), "sign_status"));
            boolean kind = "1".equals(type) ? "1".equals(Db.text(work, "is_choice"))
                    : "2".equals(type) ? expert : !"3".equals(type) || !expert;
            if (kind && (cateId.isEmpty() || "0".equals(cateId) || categories(work).contains(cateId))) {
                rows.add(work);
            }
        }
        Comparator<JsonObject> by;
        if ("new".equals(order)) {
            by = Comparator.comparing(w -> Db.text(w, "add_time"));
        } else if ("read_num".equals(order)) {
            by = Comparator.comparingLong(w -> num(w, "read_num"));
        } else if ("collect_num".equals(order)) {
            by = Comparator.comparingInt(w -> db.where("works_collect", "work_id", Db.text(w, "id")).size());
        } else {
            by = Comparator.comparing((JsonObject w) -> Db.text(w, "is_choice")).thenComparingLong(w -> num(w, "read_num"));
        }
        rows.sort(by.thenComparingLong(w -> num(w, "id")).reversed());
        return rows;
    }

    /** Shown works whose text, author nickname or author mobile holds the keyword. */
    static List<JsonObject> search(Db db, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        String word = keyword.trim();
        for (JsonObject work : feed(db, "0", "0", "new")) {
            JsonObject author = author(db, Db.text(work, "user_id"));
            if (!word.isEmpty() && (Db.text(work, "remark").contains(word) || String.valueOf(Db.text(author, "nickname")).contains(word)
                    || String.valueOf(Db.text(author, "mobile")).contains(word))) {
                rows.add(work);
            }
        }
        return rows;
    }

    /** A user's works ("video"), collected works ("collect") or works waiting for review ("pass"), newest first. */
    static List<JsonObject> userList(Db db, String userId, String subType) {
        List<JsonObject> rows = new ArrayList<>();
        if ("collect".equals(subType)) {
            for (JsonObject row : db.where("works_collect", "user_id", userId)) {
                JsonObject work = db.find("works", "id", Db.text(row, "work_id"));
                if (work != null && "1".equals(Db.text(work, "status"))) {
                    rows.add(0, work);
                }
            }
            return rows;
        }
        for (JsonObject work : db.where("works", "user_id", userId)) {
            if (Db.text(work, "status").equals("pass".equals(subType) ? "0" : "1")) {
                rows.add(work);
            }
        }
        rows.sort(Comparator.comparing((JsonObject w) -> Db.text(w, "add_time")).thenComparingLong(w -> num(w, "id")).reversed());
        return rows;
    }

    /** The work after current_id in the list, or a failure at its end. */
    static Resp next(Req req, List<JsonObject> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            if (Db.text(list.get(i), "id").equals(req.p("current_id"))) {
                return Resp.ok().data(view(req, list.get(i + 1)));
            }
        }
        return Resp.fail("没有更多作品了");
    }

    /** A work as the player shows it, relative to the token's user; counts a view. */
    static JsonObject view(Req req, JsonObject work) {
        synchronized (req.db) {
            work.addProperty("read_num", num(work, "read_num") + 1);
        }
        String viewer = req.userId();
        String id = Db.text(work, "id");
        String authorId = Db.text(work, "user_id");
        JsonObject author = author(req.db, authorId);
        JsonObject user = new JsonObject();
        user.addProperty("head_pic", Db.text(author, "head_pic"));
        user.addProperty("nickname", Db.text(author, "nickname"));
        user.addProperty("is_follow", viewer != null && follow(req.db, viewer, authorId) != null ? "1" : "0");
        JsonArray images = new JsonArray();
        for (JsonElement path : work.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("image_url", path.getAsString());
            images.add(image);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("user_id", authorId);
        data.addProperty("video", Db.text(work, "video"));
        data.addProperty("video_play_url", Db.text(work, "video").isEmpty() ? "" : url(req, Db.text(work, "video_path")));
        data.addProperty("img", url(req, Db.text(work, "img")));
        data.addProperty("is_collect", viewer != null && collect(req.db, viewer, id) != null ? "1" : "0");
        data.addProperty("collect_num", String.valueOf(req.db.where("works_collect", "work_id", id).size()));
        data.addProperty("comment_num", String.valueOf(req.db.where("works_comment", "work_id", id).size()));
        data.add("user", user);
        data.add("video_images", images);
        return data;
    }

    /** A work in a list: cover (absolute URL), video id, views, author. */
    static JsonObject card(Req req, JsonObject work) {
        JsonObject author = author(req.db, Db.text(work, "user_id"));
        JsonObject user = new JsonObject();
        user.addProperty("head_pic", Db.text(author, "head_pic"));
        user.addProperty("nickname", Db.text(author, "nickname"));
        JsonObject card = new JsonObject();
        card.addProperty("id", Db.text(work, "id"));
        card.addProperty("img", url(req, Db.text(work, "img")));
        card.addProperty("video", Db.text(work, "video"));
        card.addProperty("read_num", Db.text(work, "read_num"));
        card.add("user", user);
        return card;
    }

    /** A home page: the user's profile and counts (is_follow when viewer is given), and one page of a list. */
    static Resp page(Req req, JsonObject user, String subType, String viewer) {
        String userId = Db.text(user, "user_id");
        JsonObject info = new JsonObject();
        info.addProperty("head_pic", Db.text(user, "head_pic"));
        info.addProperty("nickname", Db.text(user, "nickname"));
        info.addProperty("is_sign", "3".equals(Db.text(user, "sign_status")) ? "签约会员" : "");
        info.addProperty("address", Db.text(user, "addr"));
        info.addProperty("signature", Db.text(user, "signature"));
        info.addProperty("follow_num", String.valueOf(req.db.where("works_follow", "user_id", userId).size()));
        info.addProperty("fans_num", String.valueOf(req.db.where("works_follow", "follow_id", userId).size()));
        info.addProperty("videos_count", String.valueOf(userList(req.db, userId, "video").size()));
        info.addProperty("videos_collect_count", String.valueOf(userList(req.db, userId, "collect").size()));
        info.addProperty("videos_auditing_count", String.valueOf(userList(req.db, userId, "pass").size()));
        info.addProperty("is_follow", viewer != null && follow(req.db, viewer, userId) != null ? "1" : "0");
        List<JsonObject> rows = userList(req.db, userId, subType);
        JsonArray videos = new JsonArray();
        for (JsonElement row : Db.page(rows, req.page(), PAGE)) {
            JsonObject card = card(req, row.getAsJsonObject());
            card.remove("user");
            videos.add(card);
        }
        return Resp.ok().put("user", info).put("videos", videos).put("pageCount", Db.pageCount(rows, PAGE));
    }

    static Resp people(List<JsonObject> rows, int page) {
        return Resp.ok().put("fans", Db.page(rows, page, PAGE)).put("pageCount", Db.pageCount(rows, PAGE));
    }

    static JsonObject person(Db db, String userId) {
        JsonObject user = author(db, userId);
        JsonObject person = new JsonObject();
        person.addProperty("user_id", userId);
        person.addProperty("head_pic", Db.text(user, "head_pic"));
        person.addProperty("nickname", Db.text(user, "nickname"));
        person.addProperty("addr", Db.text(user, "addr"));
        return person;
    }

    /** A new work row waiting for review, of the token's user, or null without tags. */
    static JsonObject newWork(Req req, String userId) {
        List<String> tags = new ArrayList<>();
        for (String id : req.p("cate_id_str").split(",")) {
            if (!"0".equals(id.trim()) && req.db.find("works_category", "id", id.trim()) != null) {
                tags.add(id.trim());
            }
        }
        if (tags.isEmpty()) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("remark", req.p("remark"));
        row.addProperty("cate_ids", String.join(",", tags));
        row.addProperty("read_num", 0);
        row.addProperty("is_choice", "0");
        row.addProperty("is_recommend", "1".equals(req.p("is_recommend")) ? "1" : "0");
        row.addProperty("status", "0");
        row.addProperty("add_time", LocalDateTime.now(HomeApi.ZONE).format(TIME));
        return row;
    }

    static String subType(String type) {
        return "2".equals(type) ? "collect" : "3".equals(type) ? "pass" : "video";
    }

    /** The user row, or the official account for "0". */
    static JsonObject author(Db db, String userId) {
        if ("0".equals(userId)) {
            return db.table("works_official").get(0);
        }
        JsonObject user = db.find("users", "user_id", userId);
        return user == null ? new JsonObject() : user;
    }

    static JsonObject follow(Db db, String userId, String followId) {
        for (JsonObject row : db.where("works_follow", "user_id", userId)) {
            if (followId.equals(Db.text(row, "follow_id"))) {
                return row;
            }
        }
        return null;
    }

    static JsonObject collect(Db db, String userId, String workId) {
        for (JsonObject row : db.where("works_collect", "user_id", userId)) {
            if (workId.equals(Db.text(row, "work_id"))) {
                return row;
            }
        }
        return null;
    }

    static List<String> categories(JsonObject work) {
        List<String> ids = new ArrayList<>();
        for (String id : Db.text(work, "cate_ids").split(",")) {
            ids.add(id.trim());
        }
        return ids;
    }

    /** The non-empty paths of a JSON array text; none for anything else. */
    static JsonArray paths(String json) {
        JsonArray out = new JsonArray();
        try {
            for (JsonElement path : new JsonParser().parse(json).getAsJsonArray()) {
                if (path.isJsonPrimitive() && !path.getAsString().trim().isEmpty()) {
                    out.add(path.getAsString().trim());
                }
            }
        } catch (RuntimeException e) {
            // not a JSON array: no paths
        }
        return out;
    }

    static String url(Req req, String path) {
        return req.server.url() + (path.startsWith("/") ? path.substring(1) : path);
    }

    static long num(JsonObject row, String field) {
        try {
            return Long.parseLong(Db.text(row, field));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
