/*
 * A photo picker screen. It first queries MediaStore for the file path of every image, newest
 * first, and then fills a grid adapter from that list. Each cell loads its thumbnail through
 * PickerSetup.config.imageLoader. Taps add paths to the selected list. When the count reaches
 * maxSelectNum, the list goes to PhotoPicker.resultListener and the activity finishes with
 * RESULT_OK. The scroll view is given the title and grid views so it can coordinate the collapsing
 * header with the grid.
 */
package com.norrotia.imagepicker.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norrotia.imagepicker.util.PickerNestedScrollView;
import com.norrotia.imagepicker.util.PickerRecycleView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import lib.picker.main.PhotoPicker;
import lib.picker.main.PickerSetup;

/**
 * The device's photos, newest first, in a grid under a collapsible header. Once maxSelectNum
 * photos are tapped their paths go to PhotoPicker's listener and the screen closes.
 */
public class BasePickerActivity extends BaseActivity {
    @BindView(R.id.sv_picker)
    public PickerNestedScrollView sv_picker;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rv_picker)
    public PickerRecycleView rv_picker;
    /**
     * Paths in query order; the adapter reads positions straight from this list.
     */
    public final List<String> photos = new ArrayList<>();
    /**
     * Paths tapped so far, in tap order, with no duplicates. This same list object is handed to
     * the result listener.
     */
    public final List<String> selected = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_picker;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        sv_picker.setTv_title(tv_title);
        sv_picker.setPickerRecycleView(rv_picker);
        // Without the extras the grid has 4 columns and one tap ends the selection.
        int spanCount = getIntent().getIntExtra("spanCount", 4);
        int maxSelectNum = getIntent().getIntExtra("maxSelectNum", 1);
        // Try-with-resources closes the cursor even if reading a row throws. Only the DATA column
        // is requested, which is why each row is read at index 0.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The query may return null. In that case the loop does not run and the grid stays
            // empty.
            while (cursor != null && cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
        }
        rv_picker.setLayoutManager(new GridLayoutManager(this, spanCount));
        rv_picker.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(BasePickerActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Cells are square: the width comes from the grid and the height is screen width /
                // spanCount. For example, 1080 / 4 = 270 px.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / spanCount));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String path = photos.get(position);
                // The loader decides how the thumbnail is decoded and cached.
                PickerSetup.config.imageLoader.load(BasePickerActivity.this, path, (ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    // Tapping the same photo twice does not add it again, but it still runs the
                    // count check below.
                    if (!selected.contains(path)) {
                        selected.add(path);
                    }
                    // With maxSelectNum 1, or any value below 1, the first tap delivers the result
                    // and closes the screen.
                    if (selected.size() >= maxSelectNum) {
                        PhotoPicker.resultListener.onResult(selected);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }
}
