package com.umeng.umverify.view;

import android.view.View;

/**
 * Stand-in for Umeng number verification (a sign-in service, not in the registry): custom view hook
 * of the auth page, which the stand-in never shows.
 */
public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
