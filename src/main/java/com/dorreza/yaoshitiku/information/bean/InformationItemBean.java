/*
 * One article, passed between screens as a Parcelable. The Parcel constructor and writeToParcel
 * move the same nine fields in the same order, eight strings then the int metatype, and CREATOR
 * rebuilds a bean from a Parcel. Only getters are exposed, so outside the Parcel constructor
 * nothing in the app changes a bean's fields.
 */
package com.dorreza.yaoshitiku.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article. metatype 1 carries inline HTML in content, metatype 2 a page at content_url.
 * Parcelable because WebActivity receives it in its intent.
 */
public class InformationItemBean implements Parcelable {

    private String id;
    private String title;
    private String image;
    private String brief_desc;
    private String createtime;
    private String content;
    private String content_url;
    private String webview_addon;
    private int metatype;

    /**
     * Reads must follow writeToParcel's order exactly; dropping or moving one field on either side
     * shifts every later value, e.g. without the content read, content would receive the
     * content_url string.
     */
    protected InformationItemBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        brief_desc = in.readString();
        createtime = in.readString();
        content = in.readString();
        content_url = in.readString();
        webview_addon = in.readString();
        metatype = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(brief_desc);
        dest.writeString(createtime);
        dest.writeString(content);
        dest.writeString(content_url);
        dest.writeString(webview_addon);
        dest.writeInt(metatype);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling, e.g. from an
     * intent extra; newArray serves reads of whole arrays.
     */
    public static final Creator<InformationItemBean> CREATOR = new Creator<InformationItemBean>() {
        @Override
        public InformationItemBean createFromParcel(Parcel in) {
            return new InformationItemBean(in);
        }

        @Override
        public InformationItemBean[] newArray(int size) {
            return new InformationItemBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBrief_desc() {
        return brief_desc;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getWebview_addon() {
        return webview_addon;
    }

    public int getMetatype() {
        return metatype;
    }
}
