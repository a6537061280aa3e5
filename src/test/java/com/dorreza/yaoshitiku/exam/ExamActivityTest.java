/*
 * Robolectric tests for ExamActivity opened with the extras action_type, chapter_category 34 and
 * id, after waiting until the question header is filled. The helpers lay out an option list by
 * hand, then read an option's badge colours as a hex string compared with four constants, so
 * answer marking can be checked per option. The tests cover practice marking and the error book,
 * multiple choice with confirmation, collecting, the exam answer sheet, submission and scoring,
 * saving an unfinished exam, and a guest's collect attempt. Server-side effects are read back
 * through ExamModel calls with a JsonCallback.
 */
package com.dorreza.yaoshitiku.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.TestSupport;
import com.dorreza.yaoshitiku.exam.bean.ChapterInfoBean;
import com.dorreza.yaoshitiku.exam.bean.MockInfoBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 10: the question screen in its practice, exam and detail modes. */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    /**
     * Each constant is a badge text colour and fill in the "text fill" form that style() produces.
     */
    private static final String GREEN = "ff35c24e ffe4f9ee", RED = "ffff5d65 ffffeef0", GREY = "ff333333 fff7f7f7", WHITE = "ff333333 ffffffff";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private ExamActivity open(int action_type, int id) {
        Intent intent = new Intent(app, ExamActivity.class).putExtra("action_type", action_type)
                .putExtra("chapter_category", 34).putExtra("id", id);
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        // The header text is filled only once question data has arrived and been bound, so an
        // empty exam_type means the screen is still loading.
        TestSupport.await(() -> text(activity, R.id.exam_type).length() > 0);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(ExamActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void click(ExamActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    // Sub-question sub of the shown question.
    private static View sub(ExamActivity activity, int sub) {
        // Each child of exam_sub_layout is one sub-question. A question with two subs, as checked
        // later, yields two children.
        return ((ViewGroup) activity.findViewById(R.id.exam_sub_layout)).getChildAt(sub);
    }

    private static View option(ExamActivity activity, int sub, int option) {
        RecyclerView options = sub(activity, sub).findViewById(R.id.question_options);
        // Nothing lays the list out in these tests, so measuring and laying it out to a fixed 1000
        // by 2000 makes view holders exist. findViewHolderForAdapterPosition still returns null
        // for a position with no holder.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        return options.findViewHolderForAdapterPosition(option).itemView;
    }

    private static void pick(ExamActivity activity, int sub, int option) {
        option(activity, sub, option).performClick();
    }

    // Badge text colour and background fill, e.g. "ff35c24e ffe4f9ee".
    private static String style(ExamActivity activity, int sub, int option) {
        TextView badge = option(activity, sub, option).findViewById(R.id.type_num);
        ColorStateList fill = ((GradientDrawable) badge.getBackground()).getColor();
        // Integer.toHexString gives the ARGB values in lowercase without a 0x prefix, for example
        // eight digits starting with ff for an opaque colour. The badge background must be a
        // GradientDrawable.
        return Integer.toHexString(badge.getCurrentTextColor()) + " " + Integer.toHexString(fill.getDefaultColor());
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Dialog dialogSaying(String message) {
        // The dialog may appear only after a request returns, so the test waits until one is
        // showing with a dialog_content view. The message is then matched by contains, not
        // equality.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains(message));
        return dialog;
    }

    @Test
    public void chapterPracticeShowsTheKeyAndLeavingUploadsTheMissToTheErrorBook() throws Exception {
        TestSupport.loginAs("13800001001");
        ExamActivity activity = open(1, 1);
        assertEquals("最佳选择题（1/7）", text(activity, R.id.exam_type));
        assertEquals(GREY, style(activity, 0, 1));
        assertFalse(shown(sub(activity, 0), R.id.question_analysis));

        // Picking A, which is wrong, marks A red and the key B green, leaves C grey, and opens the
        // analysis line stating both answers.
        pick(activity, 0, 0);
        assertEquals(RED, style(activity, 0, 0));
        assertEquals(GREEN, style(activity, 0, 1));
        assertEquals(GREY, style(activity, 0, 2));
        assertTrue(shown(sub(activity, 0), R.id.question_analysis));
        assertTrue(text(sub(activity, 0), R.id.question_analysis).startsWith("答案：B    你的答案：A"));

        // Leaving practice finishes at once, and the wrong answer is uploaded in the background.
        // Completion is seen through the "TAG" log line reporting 1 recorded question.
        click(activity, R.id.view_back);
        assertTrue(activity.isFinishing());
        TestSupport.await(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("已记录1题")));
        String[] errors = {null};
        // An anonymous callback cannot assign a local, so the result goes into a one-element
        // array. The error book's first entry must be question "1".
        ExamModel.getExamErrorList(app, 34, 1, 1, new JsonCallback<ChapterInfoBean>(app, false) {
            @Override
            public void onSuccess(Response<ChapterInfoBean> response) {
                errors[0] = response.body().getData().get(0).getId();
            }
        });
        TestSupport.await(() -> errors[0] != null);
        assertEquals("1", errors[0]);
    }

    @Test
    public void multipleChoiceTogglesUntilConfirmedAndCollectToggles() throws Exception {
        TestSupport.loginAs("13800001002");
        ExamActivity activity = open(1, 1);
        // Three next clicks from question 1 reach question 4 of 7, a multiple-choice question.
        for (int i = 0; i < 3; i++) click(activity, R.id.exam_next);
        assertEquals("多项选择题（4/7）", text(activity, R.id.exam_type));

        pick(activity, 0, 0);
        pick(activity, 0, 2);
        // Picking A, C, then A again toggles A off, leaving C selected. The key and analysis stay
        // hidden while the confirm button is shown.
        pick(activity, 0, 0);
        assertEquals(WHITE, style(activity, 0, 0));
        assertEquals(GREEN, style(activity, 0, 2));
        assertTrue(shown(sub(activity, 0), R.id.question_confirm));
        assertFalse(shown(sub(activity, 0), R.id.question_analysis));

        // Confirming reveals the key ABCE: A turns green, D, which is outside the key, turns red,
        // and the confirm button hides.
        sub(activity, 0).findViewById(R.id.question_confirm).performClick();
        assertEquals(GREEN, style(activity, 0, 0));
        assertEquals(RED, style(activity, 0, 3));
        assertFalse(shown(sub(activity, 0), R.id.question_confirm));
        assertTrue(text(sub(activity, 0), R.id.question_analysis).startsWith("答案：ABCE    你的答案：C"));

        // Collecting goes through the server, so each label change from collect to collected and
        // back is awaited.
        click(activity, R.id.exam_collect);
        TestSupport.await(() -> text(activity, R.id.exam_collect).equals("已收藏"));
        click(activity, R.id.exam_collect);
        TestSupport.await(() -> text(activity, R.id.exam_collect).equals("收藏"));
    }

    @Test
    public void examShowsPicksOnlyJumpsByTheSheetAndSubmitShowsTheScore() throws Exception {
        TestSupport.loginAs("13800001003");
        // In this exam mode a pick is only shown as selected, with no key and no analysis.
        ExamActivity activity = open(7, 1);
        pick(activity, 0, 1);
        assertEquals(GREEN, style(activity, 0, 1));
        assertEquals(WHITE, style(activity, 0, 0));
        assertFalse(shown(sub(activity, 0), R.id.question_analysis));

        click(activity, R.id.exam_sheet);
        RecyclerView sheet = activity.findViewById(R.id.exam_sheet_recyclerView);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 2000);
        // The laid-out sheet has four group rows, one per question type. Cell "1" of the first
        // group has white text after question 1 was answered.
        assertEquals(4, sheet.getChildCount());
        assertEquals("【综合分析题】", text(sheet.getChildAt(2), R.id.item_exam_title));
        RecyclerView cells = sheet.getChildAt(0).findViewById(R.id.item_recyclerView);
        assertEquals("1", text(cells.getChildAt(0), R.id.item_exam_info));
        assertEquals(0xffffffff, ((TextView) cells.getChildAt(0).findViewById(R.id.item_exam_info)).getCurrentTextColor());
        ((RecyclerView) sheet.getChildAt(2).findViewById(R.id.item_recyclerView)).getChildAt(0).performClick();
        assertEquals("综合分析题（4/5）", text(activity, R.id.exam_type));
        assertFalse(shown(activity.getWindow().getDecorView(), R.id.exam_sheet_recyclerView));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.exam_sub_layout)).getChildCount());

        click(activity, R.id.view_setting);
        // Submitting with questions left opens a dialog reporting 4 unanswered, and its right
        // button confirms.
        dialogSaying("还有4题未作答").findViewById(R.id.dialog_right).performClick();
        TestSupport.await(() -> shown(activity.getWindow().getDecorView(), R.id.exam_result_layout));
        // The result list has 5 rows: a header row, then one row per question type, and its first
        // type row counts 1 correct.
        assertEquals("得分：10/60", text(activity, R.id.exam_score));
        RecyclerView rows = activity.findViewById(R.id.exam_result_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(5, rows.getChildCount());
        assertEquals("题型", text(rows.getChildAt(0), R.id.item_type));
        assertEquals("1题", text(rows.getChildAt(1), R.id.item_true_num));
        // The paper now shows its key: the key green, every other option red.
        assertEquals(GREEN, style(activity, 0, 1));
        assertEquals(RED, style(activity, 0, 0));
        assertTrue(shown(sub(activity, 0), R.id.question_analysis));
    }

    @Test
    public void leavingAnExamUnfinishedSavesItsAnswersForLater() throws Exception {
        TestSupport.loginAs("13800001004");
        // In this mode the back button does not finish at once, because answered questions are
        // saved first through a dialog.
        ExamActivity activity = open(8, 2);
        pick(activity, 0, 0);
        click(activity, R.id.view_back);
        assertFalse(activity.isFinishing());
        dialogSaying("已答题目将保存").findViewById(R.id.dialog_right).performClick();
        TestSupport.await(activity::isFinishing);

        MockInfoBean.DataBean[] saved = {null};
        // Reading the mock back from the server shows the saved record: a positive record_id and
        // "A" as the first sub-question's answer.
        ExamModel.getMockInfoData(app, 34, 2, new JsonCallback<MockInfoBean>(app, false) {
            @Override
            public void onSuccess(Response<MockInfoBean> response) {
                saved[0] = response.body().getData();
            }
        });
        TestSupport.await(() -> saved[0] != null);
        assertTrue(saved[0].getRecord_id() > 0);
        assertEquals("A", saved[0].getList().get(0).getQu_list().get(0).getSelector_answer());
    }

    @Test
    public void aGuestCollectingIsAskedToLogIn() {
        // A guest's collect click opens the login dialog and leaves the label unchanged.
        ExamActivity activity = open(1, 1);
        click(activity, R.id.exam_collect);
        dialogSaying("请先登录");
        assertEquals("收藏", text(activity, R.id.exam_collect));
    }
}
