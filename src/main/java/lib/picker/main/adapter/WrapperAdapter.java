/*
 * Maps each list position to a header, an inner item or a footer by offset, and encodes headers
 * and footers as view types HEADER plus index and FOOTER plus index. Header and footer holders
 * wrap the stored views directly and are never bound; only inner positions are forwarded, with the
 * header count removed. Changes in the inner adapter reach only observers registered through
 * registerObserver, not this adapter's own observers.
 */
package lib.picker.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a list adapter: the header views, the inner adapter's items, then the
 * footer views.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER = 100000;
    public static final int FOOTER = 200000;
    public final RecyclerView.Adapter inner;
    public final List<View> headers;
    public final List<View> footers;

    public WrapperAdapter(RecyclerView.Adapter inner, List<View> headers, List<View> footers) {
        this.inner = inner;
        this.headers = headers;
        this.footers = footers;
    }

    public void registerObserver(RecyclerView.AdapterDataObserver observer) {
        inner.registerAdapterDataObserver(observer);
    }

    public void unregisterObserver(RecyclerView.AdapterDataObserver observer) {
        inner.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with two headers, five items and one footer: position 1 gives HEADER+1,
        // position 4 gives inner item 2, position 7 gives FOOTER+0.
        if (position < headers.size()) {
            return HEADER + position;
        }
        position -= headers.size();
        if (position < inner.getItemCount()) {
            return inner.getItemViewType(position);
        }
        return FOOTER + position - inner.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footers are checked first because every footer type is also at least HEADER; this works
        // only while the inner adapter's own types stay below 100000 and there are fewer than
        // 100000 headers.
        if (viewType >= FOOTER) {
            // Each type maps to one stored view, so each header or footer view gets its own
            // holder.
            return new RecyclerView.ViewHolder(footers.get(viewType - FOOTER)) {
            };
        }
        if (viewType >= HEADER) {
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions fall outside this range and stay as created.
        int index = position - headers.size();
        if (index >= 0 && index < inner.getItemCount()) {
            inner.onBindViewHolder(holder, index);
        }
    }
}
