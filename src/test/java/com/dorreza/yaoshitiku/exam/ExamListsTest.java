/*
 * Drives the collection, error-book and paper-set screens under Robolectric. Each test signs in
 * with its own mobile number, so per-user server state does not carry between tests. It seeds that
 * state through ExamModel calls, launches a list activity, waits for rows, and clicks one to check
 * the ExamActivity it starts. Row lookup, text reading, waiting on an item count and the intent
 * checks come from ExamTabTest's static helpers. After a change made in the opened exam, a test
 * pauses, stops, restarts and resumes the list activity, then waits for the list to show the new
 * count.
 */
package com.dorreza.yaoshitiku.exam;

import static com.dorreza.yaoshitiku.exam.ExamTabTest.filled;
import static com.dorreza.yaoshitiku.exam.ExamTabTest.opened;
import static com.dorreza.yaoshitiku.exam.ExamTabTest.row;
import static com.dorreza.yaoshitiku.exam.ExamTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.TestSupport;
import com.dorreza.yaoshitiku.base.BaseBean;
import com.dorreza.yaoshitiku.exam.bean.ExamSubmitBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-13: collection, error book, paper sets and their records. */
@RunWith(RobolectricTestRunner.class)
public class ExamListsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume. The chapter_category 34 passed
     * here is the value opened() later asserts on every ExamActivity intent.
     */
    private <T extends Activity> ActivityController<T> launch(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("chapter_category", 34)).setup();
    }

    private static RecyclerView list(ActivityController<?> controller) {
        return controller.get().findViewById(R.id.recyclerView);
    }

    /**
     * Reads the count label of the row at position, for example "1题". row() lays the list out
     * first so that the row's view holder exists.
     */
    private static String count(ActivityController<?> controller, int position) {
        return text(row(list(controller), position), R.id.item_mine_more);
    }

    // Record ids of the submitted papers, in order.
    private int[] submit(int paperId, String answers, int... isFinish) {
        int[] ids = new int[isFinish.length];
        // Submits one attempt per isFinish value and waits for each answer before sending the next
        // one, so the submissions reach the server one at a time. For example, submit(3, "[]", 1,
        // 0) gives a finished record and then an open one.
        for (int i = 0; i < isFinish.length; i++) {
            // Copies i into an effectively final local so the anonymous callback and the await
            // lambda can capture it.
            int at = i;
            ExamModel.examSubmit(app, 34, paperId, answers, isFinish[i], 60, new JsonCallback<ExamSubmitBean>(app, false) {
                @Override
                public void onSuccess(Response<ExamSubmitBean> response) {
                    ids[at] = response.body().getData().getId();
                }
            });
            // A record id of 0 means the callback has not run yet, so the loop blocks until a real
            // id is stored.
            TestSupport.await(() -> ids[at] != 0);
        }
        return ids;
    }

    @Test
    public void collectedCountOpensTheQuestionsAndFollowsAnUncollect() {
        TestSupport.loginAs("13800008611");
        // A one-element array lets the callback set a flag that the await lambda reads.
        boolean[] done = {false};
        ExamModel.actonCollect(0, app, 34, 3, 2, new JsonCallback<BaseBean>(app, false) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                done[0] = true;
            }
        });
        TestSupport.await(() -> done[0]);

        // The list is launched only after the collect call has answered, so its first load already
        // includes the collected question.
        ActivityController<ExamCollectActivity> collect = launch(ExamCollectActivity.class);
        filled(list(collect), 2);
        assertEquals("药学专业知识（一）", text(row(list(collect), 0), R.id.item_mine_title));
        assertEquals("1题", count(collect, 0));
        assertEquals("0题", count(collect, 1));

        // Clicking the counted row must start ExamActivity with action type 4 and id 1; opened()
        // then builds that screen from the captured intent.
        row(list(collect), 0).performClick();
        ExamActivity exam = opened(app, 4, 1);
        // A second press on the collect button of an already collected question turns it off. The
        // label going back to 收藏 shows the uncollect call has finished.
        exam.findViewById(R.id.exam_collect).performClick();
        TestSupport.await(() -> text(exam.getWindow().getDecorView(), R.id.exam_collect).equals("收藏"));

        // The pause, stop, restart and resume cycle stands in for coming back to the list, which
        // must then show 0题.
        collect.pause().stop().restart().resume();
        TestSupport.await(() -> count(collect, 0).equals("0题"));
    }

    @Test
    public void errorBookCountOpensTheQuestionsAndFollowsARemoval() {
        TestSupport.loginAs("13800008612");
        // A finished past paper with two wrong answers puts them into the error book.
        submit(4, "[{\"ex_id\":12,\"answer\":\"E\"},{\"ex_id\":9,\"answer\":\"E\"}]", 1);
        ActivityController<ExamErrorActivity> errors = launch(ExamErrorActivity.class);
        filled(list(errors), 2);
        // The wait covers the list's asynchronous load. Row 1 is expected to count both wrong
        // answers from the submitted paper.
        TestSupport.await(() -> count(errors, 1).equals("2题"));

        row(list(errors), 1).performClick();
        ExamActivity exam = opened(app, 5, 2);
        // The remove action sits in the popup that exam_more opens; Robolectric's latest popup
        // window gives access to it.
        exam.findViewById(R.id.exam_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_remove_error).performClick();
        // The toast text is the only sign checked that the removal request succeeded.
        TestSupport.await(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));

        errors.pause().stop().restart().resume();
        TestSupport.await(() -> count(errors, 1).equals("1题"));
    }

    @Test
    public void aPaperShowsItsRecordsToContinueOrToReview() {
        TestSupport.loginAs("13800008613");
        // One finished attempt and one open attempt at paper 3; records[0] is the finished one.
        int[] records = submit(3, "[]", 1, 0);
        ActivityController<ExamPapersActivity> papers = launch(ExamPapersActivity.class);
        RecyclerView rows = filled(list(papers), 4);
        assertEquals("药事管理与法规模拟卷一", text(row(rows, 2), R.id.item_exam_papers_title));
        // Two records exist but the count is 1, so only the finished attempt is counted.
        assertEquals("已做：1次", text(row(rows, 2), R.id.item_exam_count_show));

        // Clicking a paper replaces the content of the same RecyclerView with that paper's two
        // records. The open one, submitted last, comes first.
        row(rows, 2).performClick();
        filled(rows, 2);
        assertEquals("继续做题", text(row(rows, 0), R.id.item_exam_button));
        assertEquals("查看详情", text(row(rows, 1), R.id.item_exam_button));
        // Continuing the open attempt passes the paper's id (3), not a record id.
        row(rows, 0).performClick();
        opened(app, 7, 3);
        row(rows, 1).performClick();
        // Reviewing passes the finished record's id. The score is 0 of 40 because the submitted
        // answers were empty.
        ExamActivity detail = opened(app, 2, records[0]);
        TestSupport.await(() -> text(detail.getWindow().getDecorView(), R.id.exam_score).equals("得分：0/40"));

        // Back from the record list must return to the four papers inside the same activity and
        // restore its title, instead of finishing the activity.
        papers.get().onBackPressed();
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 4 && !papers.get().isFinishing());
        assertEquals("试卷集", text(papers.get().getWindow().getDecorView(), R.id.view_title));
    }

    @Test
    public void loadMoreAppendsTheNextPageOfRecords() {
        TestSupport.loginAs("13800008614");
        // Eleven finished attempts at paper 1, which is one more than the ten records the first
        // load shows.
        submit(1, "[]", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        ActivityController<ExamPapersActivity> papers = launch(ExamPapersActivity.class);
        RecyclerView rows = filled(list(papers), 4);
        row(rows, 0).performClick();
        filled(rows, 10);

        SmartRefreshLayout refresh = papers.get().findViewById(R.id.smartRefreshLayout);
        // autoLoadMore triggers the layout's load-more. The eleventh record must be appended to
        // the ten already shown, not replace them.
        refresh.autoLoadMore();
        filled(rows, 11);
    }
}
