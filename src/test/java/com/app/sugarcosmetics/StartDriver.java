/*
 * Runs the app's start-up as a single Robolectric test on a fixed-size screen: it asks the package
 * manager for the app's launcher activity, loads that class and launches it, either plainly or
 * with the link given. It then follows each activity that the shown screen starts, building each
 * in turn, so the last screen reached is the one reported. After the main looper has been idled
 * for a while, it prints that activity, its visible fragments and its visible texts, then draws
 * the window into a PNG file.
 */
package com.app.sugarcosmetics;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the README's start command (start.sh), not a test of the suite: it launches the launcher
 * activity that the manifest names (with the link in -DstartLink, if any), prints the screen that shows (activity,
 * fragments, visible texts) and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartDriver {

    @Test
    public void start() throws Exception {
        // An empty value means no link: the launcher then gets the plain MAIN intent at 283.
        String link = System.getProperty("startLink", "");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The MAIN/LAUNCHER query is limited to this app's package, and only the first match found
        // is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // With no launcher the driver prints a line and returns, so the test still passes instead
        // of failing.
        if (found.isEmpty()) {
            System.out.println("No launcher activity in the manifest.");
            return;
        }
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("No launcher activity in the build yet: " + found.get(0).activityInfo.name
                    + " is still left out (see README).");
            return;
        }
        // the device's network: a validated Wi-Fi connection (the backend stand-in runs on this machine)
        TestBackend.validatedNetwork();
        Intent intent = link.isEmpty() ? main : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Naming the class makes the intent explicit, so a link reaches the launcher whatever its
        // intent filters match.
        intent.setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
        Activity shown = Robolectric.buildActivity(launcher, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        // The loop stops when a screen starts nothing or starts an intent with no component, such
        // as an implicit one; that screen is the one reported.
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper();
            next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        }
        // The backend's replies come on the network threads: the screen is shown once they are in (three seconds).
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            // Each pass runs whatever the network threads have posted to the main looper by then.
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Activity: " + shown.getClass().getName());
        if (shown instanceof FragmentActivity) {
            // Only FragmentActivity screens are asked for fragments, and hidden ones are not
            // printed.
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) System.out.println("Fragment: " + f.getClass().getName());
            }
        }
        View root = shown.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) System.out.println("Text: " + t);
        // The decor view is the whole window, so the bitmap covers the bars as well as the
        // content.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The startPng property overrides the file; a relative path is taken from the working
        // directory.
        String path = System.getProperty("startPng", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + path);
    }

    /**
     * Walks the tree depth first, in child order. A view that is INVISIBLE or GONE is skipped
     * together with all its children, and empty texts are left out.
     */
    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), texts);
        }
    }
}
