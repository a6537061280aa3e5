/*
 * Loads url into imageView through Glide, with the request bound to the given context.
 */
package com.dorreza.yaoshitiku.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void intoImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
