package com.selvibex.ggvoice.base;

import android.content.Context;

/**
 * Presenter base. attachView binds the screen and takes the context from it, so subclasses can pass
 * mContext to Net.post and Net.Callback. Kotlin subclasses read both mView / mContext and
 * getMView() / getMContext().
 */
public abstract class BasePresent<V extends BaseView> {

    protected V mView;
    protected Context mContext;

    /**
     * An Activity is its own context; any other view (a fragment, a dialog fragment) gives its
     * context through getContext().
     */
    public void attachView(V view) {
        mView = view;
        if (view instanceof Context) {
            mContext = (Context) view;
        } else if (view != null) {
            mContext = view.getContext();
        }
    }

    /**
     * Drops the view, so answers that arrive after the screen is gone reach no one (mView?.x()).
     * The context stays, for requests still being built.
     */
    public void detachView() {
        mView = null;
    }

    public V getMView() {
        return mView;
    }

    public Context getMContext() {
        return mContext;
    }
}
