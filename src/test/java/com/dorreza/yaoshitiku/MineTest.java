/*
 * Robolectric tests for the mine tab, the settings and about screens, and feedback, reusing
 * MainScreenTest's launch, page, tap, next-activity and dialog helpers. They check how the mine
 * tab changes between guest and signed-in states, where its rows lead, the cache size shown in
 * settings, sign-out and account deletion against the server, and feedback validation. A feedback
 * that was sent or refused is confirmed through StubServer.log lines starting with "feedback ".
 */
package com.dorreza.yaoshitiku;

import static com.dorreza.yaoshitiku.MainScreenTest.dialog;
import static com.dorreza.yaoshitiku.MainScreenTest.launchMain;
import static com.dorreza.yaoshitiku.MainScreenTest.next;
import static com.dorreza.yaoshitiku.MainScreenTest.page;
import static com.dorreza.yaoshitiku.MainScreenTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorreza.yaoshitiku.exam.ExamCollectActivity;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.login.event.LoginEvent;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.main.fragment.MinePageFragment;
import com.dorreza.yaoshitiku.mine.AboutUsActivity;
import com.dorreza.yaoshitiku.mine.FeedbackActivity;
import com.dorreza.yaoshitiku.mine.SettingActivity;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.StubServer;

/** Jobs 16-18: mine tab, settings and about us, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineTest {

    @Before
    public void server() {
        TestSupport.startServer();
    }

    /**
     * Reads the text of the TextView with the given id under root, and throws ClassCastException
     * if that view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabFollowsLoginAndItsRowsOpenTheirScreens() {
        MainActivity main = launchMain();
        View mine = page(main, MinePageFragment.class);
        // A guest sees the login label, and mine_group leads to UmLoginActivity.
        assertEquals("登录/注册", text(mine, R.id.mine_phone));
        mine.findViewById(R.id.mine_group).performClick();
        assertEquals(UmLoginActivity.class.getName(), next(main));

        TestSupport.loginAs("13700000011");
        // The posted LoginEvent makes the tab redraw, and idling delivers it. The phone is then
        // masked to its first 3 and last 4 digits: "13700000011" becomes "137****0011".
        LiveEventBus.get(LoginEvent.class).post(new LoginEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("137****0011", text(mine, R.id.mine_phone));
        mine.findViewById(R.id.mine_group).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
        mine.findViewById(R.id.view_title_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));

        // Rows 1, 4, 6 and 7 open the collection, feedback, the registration agreement page and
        // the service-phone dialog in that order.
        View rows = mine.findViewById(R.id.recyclerView);
        tapRow(rows, 1);
        assertEquals(ExamCollectActivity.class.getName(), next(main));
        tapRow(rows, 4);
        assertEquals(FeedbackActivity.class.getName(), next(main));
        tapRow(rows, 6);
        assertEquals("file:///android_asset/RegistrAgreement.html", shadowOf(main).getNextStartedActivity().getStringExtra("WEB_URL"));
        tapRow(rows, 7);
        dialog("客服电话：400-000-0000\n周一至周五：9:00-17:00").findViewById(R.id.dialog_right).performClick();
        // Confirming the phone dialog starts ACTION_DIAL with a tel: URI built from the number in
        // the message.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void settingsClearsCacheOpensAboutUsAndSignsOutToTheMineTab() throws IOException {
        TestSupport.loginAs("13700000012");
        // A 2048-byte file in the app cache dir gives a known size, and the first settings row
        // shows it as "2.0KB" (2048 / 1024).
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        TestSupport.await(() -> rows.getChildCount() > 0);
        assertEquals("2.0KB", text(rows.getChildAt(0), R.id.item_mine_more));
        // Clearing the cache toasts and deletes the file. The row is only redrawn later, so the
        // test polls until it reads "0.0KB".
        tapRow(rows, 0);
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cache.exists());
        TestSupport.await(() -> rows.getChildCount() > 0 && "0.0KB".equals(text(rows.getChildAt(0), R.id.item_mine_more)));

        tapRow(rows, 1);
        assertEquals(AboutUsActivity.class.getName(), next(settings));
        // AboutUsActivity is built directly instead of from the queued intent, and its row 1 opens
        // the privacy policy asset.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tapRow(about.findViewById(R.id.recyclerView), 1);
        assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf(about).getNextStartedActivity().getStringExtra("WEB_URL"));

        // MainActivity is launched before signing out so that its mine tab can be seen returning
        // to the guest label once the confirmation clears the login and closes settings.
        MainActivity main = launchMain();
        settings.findViewById(R.id.sign_out).performClick();
        dialog("是否退出当前账号？").findViewById(R.id.dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MMKVUtils.isLogin());
        assertTrue(settings.isFinishing());
        assertEquals("登录/注册", text(page(main, MinePageFragment.class), R.id.mine_phone));
    }

    @Test
    public void accountDeletionAsksThenDeletesOnServerAndGuestsGetToasts() {
        TestSupport.loginAs("13700000013");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        tapRow(rows, 2);
        // For account deletion the confirming button is dialog_left, unlike the sign-out dialog.
        // The server call runs asynchronously, so the test waits for settings to finish before
        // checking that the login is gone.
        dialog("请问是否注销当前账号，注销后，账号将失去全部功能？").findViewById(R.id.dialog_left).performClick();
        TestSupport.await(settings::isFinishing);
        assertFalse(MMKVUtils.isLogin());
        // The server forgot the user: logging in again creates a new one.
        assertEquals(1, TestSupport.loginAs("13700000013").getIs_new());

        // Logging out puts the app into guest state. A new settings screen then answers both
        // account deletion (row 2) and sign_out with not-logged-in toasts instead of dialogs.
        MMKVUtils.logOut(settings, 1);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapRow(settings.findViewById(R.id.recyclerView), 2);
        assertEquals("当前账户未登录", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.sign_out).performClick();
        assertEquals("当前未登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesServerToastsAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.content)).setText("第3题答案有误");
        ((EditText) feedback.findViewById(R.id.phone)).setText("13700000014");
        // A valid submission posts to the server, after which the screen toasts and finishes. The
        // server logs the line as "feedback <phone> <content>".
        feedback.findViewById(R.id.feedback_button).performClick();
        TestSupport.await(feedback::isFinishing);
        assertEquals("问题反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.log().contains("feedback 13700000014 第3题答案有误"));
    }

    @Test
    public void feedbackRefusesEmptyContentTooLongContentAndEmptyContact() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.content);
        // The number of feedback lines is counted before the cases and compared after them, which
        // shows that no refused case reached the server.
        long sent = StubServer.log().stream().filter(l -> l.startsWith("feedback ")).count();
        // Each row holds content, phone and the toast it must produce: empty content, content of
        // 301 characters (one past the 300 limit), then valid content with an empty phone.
        String[][] cases = {{"", "13700000015", "请输入问题内容"},
                {new String(new char[301]).replace('\0', '字'), "13700000015", "最多输入300字内容"},
                {"内容", "", "联系方式不能为空"}};
        for (String[] c : cases) {
            content.setText(c[0]);
            ((EditText) feedback.findViewById(R.id.phone)).setText(c[1]);
            feedback.findViewById(R.id.feedback_button).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Flushing posted work ensures that a request or finish queued by any case would have
        // happened before the assertions below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isFinishing());
        assertEquals(sent, StubServer.log().stream().filter(l -> l.startsWith("feedback ")).count());
    }
}
