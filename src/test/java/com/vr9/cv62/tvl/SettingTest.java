/*
 * Two Robolectric checks: the settings screen reached from the home screen's iv_set, and the
 * PhotoSaveAdapter rows, which report taps through a callback until a row is marked saved.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.adapter.PhotoSaveAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsOpenFromHomeAndCloseOnTheBackIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // status_bar_height is the framework's own dimen, so iv_screen must be exactly one status
        // bar tall.
        int statusBar = setting.getResources().getDimensionPixelSize(setting.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(statusBar, setting.iv_screen.getLayoutParams().height);
        setting.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void photoSaveRowsTakeTapsUntilSaved() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        List<Integer> taps = new ArrayList<>();
        // The adapter gets the PNG bytes, one colour resource per row and taps::add, so each tap
        // it reports lands in taps; two colours give the two rows checked below.
        PhotoSaveAdapter adapter = new PhotoSaveAdapter(activity, bytes.toByteArray(),
                new ArrayList<>(Arrays.asList(android.R.color.white, android.R.color.holo_blue_light)), taps::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // A row that is not yet saved offers the download, shows iv_ad and hides tv_down_success.
        assertEquals("下载到手机", ((TextView) row.itemView.findViewById(R.id.tv_down)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_ad).getVisibility());
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.tv_down_success).getVisibility());
        // Glide decodes the photo on its own threads and hands it to the main thread.
        android.widget.ImageView image = row.itemView.findViewById(R.id.iv_foreground);
        // Polls at most 100 times with 50 ms sleeps, about 5 s in all, idling each round so that
        // the decoded image gets delivered.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The 20x30 photo has a ratio of about 0.667, and the drawable must keep it within 0.01
        // whatever size it is scaled to.
        assertEquals(20f / 30, (float) image.getDrawable().getIntrinsicWidth() / image.getDrawable().getIntrinsicHeight(), 0.01f);
        row.itemView.findViewById(R.id.rtl_image).performClick();
        // The tap reports the row's adapter position, 1.
        assertEquals(Arrays.asList(1), taps);

        adapter.selectItem(1);
        // notifyItemChanged rebinds the row, and the holder is looked up again because the rebind
        // may use another one.
        adapter.notifyItemChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        row = list.findViewHolderForAdapterPosition(1);
        assertEquals("下载成功", ((TextView) row.itemView.findViewById(R.id.tv_down)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_ad).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_down_success).getVisibility());
        // A saved row shows success, hides iv_ad and reports no more taps, so taps stays [1].
        row.itemView.findViewById(R.id.rtl_image).performClick();
        assertEquals(Arrays.asList(1), taps);
    }
}
