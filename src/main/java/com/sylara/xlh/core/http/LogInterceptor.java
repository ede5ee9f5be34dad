/*
 * An OkHttp interceptor that logs each call between Start and End marker lines: the method, then
 * GET query parameters or POST body parameters one per line, then the response body. Other methods
 * log only their name. Reading the response body consumes it, so intercept rebuilds the response
 * from the string it read, with the original content type, so that later code still sees the body.
 * JSON object responses are pretty-printed with a four-space indent. Anything else, including a
 * top-level JSON array that JSONObject cannot parse, is logged raw.
 */
package com.sylara.xlh.core.http;

import android.support.annotation.NonNull;

import com.sylara.xlh.core.util.CodingUtil;
import com.sylara.xlh.core.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志拦截器
 **/

public class LogInterceptor implements Interceptor {

    private static final String TAG = "HTTP";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String QUESTION_MARK = "?";
        String AND_MARK = "&";
        String URL_LINE = "\n";
        LogUtil.e(TAG, "---------------------------------Start-------------------------------------");
        LogUtil.e(TAG, request.method());
        if ("GET".equals(request.method())) {
            // Splits on a literal '?', escaped because split takes a regex, and uses only the part
            // after the first one. Example: "...?a=1&b=x" gives the lines "a=1" and "b=x", which
            // are then passed through CodingUtil.urlDecode.
            String[] url = request.url().toString().split("\\" + QUESTION_MARK);
            String params = "";
            if (url.length >= 2) {
                String[] strs = url[1].split(AND_MARK);
                for (String str : strs) {
                    params += str + URL_LINE;
                }
            }
            LogUtil.e(TAG, request.url().toString());
            LogUtil.e(TAG, CodingUtil.urlDecode(params));
        } else if ("POST".equals(request.method())) {
            // Multipart bodies are logged as read, without URL-decoding. Every other POST body is
            // passed through urlDecode.
            if ("multipart".equals(request.body().contentType().type())) {
                String requestParams = getRequestParams(request);
                LogUtil.e(TAG, request.url().toString() + URL_LINE + requestParams);
            } else {
                String requestParams = getRequestParams(request);
                LogUtil.e(TAG, request.url().toString() + URL_LINE + CodingUtil.urlDecode(requestParams));
            }
        }

        // 响应体读取后即被消耗，需用读出的内容重新创建响应体再返回
        Response response = chain.proceed(request);
        String json = response.body().string();
        if (json != null && IsJson(json)) {
            try {
                JSONObject object = new JSONObject(json); //将json字符串转为json对象
                LogUtil.e(TAG, object.toString(4)); //这里是一串格式化后的json
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e(TAG, json);
        }
        LogUtil.e(TAG, "-----------------------------------End-------------------------------------");
        MediaType contentType = response.body().contentType();
        // The new body is built from the string, encoded with the content type's charset or UTF-8
        // when none is given, and placed into a copy of the response.
        ResponseBody body = ResponseBody.create(contentType, json);
        return response.newBuilder().body(body).build();
    }

    /**
     * True only if the whole string parses as a JSON object. Arrays, plain text and empty bodies
     * fail, and their stack trace is printed.
     */
    public static boolean IsJson(String json) {
        boolean flag;
        try {
            JSONObject jsonobj = new JSONObject(json);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    @NonNull
    private String getRequestParams(Request request) {
        String URL_LINE = "\n";
        String params = "";
        RequestBody requestBody = request.body();
        Buffer buffer = new Buffer();
        try {
            // Copies the body into an in-memory okio Buffer so it can be read as text. An
            // IOException is only printed, and the buffer keeps whatever was written before it.
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        // The charset comes from the content type when that names one, otherwise UTF-8. For
        // example, application/x-www-form-urlencoded with no charset parameter falls back to
        // UTF-8.
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        String requestParams = buffer.readString(charset);

        // Each form field goes on its own line, so "a=1&b=2" becomes "a=1\nb=2\n".
        String[] strs = requestParams.split("&");
        for (String str : strs) {
            params += str + URL_LINE;
        }
        return params;
    }
}
