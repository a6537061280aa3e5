/*
 * Exercises the exam tab of MainActivity under Robolectric. examTab signs in, opens the main
 * screen, clicks bottom tab 1 and returns that page's fragment; list() then reaches into one of
 * the tab's four inner pages for a RecyclerView. The static helpers are shared with ExamListsTest:
 * row lays a list out so a view holder exists, filled waits for an item count, and opened checks
 * the last started intent and launches ExamActivity from it. The controller field keeps the main
 * activity so a test can cycle it later and see a list reload.
 */
package com.dorreza.yaoshitiku.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.TestSupport;
import com.dorreza.yaoshitiku.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6-9: the exam tab's four pages and what they open. */
@RunWith(RobolectricTestRunner.class)
public class ExamTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by examTab; it is only valid after examTab has run.
     */
    private ActivityController<MainActivity> controller;

    // Main screen of a fresh user, on the exam tab (bottom tab 1).
    private Fragment examTab(String mobile) {
        TestSupport.loginAs(mobile);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Row 1 of the bottom bar switches the main pager. The page is then taken from the adapter
        // rather than from the pager's child views.
        row(controller.get().findViewById(R.id.main_Bottom_RecyclerView), 1).performClick();
        return page(controller.get().findViewById(R.id.main_NoScrollViewPager), 1);
    }

    /**
     * The returned fragment's view is read next, so this only works when getItem returns the
     * fragment the pager already shows, not a fresh one.
     */
    private static Fragment page(View pager, int position) {
        return ((FragmentStatePagerAdapter) ((ViewPager) pager).getAdapter()).getItem(position);
    }

    private static RecyclerView list(Fragment examTab, int position, int id) {
        return page(examTab.getView().findViewById(R.id.content_viewPager), position).getView().findViewById(id);
    }

    static View row(View recyclerView, int position) {
        RecyclerView rv = (RecyclerView) recyclerView;
        // measure(0, 0) uses an unspecified size. The layout then fits into a 1000 by 3000 box so
        // RecyclerView binds holders for the rows that fit. Without this step,
        // findViewHolderForAdapterPosition gives null for rows that were never laid out, and rows
        // beyond that box still would.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // The cast means the id must name a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView filled(RecyclerView rv, int count) {
        // Waits for exactly count items, which marks the asynchronous load as done. One row too
        // many or too few keeps it waiting.
        TestSupport.await(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    /** Checks the screen the last click started and opens it. */
    static ExamActivity opened(Application app, int actionType, int id) {
        // Robolectric hands out each started intent once and in order, so every click is checked
        // against its own intent. With no intent queued, intent is null and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0. No caller expects 0, so an absent extra fails these checks.
        assertEquals(actionType, intent.getIntExtra("action_type", 0));
        assertEquals(34, intent.getIntExtra("chapter_category", 0));
        assertEquals(id, intent.getIntExtra("id", 0));
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        // Text appearing in exam_type marks the opened exam as loaded, so callers can read its
        // views straight away.
        TestSupport.await(() -> text(exam.getWindow().getDecorView(), R.id.exam_type).length() > 0);
        return exam;
    }

    /**
     * A tab counts as selected when its indicator view is visible.
     */
    private static boolean marked(RecyclerView tabs, int position) {
        return row(tabs, position).findViewById(R.id.item_exam_indicator).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tabStripAndPagerMoveTogetherBothWays() {
        Fragment examTab = examTab("13800008601");
        RecyclerView tabs = examTab.getView().findViewById(R.id.tab_recyclerView);
        ViewPager pager = examTab.getView().findViewById(R.id.content_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(marked(tabs, 0));

        // A tab click must move the pager and move the indicator off the old tab.
        row(tabs, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(marked(tabs, 2) && !marked(tabs, 0));

        // A swipe ends in the same page selection.
        pager.setCurrentItem(3);
        assertTrue(marked(tabs, 3) && !marked(tabs, 2));
        assertEquals("模拟考试", text(row(tabs, 3), R.id.item_exam_tab_title));
    }

    @Test
    public void aChapterOpensItsQuestionsInPracticeMode() {
        // Inner page 0 lists chapters; two rows are expected.
        RecyclerView chapters = filled(list(examTab("13800008602"), 0, R.id.recyclerView), 2);
        assertEquals("第一章 药品管理制度", text(row(chapters, 1), R.id.item_mine_title));
        assertEquals("5题", text(row(chapters, 1), R.id.item_mine_more));

        row(chapters, 1).performClick();
        // The header ending in （1/5） means the first of five questions, matching the row's 5题.
        assertTrue(text(opened(app, 1, 2).getWindow().getDecorView(), R.id.exam_type).endsWith("（1/5）"));
    }

    @Test
    public void aModuleOpensItsRandomQuestions() {
        // Inner page 1 lists modules.
        RecyclerView modules = filled(list(examTab("13800008603"), 1, R.id.recyclerView), 2);
        assertEquals("药学专业知识（一）", text(row(modules, 0), R.id.item_mine_title));

        row(modules, 0).performClick();
        assertTrue(text(opened(app, 3, 1).getWindow().getDecorView(), R.id.exam_type).endsWith("（1/7）"));
    }

    @Test
    public void aPastPaperIsSubmittedAndItsRowCountsItOnReturn() {
        Fragment examTab = examTab("13800008604");
        // The home tiles land on a page this way.
        controller.get().scrollTo(1, 2);
        // Inner page 2 holds two lists in one view: the module choices and the papers of the
        // chosen module.
        RecyclerView modules = filled(list(examTab, 2, R.id.module_recyclerView), 2);
        RecyclerView papers = filled(list(examTab, 2, R.id.recyclerView), 1);
        assertEquals("2023年药学专业知识（一）真题（节选）", text(row(papers, 0), R.id.item_mock_title));

        row(modules, 1).performClick();
        // The papers list still has one row after switching modules, so the wait is on its title
        // changing rather than on the count.
        TestSupport.await(() -> text(row(papers, 0), R.id.item_mock_title).startsWith("2023年药事管理"));
        assertEquals("已做：0次", text(row(papers, 0), R.id.count));
        row(papers, 0).performClick();

        ExamActivity exam = opened(app, 8, 4);
        // Clicking dialog_right in the dialog that view_setting opens is what leads to the result
        // layout being shown.
        exam.findViewById(R.id.view_setting).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_right).performClick();
        TestSupport.await(() -> exam.findViewById(R.id.exam_result_layout).getVisibility() == View.VISIBLE);
        // No answers were given, so the score is 0 of 30.
        assertEquals("得分：0/30", text(exam.getWindow().getDecorView(), R.id.exam_score));

        // Back on the page, the list reloads with the new count for the chosen module.
        controller.pause().stop().restart().resume();
        TestSupport.await(() -> text(row(papers, 0), R.id.count).equals("已做：1次"));
        // After one finished attempt the row still offers a fresh start.
        assertEquals("开始做题", text(row(papers, 0), R.id.item_mock_button));
    }
}
