// Stand-in for BottomBarWithLottie's CustomBottomTabEntity, which no registry serves: a bottom tab's
// title and icon.
package com.yunyang.bottombarwithlottie.listener;

public interface CustomBottomTabEntity {
    String getTabTitle();

    int getTabIcon();
}
