/*
 * Drives a two-step setup screen for this app's own input method: step one enables it in system
 * settings, and step two makes it the selected keyboard, which unlocks the chat shortcut.
 * updateStatus reads isImeEnabled and compares PubTool.getInputMethod with the package name, then
 * repaints both step buttons, the selection background and the shortcut. It runs on resume and
 * whenever the system broadcasts an input-method change. The guide overlays appear until
 * "guideShowOver" is stored. A return from settings (request 107) either dismisses the tips dialog
 * or shows it, and its confirm button opens settings again.
 */
package com.vr9.cv62.tvl.input.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.sd.lib.switchbutton.FSwitchButton;
import com.sd.lib.switchbutton.SwitchButton;
import com.vr9.cv62.tvl.InputActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.input.activity.SignActivity;
import com.vr9.cv62.tvl.util.PubTool;
import com.vr9.cv62.tvl.wechat.WeChatUtil;

import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

@SuppressLint("NonConstantResourceId")
public class InputFragment extends BaseFragment {

    @BindView(R.id.cl_guide_1)
    public ConstraintLayout cl_guide_1;
    @BindView(R.id.cl_guide_2)
    public ConstraintLayout cl_guide_2;
    @BindView(R.id.cl_select)
    public ConstraintLayout cl_select;
    @BindView(R.id.cl_go_we_chat)
    public ConstraintLayout cl_go_we_chat;

    @BindView(R.id.tv_main_1)
    public TextView tv_main_1;
    @BindView(R.id.tv_main_2)
    public TextView tv_main_2;

    @BindView(R.id.cl_sign_s)
    public ConstraintLayout cl_sign_s;
    @BindView(R.id.cl_sign_n)
    public ConstraintLayout cl_sign_n;
    @BindView(R.id.tv_setting_sign)
    public TextView tv_setting_sign;
    @BindView(R.id.sb_sign)
    public FSwitchButton sb_sign;

    /**
     * Set to true by startInputSettings and reset to false in every branch of updateStatus.
     */
    public boolean settingsOpened; // 标记是否已跳转
    /**
     * Toast carrying dialogView, shown over the settings screen and cancelled when request 107
     * returns.
     */
    public Toast toast;
    /**
     * Filled in by bindData when the tips dialog shows; it stops a second dialog from stacking and
     * lets an enabled IME dismiss the dialog.
     */
    public AnyLayer tipsLayer;

    /**
     * Inflated once per view with no parent and reused as the toast content on each
     * startInputSettings call.
     */
    public View dialogView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public void finishCreateView(Bundle state) {
        addScaleTouch(tv_main_1);
        addScaleTouch(tv_main_2);
        addScaleTouch(tv_setting_sign);

        settingsOpened = false;
        // 注册广播接收器
        IntentFilter filter = new IntentFilter(); // 作用是过滤特定动作，然后发给 BroadcastReceiver，告诉广播接收器要广播接收哪些动作
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED); // 广播接收输入法改变意图
        // Registered once per created view; each matching broadcast repaints the status and
        // notifies the host activity.
        requireContext().registerReceiver(inputMethodReceiver, filter); // 广播接收器注册

