package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 试卷考试数据; when an unfinished record exists, record_id and current_duration are set and the
 * questions carry the saved answers in selector_answer.
 */
public class MockInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String paper_title;
        /** 0 when no unfinished record */
        private int record_id;
        /** seconds already spent in the unfinished record */
        private int current_duration;
        private List<ChapterInfoItemBean> list;

        public String getPaper_title() {
            return paper_title;
        }

        public int getRecord_id() {
            return record_id;
        }

        public int getCurrent_duration() {
            return current_duration;
        }

        public List<ChapterInfoItemBean> getList() {
            return list;
        }
    }
}
