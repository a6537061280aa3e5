/*
 * Drives the login screens under Robolectric by building activities directly and clicking their
 * views. Screen changes are read from the intents each activity started, dialogs and toasts from
 * Robolectric's shadows, and issued codes from StubServer's log, so no captcha or SMS code is
 * guessed. Only the two tests that touch the network start the server through TestSupport.
 * Shown-dialog and toast counts accumulate within one test, which the count assertions rely on.
 */
package com.dorreza.yaoshitiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dorreza.yaoshitiku.login.LoginActivity;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.login.event.LoginEvent;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.dorreza.yaoshitiku.widgets.ImageCodeView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Jobs 1-3: consent on launch, one-tap login fallback, SMS login. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * setup() runs create, start and resume, so the views exist on return; every test passes TYPE
     * 5.
     */
    private static <T extends Activity> T launch(Class<T> cls, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("TYPE", type);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String nextScreen(Activity activity) {
        // Idling first lets work posted by a click run and start its activity before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // The value after prefix in the server's latest matching log line.
    private static String logged(String prefix) {
        // Waits on find until the line exists, since ImageCodeView fetches the captcha with
        // OkHttp's enqueue.
        TestSupport.await(() -> find(prefix) != null);
        return find(prefix);
    }

    private static String find(String prefix) {
        String value = null;
        // Keeps the last match, so a newer line with the same prefix wins; null when none matches.
        for (String line : StubServer.log())
            if (line.startsWith(prefix)) value = line.substring(prefix.length()).trim();
        return value;
    }

    @Test
    public void firstLaunchAsksConsentThenLaterLaunchesGoStraightOn() {
        // First launch: the consent dialog must be the latest dialog and showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The policy link starts a web screen for the local asset while the splash stays.
        dialog.findViewById(R.id.policy).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals("file:///android_asset/PrivacyPolicy.html", page.getStringExtra("WEB_URL"));

        // Agreeing starts UmLoginActivity with TYPE 5 and finishes the splash.
        dialog.findViewById(R.id.dialog_right).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UmLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("TYPE", 0));
        assertTrue(splash.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Still one shown dialog: the second launch asks no consent and goes straight on.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(UmLoginActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void declineClosesAndNextLaunchAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining finishes the splash and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextScreen(splash));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A second dialog appears, so declining was not remembered.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneTapLoginWithoutCarrierHandsOverToSmsLogin() {
        UmLoginActivity um = launch(UmLoginActivity.class, 5);
        // Idling lets the one-tap attempt run; here it hands over to LoginActivity with the same
        // TYPE, finishes itself and leaves no dialog showing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(um).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("TYPE", 0));
        assertTrue(um.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void smsLoginNeedsRightImageCodeThenSavesUserAndOpensMain() {
        TestSupport.startServer();
        LoginActivity login = launch(LoginActivity.class, 5);
        ImageCodeView captcha = login.findViewById(R.id.image_code);
        EditText imageCode = login.findViewById(R.id.login_img_code);
        TextView send = login.findViewById(R.id.login_send_code);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900001111");
        // The code the server logged for the captcha's current nonce, so a wrong and then a right
        // code can be typed.
        String code = logged("captcha " + captcha.getNonceStr() + " ");

        // A wrong image code is refused by the server: no SMS, no countdown.
        imageCode.setText(code.equals("0000") ? "1111" : "0000");
        send.performClick();
        TestSupport.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // send stays enabled because TimeCountUtils disables it only on a tick; find is used, not
        // logged, since waiting for a line that must never come would not end.
        assertTrue(send.isEnabled());
        assertNull(find("sms 13900001111 "));

        // A tap loads a new captcha; its code is accepted and the countdown runs.
        captcha.performClick();
        // getNonceStr is read after the tap, so the lookup uses the new nonce's code, not the
        // refused one.
        imageCode.setText(logged("captcha " + captcha.getNonceStr() + " "));
        send.performClick();
        // Waiting for send to be disabled means the countdown has started.
        TestSupport.await(() -> !send.isEnabled());
        ((EditText) login.findViewById(R.id.login_code)).setText(logged("sms 13900001111 "));

        List<Integer> events = new ArrayList<>();
        // Registered before the login tap, it records every LoginEvent type posted during login.
        Observer<LoginEvent> observer = e -> events.add(e.getmType());
        LiveEventBus.get(LoginEvent.class).observeForever(observer);
        ((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        // Login completes asynchronously; isLogin turns true once the user is saved.
        TestSupport.await(MMKVUtils::isLogin);
        // Removed so the forever observer does not outlive this test.
        LiveEventBus.get(LoginEvent.class).removeObserver(observer);
        assertEquals("13900001111", MMKVUtils.getLoginData().getMobile());
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // The first event seen must be 1, the logged-in type.
        assertEquals(1, (int) events.get(0));
    }

    @Test
    public void loginChecksConsentPhoneCodeInOrderAndSendsNothing() {
        TestSupport.startServer();
        LoginActivity login = launch(LoginActivity.class, 5);
        EditText phone = login.findViewById(R.id.login_phone);
        EditText code = login.findViewById(R.id.login_code);
        phone.setText("13900002222");
        code.setText("1234");
        login.findViewById(R.id.login_button).performClick();
        // Consent is checked first: phone and code are valid, yet the consent toast shows.
        assertEquals("请勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
        // Ten digits cannot match the eleven-digit phone rule.
        phone.setText("1390000222");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("手机号输入有误！", ShadowToast.getTextOfLatestToast());

        phone.setText("13900002222");
        // Three digits fail the four-digit code rule; the phone is valid again, so this check is
        // reached.
        code.setText("123");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("验证码输入有误！", ShadowToast.getTextOfLatestToast());

        // Exactly three toasts and no dialog at all, and still no saved user.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(MMKVUtils.isLogin());
        // "暂不登录" with type 5 goes on to main.
        login.findViewById(R.id.view_setting).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }
}
