/*
 * Drives the account info screen and the screens it opens to edit the nickname, signature and
 * avatar. Each test checks what the info screen shows after the edit and what the server stored.
 * Each test inserts its own user through loggedIn and stores that user's token, so the app's
 * requests act on that row alone. Edit screens are reached through next, which takes the intent
 * the info screen started and opens it, keeping its extras. The info screen stays open and must
 * show the new value once the edit screen finishes. Server changes are read back from the
 * JsonObject that loggedIn returned.
 */
package com.sylara.xlh.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AccountInfoActivity;
import com.sylara.xlh.business.activitys.EditActivity;
import com.sylara.xlh.business.activitys.EditNameActivity;
import com.sylara.xlh.component.ipicker.IPickerActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Screens {

    /**
     * A user of this test's own, logged in, so that its changes touch no seeded user.
     */
    private static JsonObject loggedIn(BackendServer server, String mobile, String signStatus) {
        // sign_status controls which rows the info screen shows. In these tests "0" hides the name
        // and address rows, and "3" shows the name row.
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", "原名");
        user.addProperty("head_pic", "/uploads/avatar.png");
        user.addProperty("real_name", "王五");
        user.addProperty("addr", "杭州");
        user.addProperty("signature", "");
        user.addProperty("sign_status", signStatus);
        // insert is given the key column name. The tests later read this same object and expect
        // the server's updates to appear in it.
        server.db.insert("users", "user_id", user);
        // Saved under token so that the screens' requests run as this user.
        SPUtil.put(BaseApplication.get(), "token", server.db.login(user));
        return user;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void newNicknameIsShownAfterTheReload() {
        BackendServer server = Host.pointAtServer();
        JsonObject user = loggedIn(server, "13900000071", "0");
        AccountInfoActivity info = open(AccountInfoActivity.class);
        // The profile arrives over the network, so the test waits for the nickname before checking
        // rows.
        Host.waitFor(() -> text(info, R.id.tv_nick).equals("原名"));
        // a user who has not signed sees no name or address row
        assertEquals(View.GONE, info.findViewById(R.id.ll_namde).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_address).getVisibility());

        click(info, R.id.ll_nick);
        EditNameActivity edit = next(info, EditNameActivity.class);
        // Two spaces count as no nickname. The toast is asserted without a wait, so the check runs
        // before any request.
        type(edit, R.id.et_content, "  ");
        click(edit, R.id.tv_toolbar_right);
        assertEquals("请输入呢称", Host.lastToast());
        type(edit, R.id.et_content, "新名字");
        click(edit, R.id.tv_toolbar_right);
        // The edit screen finishes first. The info screen must then show the new nickname after
        // reloading.
        Host.waitFor(edit::isFinishing);

        Host.waitFor(() -> text(info, R.id.tv_nick).equals("新名字"));
        assertEquals("新名字", Db.text(user, "nickname"));
    }

    @Test
    public void signatureIsEditedThroughEditActivity() {
        BackendServer server = Host.pointAtServer();
        JsonObject user = loggedIn(server, "13900000072", "3");
        AccountInfoActivity info = open(AccountInfoActivity.class);
        Host.waitFor(() -> text(info, R.id.tv_name).equals("王五"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_namde).getVisibility());

        click(info, R.id.ll_sign);
        EditActivity edit = next(info, EditActivity.class);
        // The counter shows the characters that remain: 20 with an empty field.
        assertEquals("20", text(edit, R.id.tv_num));
        click(edit, R.id.tv_toolbar_right);
        assertEquals("请输入个性签名", Host.lastToast());
        // the signature holds at most 20 characters
        type(edit, R.id.et_content, "一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("一二三四五六七八九十一二三四五六七八九十", text(edit, R.id.et_content));
        type(edit, R.id.et_content, "今天也要好好剪");
        // Seven characters were typed, so 20 minus 7 leaves 13.
        assertEquals("13", text(edit, R.id.tv_num));
        click(edit, R.id.tv_toolbar_right);
        Host.waitFor(() -> text(info, R.id.tv_sign).equals("今天也要好好剪"));
        assertEquals("今天也要好好剪", Db.text(user, "signature"));
        // Saving the signature must leave the nickname as loggedIn set it.
        assertEquals("原名", Db.text(user, "nickname"));
    }

    /**
     * Native graphics mode gives Bitmap real pixels for compress and decode. The size check at the
     * end depends on this.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsUploadedAndSaved() throws IOException {
        BackendServer server = Host.pointAtServer();
        JsonObject user = loggedIn(server, "13900000073", "3");
        AccountInfoActivity info = open(AccountInfoActivity.class);
        Host.waitFor(() -> text(info, R.id.tv_nick).equals("原名"));

        click(info, R.id.ll_headImage);
        IPickerActivity picker = next(info, IPickerActivity.class);
        // the device's image chooser answers with a picture file
        File photo = new File(BaseApplication.get().getFilesDir(), "photo.png");
        // The end of the test checks these 640 by 480 dimensions, so they prove the stored file is
        // this picture.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker started the system chooser for a result. Taking that request lets
        // receiveResult answer it.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answers as the chooser would, with the file's URI as the data. The picker then finishes
        // by itself.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());

        // The upload is done once head_pic no longer holds the path that loggedIn set.
        Host.waitFor(() -> !"/uploads/avatar.png".equals(Db.text(user, "head_pic")));
        String path = Db.text(user, "head_pic");
        assertTrue(path.startsWith("/uploads/"));
        // the stored file is the picked picture itself
        BitmapFactory.Options stored = new BitmapFactory.Options();
        // Drops the path's leading slash because the path is appended directly to server.url().
        try (InputStream in = new URL(server.url() + path.substring(1)).openStream()) {
            byte[] data = in.readAllBytes();
            // decodeByteArray fills outWidth and outHeight in the options object it is given.
            BitmapFactory.decodeByteArray(data, 0, data.length, stored);
        }
        assertEquals(640, stored.outWidth);
        assertEquals(480, stored.outHeight);
        Host.waitFor(() -> "修改成功".equals(Host.lastToast()));
        // The info screen stays open after the avatar change.
        assertFalse(info.isFinishing());
    }
}
