/*
 * Receives the position of the item whose save action was tapped.
 */
package app.shared.core.impl.util;

public interface PhotoSaveListener {
    void onSaveClick(int position);
}
