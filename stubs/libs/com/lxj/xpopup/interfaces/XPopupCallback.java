// Stand-in for XPopup 1.x's XPopupCallback, which no registry serves: told when a popup shows and
// when it goes away.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
