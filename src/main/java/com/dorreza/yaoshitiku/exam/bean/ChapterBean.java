/*
 * Gson-parsed answer of the chapter-list request: BaseBean's status fields plus data, a list of
 * chapters, each with id, name and question count.
 */
package com.dorreza.yaoshitiku.exam.bean;

import com.dorreza.yaoshitiku.base.BaseBean;

import java.util.List;

/**
 * 章节列表
 */
public class ChapterBean extends BaseBean {

    /**
     * Null when the answer has no data key; ExamChapterFragment checks for this before using it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /** number of questions in the chapter */
        private int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
