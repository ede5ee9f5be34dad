/*
 * Checks two actions of SettingActivity: logging out and clearing the cache. Logout needs no
 * server, since the preference flag, the HomeActivity intent with its logout extra and the screen
 * finishing all follow the tap directly. The cache test writes a file into the app's cache
 * directory before the screen opens, so the size shown at start includes it. It then tries the
 * confirm dialog's negative and positive buttons in turn.
 */
package com.sylara.xlh.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.activitys.SettingActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.CacheUtil;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends Screens {

    @Test
    public void logoutGoesHomeWithLogout3() {
        SPUtil.put(BaseApplication.get(), "is_login", true);
        SettingActivity activity = open(SettingActivity.class);
        click(activity, R.id.tv_logout);

        // Checked right after the tap with no wait, so logout must clear the flag inside the click
        // handling.
        assertEquals(false, SPUtil.get(BaseApplication.get(), "is_login", false));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Logout passes 3, where a completed login passes 2.
        assertEquals(3, home.getIntExtra("logout", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesIt() throws IOException {
        // The file below goes inside the directory CacheUtil returns, so clearing the cache must
        // reach it.
        File cache = CacheUtil.getCacheDirectory(BaseApplication.get(), true);
        File file = new File(cache, "img/cached.bin");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 4096 bytes give the shown size something to lose once the file is removed.
            out.write(new byte[4096]);
        }
        SettingActivity activity = open(SettingActivity.class);
        TextView size = activity.findViewById(R.id.tv_cache);
        // Read before clearing so it can be compared with the text afterwards.
        String full = size.getText().toString();

        click(activity, R.id.ll_cache);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must dismiss the dialog and leave the file in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());

        click(activity, R.id.ll_cache);
        // Waits for a new dialog object, so the first dialog's buttons are not pressed again.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("清理缓存成功", Host.lastToast());
        // The size text must change and must equal what CacheUtil reports now.
        assertFalse(full.equals(size.getText().toString()));
        assertEquals(CacheUtil.CacheSize(activity), size.getText().toString());
        // The version row shows the version name with a leading "v".
        assertEquals("v2.7.2", ((TextView) activity.findViewById(R.id.tv_versions)).getText().toString());
    }
}
