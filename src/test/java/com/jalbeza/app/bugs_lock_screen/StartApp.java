/*
 * Resolves the app's MAIN/LAUNCHER activity through the package manager and shows it. It then lets
 * 4 s of simulated time pass so the splash can start its next screen, and shows that screen too.
 * show builds each activity from its intent and idles the looper. It prints the visible texts
 * found by printTexts, then lays out and draws the decor view at a fixed size into a PNG. Native
 * graphics mode makes the drawing produce real pixels.
 */
package com.jalbeza.app.bugs_lock_screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, as the README's start command: the manifest's launcher activity,
 * then the screen the splash asks for. Each screen's name and texts are printed and a picture of
 * it is written under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first match is taken; if the query finds no activity, get(0) throws.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The resolved class name is put on the intent so show can load the class through
        // getComponent.
        launch.setClassName(context, launcher.activityInfo.name);

        Activity splash = show(launch);
        // Four seconds covers the splash delay, which the splash test shows fires between 2 and 3
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // If the splash has started nothing, next is null and show fails on getComponent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        show(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs work posted during setup, so the views are settled before texts are read and
        // the picture is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        printTexts(root);

        // Measuring and laying out with EXACTLY specs at 720 by 1280 gives every picture the same
        // size, whatever the host's screen.
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screens = new File("target/screens");
        // The result of mkdirs is not checked, so a directory that can't be made shows up only
        // when the FileOutputStream opens.
        screens.mkdirs();
        File png = new File(screens, type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
        return activity;
    }

    private static void printTexts(View view) {
        // A hidden or gone view returns before its children are visited, so nothing beneath it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Subclasses such as buttons are TextViews too, so their texts
        // print under their own class names.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Children are visited depth first in child order, so texts print in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
