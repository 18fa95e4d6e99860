// Stand-in for SimplifySpan's SpecialImageUnit, which no registry serves: a bitmap drawn inline at
// the given width and height, aligned by gravity (1 top, 2 centre, 3 bottom of the line).
package cn.iwgang.simplifyspan.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

public class SpecialImageUnit extends BaseSpecialUnit {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private int gravity = 3;

    public SpecialImageUnit(Context context, Bitmap bitmap, int width, int height) {
        super("\uFFFC");
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public SpecialImageUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void appendTo(SpannableStringBuilder builder) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ImageSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private class ImageSpan extends ReplacementSpan {
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt own = paint.getFontMetricsInt();
                int extra = height - (own.descent - own.ascent);
                fm.ascent = own.ascent - Math.max(0, extra);
                fm.top = Math.min(own.top, fm.ascent);
                fm.descent = own.descent;
                fm.bottom = own.bottom;
            }
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            if (bitmap == null || bitmap.isRecycled()) return;
            float imageTop;
            if (gravity == 1) imageTop = top;
            else if (gravity == 2) imageTop = top + (bottom - top - height) / 2f;
            else imageTop = bottom - height;
            canvas.drawBitmap(bitmap, null, new RectF(x, imageTop, x + width, imageTop + height), paint);
        }
    }
}
