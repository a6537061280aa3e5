/*
 * create returns a config without any of the set values, so nothing set here reaches a page,
 * unlike the Umeng builder, which keeps each value.
 */
package com.umeng.umverify.view;

/**
 * Stand-in for Umeng number verification (a sign-in service, not in the registry): style of the
 * auth page, which the stand-in never shows, so every setter only returns the builder.
 */
public class UMAuthUIConfig {

    public static class Builder {
        public Builder setProtocolLayoutGravity(int v) { return this; }
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setNumberSizeDp(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setAuthPageActIn(String in, String out) { return this; }
        public Builder setAuthPageActOut(String in, String out) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setCheckedImgPath(String v) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setPrivacyBefore(String v) { return this; }
        public Builder setPrivacyEnd(String v) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int base, int color) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyMargin(int v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setWebNavTextSizeDp(int v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }
        public Builder setSloganHidden(boolean v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setStatusBarUIFlag(int v) { return this; }
        public Builder setPageBackgroundPath(String v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnBackgroundPath(String v) { return this; }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig();
        }
    }
}
