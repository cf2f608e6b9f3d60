/*
 * A vertical stack of option rows for the cutter, built in code. Each row has a fixed-width title
 * label followed by equal-width buttons. A button does nothing itself; it posts an event through
 * BaseActivity.postEvent, and any registered activity listener applies it.
 */
package com.vr9.cv62.tvl.cutpic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

import lib.app.core.common.palette.ColorPalette;

/**
 * Rows of choices for the cutter. A tap posts event 20 (grid preset 0..9), 19 (border width),
 * 18 (palette index) or 21 ("width,height" to sample to, "0,0" for the original).
 */
public class CutPicToolView extends LinearLayout {

    public CutPicToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String grids = "3x3 1x3 2x3 1x2 2x2";
        // Both grid rows share the same labels. The offset of 5 makes the second row post presets
        // 5 to 9, and the first row posts 0 to 4.
        addRow("方形", grids, 20, 0);
        addRow("圆形", grids, 20, 5);
        addRow("边框", "0 1 2 3 4 5", 19, 0);
        addRow("颜色", "白 黑 灰 红 橙 黄 绿 蓝 紫 粉", 18, 0);
        addRow("尺寸", "原图 1080 720 480", 21, 0);
    }

    public final void addRow(String title, String labels, int code, int offset) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(getContext());
        // The title column is 44 dp wide; at density 3 that is 132 px.
        row.addView(label(title), new LayoutParams((int) (44 * density), LayoutParams.MATCH_PARENT));
        // Labels are split on single spaces, so a label cannot contain a space.
        String[] items = labels.split(" ");
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            int index = offset + i;
            TextView button = label(item);
            if (code == 18) {
                // The button colour comes from the same palette index the tap posts, so the swatch
                // matches the chosen colour.
                button.setBackgroundColor(ColorPalette.getColor(index));
            }
            // Size buttons post text: the first item in the row (index == offset) posts "0,0", and
            // any other item posts its label twice, so "720" gives "720,720". Every other code
            // posts the int index.
            button.setOnClickListener(v -> BaseActivity.postEvent(code, code != 21 ? (Object) index : index == offset ? "0,0" : item + "," + item));
            row.addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each row is 32 dp tall.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (32 * density)));
    }

    public final TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(13);
        view.setTextColor(0xFF888888);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
