// Part of the stand-in for the app's own backend, which cannot be had here (see BackendServer).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * An answer of the stand-in backend: the envelope (status, msg) with payload fields beside it, or a file.
 */
public class Resp {

    private static final Gson GSON = new Gson();

    private final JsonObject json = new JsonObject();
    private byte[] file;
    private String fileType;
    private int code = 200;

    private Resp(int status, String msg) {
        json.addProperty("status", status);
        json.addProperty("msg", msg);
    }

    public static Resp ok() {
        return new Resp(1, "成功");
    }

    public static Resp ok(String msg) {
        return new Resp(1, msg);
    }

    public static Resp fail(String msg) {
        return new Resp(0, msg);
    }

    public static Resp status(int status, String msg) {
        return new Resp(status, msg);
    }

    /**
     * The access_token is missing or unknown: the app asks the user to log in again.
     */
    public static Resp relogin() {
        return new Resp(-2, "请重新登录");
    }

    static Resp notFound(String path) {
        Resp resp = new Resp(0, "no such path: " + path);
        resp.code = 404;
        return resp;
    }

    public static Resp file(byte[] data, String type) {
        Resp resp = new Resp(1, "");
        resp.file = data;
        resp.fileType = type;
        return resp;
    }

    /**
     * A QR code of the text, as a PNG.
     */
    public static Resp qr(String text) throws Exception {
        return file(qrPng(text), "image/png");
    }

    static byte[] qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Adds a payload field; JSON trees go in as they are, anything else through Gson.
     */
    public Resp put(String key, Object value) {
        json.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return this;
    }

    public Resp data(Object value) {
        return put("data", value);
    }

    /**
     * One page of rows as "data", with "pageCount" beside it.
     */
    public Resp page(java.util.List<JsonObject> rows, int page, int size) {
        return put("data", Db.page(rows, page, size)).put("pageCount", Db.pageCount(rows, size));
    }

    int code() {
        return code;
    }

    String contentType() {
        return file != null ? fileType : "application/json; charset=utf-8";
    }

    byte[] body() {
        return file != null ? file : json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
