// Stand-in for XPopup 1.x's PartShadowPopupView, which no registry serves: a full-width popup that
// drops down from the bottom of popupInfo.atView, with the backdrop only below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placePopup(ViewGroup decor, LayoutParams self, LayoutParams content) {
        int[] box = anchorBox(decor);
        if (box == null) return;
        self.topMargin = box[1];
        content.width = LayoutParams.MATCH_PARENT;
        content.gravity = Gravity.TOP;
    }
}
