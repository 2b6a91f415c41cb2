/*
 * Walks the personal tab's screens by clicking views, following each started intent into a newly
 * built activity and reading the resulting toasts. Clicks go through ButterKnife listeners that
 * switch themselves off after each click, so every click is followed by draining the main looper.
 * The register, sign-in and reset flows share one phone number and read its code back from
 * standIn.camera. A sign-in counts as successful when a log line starting with "token-" appears.
 * The about test checks cache-size text against a file it writes itself.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.test.PasswordForgetActivity;
import cn.com.jalnenor.azdome.test.PasswordResetActivity;
import cn.com.jalnenor.azdome.test.RegisterActivity;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.AboutProtocolActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HelpActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;

/** The personal tab: the about page, and sign-in, register and password reset against the sign-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    /**
     * Eleven digits. It is the one number used for registration, sign-in and reset, so those steps
     * must run in that order.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public StandInRule standIn = new StandInRule("none");

    /** ButterKnife takes no click until its re-enable message runs; a test that ended first leaves it off. */
    @Before
    public void acceptClicks() throws Exception {
        // setBoolean with a null target works only because the field is static. One flag is shared
        // by every ButterKnife listener in the JVM, so a test that ends between a click and its
        // re-enable leaves all clicks off for the next test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        // Runs every message already queued on the main looper, including ButterKnife's re-enable
        // post, without advancing time further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, then lets ButterKnife take the next click. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Takes, and thereby removes, the next started intent, checks its target class and builds that
     * activity from the same intent, so any extras reach it. Each call consumes one started
     * activity, so calls must follow the clicks in order.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the button and waits for the toast it leads to. */
    private static String toastAfter(Activity activity, int id) throws InterruptedException {
        // The count is taken before the click so that an earlier toast cannot satisfy the wait;
        // waitFor then polls until at least one new toast appears.
        int shown = ShadowToast.shownToastCount();
        click(activity, id);
        StandInRule.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean signedIn() {
        // String.valueOf turns a null message into "null", so log entries without text are skipped
        // instead of throwing.
        return ShadowLog.getLogsForTag("DashCam").stream().anyMatch(item -> String.valueOf(item.msg).startsWith("token-"));
    }

    private MainActivity openPersonal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        return main;
    }

    @Test
    public void aboutShowsVersionsClearsTheCacheAndOpensItsPages() throws Exception {
        MainActivity main = openPersonal();
        // Writes 2048 zero bytes into the cache so the about page has a size to show: 2048 / 1024
        // gives the "2.00 KB" checked below.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "thumb.jpg"))) {
            out.write(new byte[2048]);
        }
        click(main, R.id.personal_about);
        PersonalAboutActivity about = follow(main, PersonalAboutActivity.class);
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.p_cam_version)).getText().toString());
        TextView cacheSize = about.findViewById(R.id.about_clear_size);
        assertEquals("2.00 KB", cacheSize.getText().toString());
        click(about, R.id.about_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0 B", cacheSize.getText().toString());
        assertEquals(0, main.getCacheDir().list().length);

        click(about, R.id.about_privacy_agreement);
        AboutProtocolActivity protocol = follow(about, AboutProtocolActivity.class);
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl());
        click(about, R.id.help_device);
        follow(about, HelpActivity.class);
        click(about, R.id.about_usage_log);
        // The log screen lives in another package, so the test only checks the intent's target
        // class and does not build it.
        assertEquals("com.jalnenor.logmanager.LogActivity", shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registersSignsInAndResetsThePassword() throws Exception {
        MainActivity main = openPersonal();
        click(main, R.id.personal_setting);
        LoginActivity login = follow(main, LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.tb_login_bar)).getChildAt(2).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_register_phone, PHONE);
        assertEquals("验证码已发送，请注意查收", toastAfter(register, R.id.cv_register_countdownview));
        // The code sent to PHONE is read back from standIn.camera rather than typed from a known
        // value.
        type(register, R.id.et_register_register, standIn.camera.getSentCode(PHONE));
        type(register, R.id.et_register_password1, "secret1");
        type(register, R.id.et_register_password2, "secret1");
        assertEquals("注册成功", toastAfter(register, R.id.bt_register_commit));
        // The server takes the code back once the phone is registered, and the screen returns to sign-in.
        assertNull(standIn.camera.getSentCode(PHONE));
        assertTrue(register.isFinishing());

        // The login screen is still alive beneath the finished register screen, so the test types
        // into the same instance.
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password, "secret1");
        assertEquals("登录成功", toastAfter(login, R.id.bt_login_commit));
        assertTrue(signedIn());

        click(login, R.id.tv_login_forget);
        PasswordForgetActivity forget = follow(login, PasswordForgetActivity.class);
        type(forget, R.id.et_pwforget_phone, PHONE);
        assertEquals("验证码已发送，请注意查收", toastAfter(forget, R.id.cv_pwforget_countdownview));
        type(forget, R.id.et_pwforget_code, standIn.camera.getSentCode(PHONE));
        click(forget, R.id.bt_pwforget_commit);
        PasswordResetActivity reset = follow(forget, PasswordResetActivity.class);
        type(reset, R.id.et_pwreset_password1, "secret2");
        type(reset, R.id.et_pwreset_password2, "secret2");
        assertEquals("成功", toastAfter(reset, R.id.bt_pwreset_commit));
        // The reset also uses up the sent code, just as registration does.
        assertNull(standIn.camera.getSentCode(PHONE));

        LoginActivity again = follow(reset, LoginActivity.class);
        // Clears the first sign-in's token line, so the check at the end shows that the new
        // password worked, not the earlier login.
        ShadowLog.reset();
        type(again, R.id.et_login_phone, PHONE);
        type(again, R.id.et_login_password, "secret2");
        // The toast is only waited for, not compared; success is judged by the token log.
        toastAfter(again, R.id.bt_login_commit);
        assertTrue(signedIn());
    }

    @Test
    public void fieldChecksStopTheRequest() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Ten digits, one fewer than PHONE; the check rejects it before any request is sent.
        type(login, R.id.et_login_phone, "1380013800");
        assertEquals("输入手机号不正确", toastAfter(login, R.id.bt_login_commit));

        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_register_phone, PHONE);
        toastAfter(register, R.id.cv_register_countdownview);
        type(register, R.id.et_register_register, standIn.camera.getSentCode(PHONE));
        type(register, R.id.et_register_password1, "secret1");
        type(register, R.id.et_register_password2, "secret2");
        assertEquals("两次密码输入不一致，请重新输入", toastAfter(register, R.id.bt_register_commit));
        // The code is still held because a completed registration takes it back; its presence
        // shows the mismatched passwords stopped the request.
        assertNotNull(standIn.camera.getSentCode(PHONE));
    }

    @Test
    public void theSignInScreenSwitchesToItsRegisterPage() throws Exception {
        MainActivity main = openPersonal();
        click(main, R.id.settings_log);
        PersonalLogActivity screen = follow(main, PersonalLogActivity.class);
        // The register control switches the screen's pager to its second page, index 1.
        click(screen, R.id.mreg);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
