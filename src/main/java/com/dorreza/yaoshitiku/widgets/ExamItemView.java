/*
 * A vertical LinearLayout with a TextView above an ImageView; init shows one of them for the given
 * content and setTextColor styles the text. Both children are built once in the constructor and
 * reused on every init call.
 */
package com.dorreza.yaoshitiku.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorreza.yaoshitiku.utils.GlideUtils;

/**
 * A stem or option body: text, or an image when the metatype is 2 (the content is its URL).
 */
public class ExamItemView extends LinearLayout {

    private TextView textView;
    private ImageView imageView;

    public ExamItemView(Context context) {
        this(context, null);
    }

    public ExamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        // 16 in scaled pixels, the unit setTextSize(float) uses.
        textView.setTextSize(16);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView = new ImageView(context);
        // With full width, the height follows the loaded picture's aspect ratio.
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(int metatype, String content) {
        // Only metatype 2 gives an image; every other value, including 0 or unknown codes, is
        // shown as text.
        if (metatype == 2) {
            // Each branch sets both visibilities, so a reused view switching between text and
            // image never shows both.
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.intoImageView(getContext(), content, imageView);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    public void setTextColor(int colorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
