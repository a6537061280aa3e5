/*
 * Shows each image URL full screen width, with its height set from the bitmap's aspect ratio once
 * Glide has decoded the bitmap.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.utils.WindowsUtils;

import java.util.List;

/**
 * 长图适配器
 */
public class LongImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LongImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_long_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView itemLongImage = helper.getView(R.id.item_long_image);

        Glide.with(getContext())
                .asBitmap()
                .load(item)
                .into(new BitmapImageViewTarget(itemLongImage) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The super call sets the bitmap on the ImageView first, and the code
                        // below then resizes the view to fit it.
                        super.onResourceReady(bitmap, transition);
                        int bitmapHeight = bitmap.getHeight();
                        int bitmapWidth = bitmap.getWidth();

                        int phoneWidth = WindowsUtils.getPhoneWidth(LongImageAdapter.this.getContext());
                        // Both sides are multiplied by 0.1, which cancels out, so scale is height
                        // divided by width. For example, a 1000 by 3000 bitmap gives 3.0.
                        float scale = (float) (bitmapHeight * 0.1) / (float) (bitmapWidth * 0.1);

                        ViewGroup.LayoutParams layoutParams = itemLongImage.getLayoutParams();
                        // With a 1080-wide screen and a scale of 3.0, the view becomes 1080 by
                        // 3240. The int cast drops any fraction.
                        layoutParams.height = (int) (phoneWidth * scale);
                        layoutParams.width = phoneWidth;
                        itemLongImage.setLayoutParams(layoutParams);
                    }
                });

    }
}
