package com.umeng.umverify.listener;

/**
 * Stand-in for Umeng number verification (a sign-in service, not in the registry).
 */
public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
