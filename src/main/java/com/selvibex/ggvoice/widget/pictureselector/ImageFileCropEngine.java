/*
 * Performs the selector's crop step without a crop screen. onStartCrop runs crop on a background
 * thread, then delivers the outcome to the fragment's onActivityResult on the main thread. It
 * sends either the output uri, size and ratio, or the error. crop decodes with sampling, takes the
 * centred region of the requested ratio, scales its longer side to MAX_SIDE, and writes a JPEG to
 * the destination.
 */
package com.selvibex.ggvoice.widget.pictureselector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops a picked image to the aspect ratio aspectX : aspectY (avatar 1:1, cover 16:9), keeping
 * the largest centred part, and saves it at the address the selector gives. The result goes back
 * to the selector the way its crop screen would answer.
 */
public class ImageFileCropEngine implements CropFileEngine {

    /**
     * The cropped image's longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1080;

    private final Context context;
    /**
     * aspectX and aspectY are both used as divisors, so neither may be zero.
     */
    private final int aspectX;
    private final int aspectY;

    public ImageFileCropEngine(Context context, int aspectX, int aspectY) {
        this.context = context;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        final Handler main = new Handler(Looper.getMainLooper());
        // The crop and the building of the result intent both happen off the main thread.
        new Thread(() -> {
            Intent data = new Intent();
            int resultCode;
            try {
                int[] size = crop(resolver, srcUri, destinationUri);
                data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size[0]);
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
                // The ratio is computed as a float; for example, 16 and 9 give about 1.78.
                data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) aspectX / aspectY);
                resultCode = Activity.RESULT_OK;
            } catch (Exception e) {
                data.putExtra(Crop.EXTRA_ERROR, e);
                // Any exception from crop, including a failed decode or write, becomes the
                // crop-error result with the exception attached.
                resultCode = Crop.RESULT_CROP_ERROR;
            }
            final int code = resultCode;
            main.post(() -> {
                // If the fragment was removed while the crop ran, the result is dropped.
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, code, data);
                }
            });
        }).start();
    }

    /**
     * Writes the centred aspectX : aspectY part of src to dest as a JPEG; returns its width and
     * height.
     */
    private int[] crop(ContentResolver resolver, Uri src, Uri dest) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(src)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + src);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Keeps the decoded longer side at 2160 or more, so any crop still has pixels for the 1080
        // output. For example, 6000 px: 6000/2 = 3000 gives 2, and 6000/4 = 1500 stops, so it
        // decodes at 3000.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE * 2) {
            options.inSampleSize *= 2;
        }
        Bitmap source;
        try (InputStream in = resolver.openInputStream(src)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("cannot decode: " + src);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // For example, 3000 by 2000 at 16:9 gives a height of 3000*9/16 = 1687, which fits, so the
        // crop is 3000 by 1687. At 1:1 the height would be 3000, which is too tall, so the crop
        // becomes 2000 by 2000.
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        cropWidth = Math.max(cropWidth, 1);
        cropHeight = Math.max(cropHeight, 1);
        // Centres the region; the 1:1 case above starts at x 500, y 0. createBitmap may return
        // source itself when the region is the whole image.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        int longer = Math.max(cropWidth, cropHeight);
        if (longer > MAX_SIDE) {
            // For example, 3000 by 1687 scales by 0.36 to 1080 by 607.
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(cropped,
                    Math.max(1, Math.round(cropWidth * scale)), Math.max(1, Math.round(cropHeight * scale)), true);
            // The intermediate bitmap is freed only when it is neither the new scaled one nor the
            // source.
            if (scaled != cropped && cropped != source) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        try (OutputStream out = resolver.openOutputStream(dest)) {
            // A null stream turns into an exception, so onStartCrop reports it as a crop error.
            if (out == null) {
                throw new IOException("cannot write: " + dest);
            }
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The size is read before recycling, because a recycled bitmap must not be used.
        int[] size = {cropped.getWidth(), cropped.getHeight()};
        if (cropped != source) {
            cropped.recycle();
        }
        source.recycle();
        return size;
    }
}
