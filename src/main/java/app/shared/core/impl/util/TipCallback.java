/*
 * Carries the user's answer from DialogUtil.showTipDialog, one method per button.
 */
package app.shared.core.impl.util;

public interface TipCallback {
    void onAgree();

    void onRefuse();
}
