/*
 * Runs one question screen whose mode comes from action_type in the intent. initView binds the
 * views and listeners, getData asks ExamModel for that mode's questions, and setList stores them
 * and resets position before showQuestion draws list.get(position) with one inflated view per
 * sub-question. Answers live in the QuItemBean objects themselves: pick and the confirm button
 * change selector_answer and the determine flag, and the answer sheet, the unanswered count, the
 * exam submit and the practice upload all read that shared state. Exam modes time the sitting and
 * submit through submit(is_finish). A finished submit calls showRecord, which turns the screen
 * into record mode by setting action_type to 2.
 */
package com.dorreza.yaoshitiku.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.base.BaseBean;
import com.dorreza.yaoshitiku.exam.adapter.ComprehensiveItemAdapter2;
import com.dorreza.yaoshitiku.exam.adapter.ExamAnswerSheetAdapter;
import com.dorreza.yaoshitiku.exam.adapter.ExamCorrectionAdapter;
import com.dorreza.yaoshitiku.exam.bean.AnswerBean;
import com.dorreza.yaoshitiku.exam.bean.AnswerSheetBean;
import com.dorreza.yaoshitiku.exam.bean.ChapterInfoBean;
import com.dorreza.yaoshitiku.exam.bean.ChapterInfoItemBean;
import com.dorreza.yaoshitiku.exam.bean.ChapterOptionBean;
import com.dorreza.yaoshitiku.exam.bean.ExamSubmitBean;
import com.dorreza.yaoshitiku.exam.bean.MockInfoBean;
import com.dorreza.yaoshitiku.exam.bean.QtypeItemBean;
import com.dorreza.yaoshitiku.exam.bean.QuItemBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;
import com.dorreza.yaoshitiku.widgets.ExamItemView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 做题界面. action_type: 1 chapter, 3 random, 4 collection, 5 error book (practice), 7 mock, 8 past
 * paper (exam), 2 a finished record. One question is shown at a time.
 */
public class ExamActivity extends BaseActivity implements View.OnClickListener, ExamAnswerSheetAdapter.I_ExamAnswerSheetAdapter {

    /**
     * Indexed directly by action_type, so slot i is the title for mode i; slots 0 and 6 hold empty
     * strings.
     */
    private static final String[] TITLES = {"", "章节练习", "考试详情", "随机练习", "我的收藏", "错题本", "", "模拟考试", "历年真题"};

    /**
     * Read live by every branch below, because showRecord changes it from 7 or 8 to 2 after a
     * finished submit.
     */
    private int action_type;
    private int chapter_category;
    /**
     * Its meaning follows the mode: a module id when opened from the collection or error lists, a
     * paper id for modes 7 and 8, and a record id for mode 2.
     */
    private int id;

    /**
     * Stays null until the first successful load, which is why onClick and onBackPressed test it
     * before doing anything.
     */
    private List<ChapterInfoItemBean> list;
    /**
     * Index of the shown question, kept within 0..list.size()-1 by the previous and next buttons
     * and reset to 0 by setList.
     */
    private int position;

    // Exam modes: seconds already spent in a saved record, and when this sitting started.
    private int spentBefore;
    /**
     * startTime is set when the mock info arrives, so submit counts only this sitting on top of
     * the saved seconds: spentBefore 120 and 45,900 ms elapsed give 120 + 45 = 165.
     */
    private long startTime;

    private TextView typeView;
    private ExamItemView stemView;
    private LinearLayout subLayout;
    private TextView collectView;
    private TextView submitView;
    private RecyclerView sheetRecyclerView;

