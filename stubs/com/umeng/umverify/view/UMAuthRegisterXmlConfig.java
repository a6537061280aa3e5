package com.umeng.umverify.view;

/**
 * Stand-in for Umeng number verification (a sign-in service, not in the registry): custom layout of
 * the auth page, which the stand-in never shows.
 */
public class UMAuthRegisterXmlConfig {

    public static class Builder {

        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
