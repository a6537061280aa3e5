/*
 * Robolectric tests that drive MainActivity's bottom bar, pager, home tab, information tab, guest
 * prompts and WebActivity against StubServer, with the server started before each test. The static
 * helpers launch the activity and flush the main looper, find a fragment or its root view by
 * class, tap a RecyclerView row once it is laid out, read the class of the next started activity,
 * and check the newest dialog's text. MineTest reuses them through static imports. Tests that need
 * a signed-in user call TestSupport.loginAs before launching, and guest tests skip it.
 */
package com.dorreza.yaoshitiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorreza.yaoshitiku.exam.ExamPapersActivity;
import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.information.adapter.InformationAdapter;
import com.dorreza.yaoshitiku.information.bean.InformationItemBean;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.login.event.LoginEvent;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.main.fragment.HomePageFragment;
import com.dorreza.yaoshitiku.main.fragment.InformationFragment;
import com.dorreza.yaoshitiku.main.fragment.MinePageFragment;
import com.dorreza.yaoshitiku.main.bean.ImageBean;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Jobs 4, 5, 14, 15: main screen, home tab, information tab, web page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MainScreenTest {

    /**
     * Starts the stub server on the port of API.BASE_URL so the activity's requests in every test
     * reach it.
     */
    @Before
    public void server() {
        TestSupport.startServer();
    }

    static MainActivity launchMain() {
        // setup() takes the activity through create, start and resume. Idling then runs work
        // posted during startup, but replies from the server may still be pending, which is why
        // tests poll with TestSupport.await.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the root view of the first attached fragment that is an instance of cls. It throws
     * an AssertionError naming the class if the fragment manager holds none, for example when the
     * pager has not created that page yet.
     */
    static <T extends Fragment> View page(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getName());
    }

    /**
     * Same search as page, but returns the fragment itself so a test can call its methods, such as
     * onLoadMore and onRefresh.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls.getName());
    }

    // Taps row position of a RecyclerView once it is laid out.
    static void tapRow(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // The view holder stays null until the adapter has bound the row and the list has laid it
        // out, so this waits for it. A position past the data makes await fail after its timeout.
        TestSupport.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Idles first so that clicks which start an activity through posted work have done so.
     * getNextStartedActivity removes the intent from the queue, so repeated calls walk through
     * successive starts, and the method returns null when nothing was started.
     */
    static String next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Takes the most recently created dialog, asserts that it is showing and that dialog_content
     * holds exactly message, and returns it so the caller can press dialog_left or dialog_right.
     */
    static Dialog dialog(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
        return d;
    }

    @Test
    public void bottomBarAndPagerStayInStepAndBackExitsOnSecondPress() {
        TestSupport.loginAs("13700000001");
        MainActivity main = launchMain();
        ViewPager pager = main.findViewById(R.id.main_NoScrollViewPager);
        RecyclerView bar = main.findViewById(R.id.main_Bottom_RecyclerView);
        // Tapping bar row 2 must move the pager to page 2. Setting the pager to 1 must then colour
        // tab 1's title, so each control follows the other.
        tapRow(bar, 2);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView examTab = bar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_main_bottom_tab_title);
        assertEquals(main.getColor(R.color.color_35C24E), examTab.getCurrentTextColor());

        // From page 1, the first back press returns the pager to page 0 and does not leave the
        // screen.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // On page 0, a back press only shows toast_01 and keeps the activity, and the next press
        // finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_01), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeBannerShowsItsPicturesWhenTheIndexRequestFails() {
        // The handle is needed to swap the index route. The route that route() hands back is
        // stored and put back in finally, so later tests get the normal handler even if an
        // assertion fails.
        StubServer server = TestSupport.startServer();
        StubServer.Route index = server.route("index", c -> {
            // Every index request now ends in StubServer.Fail, and the test passes only if the
            // banner still reaches two real items.
            throw new StubServer.Fail(0, "down");
        });
        try {
            Banner banner = page(launchMain(), HomePageFragment.class).findViewById(R.id.banner);
            TestSupport.await(() -> banner.getRealCount() == 2);
        } finally {
            server.route("index", index);
        }
    }

    @Test
    public void guestIsInvitedToLogInAndNewUserIsToldPapersAreReady() {
        MainActivity main = launchMain();
        // A guest sees the invitation dialog on launch, and its right button leads to
        // UmLoginActivity.
        dialog("登录后即可免费领取历年真题试卷").findViewById(R.id.dialog_right).performClick();
        assertEquals(UmLoginActivity.class.getName(), next(main));

        TestSupport.loginAs("13700000002");
        // Saving a login and posting a LoginEvent stands in for finishing the login screen. Idling
        // delivers the event, after which the papers-ready dialog must appear and its right button
        // must open ExamPapersActivity.
        LiveEventBus.get(LoginEvent.class).post(new LoginEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        dialog("历年真题试卷已放入您的账户，快去看看吧").findViewById(R.id.dialog_right).performClick();
        assertEquals(ExamPapersActivity.class.getName(), next(main));
    }

    @Test
    public void homeTilesSwitchTabsAndOpenScreensAndKnowledgeOpensArticle() {
        TestSupport.loginAs("13700000003");
        MainActivity main = launchMain();
        View home = page(main, HomePageFragment.class);
        Banner banner = home.findViewById(R.id.banner);
        // The banner is filled asynchronously from the server, so this waits for two items before
        // checking the first image path.
        TestSupport.await(() -> banner.getRealCount() == 2);
        assertTrue(((ImageBean) banner.getAdapter().getData(0)).getImage().endsWith("pic/home_1.png"));

        // Tile seq_exam_3 switches two pagers at once: the main pager to tab 1 and that tab's
        // content_viewPager to page 2.
        home.findViewById(R.id.seq_exam_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_NoScrollViewPager)).getCurrentItem());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.content_viewPager)).getCurrentItem());

        home.findViewById(R.id.seq_exam_5).performClick();
        assertEquals(ExamPapersActivity.class.getName(), next(main));

        // tapRow has already idled the looper, so the start can be read without next().
        tapRow(home.findViewById(R.id.item_recyclerView2), 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("执业药师重难点讲义", web.getStringExtra("WEB_TITLE"));
    }

    @Test
    public void guestsAreSentToLoginFromHomeAndMine() {
        MainActivity main = launchMain();
        View home = page(main, HomePageFragment.class);
        home.findViewById(R.id.seq_exam_7).performClick();
        assertEquals(UmLoginActivity.class.getName(), next(main));
        tapRow(home.findViewById(R.id.item_recyclerView1), 0);
        assertEquals(UmLoginActivity.class.getName(), next(main));
        tapRow(page(main, MinePageFragment.class).findViewById(R.id.recyclerView), 2);
        assertEquals(UmLoginActivity.class.getName(), next(main));
    }

    @Test
    public void informationPagesByTenAppendsOnLoadMoreAndRefreshReplaces() {
        MainActivity main = launchMain();
        // Tapping bar row 2 shows the information tab, whose fragment is then looked up so its
        // refresh callbacks can be called directly.
        tapRow(main.findViewById(R.id.main_Bottom_RecyclerView), 2);
        InformationFragment info = fragment(main, InformationFragment.class);
        RecyclerView list = info.getView().findViewById(R.id.recyclerView);
        InformationAdapter adapter = (InformationAdapter) list.getAdapter();
        // The first page holds 10 items, and the banner title is taken from the same data.
        TestSupport.await(() -> adapter.getData().size() == 10);
        TextView bannerTitle = info.getView().findViewById(R.id.banner_title);
        assertEquals("2025年执业药师职业资格考试报名时间公布", bannerTitle.getText().toString());
        Banner banner = info.getView().findViewById(R.id.banner);
        TestSupport.await(() -> banner.getRealCount() == 2);

        SmartRefreshLayout layout = info.getView().findViewById(R.id.smartRefreshLayout);
        // Loading more appends the next page to the list. Here it adds 2 items, so the size goes
        // from 10 to 12 and index 10 holds id "11".
        info.onLoadMore(layout);
        TestSupport.await(() -> adapter.getData().size() == 12);
        assertEquals("11", adapter.getData().get(10).getId());
        // Refresh replaces the data instead of appending, so the size drops back to 10 and starts
        // again at id "1".
        info.onRefresh(layout);
        TestSupport.await(() -> adapter.getData().size() == 10);
        assertEquals("1", adapter.getData().get(0).getId());

        bannerTitle.performClick();
        // peekNextStartedActivity does not consume the intent, so the wait leaves it queued for
        // the getNextStartedActivity call below.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("2025年执业药师职业资格考试报名时间公布", shadowOf(main).getNextStartedActivity().getStringExtra("WEB_TITLE"));
    }

    @Test
    public void itemsOpenByMetatypeAndArticlesRender() {
        MainActivity main = launchMain();
        tapRow(main.findViewById(R.id.main_Bottom_RecyclerView), 2);
        View info = page(main, InformationFragment.class);
        RecyclerView list = info.findViewById(R.id.recyclerView);
        // Waiting for 11 adapter items ensures that positions 1, 3 and 9 exist before they are
        // tapped.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 11);

        tapRow(list, 1); // metatype 1: detail fetched first
        // For metatype 1 the start happens only after the detail request returns, so the test
        // waits for it.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The captured intent builds a real WebActivity, which must show the title group and load
        // the fetched HTML with API.BASE_URL as its base URL.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, detail).setup().get();
        assertEquals("2025年执业药师职业资格考试报名时间公布", ((TextView) web.findViewById(R.id.view_title)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.view_title_group).getVisibility());
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(API.BASE_URL, shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("7月上旬"));

        // Metatype 2 starts the page at once, so no wait is needed. The page loads API.BASE_URL
        // plus the article path as a URL.
        tapRow(list, 3); // metatype 2: opened as it is
        Intent asIs = shadowOf(main).getNextStartedActivity();
        assertEquals("资讯详情", asIs.getStringExtra("WEB_TITLE"));
        web = Robolectric.buildActivity(WebActivity.class, asIs).setup().get();
        assertEquals(API.BASE_URL + "article/3.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // An unknown metatype starts nothing and only shows a toast naming the type.
        tapRow(list, 9); // metatype 3
        assertEquals("未知的详情类型type:3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageShowsUrlOrArticleRunsAddonAndClosesOnBack() {
        // A bare Activity serves only as the context for the static starters. Each starter's
        // intent is then used to build WebActivity.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.actionStartUrl(app, "file:///android_asset/PrivacyPolicy.html", "隐私政策");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.view_title)).getText().toString());
        // When a URL is opened, the title is shown but the title group stays hidden, and view_back
        // finishes the page.
        assertEquals(View.GONE, web.findViewById(R.id.view_title_group).getVisibility());
        assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.view_back).performClick();
        assertTrue(web.isFinishing());

        // An article bean parsed from JSON supplies brief_desc as the title and content as the
        // body, plus a webview_addon script.
        InformationItemBean bean = new Gson().fromJson("{\"metatype\":1,\"brief_desc\":\"简介\",\"createtime\":\"2025-01-01\","
                + "\"content\":\"<p>正文</p>\",\"webview_addon\":\"javascript:done()\"}", InformationItemBean.class);
        WebActivity.actionStartBody(app, bean, "文章");
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("简介", ((TextView) web.findViewById(R.id.title)).getText().toString());
        WebView webView = web.findViewById(R.id.webView);
        // The test fires onPageFinished itself to stand in for the load completing. WebActivity
        // must then load the webview_addon string as the next URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, API.BASE_URL);
        assertEquals("javascript:done()", shadowOf(webView).getLastLoadedUrl());
    }
}
