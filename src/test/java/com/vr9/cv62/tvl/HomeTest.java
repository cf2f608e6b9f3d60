/*
 * Robolectric tests that drive MainActivity's home fragment through its banner, size grid and size
 * dialog, permission tips and the screens they open. Each test builds the activity with start and
 * then taps through click, which zeroes lastClickTime, taps and idles the main looper. answerTip
 * presses a button of the latest AlertDialog, and permission results are fed by calling
 * onRequestPermissionsResult directly after granting through the shadow application. started reads
 * the next launched intent, and setUp and tearDown reset the size warning flag and the utilcode
 * preferences around each test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.norrotia.imagepicker.activity.BasePickerActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import lib.app.main.core.util.AppState;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The three permissions the nine-grid entry asks for, in the order the result arrays below
     * follow: write storage, read storage, camera.
     */
    public static final String[] NINE_GRID = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public MainActivity main;
    public HomeFragment home;

    @Before
    public void setUp() {
        // Cleared before each test so the size dialog's first-time warning is expected again.
        AppState.sizeWarnShown = false;
    }

    /** utilcode keeps its preferences store across tests. */
    @After
    public void tearDown() {
        // clear(true) commits at once, so the next test starts with empty preferences.
        SPUtils.getInstance().clear(true);
    }

    /**
     * setup takes the activity through create, start, resume and visible; idling afterwards runs
     * the fragment's posted work before anything is asserted.
     */
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.homeFragment;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only marks the permissions as held for later checks; no result reaches the activity, so
     * tests call onRequestPermissionsResult themselves.
     */
    public static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public void click(View view) {
        home.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a cell that is not laid out, which would
     * fail here with a NullPointerException.
     */
    public void clickGridItem(int position) {
        click(home.rc_home.findViewHolderForAdapterPosition(position).itemView);
    }

    public Intent started() {
        return StartUpTest.nextScreen(main);
    }

    /**
     * Idling after the press lets the button's work, such as a permission request or a toast,
     * finish before the next assertion.
     */
    public static void answerTip(boolean confirm) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Class name with the application package removed, for example ".CameraActivity".
     */
    public static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void bannerTurnsItselfUntilTheThirdChangeAndEachPageOpensItsSize() {
        start();
        LinearLayout dots = home.ll_point_group;
        // Three pages give three dots, and only the dot of the current page is enabled.
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
        // Each three-second idle lets one automatic turn happen, so the first moves to page 1 and
        // updates the title and dots.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, home.banner_home.viewPager.getCurrentItem());
        assertEquals("社会新鲜人第二步", home.tv_home_title.getText().toString());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Two more turns pass page 2 and come back to page 0, the third change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, home.banner_home.viewPager.getCurrentItem());
        // After the third change the banner stays put: thirty more seconds leave it on page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, home.banner_home.viewPager.getCurrentItem());

        // With the camera held, a page tap can start its screen without a tip.
        grant(Manifest.permission.CAMERA);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            // busy is cleared before every tap so each of the three page clicks starts a screen in
            // turn.
            home.busy = false;
            // ViewPager children may be ordered differently from page indexes, so the titles are
            // compared as a set.
            home.banner_home.viewPager.getChildAt(i).performClick();
            titles.add(started().getStringExtra("title"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("一寸", "社保卡", "驾照")), titles);
    }

    @Test
    public void startWithoutCameraAsksWithTipAndGoesOnOnlyWhenGranted() {
        start();
        click(main.findViewById(R.id.tv_start_make));
        // Cancelling the first tip answers false, and the no-permission toast appears.
        answerTip(false);
        assertEquals(main.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.tv_start_make));
        answerTip(true);
        // A second tap and confirm lead to a system request with code 0x67.
        assertEquals(0x67, shadowOf(main).getLastRequestedPermission().requestCode);
        // A denied entry (-1, PERMISSION_DENIED) starts nothing.
        main.onRequestPermissionsResult(0x67, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(null, started());
        grant(Manifest.permission.CAMERA);
        // With the camera held and a granted entry (0), the camera screen starts with pixelWidth
        // 295 for this size.
        main.onRequestPermissionsResult(0x67, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent camera = started();
        assertEquals(".CameraActivity", screen(camera));
        assertEquals(295, camera.getIntExtra("pixelWidth", 0));
    }

    @Test
    public void gridShowsSixSizesAndTheSizeDialogWarnsOnlyOnce() {
        start();
        // Six sizes are shown in three columns; position 2 carries the size name checked below.
        assertEquals(6, home.rc_home.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) home.rc_home.getLayoutManager()).getSpanCount());
        assertEquals("一寸", ((TextView) home.rc_home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString());
        // A cell tap opens the size dialog with that size's print and pixel sizes, and the warning
        // row is visible on this first showing.
        clickGridItem(2);
        assertTrue(home.sizeDialog.isShow());
        assertEquals("25x35mm", ((TextView) home.sizeDialog.getView(R.id.tv_print_size)).getText().toString());
        assertEquals("295x413px", ((TextView) home.sizeDialog.getView(R.id.tv_pixed_size)).getText().toString());
        assertEquals(View.VISIBLE, home.sizeDialog.getView(R.id.rl_size_warn).getVisibility());
        click(home.sizeDialog.getView(R.id.iv_size_dialog_close));
        assertFalse(home.sizeDialog.isShow());
        // A later cell's dialog shows its own pixel size, and the warning stays hidden because
        // AppState.sizeWarnShown was set by the first showing.
        clickGridItem(3);
        assertEquals("413x579px", ((TextView) home.sizeDialog.getView(R.id.tv_pixed_size)).getText().toString());
        assertEquals(View.GONE, home.sizeDialog.getView(R.id.rl_size_warn).getVisibility());
    }

    @Test
    public void takeNowOpensTheCameraForTheItemAfterTheCameraPermission() {
        start();
        clickGridItem(0);
        click(home.sizeDialog.getView(R.id.tv_take_soon));
        // Take-now on position 0 shows the camera tip; confirming asks for the camera under code
        // 0x65.
        answerTip(true);
        assertEquals(0x65, shadowOf(main).getLastRequestedPermission().requestCode);
        grant(Manifest.permission.CAMERA);
        // The granted result opens TestCameraActivity titled with position 0's size name.
        main.onRequestPermissionsResult(0x65, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent intent = started();
        assertEquals(".TestCameraActivity", screen(intent));
        assertEquals("一寸", intent.getStringExtra("title"));

        // The camera is now held, so position 1 goes straight to CameraActivity, with no tip, and
        // pixelHeight 441.
        clickGridItem(1);
        click(home.sizeDialog.getView(R.id.tv_take_soon));
        intent = started();
        assertEquals(".CameraActivity", screen(intent));
        assertEquals(441, intent.getIntExtra("pixelHeight", 0));
    }

    @Test
    public void uploadOpensTheAlbumAndAPickedPhotoGoesToCrop() {
        start();
        clickGridItem(0);
        click(home.sizeDialog.getView(R.id.tv_upload_photo));
        // Upload asks for both storage permissions under the same code 0x65 as take-now.
        answerTip(true);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        grant(storage);
        main.onRequestPermissionsResult(0x65, storage, new int[]{0, 0});
        // After the granted result the gallery opens with ACTION_PICK and code 0x65.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(0x65, album.requestCode);
        // Returning a picked Uri for position 0 opens PostCropActivity and closes the size dialog.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(".PostCropActivity", screen(started()));
        assertFalse(home.sizeDialog.isShow());

        clickGridItem(4);
        // Storage is already held, so position 4's upload opens the gallery at once; a result
        // Intent with no data still leads to CropActivity.
        click(home.sizeDialog.getView(R.id.tv_upload_photo));
        album = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
        assertEquals(".CropActivity", screen(started()));
    }

    @Test
    public void topBarAndLinksOpenTheirScreens() {
        // A non-empty PrivacyPolicy value is stored before start, and the red dot is then visible.
        SPUtils.getInstance().put("PrivacyPolicy", "v2");
        start();
        assertEquals(View.VISIBLE, home.iv_red.getVisibility());
        click(main.findViewById(R.id.tv_history_make));
        assertEquals(".HistoryTwoActivity", screen(started()));
        click(main.findViewById(R.id.iv_set));
        assertEquals(".SettingActivity", screen(started()));
        click(main.findViewById(R.id.cl_input));
        assertEquals(".InputActivity", screen(started()));
        // More opens cl_more, and back then closes it instead of finishing the activity.
        click(main.findViewById(R.id.tv_home_more));
        assertEquals(View.VISIBLE, main.cl_more.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, main.cl_more.getVisibility());
        assertFalse(main.isFinishing());

        // start builds a new activity, so the emptied preference is read again and the red dot
        // becomes INVISIBLE.
        SPUtils.getInstance().put("PrivacyPolicy", "");
        start();
        assertEquals(View.INVISIBLE, home.iv_red.getVisibility());
    }

    /**
     * Content provider installed under authority "media" that answers every query with one row
     * holding the test photo's path; the row has one value, so it fits only a one-column
     * projection.
     */
    public static class Photos extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider.
         */
        public static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // True reports the provider as loaded successfully.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing and report no rows affected.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void nineGridAsksWithTipAndNamesOnlyWhatIsStillDenied() {
        start();
        click(main.findViewById(R.id.cl_jiu));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tip's message must contain the expected permission wording.
        assertTrue(((TextView) tip.findViewById(android.R.id.message)).getText().toString().contains("相机权限"));
        answerTip(true);
        // Confirming asks for all three permissions under code 1013.
        assertEquals(1013, shadowOf(main).getLastRequestedPermission().requestCode);
        // All three denied gives a toast naming both storage and camera, and no screen starts.
        main.onRequestPermissionsResult(1013, NINE_GRID, new int[]{-1, -1, -1});
        assertEquals("请到设置-应用-权限管理中开启存储相机权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());

        grant(Manifest.permission.CAMERA);
        // A fresh activity with the camera held; the result now denies only the two storage
        // entries, and the expected toast is the earlier one without the camera wording.
        start();
        click(main.findViewById(R.id.cl_jiu));
        main.onRequestPermissionsResult(1013, NINE_GRID, new int[]{-1, -1, 0});
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerListsTheDevicePhotosAndOpensTheCutterWithTheChosenOne() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300x200 PNG in the cache directory is the single device photo the provider lists.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photos.path = file.getPath();
        Robolectric.setupContentProvider(Photos.class, "media");
        // With all three permissions held, the nine-grid tap opens the picker with no tip.
        grant(NINE_GRID);
        start();
        click(main.findViewById(R.id.cl_jiu));
        Intent pick = started();
        assertEquals("com.norrotia.imagepicker.activity.BasePickerActivity", pick.getComponent().getClassName());

        // The picker is built from the very intent the home screen sent, so that intent's extras
        // drive its grid.
        BasePickerActivity picker = Robolectric.buildActivity(BasePickerActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((GridLayoutManager) picker.rv_picker.getLayoutManager()).getSpanCount());
        ImageView cell = (ImageView) picker.rv_picker.getChildAt(0);
        // The grid has four columns, and its first cell shows the photo at its full width of 300.
        assertEquals(300, cell.getDrawable().getIntrinsicWidth());
        assertTrue(cell.getHeight() > 0);
        // A touch-down on the picker's scroll view is consumed.
        assertTrue(picker.sv_picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Choosing the cell finishes the picker and opens CutPicActivity with the photo's path in
        // FILE_PATH.
        cell.performClick();
        assertTrue(picker.isFinishing());
        Intent cut = started();
        assertEquals(".cutpic.activity.CutPicActivity", screen(cut));
        assertEquals(file.getPath(), cut.getStringExtra("FILE_PATH"));
    }
}
