/*
 * Feeds a banner with one page per ImageBean, loading each page's picture through GlideUtils into
 * the holder's ImageView.
 */
package com.dorreza.yaoshitiku.information.adapter;

import android.content.Context;

import com.dorreza.yaoshitiku.main.bean.ImageBean;
import com.dorreza.yaoshitiku.utils.GlideUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner adapter: one picture per page, loaded from ImageBean's URL.
 */
public class ImageAdapter extends BannerImageAdapter<ImageBean> {

    /**
     * Stored for GlideUtils, which needs a context for every load.
     */
    private Context context;

    public ImageAdapter(Context context, List<ImageBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, ImageBean data, int position, int size) {
        // Called for each page as it is bound, so pictures load lazily as the banner shows them.
        GlideUtils.intoImageView(context, data.getImage(), holder.imageView);
    }
}
