// Stand-in for the gift library's CustormAnim (org.dync.giftlibrary), which no registry serves: the
// entrance animation of a gift row (slides in from the left and fades in).
package org.dync.giftlibrary.widget;

import android.view.View;

public class CustormAnim {
    public void animateIn(View row) {
        row.setAlpha(0f);
        row.setTranslationX(-row.getResources().getDisplayMetrics().widthPixels / 2f);
        row.animate().alpha(1f).translationX(0f).setDuration(300).start();
    }
}
