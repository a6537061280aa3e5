/*
 * TextView that always reports itself focused and ignores focus-loss callbacks, so behaviour that
 * runs only while focused, such as marquee scrolling, keeps going.
 */
package com.dorreza.yaoshitiku.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

//解决textview的滚动问题
public class ScrollingTextView  extends AppCompatTextView {
    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        // Returning true regardless of real focus keeps focus-dependent text effects running.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus reaches the superclass; a loss is dropped, so its lost-focus handling
        // never runs.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus is likewise swallowed, so leaving the window does not stop the
        // effect.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
