// Stand-in for XPopup 1.x's SimpleCallback, which no registry serves: an XPopupCallback whose
// methods do nothing until overridden.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
