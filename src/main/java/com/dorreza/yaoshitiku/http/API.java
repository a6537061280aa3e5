/*
 * Holds the server base and the full address of every endpoint the app calls. Each address is the
 * base followed by a path under api/, all fixed when the class loads.
 */
package com.dorreza.yaoshitiku.http;

/**
 * Server addresses. BASE_URL is a setting (system property ys.base_url); by default it points at
 * the replacement server on this machine.
 */
public class API {

    public static final boolean IS_RELEASE = false;

    /**
     * Read once at class load: with no ys.base_url property the default is used, and setting the
     * property later changes none of these constants.
     */
    public static final String BASE_URL = System.getProperty("ys.base_url", "http://127.0.0.1:8089/");

    /**
     * Plain concatenation: a base value that lacks a trailing slash runs straight into the path,
     * producing a wrong address.
     */
    public static final String USER = BASE_URL + "api/user";
    public static final String PIC_LIST = BASE_URL + "api/pic_list";
    public static final String ARTICLE_2 = BASE_URL + "api/article_2";
    public static final String ARTICLE_2_INFO = BASE_URL + "api/article_2_info";
    public static final String INDEX = BASE_URL + "api/index";
    public static final String IMAGE_CODE = BASE_URL + "api/image_code";
    public static final String MOBILE_LOGIN = BASE_URL + "api/mobile_login";
    public static final String SMS_CODE = BASE_URL + "api/sms_code";
    public static final String UMENG_LOGIN = BASE_URL + "api/umeng_login";
    public static final String ADD_FEEDBACK = BASE_URL + "api/add_feedback";
    public static final String CANCELLATION = BASE_URL + "api/cancellation";
    public static final String CHAPTER_LIST = BASE_URL + "api/chapter_list";
    public static final String CHAPTER_ITEM_INFO = BASE_URL + "api/chapter_item_info";
    public static final String CHAPTER_RANDOM = BASE_URL + "api/chapter_random";
    public static final String GET_TAB_LAYOUT_DATA2 = BASE_URL + "api/get_tab_layout_data2";
    public static final String GET_QUESTIONS_LIST = BASE_URL + "api/get_questions_list";
    public static final String COLLECT_ADD = BASE_URL + "api/collect_add";
    public static final String COLLECT_DELETE = BASE_URL + "api/collect_delete";
    public static final String CORRECTION_ADD = BASE_URL + "api/correction_add";
    public static final String EXAM_ERROR_NUMBER = BASE_URL + "api/exam_error_number";
    public static final String EXAM_ERROR_LIST = BASE_URL + "api/exam_error_list";
    public static final String EXAM_ERROR_DEL = BASE_URL + "api/exam_error_del";
    public static final String MY_COLLECT = BASE_URL + "api/my_collect";
    public static final String COLLECT_DATA = BASE_URL + "api/collect_data";
    public static final String EXAM_SUBMIT = BASE_URL + "api/exam_submit";
    public static final String EXAM_PAPERS_LIST = BASE_URL + "api/exam_papers_list";
    public static final String EXAM_PAPERS_RECORD_LIST = BASE_URL + "api/exam_papers_record_list";
    public static final String EXAM_PARERS_DETAIL = BASE_URL + "api/exam_parers_detail";
    public static final String GET_MOCK_INFO = BASE_URL + "api/get_mock_info";
    public static final String EXAM_ADD_QUESTION_COUNT = BASE_URL + "api/exam_add_question_count";
}
