/*
 * Receives the position of a tapped or long-pressed item.
 */
package lib.app.main.core.listener;

public interface ItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
