package com.dorreza.yaoshitiku.utils;

public class HtmlUtils {

    /**
     * Wraps an article body in a page that fits the screen width; head, when not null, is added
     * to the page head.
     */
    public static String getHtmlData(String body, String head) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto;}</style>"
                + (head == null ? "" : head)
                + "</head><body>" + body + "</body></html>";
    }
}
