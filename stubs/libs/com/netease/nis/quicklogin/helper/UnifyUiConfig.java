// Stand-in for NetEase one-tap login (com.netease.nis.quicklogin, not served; it needs the carrier gateway): the
// authorisation page style. The stand-in shows no such page, so the builder only keeps the values.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class UnifyUiConfig {

    private final Map<String, Object> values;

    private UnifyUiConfig(Map<String, Object> values) {
        this.values = values;
    }

    /** A value set on the builder, by setter name without "set" (e.g. "LoginBtnText"). */
    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            return put("StatusBarColor", value);
        }

        public Builder setNavigationTitle(String value) {
            return put("NavigationTitle", value);
        }

        public Builder setNavigationIcon(String value) {
            return put("NavigationIcon", value);
        }

        public Builder setHideNavigationBackIcon(boolean value) {
            return put("HideNavigationBackIcon", value);
        }

        public Builder setNavigationBackIconWidth(int value) {
            return put("NavigationBackIconWidth", value);
        }

        public Builder setNavigationBackIconHeight(int value) {
            return put("NavigationBackIconHeight", value);
        }

        public Builder setNavigationHeight(int value) {
            return put("NavigationHeight", value);
        }

        public Builder setHideNavigation(boolean value) {
            return put("HideNavigation", value);
        }

        public Builder setLogoIconName(String value) {
            return put("LogoIconName", value);
        }

        public Builder setLogoWidth(int value) {
            return put("LogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("LogoHeight", value);
        }

        public Builder setLogoXOffset(int value) {
            return put("LogoXOffset", value);
        }

        public Builder setLogoTopYOffset(int value) {
            return put("LogoTopYOffset", value);
        }

        public Builder setHideLogo(boolean value) {
            return put("HideLogo", value);
        }

        public Builder setMaskNumberColor(int value) {
            return put("MaskNumberColor", value);
        }

        public Builder setMaskNumberSize(int value) {
            return put("MaskNumberSize", value);
        }

        public Builder setMaskNumberXOffset(int value) {
            return put("MaskNumberXOffset", value);
        }

        public Builder setMaskNumberTopYOffset(int value) {
            return put("MaskNumberTopYOffset", value);
        }

        public Builder setMaskNumberBottomYOffset(int value) {
            return put("MaskNumberBottomYOffset", value);
        }

        public Builder setSloganSize(int value) {
            return put("SloganSize", value);
        }

        public Builder setSloganColor(int value) {
            return put("SloganColor", value);
        }

        public Builder setSloganXOffset(int value) {
            return put("SloganXOffset", value);
        }

        public Builder setSloganTopYOffset(int value) {
            return put("SloganTopYOffset", value);
        }

        public Builder setSloganBottomYOffset(int value) {
            return put("SloganBottomYOffset", value);
        }

        public Builder setLoginBtnText(String value) {
            return put("LoginBtnText", value);
        }

        public Builder setLoginBtnTextColor(int value) {
            return put("LoginBtnTextColor", value);
        }

        public Builder setLoginBtnBackgroundRes(String value) {
            return put("LoginBtnBackgroundRes", value);
        }

        public Builder setLoginBtnWidth(int value) {
            return put("LoginBtnWidth", value);
        }

        public Builder setLoginBtnHeight(int value) {
            return put("LoginBtnHeight", value);
        }

        public Builder setLoginBtnTextSize(int value) {
            return put("LoginBtnTextSize", value);
        }

        public Builder setLoginBtnXOffset(int value) {
            return put("LoginBtnXOffset", value);
        }

        public Builder setLoginBtnTopYOffset(int value) {
            return put("LoginBtnTopYOffset", value);
        }

        public Builder setLoginBtnBottomYOffset(int value) {
            return put("LoginBtnBottomYOffset", value);
        }

        public Builder setPrivacyTextStart(String value) {
            return put("PrivacyTextStart", value);
        }

        public Builder setProtocolText(String value) {
            return put("ProtocolText", value);
        }

        public Builder setProtocolLink(String value) {
            return put("ProtocolLink", value);
        }

        public Builder setProtocol2Text(String value) {
            return put("Protocol2Text", value);
        }

        public Builder setProtocol2Link(String value) {
            return put("Protocol2Link", value);
        }

        public Builder setPrivacyTextEnd(String value) {
            return put("PrivacyTextEnd", value);
        }

        public Builder setPrivacyTextColor(int value) {
            return put("PrivacyTextColor", value);
        }

        public Builder setPrivacyProtocolColor(int value) {
            return put("PrivacyProtocolColor", value);
        }

        public Builder setHidePrivacyCheckBox(boolean value) {
            return put("HidePrivacyCheckBox", value);
        }

        public Builder setPrivacyMarginLeft(int value) {
            return put("PrivacyMarginLeft", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("PrivacyState", value);
        }

        public Builder setPrivacySize(int value) {
            return put("PrivacySize", value);
        }

        public Builder setPrivacyBottomYOffset(int value) {
            return put("PrivacyBottomYOffset", value);
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            return put("PrivacyTextGravityCenter", value);
        }

        public Builder setProtocolPageNavTitleColor(int value) {
            return put("ProtocolPageNavTitleColor", value);
        }

        public Builder setProtocolPageNavBackIcon(String value) {
            return put("ProtocolPageNavBackIcon", value);
        }

        public Builder setProtocolPageNavColor(int value) {
            return put("ProtocolPageNavColor", value);
        }

        public Builder setBackgroundImage(String value) {
            return put("BackgroundImage", value);
        }

        /**
         * The context is ignored and the map is copied, so later setter calls on this builder
         * leave an already built config unchanged.
         */
        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(new LinkedHashMap<>(values));
        }
    }
}
