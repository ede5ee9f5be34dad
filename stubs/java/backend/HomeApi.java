package backend;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Paths of the stand-in backend for the app's home screens (see BackendServer).
 */
class HomeApi {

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
    }
}
