package com.sd.lib.switchbutton;

/**
 * Stand-in for the switch library's switch type: setChecked(checked, animate, notify) sets it,
 * and the OnCheckedChangeCallback reports each change.
 */
public interface SwitchButton {
    void setChecked(boolean checked, boolean animate, boolean notify);

    void setOnCheckedChangeCallback(OnCheckedChangeCallback callback);

    interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, SwitchButton button);
    }
}
