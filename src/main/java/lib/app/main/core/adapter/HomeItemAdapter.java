/*
 * Binds a list of certificate sizes to grid cells inflated from item_home, each showing its item's
 * display name. Taps and long presses on a cell go to the ItemClickListener with the holder's
 * current adapter position. The list is kept by reference, not copied, so a caller that changes it
 * must notify the adapter itself.
 */
package lib.app.main.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CertificateType;

import java.util.ArrayList;

import lib.app.main.core.listener.ItemClickListener;

/**
 * The home grid: one cell per certificate size, showing its name.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {
    public Activity activity;
    public ArrayList<CertificateType.ItemsBean> items;
    public ItemClickListener listener;

    public HomeItemAdapter(Activity activity, ArrayList<CertificateType.ItemsBean> items, ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent only for layout params and not attached, because RecyclerView
        // attaches the view itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(items.get(position).getShowName());
        // The position is read when the tap happens, not when the cell was bound, so a cell that
        // moved since binding reports where it is now; it is NO_POSITION (-1) if the item was
        // removed meanwhile.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        // Returning true consumes the long press, so no plain click is fired after it.
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
