/*
 * Opens the manifest's launcher activity under Robolectric, with the app pointed at the test
 * backend, and lets the first screen run for three seconds. It then lays the window out at
 * 1080x1920, prints every visible non-empty text in tree order and saves the drawn window as a
 * PNG. NATIVE graphics mode makes the draw produce real pixels.
 */
package com.sylara.xlh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylara.xlh.core.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stand-in backend on this machine, the manifest's launcher activity under
 * Robolectric against it, the texts it shows, and its picture in target/start.png. Not a test:
 * surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + Host.pointAtServer().url());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BaseApplication.get().getPackageName());
        // get(0) takes the first match; a manifest with no launcher activity fails here with an
        // index error.
        ResolveInfo launcher = BaseApplication.get().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // 等首屏的请求回来；时钟也往前走，让界面排版、图片加载的回调得以执行
        long end = System.currentTimeMillis() + 3000;
        // Three wall-clock seconds, with the looper clock moved 50 ms per pass, so answers
        // arriving on other threads are delivered between passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        View screen = activity.getWindow().getDecorView();
        // Exact specs fix the picture at 1080x1920, whatever display size Robolectric reports.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        System.out.println("== " + type.getSimpleName());
        printTexts(screen);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, so texts under a hidden parent are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
