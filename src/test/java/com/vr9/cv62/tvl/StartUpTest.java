/*
 * Tests the path from process start to the first real screen: App.onCreate wiring,
 * SplashActivity's agreement dialog, its permission request 1315 and the timed move to
 * FirstActivity or MainActivity. Consent is the tipVersion key in utilcode's SPUtils.
 * BFYAdMethod.appName, which only initAd sets, shows whether the ad SDK was started. Both outlive
 * a test, so setUp nulls appName and tearDown clears SPUtils. The helpers are static so StartApp
 * can reuse them.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.shared.core.impl.feature.media.MediaSetup;
import app.shared.core.impl.feature.media.loader.MediaImageLoader;
import lib.picker.main.PickerSetup;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Order matters: tests pass grant results by position, and the third entry is
     * READ_PHONE_STATE.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void setUp() {
        BFYAdMethod.appName = null;
        // On a device utilcode's provider hands it each new app; Robolectric starts none.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** utilcode keeps its preferences store across tests. */
    @After
    public void tearDown() {
        SPUtils.getInstance().clear(true);
    }

    /** Starts the manifest's launcher activity as Android does. */
    public static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER entry, so this fails if
        // the launcher stops being SplashActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The next screen started, past the system's permission requests. */
    public static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Started intents with no component, such as the permission request, are skipped; null
        // means nothing else was started.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    public static Intent afterAdTimer(SplashActivity splash) {
        // idleFor runs every main-looper task due within 11 s of fake time, which includes the
        // splash's timed move in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return nextScreen(splash);
    }

    @Test
    public void appStartConfiguresSdksAndMediaAndStartsSdksOnlyAfterAcceptance() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric already ran onCreate when it created the application, so these values come
        // from that run.
        assertEquals(app, BFYConfig.application);
        assertTrue(PickerSetup.config.imageLoader instanceof MediaImageLoader);
        assertTrue(MediaSetup.thumbnails.maxSize() > 0);
        assertNull(BFYAdMethod.appName);
        // Storing tipVersion and then running onCreate again is what starts the ad SDK with this
        // app name.
        SPUtils.getInstance().put("tipVersion", "1.0");
        app.onCreate();
        assertEquals("com.vr9.cv62.tvl_android", BFYAdMethod.appName);
    }

    @Test
    public void firstRunAgreeStoresVersionAsksPermissionsAndGoesToFirstActivity() {
        SplashActivity splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog shows, the back key is consumed.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Agreeing stores tipVersion 1.0, starts the ad SDK and asks for the permissions with code
        // 1315.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0", SPUtils.getInstance().getString("tipVersion", ""));
        assertEquals("com.vr9.cv62.tvl_android", BFYAdMethod.appName);
        assertEquals(1315, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Granting READ_PHONE_STATE in the shadow and reporting it granted in third place sets the
        // PhoneState key.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(1315, PERMISSIONS, new int[]{-1, -1, PackageManager.PERMISSION_GRANTED});
        assertTrue(SPUtils.getInstance().getBoolean("PhoneState"));
        Intent next = afterAdTimer(splash);
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        // A second call after the first move starts nothing more.
        splash.goToFirstActivity();
        assertNull(nextScreen(splash));
        first.findViewById(R.id.tv_first_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextScreen(first).getComponent().getClassName());
    }

    @Test
    public void refusingClosesTheSplashAndNothingElseRuns() {
        SplashActivity splash = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing finishes the splash without storing consent, without asking for permissions and
        // without starting a screen, even after the timer.
        assertTrue(splash.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("tipVersion", ""));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(afterAdTimer(splash));
    }

    @Test
    public void laterRunGoesStraightToTheHomeScreen() {
        SPUtils.getInstance().put("tipVersion", "1.0");
        // With consent and isFirst 1 stored, no dialog shows, and the timer leads to MainActivity
        // with HomeFragment in fl_main.
        PreferenceUtil.put("isFirst", "1");
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = afterAdTimer(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof HomeFragment);
        // Calling navigateNext after the move starts nothing more.
        splash.navigateNext();
        assertNull(nextScreen(splash));
    }
}
