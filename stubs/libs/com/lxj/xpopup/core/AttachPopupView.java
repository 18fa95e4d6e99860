// Stand-in for XPopup 1.x's AttachPopupView, which no registry serves: a popup whose content shows
// just below popupInfo.atView, centred on it when popupInfo.isCenterHorizontal, else lined up with
// its left edge (anchor on the left half of the window) or its right edge (right half).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placePopup(ViewGroup decor, LayoutParams self, LayoutParams content) {
        int[] box = anchorBox(decor);
        if (box == null) return;
        int width = decor.getWidth();
        int anchorCenter = box[0] + box[2] / 2;
        content.topMargin = box[1];
        if (popupInfo.isCenterHorizontal) {
            content.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            int shift = anchorCenter - width / 2;
            if (shift >= 0) content.leftMargin = shift;
            else content.rightMargin = -shift;
        } else if (anchorCenter > width / 2) {
            content.gravity = Gravity.TOP | Gravity.RIGHT;
            content.rightMargin = Math.max(0, width - box[0] - box[2]);
        } else {
            content.gravity = Gravity.TOP | Gravity.LEFT;
            content.leftMargin = Math.max(0, box[0]);
        }
    }
}
