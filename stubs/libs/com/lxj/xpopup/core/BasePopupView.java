// Stand-in for XPopup 1.x's BasePopupView, which no registry serves: on the first show() it inflates
// getImplLayoutId() into itself and calls onCreate() once; each show() lays it over the activity's
// window (a dimmed backdrop unless popupInfo.hasShadowBg is false, the content centred or placed by
// the subclass), fades the content in and tells the callback; a tap outside the content, the back
// key or dismiss() removes it and tells the callback.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                content.setClickable(true);
                addView(content);
            }
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LayoutParams self = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (content != null) {
            LayoutParams inner = (LayoutParams) content.getLayoutParams();
            inner.gravity = Gravity.CENTER;
            placePopup(decor, self, inner);
            content.setLayoutParams(inner);
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(200).start();
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0 : 0x66000000);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        decor.addView(this, self);
        requestFocus();
        showing = true;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    /** Lets a subclass place itself (self) and its content within the window's decor view. */
    protected void placePopup(ViewGroup decor, LayoutParams self, LayoutParams content) {
    }

    /** The anchor's bottom-left corner and width, relative to the decor view. */
    protected int[] anchorBox(ViewGroup decor) {
        View anchor = popupInfo.atView;
        if (anchor == null) return null;
        int[] at = new int[2];
        int[] origin = new int[2];
        anchor.getLocationOnScreen(at);
        decor.getLocationOnScreen(origin);
        return new int[]{at[0] - origin[0], at[1] - origin[1] + anchor.getHeight(), anchor.getWidth()};
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
