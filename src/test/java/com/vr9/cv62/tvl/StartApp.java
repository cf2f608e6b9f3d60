/*
 * Uses StartUpTest's launch and nextScreen, taps the agreement's positive button and reports every
 * permission denied before moving the clock on.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app from the manifest's launcher as Android would and prints each screen it reaches:
 * the splash with its agreement, then, once agreed, the screen the splash goes on to.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        SplashActivity splash = StartUpTest.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(splash);
        System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // -1 is PERMISSION_DENIED for all three entries of StartUpTest.PERMISSIONS, and 1315 is
        // the request code the splash asks with.
        splash.onRequestPermissionsResult(1315, StartUpTest.PERMISSIONS, new int[]{-1, -1, -1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent next = StartUpTest.nextScreen(splash);
        // The next screen's class is loaded by name from the started intent and is built with that
        // same intent.
        print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
    }

    public static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n  shows: " + texts(activity.getWindow().getDecorView()));
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is dropped with its whole subtree,
     * and a TextView (buttons included) gives its text plus " | ". For example, a visible layout
     * holding TextView A and a GONE TextView B gives "A | ".
     */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
