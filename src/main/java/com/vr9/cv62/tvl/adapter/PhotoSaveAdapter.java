/*
 * Lists one card per background resource in bgColorIds, each drawing the same imageData over its
 * background. A parallel list of flags records which cards are saved. A click on an unsaved card
 * passes its position to the PhotoSaveListener, and selectItem marks a position as saved. Because
 * selectItem only changes the flag, a card shows its saved state the next time it is bound.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;

import app.shared.core.impl.util.AppStateUtil;
import app.shared.core.impl.util.PhotoSaveListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoSaveAdapter extends RecyclerView.Adapter<PhotoSaveAdapter.ViewHolder> {

    public Context context;
    public List<Integer> bgColorIds;
    public PhotoSaveListener listener;
    public byte[] imageData;
    /**
     * Has one entry per background, filled with false in the constructor. bgColorIds must not
     * change size afterwards, or get(position) here can go out of range.
     */
    public List<Boolean> selected = new ArrayList<>();

    public PhotoSaveAdapter(Context context, byte[] imageData, ArrayList<Integer> bgColorIds, PhotoSaveListener listener) {
        this.context = context;
        this.bgColorIds = bgColorIds;
        this.imageData = imageData;
        this.listener = listener;
        for (int i = 0; i < bgColorIds.size(); i++) {
            selected.add(false);
        }
    }

    public void selectItem(int position) {
        // Positions at or past the end are ignored. A negative position still reaches set and
        // throws.
        if (position < selected.size()) {
            selected.set(position, true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int column = position % 2;
        holder.rtl_main.setPadding(SizeUtils.dp2px(16.0F), 0, SizeUtils.dp2px(16.0F), SizeUtils.dp2px(10.0F));
        // Each entry is a resource id used directly as this card's background.
        holder.iv_bg_color.setBackgroundResource(bgColorIds.get(position));
        // Glide loads the same byte array into every card's foreground.
        Glide.with(context).load(imageData).into(holder.iv_foreground);
        if (selected.get(position)) {
            holder.tv_down.setText("下载成功");
            // The packed ARGB int sets the text colour for saved cards, which also hide the ad
            // icon and show the success label.
            holder.tv_down.setTextColor(-16754689);
            holder.iv_ad.setVisibility(View.GONE);
            holder.tv_down_success.setVisibility(View.VISIBLE);
        } else {
            holder.tv_down.setText("下载到手机");
            holder.tv_down.setTextColor(Color.BLACK);
            // On unsaved cards the ad icon appears only when the app is not ad-free.
            if (AppStateUtil.isAdFree()) {
                holder.iv_ad.setVisibility(View.GONE);
            } else {
                holder.iv_ad.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the success label's space, so unsaved cards keep
            // their layout.
            holder.tv_down_success.setVisibility(View.INVISIBLE);
        }

        // The listener captures the position from this bind. Saved cards ignore clicks, so a card
        // cannot be saved twice through the listener.
        holder.rtl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.get(position)) {
                    return;
                }
                listener.onSaveClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bgColorIds.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_save, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;
        @BindView(R.id.tv_down)
        public TextView tv_down;
        @BindView(R.id.iv_bg_color)
        public ImageView iv_bg_color;
        @BindView(R.id.rtl_image)
        public ConstraintLayout rtl_image;
        @BindView(R.id.iv_foreground)
        public ImageView iv_foreground;
        @BindView(R.id.tv_down_success)
        public TextView tv_down_success;
        @BindView(R.id.iv_ad)
        public ImageView iv_ad;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
