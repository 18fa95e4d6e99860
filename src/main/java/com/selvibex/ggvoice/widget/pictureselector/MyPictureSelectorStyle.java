/*
 * Builds a dark PictureSelectorStyle out of the selector library's own colors, drawables and
 * strings. Four colors are read once from the context. They fill a SelectMainStyle, a
 * TitleBarStyle and a BottomNavBarStyle, which are attached to one PictureSelectorStyle and
 * returned. No field is kept, so each call returns a new style object.
 */
package com.selvibex.ggvoice.widget.pictureselector;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.R;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;

/**
 * The look of the picture selector screens, built from the selector's own resources.
 */
public class MyPictureSelectorStyle {

    /**
     * Dark, WeChat-like: grey bars, numbered check marks, the album list opened from the title, a
     * green "send (n)" button at the top right.
     */
    public PictureSelectorStyle WechatPictureSelectorStyle(Context context) {
        // The colors are resolved once here against the given context and shared by all three bar
        // styles, so the status bar, title bar and bottom bar use one grey value.
        int grey = ContextCompat.getColor(context, R.color.ps_color_grey);
        int white = ContextCompat.getColor(context, R.color.ps_color_white);
        int halfWhite = ContextCompat.getColor(context, R.color.ps_color_half_white);
        int black = ContextCompat.getColor(context, R.color.ps_color_black);

        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setStatusBarColor(grey);
        mainStyle.setNavigationBarColor(grey);
        mainStyle.setDarkStatusBarBlack(false);
        mainStyle.setMainListBackgroundColor(black);
        mainStyle.setPreviewBackgroundColor(black);
        // The grid gets numbered check marks, while the preview turns numbers off and uses the
        // plain checkbox selector set just below.
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setPreviewSelectText(R.string.ps_select);
        mainStyle.setPreviewSelectTextColor(white);
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setPreviewDisplaySelectGallery(true);
        // The complete button has two looks: the Normal setters (ps_send, half-white text) and the
        // plain ones (ps_send_num, white text).
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setSelectNormalTextColor(halfWhite);
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(R.string.ps_send_num);
        mainStyle.setSelectTextColor(white);
        // Converts 40 dp to device pixels, e.g. 120 px at a density of 3, so the tappable check
        // area keeps the same physical size on every screen.
        mainStyle.setAdapterSelectClickArea(DensityUtil.dip2px(context, 40));

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(grey);
        titleBarStyle.setPreviewTitleBackgroundColor(grey);
        titleBarStyle.setTitleTextColor(white);
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_back);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_back);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setDisplayTitleBarLine(false);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(grey);
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(grey);
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(halfWhite);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(white);
        bottomNavBarStyle.setBottomEditorTextColor(white);
        bottomNavBarStyle.setBottomOriginalTextColor(white);
        bottomNavBarStyle.setCompleteCountTips(false);

        // Attached to a fresh container, so a caller can change the returned style without
        // touching the result of another call.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setSelectMainStyle(mainStyle);
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        return selectorStyle;
    }
}
