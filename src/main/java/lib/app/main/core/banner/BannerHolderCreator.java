/*
 * Builds one banner page per call by inflating item_banner and setting the item's image resource.
 * A tap goes to whatever listener is set at that moment, with the page's position.
 */
package lib.app.main.core.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HomeBanner;

import lib.app.main.core.listener.ItemClickListener;

/**
 * Makes a banner page from its HomeBanner picture; a tap reports the page's index.
 */
public class BannerHolderCreator implements Banner.HolderCreator<HomeBanner> {
    public ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, int position, HomeBanner data) {
        // Inflated with no parent, so the banner supplies layout params when it adds the page.
        View page = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        ((ImageView) page.findViewById(R.id.iv_banner)).setImageResource(data.getResSrc());
        page.setOnClickListener(v -> {
            // The field is read on each tap, so a page made before setOnItemClickListener still
            // reports once a listener is set; onItemLongClick is never called here.
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return page;
    }
}
