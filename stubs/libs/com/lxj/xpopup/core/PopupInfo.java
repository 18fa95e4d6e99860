// Stand-in for XPopup 1.x's PopupInfo, which no registry serves: the settings a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
