// Stand-in for the gift library's GiftControl (org.dync.giftlibrary), which no registry serves: shows
// each loaded gift as a row in the given layout ("sender 送出 gift x count", with the gift picture
// loaded by Glide), at most maxGift rows at once with the rest queued; the same sender sending the
// same gift again while its row shows adds to the count; a row leaves 3 s after its last update
// (in hide mode the layout is made invisible once no row is left).
package org.dync.giftlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.dync.giftlibrary.widget.CustormAnim;
import org.dync.giftlibrary.widget.GiftModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class GiftControl {

    private static final long SHOW_MILLIS = 3000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<GiftModel> queue = new ArrayDeque<>();
    private final List<Row> rows = new ArrayList<>();
    private LinearLayout giftLayout;
    private int maxGift = 1;
    private boolean hideMode;
    private CustormAnim anim;

    public GiftControl(Context context) {
        this.context = context;
    }

    public GiftControl setGiftLayout(LinearLayout layout, int maxGift) {
        this.giftLayout = layout;
        this.maxGift = Math.max(1, maxGift);
        return this;
    }

    public GiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        return this;
    }

    public GiftControl setCustormAnim(CustormAnim anim) {
        this.anim = anim;
        return this;
    }

    public void loadGift(GiftModel gift) {
        if (gift == null || giftLayout == null) return;
        for (Row row : rows) {
            if (TextUtils.equals(row.gift.getSendUserId(), gift.getSendUserId())
                    && TextUtils.equals(row.gift.getGiftId(), gift.getGiftId())) {
                row.count += gift.getGiftCount();
                row.show();
                return;
            }
        }
        queue.add(gift);
        next();
    }

    private void next() {
        while (rows.size() < maxGift && !queue.isEmpty()) {
            Row row = new Row(queue.poll());
            rows.add(row);
            giftLayout.setVisibility(View.VISIBLE);
            giftLayout.addView(row.view);
            if (anim != null) anim.animateIn(row.view);
            row.show();
        }
    }

    private class Row implements Runnable {
        final GiftModel gift;
        final LinearLayout view;
        final TextView text;
        int count;

        Row(GiftModel gift) {
            this.gift = gift;
            this.count = gift.getGiftCount();
            view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            view.addView(text);
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            ImageView picture = new ImageView(context);
            view.addView(picture, new LinearLayout.LayoutParams(size, size));
            if (!TextUtils.isEmpty(gift.getGiftPic())) Glide.with(context).load(gift.getGiftPic()).into(picture);
        }

        void show() {
            text.setText(gift.getSendUserName() + " 送出 " + gift.getGiftName() + " x" + count);
            handler.removeCallbacks(this);
            handler.postDelayed(this, SHOW_MILLIS);
        }

        @Override
        public void run() {
            rows.remove(this);
            giftLayout.removeView(view);
            next();
            if (hideMode && rows.isEmpty()) giftLayout.setVisibility(View.INVISIBLE);
        }
    }
}
