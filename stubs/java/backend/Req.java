// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request to the stand-in backend: its query, form and multipart fields, and its uploaded files.
 */
public class Req {

    public final BackendServer server;
    public final Db db;
    public final String method;
    public final String path;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();

    /**
     * A file part of a multipart request.
     */
    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    Req(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.db = server.db;
        this.method = exchange.getRequestMethod();
        this.path = BackendServer.path(exchange.getRequestURI());
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = BackendServer.read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                files.put(name, new Upload(filename, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(key + "=\"");
        if (at < 0 || (at > 0 && Character.isLetter(head.charAt(at - 1)))) {
            return null;
        }
        int from = at + key.length() + 2;
        return head.substring(from, head.indexOf('"', from));
    }

    /**
     * A field, or "" when it was not sent.
     */
    public String p(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name) && !params.get(name).isEmpty();
    }

    public int i(String name, int orElse) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    /**
     * Page number as the app sends it ("page", from 1).
     */
    public int page() {
        return Math.max(1, i("page", 1));
    }

    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    /**
     * The user the access_token belongs to, or null (then the handler answers Resp.relogin()).
     */
    public JsonObject user() {
        return db.userByToken(p("access_token"));
    }

    public String userId() {
        JsonObject user = user();
        return user == null ? null : user.get("user_id").getAsString();
    }

    /**
     * Whether "sign" is the SHA-1 of the other fields, sorted by name and joined as name+value
     * (empty ones left out), followed by the app's salt.
     */
    public boolean signed() {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (!entry.getKey().isEmpty() && !entry.getValue().isEmpty()) {
                text.append(entry.getKey()).append(entry.getValue());
            }
        }
        text.append("YOUR_SIGN_SALT");
        return sha1(text.toString()).equals(p("sign"));
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 text, as the app sends phone numbers and passwords, back to plain text.
     */
    public String base64(String name) {
        try {
            return new String(java.util.Base64.getMimeDecoder().decode(p(name)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
