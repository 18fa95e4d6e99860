package com.selvibex.ggvoice.base;

import android.content.Context;

/**
 * What every contract's View offers its presenter. Activities return themselves as the context;
 * fragments and dialog fragments may rely on their own getContext().
 */
public interface BaseView {

    /**
     * A request failed.
     */
    void onError();

    /**
     * A request returned no data.
     */
    void onEmpty();

    Context getContext();
}
