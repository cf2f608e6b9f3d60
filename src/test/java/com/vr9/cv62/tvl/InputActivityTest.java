/*
 * Robolectric tests for the input-method setup screen (InputActivity, whose InputFragment sits in
 * fl_input), for SignActivity and for the SignInputService key. The ime helper fakes two facts the
 * screen reads: whether this package's input method is in the enabled list, and whether
 * DEFAULT_INPUT_METHOD names this package. start sets them before the activity is built. change
 * sets them on a running screen and sends INPUT_METHOD_CHANGED so that the screen refreshes. The
 * tests check backgrounds, texts, toasts, started intents and the PreferenceUtil keys haveSign,
 * openSign and mySign.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.input.SignInputService;
import com.vr9.cv62.tvl.input.activity.SignActivity;
import com.vr9.cv62.tvl.input.fragment.InputFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {
    /**
     * Both the key and the preview put LINE in front of the saved sign, so the tests expect LINE +
     * text.
     */
    static final String PKG = "com.vr9.cv62.tvl", LINE = "————————————\n";
    final Context app = RuntimeEnvironment.getApplication();
    ActivityController<InputActivity> controller;
    InputActivity activity;
    InputFragment fragment;

    /**
     * With enabled set, the shadow InputMethodManager lists one InputMethodInfo for this package's
     * SignInputService, and otherwise none; with current set, the default input method id is in
     * this package, and otherwise in com.other, and only the package part differs.
     */
    void ime(boolean enabled, boolean current) {
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(PKG, PKG + ".input.SignInputService", "ime", null))
                : Collections.emptyList());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                (current ? PKG : "com.other") + "/.Ime");
    }

    /**
     * ime must run first, because setup() takes the activity through create, start and resume, so
     * the screen first reads the state inside that call; a second start replaces controller,
     * activity and fragment with a new screen.
     */
    void start(boolean enabled, boolean current) {
        ime(enabled, current);
        controller = Robolectric.buildActivity(InputActivity.class).setup();
        activity = controller.get();
        fragment = (InputFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_input);
    }

    /** Sets the input method and sends the system's broadcast. */
    void change(boolean enabled, boolean current) {
        ime(enabled, current);
        // The action equals Intent.ACTION_INPUT_METHOD_CHANGED; idling the main looper makes the
        // registered receiver run before the caller asserts.
        app.sendBroadcast(new Intent("android.intent.action.INPUT_METHOD_CHANGED"));
        shadowOf(getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    Intent nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An empty Intent replaces null, so when nothing was started, getComponent() gives null
        // instead of throwing.
        return intent == null ? new Intent() : intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int background(View view) {
        // Reads the resource id the shadow recorded when the background was inflated, so
        // backgrounds compare as R.drawable or R.mipmap ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void stepsAndCardsShowTheThreeStates() {
        start(false, false);
        // Step two is refused with a toast while step one is not done.
        click(activity, R.id.tv_main_2);
        assertEquals("请先完成步骤一", ShadowToast.getTextOfLatestToast());
        // Rows are the three states in order: none, enabled only, and enabled and current; columns
        // are tv_main_1, tv_main_2, cl_select and cl_go_we_chat, so in row 1 only tv_main_1 has
        // moved to btn_yellow_n.
        int[][] states = {
                {R.drawable.btn_yellow, R.drawable.btn_yellow, R.drawable.main_bg_select_n, R.mipmap.icon_main_we_chat_n},
                {R.drawable.btn_yellow_n, R.drawable.btn_yellow, R.drawable.main_bg_select_n, R.mipmap.icon_main_we_chat_n},
                {R.drawable.btn_yellow_n, R.drawable.btn_yellow_n, R.drawable.main_bg_select_s, R.mipmap.icon_main_we_chat_s}};
        for (int i = 0; i < 3; i++) {
            // i = 0 gives (false, false), 1 gives (true, false) and 2 gives (true, true), matching
            // the rows of states.
            change(i > 0, i > 1);
            assertArrayEquals(states[i], new int[]{background(fragment.tv_main_1), background(fragment.tv_main_2),
                    background(fragment.cl_select), background(fragment.cl_go_we_chat)});
            assertEquals(i > 0 ? "已开启" : "去开启", fragment.tv_main_1.getText().toString());
            assertEquals(i > 1 ? "已开启" : "去开启", fragment.tv_main_2.getText().toString());
        }
        click(activity, R.id.tv_main_1);
        assertEquals("您已开启不折叠输入法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideLeadsThroughSettingsAndPicker() {
        start(false, false);
        assertEquals(View.VISIBLE, fragment.cl_guide_1.getVisibility());
        click(activity, R.id.ll_guide_1);
        assertEquals(View.VISIBLE, fragment.cl_guide_1.getVisibility());
        click(activity, R.id.tv_guide_1);
        // The settings screen opens for a result, and the fragment's dialogView is shown as a
        // toast's view at the same time.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", settings.getAction());
        assertSame(fragment.dialogView, ShadowToast.getLatestToast().getView());

        // Returning cancelled while still not enabled brings up tipsLayer; btn_know opens the
        // settings again, and enabling before that second result makes the same return hide it.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(fragment.tipsLayer.isShow());
        click(activity, R.id.btn_know);
        settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        ime(true, false);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(fragment.tipsLayer.isShow());
        // No broadcast was sent, so guide 1 gives way to guide 2 only after this pause and resume.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, fragment.cl_guide_1.getVisibility());
        assertEquals(View.VISIBLE, fragment.cl_guide_2.getVisibility());

        // Tapping tv_guide_2 keeps guide 2 up; it goes once the broadcast reports this input
        // method as current, and a screen opened with both done shows neither guide.
        click(activity, R.id.tv_guide_2);
        assertEquals(View.VISIBLE, fragment.cl_guide_2.getVisibility());
        change(true, true);
        assertEquals(View.INVISIBLE, fragment.cl_guide_2.getVisibility());
        start(true, true);
        assertEquals(View.INVISIBLE, fragment.cl_guide_1.getVisibility());
        assertEquals(View.INVISIBLE, fragment.cl_guide_2.getVisibility());
    }

    @Test
    public void weChatOpensOnlyWhenCurrentAndInstalled() {
        start(true, false);
        // An input method that is enabled but not current is refused with a toast.
        click(activity, R.id.cl_go_we_chat);
        assertEquals("请先切换到不折叠输入法", ShadowToast.getTextOfLatestToast());
        change(true, true);
        click(activity, R.id.cl_go_we_chat);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // With the input method current but the package absent, a toast appears and nothing is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering the component with a MAIN/LAUNCHER filter in the shadow PackageManager makes
        // it resolvable, and after that the same click starts exactly that component.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, filter);
        click(activity, R.id.cl_go_we_chat);
        assertEquals(weChat, nextStarted().getComponent());
    }

    @Test
    public void signIsSavedAndSwitchedFromTheSetupScreen() {
        start(true, true);
        assertEquals(View.VISIBLE, fragment.cl_sign_n.getVisibility());
        click(activity, R.id.tv_into_sign);
        assertEquals(SignActivity.class.getName(), nextStarted().getComponent().getClassName());

        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // Saving an empty sign keeps the screen open and leaves haveSign unset.
        click(sign, R.id.tv_sign_save);
        assertFalse(sign.isFinishing());
        assertFalse(PreferenceUtil.getBoolean("haveSign", false));
        sign.et_sign.setText("abc");
        // tv_watch_s fills the preview: the count shows 3 for abc, and the preview reads LINE +
        // abc.
        click(sign, R.id.tv_watch_s);
        assertEquals("3", text(sign, R.id.tv_sign_number));
        assertEquals(LINE + "abc", text(sign, R.id.tv_friend_context));
        click(sign, R.id.tv_sign_save);
        assertTrue(sign.isFinishing());

        // Resuming after the save shows cl_sign_s with sb_sign on, and clicking the switch writes
        // openSign false.
        controller.pause().resume();
        assertEquals(View.VISIBLE, fragment.cl_sign_s.getVisibility());
        assertTrue(fragment.sb_sign.checked);
        fragment.sb_sign.performClick();
        assertFalse(PreferenceUtil.getBoolean("openSign", true));

        sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // A new SignActivity starts from the saved abc, so the count is 3 before any edit; saving
        // xy replaces mySign and leaves openSign off.
        assertEquals("3", text(sign, R.id.tv_sign_number));
        sign.et_sign.setText("xy");
        click(sign, R.id.tv_sign_save);
        assertEquals("xy", PreferenceUtil.getString("mySign", ""));
        assertFalse(PreferenceUtil.getBoolean("openSign", true));

        click(activity, R.id.iv_close);
        assertTrue(activity.isFinishing());
        // Once the activity is destroyed, no INPUT_METHOD_CHANGED receiver may remain on the
        // application.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.action.INPUT_METHOD_CHANGED")));
    }

    /**
     * getCurrentInputConnection goes to a real EditText so that committed text can be read back;
     * editor must be set before the key is clicked.
     */
    public static class TestIme extends SignInputService {
        public EditText editor;

        @Override
        public InputConnection getCurrentInputConnection() {
            return editor.onCreateInputConnection(new EditorInfo());
        }
    }

    @Test
    public void inputMethodKeySendsSignOnlyWhenOn() {
        TestIme ime = Robolectric.setupService(TestIme.class);
        ime.editor = new EditText(app);
        View key = ime.onCreateInputView();
        PreferenceUtil.put("mySign", "abc");
        // With mySign set but openSign never written, the click commits nothing; once openSign is
        // true, it commits LINE + abc.
        key.performClick();
        assertEquals("", ime.editor.getText().toString());
        PreferenceUtil.put("openSign", true);
        key.performClick();
        assertEquals(LINE + "abc", ime.editor.getText().toString());
    }
}
