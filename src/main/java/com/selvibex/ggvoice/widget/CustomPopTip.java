package com.selvibex.ggvoice.widget;

import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBindView;

/**
 * A PopTip whose custom view is bound as a CustomPopTip, so a banner's OnBindView<CustomPopTip>
 * can be given to it (the room's big-gift banners).
 */
public class CustomPopTip extends PopTip {

    protected CustomPopTip() {
        super();
    }

    public static CustomPopTip build() {
        return new CustomPopTip();
    }

    /**
     * Takes an OnBindView of any dialog type; onBind then receives this CustomPopTip.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public CustomPopTip setCustomView(OnBindView onBindView) {
        super.setCustomView(onBindView);
        return this;
    }
}
