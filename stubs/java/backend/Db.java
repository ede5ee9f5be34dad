// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's in-memory store: tables of JSON rows, seeded from stubs/data/<area>.json
 * (each file maps table names to arrays of rows), and the files under /uploads/ (stubs/data/uploads
 * plus what the app uploads).
 */
public class Db {

    static final String[] SEEDS = {"account", "home", "store", "order", "lesson", "live", "works", "appointment", "mine"};

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    static Db seeded() {
        Db db = new Db();
        for (String seed : SEEDS) {
            InputStream in = Db.class.getResourceAsStream("/stubdata/" + seed + ".json");
            if (in == null) {
                continue;
            }
            JsonObject tables = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    db.table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        return db;
    }

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /**
     * The first row whose field equals value (compared as text), or null.
     */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && text(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && text(row, field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * Adds a row under the next free numeric id in field idField, and returns that id.
     */
    public synchronized String insert(String table, String idField, JsonObject row) {
        long max = 0;
        for (JsonObject other : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(other, idField)));
            } catch (NumberFormatException | NullPointerException e) {
                // ids that are not numbers take no part
            }
        }
        String id = String.valueOf(max + 1);
        row.addProperty(idField, id);
        table(table).add(row);
        return id;
    }

    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public static int pageCount(List<JsonObject> rows, int size) {
        return Math.max(1, (rows.size() + size - 1) / size);
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row);
        }
        return out;
    }

    /**
     * Starts a session for the user row and returns its access_token.
     */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("user_id", text(user, "user_id"));
        table("tokens").add(session);
        return token;
    }

    public JsonObject userByToken(String token) {
        JsonObject session = token == null || token.isEmpty() ? null : find("tokens", "token", token);
        return session == null ? null : find("users", "user_id", text(session, "user_id"));
    }

    /**
     * Keeps an uploaded file and returns the path it is served under.
     */
    public synchronized String upload(String name, byte[] data) {
        String path = "/uploads/" + (uploads.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, data);
        return path;
    }

    Resp file(String path) throws IOException {
        byte[] data = uploads.get(path);
        if (data == null) {
            InputStream in = Db.class.getResourceAsStream("/stubdata" + path);
            if (in == null) {
                return Resp.notFound(path);
            }
            data = BackendServer.read(in);
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return Resp.file(data, type);
    }
}
