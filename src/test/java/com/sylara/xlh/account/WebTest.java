/*
 * Robolectric tests for the web page screen. A click on a protocol row starts WebActivity with a
 * "type" extra. The test builds that activity from the captured intent and finds the WebView
 * inside its content container. It reads the last URL the WebView was given and downloads that
 * page over real HTTP from the BackendServer. The page's heading must match the toolbar title. A
 * second test starts WebActivity directly with type 5 and an explicit "url" extra.
 */
package com.sylara.xlh.account;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.ProtocolActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.core.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends Screens {

    /**
     * Depth-first search that checks a view before its children and returns the first WebView
     * found, or null when the subtree holds none; a null here would reach shadowOf at the call
     * site.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The status is asserted as 200 before the stream is opened, so a server error fails with the
     * status code shown rather than as an exception from getInputStream.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; 0 is only possible for an
            // empty buffer, and this one holds 4096 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded together after the last read, so a UTF-8 character split
            // across two reads is still decoded whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void protocolRowsOpenTheServersPages() throws IOException {
        // The server is pointed at before the activity opens, so the URL WebActivity loads starts
        // with server.url(), as checked below.
        BackendServer server = Host.pointAtServer();
        ProtocolActivity protocol = open(ProtocolActivity.class);
        // The three arrays are parallel by index: a click on rows[i] must send types[i] and lead
        // to a page titled titles[i].
        String[] titles = {"服务协议", "平台用户规则", "个人信息及隐私保护政策"};
        int[] rows = {R.id.ll_xieyi, R.id.ll_yhgz, R.id.ll_grxx};
        int[] types = {1, 2, 4};
        for (int i = 0; i < rows.length; i++) {
            click(protocol, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own click started.
            Intent intent = shadowOf(protocol).getNextStartedActivity();
            assertEquals(types[i], intent.getIntExtra("type", 0));
            WebActivity web = open(WebActivity.class, intent);
            // Only the end of the toolbar title is compared, so extra text before the title does
            // not fail the check.
            assertTrue(((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString().endsWith(titles[i]));
            String url = shadowOf(webView(web.findViewById(R.id.ll_webcontent))).getLastLoadedUrl();
            // The URL is the failure message, so a mismatch shows which address was loaded.
            assertTrue(url, url.startsWith(server.url()));
            assertTrue(fetch(url).contains("<h2>" + titles[i] + "</h2>"));
        }
    }

    @Test
    public void type5ShowsTheUrlItIsGiven() {
        // This URL is only compared, never fetched, so nothing needs to listen on that port.
        Intent intent = new Intent(BaseApplication.get(), WebActivity.class)
                .putExtra("type", 5).putExtra("url", "http://localhost:1/kefu");
        WebActivity web = open(WebActivity.class, intent);
        assertEquals("http://localhost:1/kefu", shadowOf(webView(web.findViewById(R.id.ll_webcontent))).getLastLoadedUrl());
        // The activity's own title is checked here, not the toolbar text used in the first test.
        assertEquals("详情", web.getTitle().toString());
    }
}