    public static void actionStart(Context context, int action_type, int chapter_category, int id) {
        Intent intent = new Intent(context, ExamActivity.class);
        intent.putExtra("action_type", action_type);
        intent.putExtra("chapter_category", chapter_category);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras fall back to mode 1, category 34 and id 0.
        action_type = getIntent().getIntExtra("action_type", 1);
        chapter_category = getIntent().getIntExtra("chapter_category", 34);
        id = getIntent().getIntExtra("id", 0);

        ((TextView) findViewById(R.id.view_title)).setText(TITLES[action_type]);
        submitView = findViewById(R.id.view_setting);
        // The title bar's right view gets a listener only here, so the view_setting case in
        // onClick can fire only in exam modes.
        if (isExam()) {
            submitView.setText("交卷");
            submitView.setOnClickListener(this);
        }
        typeView = findViewById(R.id.exam_type);
        stemView = findViewById(R.id.exam_stem);
        subLayout = findViewById(R.id.exam_sub_layout);
        collectView = findViewById(R.id.exam_collect);
        sheetRecyclerView = findViewById(R.id.exam_sheet_recyclerView);
        sheetRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.exam_result_recyclerView)).setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.exam_previous).setOnClickListener(this);
        findViewById(R.id.exam_next).setOnClickListener(this);
        findViewById(R.id.exam_sheet).setOnClickListener(this);
        collectView.setOnClickListener(this);
        findViewById(R.id.exam_more).setOnClickListener(this);
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        // One callback serves all four practice modes, since each of them answers with a
        // ChapterInfoBean.
        JsonCallback<ChapterInfoBean> callback = new JsonCallback<ChapterInfoBean>(this, true) {
            @Override
            public void onSuccess(Response<ChapterInfoBean> response) {
                setList(response.body().getData());
            }
        };
        // A value with no case here sends no request, so list stays null and the buttons do
        // nothing.
        switch (action_type) {
            case 1:
                ExamModel.getChapterInfo(this, chapter_category, id, callback);
                break;
            case 3:
                ExamModel.chapterRandom(this, chapter_category, 1, id, callback);
                break;
            case 4:
                ExamModel.getCollect(this, chapter_category, id, 1, callback);
                break;
            case 5:
                ExamModel.getExamErrorList(this, chapter_category, id, 1, callback);
                break;
            case 7:
            case 8:
                ExamModel.getMockInfoData(this, chapter_category, id, new JsonCallback<MockInfoBean>(this, true) {
                    @Override
                    public void onSuccess(Response<MockInfoBean> response) {
                        MockInfoBean.DataBean data = response.body().getData();
                        ((TextView) findViewById(R.id.view_title)).setText(data.getPaper_title());
                        // The saved duration comes back with the paper, so leaving with submit(0)
                        // and reopening continues the clock.
                        spentBefore = data.getCurrent_duration();
                        startTime = SystemClock.elapsedRealtime();
                        setList(data.getList());
                    }
                });
                break;
            case 2:
                ExamModel.getExamDetail(this, chapter_category, id, new JsonCallback<ExamSubmitBean>(this, true) {
                    @Override
                    public void onSuccess(Response<ExamSubmitBean> response) {
                        showRecord(response.body().getData());
                    }
                });
                break;
        }
    }

    /**
     * Mode 2 is neither exam nor practice, so a record shows no submit button, cannot be answered,
     * and closes on Back without a dialog or an upload.
     */
    private boolean isExam() {
        return action_type == 7 || action_type == 8;
    }

    private boolean isPractice() {
        return action_type == 1 || action_type == 3 || action_type == 4 || action_type == 5;
    }

    /**
     * Shared by the loads and showRecord, so an empty record also toasts and closes the screen.
     */
    private void setList(List<ChapterInfoItemBean> data) {
        if (data == null || data.isEmpty()) {
            ToastUtils.show(this, "暂无题目");
            finish();
            return;
        }
        list = data;
        position = 0;
        showQuestion();
    }

    /**
     * Score, per-type rows and the questions with the key: a record's detail, or an exam just
     * submitted (which then stays in detail mode).
     */
    private void showRecord(ExamSubmitBean.DataBean data) {
        // Set before setList so that the adapters built by showQuestion already get mode 2: option
        // taps are ignored and every analysis is shown.
        action_type = 2;
        submitView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.view_title)).setText(data.getPaper_title());
        findViewById(R.id.exam_result_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.exam_score)).setText("得分：" + data.getScore() + "/" + data.getTotal_score());
        List<QtypeItemBean> rows = new ArrayList<>();
        // A row built with -1 goes ahead of the server's per-type rows, so those rows start at
        // adapter position 1.
        rows.add(new QtypeItemBean(-1));
        rows.addAll(data.getQtype_list());
        ((RecyclerView) findViewById(R.id.exam_result_recyclerView)).setAdapter(new ExamCorrectionAdapter(rows));
        setList(data.getList());
    }

    /**
     * Rebuilds every sub-question view on each call; since the answers live in the beans, going
     * back to a question shows its earlier choices again.
     */
    private void showQuestion() {
        ChapterInfoItemBean item = list.get(position);
        // For example, the third question of 20 gives the type name followed by "（3/20）".
        typeView.setText(item.getQtype_name() + "（" + (position + 1) + "/" + list.size() + "）");
        // Only a comprehensive question has a shared stem.
        stemView.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        stemView.init(item.getMetatype(), item.getContent());
        // Without clearing, the previous question's sub-questions would stay above the new ones.
        subLayout.removeAllViews();
        for (QuItemBean quItemBean : item.getQu_list()) {
            addSubQuestion(quItemBean);
        }
        // is_collect 1 means collected; any other value shows the plain label in grey.
        collectView.setText(item.getIs_collect() == 1 ? "已收藏" : "收藏");
        collectView.setTextColor(ContextCompat.getColor(this, item.getIs_collect() == 1 ? R.color.color_35C24E : R.color.color_666666));
    }

    /**
     * Inflates one sub-question and wires its option taps and its confirm button to the same bean,
     * so both paths end in refreshSubQuestion on this view.
     */
    private void addSubQuestion(final QuItemBean quItemBean) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_exam_question, subLayout, false);
        ((ExamItemView) view.findViewById(R.id.question_stem)).init(quItemBean.getMetatype(), quItemBean.getContent());
        RecyclerView recyclerView = view.findViewById(R.id.question_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has no branch of its own for the error book, which practises like a chapter.
        final ComprehensiveItemAdapter2 adapter = new ComprehensiveItemAdapter2(quItemBean.getOptions(), quItemBean, action_type == 5 ? 1 : action_type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View v, int p) {
                // A settled answer cannot be changed, and records are read-only.
                if (action_type == 2 || quItemBean.isDetermine()) return;
                pick(quItemBean, quItemBean.getOptions().get(p).getItem_number());
                // Redraws the options so the adapter shows the new selection from the bean.
                adapter.notifyDataSetChanged();
                refreshSubQuestion(view, quItemBean);
            }
        });
        view.findViewById(R.id.question_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is shown only for an unsettled multiple choice in practice; settling
                // an empty answer is refused.
                if (TextUtils.isEmpty(quItemBean.getSelector_answer())) {
                    ToastUtils.show(ExamActivity.this, "请先选择答案");
                    return;
                }
                quItemBean.setDetermine(true);
                adapter.notifyDataSetChanged();
                refreshSubQuestion(view, quItemBean);
            }
        });
        // The first refresh makes the button and the analysis match state restored from the bean
        // when the question is revisited.
        refreshSubQuestion(view, quItemBean);
        subLayout.addView(view);
    }

    /**
     * A single choice takes the option (and settles it in practice); a multiple choice toggles it,
     * keeping the letters in option order.
     */
    private void pick(QuItemBean quItemBean, String number) {
        // Type 4 is the multiple choice. With "AC" chosen, tapping B walks A, B, C and builds
        // "ABC"; tapping A then gives "BC". Rebuilding in option order keeps the letters sorted
        // whatever order they were tapped in.
        if (quItemBean.getOption_type() == 4) {
            String old = quItemBean.getSelector_answer() == null ? "" : quItemBean.getSelector_answer();
            StringBuilder builder = new StringBuilder();
            for (ChapterOptionBean option : quItemBean.getOptions()) {
                boolean picked = old.contains(option.getItem_number());
                if (option.getItem_number().equals(number)) picked = !picked;
                if (picked) builder.append(option.getItem_number());
            }
            quItemBean.setSelector_answer(builder.toString());
        } else {
            quItemBean.setSelector_answer(number);
            // In practice a single choice settles on the first tap and shows its analysis; in an
            // exam it stays open, so later taps replace it.
            quItemBean.setDetermine(isPractice());
        }
    }

    private void refreshSubQuestion(View view, QuItemBean quItemBean) {
        // Multiple choices need the explicit confirm in practice, while single choices settle in
        // pick.
        view.findViewById(R.id.question_confirm).setVisibility(isPractice() && quItemBean.getOption_type() == 4 && !quItemBean.isDetermine() ? View.VISIBLE : View.GONE);
        TextView analysisView = view.findViewById(R.id.question_analysis);
        // The key and analysis appear in record mode or once the answer is settled, so an exam in
        // progress never shows them.
        analysisView.setVisibility(action_type == 2 || quItemBean.isDetermine() ? View.VISIBLE : View.GONE);
        // Null and empty selections both read as 未作答.
        String selector = TextUtils.isEmpty(quItemBean.getSelector_answer()) ? "未作答" : quItemBean.getSelector_answer();
        analysisView.setText("答案：" + quItemBean.getAnswer() + "    你的答案：" + selector + "\n解析：" + quItemBean.getAnalysis());
    }

    /**
     * The contract's answer list: one entry per question with something answered (settled only,
     * for the practice upload, which also says whether it was right).
     */
    private List<Map<String, Object>> answers(boolean upload) {
        // Serialized to JSON by submit and by onBackPressed, and counted by the submit button to
        // find the unanswered questions.
        List<Map<String, Object>> entries = new ArrayList<>();
        for (ChapterInfoItemBean item : list) {
            List<String> parts = new ArrayList<>();
            boolean answered = false;
            boolean right = true;
            for (QuItemBean quItemBean : item.getQu_list()) {
                // The upload counts only settled answers, while the exam submit counts any
                // non-empty selection.
                boolean done = upload ? quItemBean.isDetermine() : !TextUtils.isEmpty(quItemBean.getSelector_answer());
                // Every sub-question keeps its slot, so three parts with the second unanswered
                // join to "A,,C".
                parts.add(done ? quItemBean.getSelector_answer() : "");
                answered |= done;
                // A question is right only if each of its parts is done and equals the key; one
                // blank part makes it wrong.
                right &= done && quItemBean.getAnswer().equals(quItemBean.getSelector_answer());
            }
            // Skipping questions with nothing answered is what makes list.size() minus this list's
            // size the unanswered count.
            if (!answered) continue;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("ex_id", Integer.valueOf(item.getId()));
            entry.put("qtype", item.getQtype());
            entry.put("answer", TextUtils.join(",", parts));
            // Only the practice upload reports correctness; the exam submit sends answers alone.
            if (upload) entry.put("is_right", right ? 1 : 0);
            entries.add(entry);
        }
        return entries;
    }

    private void submit(final int is_finish) {
        int seconds = spentBefore + (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        // is_finish 1 shows the scored record returned by the server, while 0 just saves and
        // closes the screen.
        ExamModel.examSubmit(this, chapter_category, id, new Gson().toJson(answers(false)), is_finish, seconds, new JsonCallback<ExamSubmitBean>(this, true) {
            @Override
            public void onSuccess(Response<ExamSubmitBean> response) {
                if (is_finish == 1) {
                    showRecord(response.body().getData());
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Groups consecutive questions by type name: a new group starts whenever the name differs from
     * the previous question's, so a type that comes back after another type gets a second group.
     */
    private void showAnswerSheet() {
        List<AnswerSheetBean> groups = new ArrayList<>();
        AnswerSheetBean group = null;
        for (int i = 0; i < list.size(); i++) {
            ChapterInfoItemBean item = list.get(i);
            if (group == null || !group.getItem_title().equals(item.getQtype_name())) {
                group = new AnswerSheetBean(item.getQtype_name(), new ArrayList<AnswerBean>());
                groups.add(group);
            }
            StringBuilder selector = new StringBuilder();
            for (QuItemBean quItemBean : item.getQu_list()) {
                // The cell's text joins all sub-answers with no separator; an empty string marks a
                // question with nothing picked.
                if (quItemBean.getSelector_answer() != null) selector.append(quItemBean.getSelector_answer());
            }
            // The zero-based list index serves as both the page to open and the shown number, and
            // the cell for the current question is marked.
            group.getItems().add(new AnswerBean(i, i, selector.toString(), i == position));
        }
        sheetRecyclerView.setAdapter(new ExamAnswerSheetAdapter(groups, this));
        sheetRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int item_position) {
        sheetRecyclerView.setVisibility(View.GONE);
        // The adapter calls back with a cell's item_position, which is a list index, so
        // showQuestion can use it directly.
        position = item_position;
        showQuestion();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_back) {
            onBackPressed();
            return;
        }
        // Back is handled above because it must work before any questions have loaded.
        if (list == null) return;
        final ChapterInfoItemBean item = list.get(position);
        switch (view.getId()) {
            case R.id.exam_previous:
                if (position == 0) {
                    ToastUtils.show(this, "已经是第一题了");
                } else {
                    position--;
                    showQuestion();
                }
                break;
            case R.id.exam_next:
                if (position == list.size() - 1) {
                    ToastUtils.show(this, "已经是最后一题了");
                } else {
                    position++;
                    showQuestion();
                }
                break;
            case R.id.exam_sheet:
                if (sheetRecyclerView.getVisibility() == View.VISIBLE) {
                    sheetRecyclerView.setVisibility(View.GONE);
                } else {
                    showAnswerSheet();
                }
                break;
            case R.id.exam_collect:
                // The current collected flag is sent, and the local flag is flipped only once the
                // server reports success, then showQuestion redraws the label.
                ExamModel.actonCollect(item.getIs_collect() == 1 ? 1 : 0, this, chapter_category, Integer.valueOf(item.getId()), item.getQtype(), new JsonCallback<BaseBean>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        item.setIs_collect(item.getIs_collect() == 1 ? 0 : 1);
                        ToastUtils.show(ExamActivity.this, response.body().getMsg());
                        showQuestion();
                    }
                });
                break;
            case R.id.exam_more:
                // In the error book the removal needs the module id as qType.
                ExamModel.initPopupWindow(this, view, action_type, list, position, action_type == 5 ? id : item.getQtype(), chapter_category);
                break;
            case R.id.view_setting:
                // For example, 50 questions with 47 answered leaves 3, which opens the confirm
                // dialog; with 0 the exam is submitted straight away.
                int unanswered = list.size() - answers(false).size();
                if (unanswered == 0) {
                    submit(1);
                } else {
                    DialogUtils.currencyDialog(this, "还有" + unanswered + "题未作答，确定交卷吗？", "取消", R.color.color_666666, "交卷", R.color.color_35C24E, true, new DialogUtils.I_CURRENCY_DIALOG() {
                        @Override
                        public void cancel(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void confirm(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            submit(1);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Practice uploads what was settled; an unfinished exam asks, then saves (is_finish 0) and
     * closes.
     */
    @Override
    public void onBackPressed() {
        // The exam is not closed here: submit(0) saves the answers and time, and its callback
        // closes the screen only when the save succeeds.
        if (list != null && isExam()) {
            DialogUtils.currencyDialog(this, "确定退出考试吗？已答题目将保存，下次可继续作答", "取消", R.color.color_666666, "退出", R.color.color_35C24E, true, new DialogUtils.I_CURRENCY_DIALOG() {
                @Override
                public void cancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }

                @Override
                public void confirm(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                    submit(0);
                }
            });
            return;
        }
        if (list != null && isPractice()) {
            // The upload is sent without a callback when anything was settled, and the screen
            // closes straight away.
            List<Map<String, Object>> entries = answers(true);
            if (!entries.isEmpty()) {
                ExamModel.upDataString(this, chapter_category, new Gson().toJson(entries));
            }
        }
        super.onBackPressed();
    }
}
