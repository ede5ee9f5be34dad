/*
 * Runs one pick round trip. onCreate reads the Config and launches the system chooser once.
 * onActivityResult gathers the returned Uris and turns up to limit of them into file paths with
 * toPath. It hands a non-empty list to the current IPicker and finishes in every case.
 */
package com.sylara.xlh.component.ipicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sylara.xlh.component.ipicker.entities.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose up to config.limit images from the device's images (the system's image
 * chooser) and hands their file paths to IPicker, which calls the caller's OnSelectedListener.
 * Content the chooser returns as a content: Uri is copied into the cache directory, since the
 * callers upload by file path. Nothing is cropped: there is no crop screen.
 */
public class IPickerActivity extends Activity {

    /**
     * Matches the chooser's result in onActivityResult; any other request code is ignored.
     */
    private static final int REQUEST_PICK = 1;

    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to a default Config, which has a limit of 1.
        config = (Config) getIntent().getSerializableExtra("config");
        if (config == null) {
            config = new Config();
        }
        // The chooser starts only on first creation, so a recreated activity does not open a
        // second chooser while the first one's result is still due.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is only requested when limit is above 1. The chooser may still
            // return more items than that; the loop below caps them.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getLimit() > 1);
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            // A multiple selection arrives as ClipData and a single one as getData; the ClipData
            // case is checked first.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // Only the first limit usable items are kept. With limit 3 and 5 picked, the first
                // 3 that convert are copied. A limit of 0 or less keeps nothing.
                if (paths.size() >= config.getLimit()) {
                    break;
                }
                // The index is paths.size(), so an item that fails does not use up an index in the
                // cache file names.
                String path = toPath(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        IPicker picker = IPicker.getCurrentInstance();
        // If the user cancelled or every item failed, the listener is not called at all.
        if (!paths.isEmpty() && picker != null) {
            picker.finish(paths);
        }
        finish();
    }

    private String toPath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Time plus index keeps file names distinct within one batch even when the milliseconds
        // repeat. The name always ends in .jpg, whatever the content is.
        File out = new File(getCacheDir(), "ipicker_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, so the loop stops there.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