        sb_sign.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton sButton) {
                // The switch writes "openSign" straight away, and onResume reads it back.
                PreferenceUtil.put("openSign", isChecked);
            }
        });

        dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_mydialog, null);

        // Before the guide is finished, a disabled IME shows guide one (enable), and an enabled
        // one skips to guide two (select).
        if (!PreferenceUtil.getBoolean("guideShowOver", false)) {
            if (!isImeEnabled())
                cl_guide_1.setVisibility(View.VISIBLE);
            else
                cl_guide_2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // finishCreateView registers the receiver again for each new view.
        requireContext().unregisterReceiver(inputMethodReceiver);
        super.onDestroyView();
    }

    public BroadcastReceiver inputMethodReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action; the check also guards against a null action.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) { // 获取广播接收的action字符串，与动作字符串比较
                // isAdded is checked because requireContext throws once the fragment is detached.
                if (cl_guide_2 != null && isAdded()) {
                    // An input-method change while guide two is showing counts as finishing the
                    // guide.
                    if (cl_guide_2.getVisibility() == View.VISIBLE) {
                        cl_guide_2.setVisibility(View.INVISIBLE);
                        PreferenceUtil.put("guideShowOver", true);
                    }
                    updateStatus();

                    ((InputActivity) requireContext()).refreshInputMethodState();
                }
            }
        }
    };

    public boolean isImeEnabled() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lists enabled input methods, not just the current one; the first entry whose package
        // matches this app gives true, and no match gives false.
        List<InputMethodInfo> inputMethodInfos = imm.getEnabledInputMethodList();
        for (InputMethodInfo inputMethodInfo : inputMethodInfos) {
            if (requireContext().getPackageName().equals(inputMethodInfo.getPackageName())) {
                // 已启用输入法
                return true;
            }
        }
        // 未启用输入法
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code used by startInputSettings.
        if (requestCode == 107) {
            // Removes the guidance toast once the user has come back from settings.
            if (toast != null)
                toast.cancel();

            if (isImeEnabled()) {
                // 已启用输入法，关闭提示弹窗
                if (tipsLayer != null && tipsLayer.isShow()) {
                    tipsLayer.dismiss();
                }
            } else {
                // 在输入法设置界面返回不展示弹窗情况：①输入法已启用；②开启气泡已显示又退出
                if (tipsLayer == null || !tipsLayer.isShow()) {
                    showTipsDialog();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read back on every resume, because a first save in SignActivity can turn "openSign" on
        // while this fragment is paused.
        sb_sign.setChecked(PreferenceUtil.getBoolean("openSign", false), false, false);

        updateStatus();

        // "haveSign", written by SignActivity's first save, picks which of the two signature
        // panels is visible.
        if (PreferenceUtil.getBoolean("haveSign", false)) {
            cl_sign_s.setVisibility(View.VISIBLE);
            cl_sign_n.setVisibility(View.INVISIBLE);
        } else {
            cl_sign_s.setVisibility(View.INVISIBLE);
            cl_sign_n.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three states: not enabled gives both steps as "go open"; enabled but not current gives step
     * one done and step two active; enabled and current gives both done plus a highlighted
     * selection area and chat shortcut.
     */
    public final void updateStatus() {
        if (isImeEnabled()) {
            if (settingsOpened) {
                settingsOpened = false;
            }

            tv_main_1.setText("已开启");
            // ARGB colour: white with 0x99 alpha, a faded look for a finished step.
            tv_main_1.setTextColor(0x99FFFFFF);
            tv_main_1.setBackgroundResource(R.drawable.btn_yellow_n);

            // Step two counts as done only when PubTool.getInputMethod returns exactly this
            // package name.
            if (!PubTool.getInputMethod(requireContext()).equals(requireContext().getPackageName())) {
                tv_main_2.setText("去开启");
                tv_main_2.setTextColor(Color.BLACK);
                tv_main_2.setBackgroundResource(R.drawable.btn_yellow);

                cl_select.setBackgroundResource(R.drawable.main_bg_select_n);

                cl_go_we_chat.setBackgroundResource(R.mipmap.icon_main_we_chat_n);
            } else {
                tv_main_2.setText("已开启");
                tv_main_2.setTextColor(0x99FFFFFF);
                tv_main_2.setBackgroundResource(R.drawable.btn_yellow_n);

                cl_select.setBackgroundResource(R.drawable.main_bg_select_s);

                cl_go_we_chat.setBackgroundResource(R.mipmap.icon_main_we_chat_s);
            }

            // Guide one still open after enabling succeeds moves on to guide two, or ends the
            // guide if the app is already selected.
            if (cl_guide_1.getVisibility() == View.VISIBLE) {
                cl_guide_1.setVisibility(View.INVISIBLE);
                if (!PubTool.getInputMethod(requireContext()).equals(requireContext().getPackageName()))
                    cl_guide_2.setVisibility(View.VISIBLE);
                else
                    PreferenceUtil.put("guideShowOver", true);
            }
        } else {
            settingsOpened = false;

            // 未启用输入法
            tv_main_1.setText("去开启");
            tv_main_1.setTextColor(Color.BLACK);
            tv_main_1.setBackgroundResource(R.drawable.btn_yellow);

            tv_main_2.setText("去开启");
            tv_main_2.setTextColor(Color.BLACK);
            tv_main_2.setBackgroundResource(R.drawable.btn_yellow);

            cl_select.setBackgroundResource(R.drawable.main_bg_select_n);

            cl_go_we_chat.setBackgroundResource(R.mipmap.icon_main_we_chat_n);
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_main_1, R.id.tv_main_2, R.id.tv_into_sign,
            R.id.tv_guide_1, R.id.tv_guide_2, R.id.iv_guide_1_close, R.id.iv_guide_2_close,
            R.id.cl_go_we_chat, R.id.ll_guide_1, R.id.ll_guide_2, R.id.tv_setting_sign})
    public void onViewClicked(View view) {
        // Every jump out to settings, the picker or the chat app stores "banAd" as true first.
        switch (view.getId()) {
            case R.id.iv_close:
                requireActivity().finish();
                break;
            case R.id.tv_into_sign:
            case R.id.tv_setting_sign:
                startActivity(new Intent(requireContext(), SignActivity.class));
                break;
            case R.id.tv_main_1:
                // Step one opens settings only while the IME is disabled; otherwise it shows a
                // toast.
                if (!isImeEnabled()) {
                    PreferenceUtil.put("banAd", true);
                    startInputSettings();
                } else {
                    Toast.makeText(requireContext(), "您已开启不折叠输入法", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_main_2:
                // Step two needs step one done, because the picker lists only enabled input
                // methods.
                if (isImeEnabled()) {
                    PreferenceUtil.put("banAd", true);
                    // 输入法选择器
                    InputMethodManager imeManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imeManager.showInputMethodPicker();
                } else {
                    Toast.makeText(requireContext(), "请先完成步骤一", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_guide_1:
                PreferenceUtil.put("banAd", true);
                startInputSettings();
                break;
            case R.id.tv_guide_2:
                // Guide two opens the picker until this app is selected, then just closes and
                // marks the guide finished.
                if (!PubTool.getInputMethod(requireContext()).equals(requireContext().getPackageName())) {
                    PreferenceUtil.put("banAd", true);
                    // 输入法选择器
                    InputMethodManager imeManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imeManager.showInputMethodPicker();
                } else {
                    cl_guide_2.setVisibility(View.INVISIBLE);
                    PreferenceUtil.put("guideShowOver", true);
                }
                break;
            case R.id.iv_guide_1_close:
                cl_guide_1.setVisibility(View.INVISIBLE);
                PreferenceUtil.put("guideShowOver", true);
                break;
            case R.id.iv_guide_2_close:
                cl_guide_2.setVisibility(View.INVISIBLE);
                PreferenceUtil.put("guideShowOver", true);
                break;
            case R.id.cl_go_we_chat:
                // The chat shortcut needs both steps done: enabled and currently selected.
                if (isImeEnabled() && PubTool.getInputMethod(requireContext()).equals(requireContext().getPackageName())) {
                    PreferenceUtil.put("banAd", true);
                    WeChatUtil.openWeChat(requireContext());
                } else {
                    Toast.makeText(requireContext(), "请先切换到不折叠输入法", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens system input settings for result 107, then shows dialogView as a long toast 78 pixels
     * above the bottom edge. It calls show again after 500 ms, once the settings screen has had
     * time to start.
     */
    public final void startInputSettings() {
        settingsOpened = true; // 标记为已打开
        // 跳转到系统输入法设置界面
        Intent intent = new Intent();
        // This string equals the platform's Settings.ACTION_INPUT_METHOD_SETTINGS action.
        intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
        startActivityForResult(intent, 107);

        toast = new Toast(requireContext());
        toast.setGravity(Gravity.BOTTOM, 0, 78);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(dialogView);
        toast.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast != null)
                    toast.show();
            }
        }, 500);
    }

    /**
     * Modal dialog that neither an outside touch nor back closes. "Not now" dismisses it, and
     * "know" reopens settings, which returns through onActivityResult and may show the dialog
     * again until the IME is enabled.
     */
    public final void showTipsDialog() {
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_input_tips)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.black_80))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // Keeps the live layer so onActivityResult can test isShow and dismiss it.
                        tipsLayer = anyLayer;
                    }
                })
                .onClickToDismiss(R.id.btn_not_now)
                .onClick(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        startInputSettings();
                    }
                })
                .show();
    }
}
