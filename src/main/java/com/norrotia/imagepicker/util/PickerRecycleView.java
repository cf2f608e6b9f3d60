/*
 * Wraps whatever adapter it is given in a WrapperAdapter built with this view's header and footer
 * lists, and displays the wrapper instead of the adapter. One observer is registered with each new
 * wrapper and shifts reported item positions past the header views.
 */
package com.norrotia.imagepicker.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import lib.picker.main.adapter.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickerRecycleView extends RecyclerView {

    public WrapperAdapter wrapperAdapter;
    public List<View> headerViews = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();

    public PickerRecycleView(Context context) {
        super(context);
    }

    public PickerRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A footer added before setAdapter is included when the wrapper is built; after that the whole
     * wrapper is told its data changed.
     */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Detaches the observer from the wrapper being replaced, so only the current wrapper holds
        // it.
        if (wrapperAdapter != null) {
            wrapperAdapter.unregisterObserver(dataObserver);
        }
        wrapperAdapter = new WrapperAdapter(adapter, headerViews, footerViews);
        wrapperAdapter.registerObserver(dataObserver);
        super.setAdapter(wrapperAdapter);
    }

    // Forwards changes to the wrapper, shifted past the header views
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // For example, with two header views, inner items 0 to 2 become wrapper positions 2 to
            // 4.
            wrapperAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }
    };
}
