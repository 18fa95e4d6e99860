// Stand-in for XPopup 1.x's PopupAnimation enum, which no registry serves (the value the app picks).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScrollAlphaFromRightTop
}
