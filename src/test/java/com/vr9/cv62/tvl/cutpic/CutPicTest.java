/*
 * Tests the nine-grid cutter: CutPicActivity loads the picture named by FILE_PATH, and iv_make
 * writes the pieces and the whole crop into dir and moves to CutPicDoneActivity. ImageSplitter's
 * split, merge and decorate are checked directly. Native graphics mode gives real pixels, so PNGs
 * compress and decode, and getPixel reads what was drawn. setUp deletes dir so that cut lists only
 * this run's files.
 */
package com.vr9.cv62.tvl.cutpic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.cutpic.activity.CutPicActivity;
import com.vr9.cv62.tvl.cutpic.activity.CutPicDoneActivity;
import com.vr9.cv62.tvl.cutpic.bean.ImagePieceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.app.core.common.cutpic.util.ImageSplitter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPicTest {
    File dir;

    @Before
    public void setUp() {
        dir = new File(Environment.getExternalStorageDirectory(), "证件照相机/证件照相机-九宫格切图");
        FileUtils.delete(dir);
        // On a device utilcode's provider hands it each new app; Robolectric starts none.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles after setup so that the picture is loaded, or the error toast shown, before the caller
     * looks.
     */
    ActivityController<CutPicActivity> start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPicActivity.class).putExtra("FILE_PATH", path);
        ActivityController<CutPicActivity> controller = Robolectric.buildActivity(CutPicActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Cuts a 300x240 picture, whose centred 240x240 square is the crop, and lists the saved sizes. */
    List<String> cut(int preset) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<CutPicActivity> controller = start(png.getPath());
        // A negative preset keeps the screen's default layout; any other value is posted as event
        // 20 before the cut.
        if (preset >= 0) {
            BaseActivity.postEvent(20, preset);
        }
        CutPicActivity activity = controller.get();
        activity.findViewById(R.id.iv_make).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(CutPicDoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        List<String> sizes = new ArrayList<>();
        for (File file : dir.listFiles()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Digits are dropped from the names so that numbered pieces compare equal; for
            // example, small3.png counts as small.png, and the decoded bounds are then added, as
            // in small.png80x80.
            sizes.add(file.getName().replaceAll("\\d", "") + options.outWidth + "x" + options.outHeight);
        }
        // Sorting puts big before small, and the tests rely on that for index 0.
        sizes.sort(null);
        return sizes;
    }

    @Test
    public void cutsNineSquaresAndTheWhole() throws Exception {
        // The default cut turns the 240x240 crop into nine 80x80 pieces (240 / 3) plus the whole
        // crop, 10 files in all.
        List<String> sizes = cut(-1);
        assertEquals(10, sizes.size());
        assertEquals("big.png240x240", sizes.get(0));
        for (String size : sizes.subList(1, 10)) {
            assertEquals("small.png80x80", size);
        }
    }

    @Test
    public void cutsOneColumnOfTwoRoundPieces() throws Exception {
        // Preset 8 gives one column of two rows, so the crop is 120x240 and each piece 120x120;
        // every file is round, so pixel (1, 1) is transparent.
        assertEquals("[big.png120x240, small.png120x120, small.png120x120]", cut(8).toString());
        for (File file : dir.listFiles()) {
            try (FileInputStream in = new FileInputStream(file)) {
                assertEquals(0, Color.alpha(BitmapFactory.decodeStream(in).getPixel(1, 1)));
            }
        }
    }

    @Test
    public void unreadableFileShowsErrorAndCloses() {
        // A path that cannot be read ends with a toast and a finished screen.
        CutPicActivity activity = start("/nowhere/none.png").get();
        assertEquals("图片错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeClosesDoneScreen() {
        CutPicDoneActivity activity = Robolectric.setupActivity(CutPicDoneActivity.class);
        activity.findViewById(R.id.tv_home).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Four colours in a 2 columns x 1 row picture: merge must put each piece back in place. */
    @Test
    public void mergeUndoesSplit() {
        Bitmap bitmap = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        // The blue pixel at x = 45 lies in the second 30-wide piece, and merge with 2 and 1 must
        // put it back at 45 and leave the first half red.
        bitmap.eraseColor(Color.RED);
        bitmap.setPixel(45, 5, Color.BLUE);
        List<ImagePieceBean> pieces = ImageSplitter.getInstance().split(bitmap, 1, 2, false);
        assertEquals(2, pieces.size());
        assertEquals(30, pieces.get(0).bitmap.getWidth());
        Bitmap merged = ImageSplitter.getInstance().merge(pieces, 2, 1);
        assertEquals(60, merged.getWidth());
        assertEquals(20, merged.getHeight());
        assertEquals(Color.BLUE, merged.getPixel(45, 5));
        assertEquals(Color.RED, merged.getPixel(15, 5));
    }

    /** Round pieces are the centred square of each cell, cut to a circle with the border inside. */
    @Test
    public void roundPiecesAreCircles() {
        Bitmap bitmap = Bitmap.createBitmap(150, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Each 75x50 cell is cut to its centred 50x50 square, starting 12 px in ((75 - 50) / 2
        // rounded down), so blue at x = 37 lands on the first piece's centre, (25, 25).
        bitmap.setPixel(37, 25, Color.BLUE);
        ImageSplitter splitter = ImageSplitter.getInstance();
        List<ImagePieceBean> pieces = splitter.split(bitmap, 1, 2, true);
        assertEquals(Color.BLUE, pieces.get(0).bitmap.getPixel(25, 25));
        Bitmap piece = pieces.get(1).bitmap;
        assertEquals(50, piece.getWidth());
        assertEquals(50, piece.getHeight());
        // After decorate, the corner (1, 1) is transparent, the top of the circle at (25, 1) is
        // the GREEN border, and the centre keeps the picture.
        Bitmap decorated = splitter.decorate(piece, 150, 3, true, Color.GREEN);
        assertEquals(0, Color.alpha(decorated.getPixel(1, 1)));
        assertEquals(Color.GREEN, decorated.getPixel(25, 1));
        assertEquals(Color.RED, decorated.getPixel(25, 25));
    }
}
