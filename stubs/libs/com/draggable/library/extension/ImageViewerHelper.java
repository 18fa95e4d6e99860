// Stand-in for the ImageViewerHelper of the draggable image viewer (com.draggable.library), which no
// registry serves: opens a full-screen black dialog that pages through the images (loaded with
// Glide) starting at the given index; a tap on an image closes it.
package com.draggable.library.extension;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageViewerHelper {

    private ImageViewerHelper() {
    }

    public static void showImages(Context context, List<String> images, int index) {
        if (context == null || images == null || images.isEmpty()) return;
        List<String> urls = new ArrayList<>(images);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // In this stub a tap on an image closes the viewer and the image can't be dragged,
                // unlike the draggable image viewer, which lets an image be dragged away to close
                // it.
                image.setOnClickListener(v -> dialog.dismiss());
                Glide.with(container.getContext()).load(urls.get(position)).into(image);
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(index, urls.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }

    /** thumbnailUrl is what the list shows; the viewer loads url. */
    public static void showSimpleImage(Context context, String url, String thumbnailUrl) {
        if (url == null || url.isEmpty()) url = thumbnailUrl;
        if (url == null || url.isEmpty()) return;
        showImages(context, Collections.singletonList(url), 0);
    }
}
