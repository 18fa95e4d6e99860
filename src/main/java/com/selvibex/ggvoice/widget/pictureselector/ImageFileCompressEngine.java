/*
 * Compresses the picker's images on a background thread and reports each result to the selector on
 * the main thread. onStartCompress derives a key per uri and calls compress. compress reads the
 * bounds, skips GIFs and images that are small in both file size and sides, decodes with
 * power-of-two sampling, scales to MAX_SIDE, and writes a JPEG. It copies the EXIF orientation
 * onto the new file. compress returns null whenever the original is kept or a step fails.
 */
package com.selvibex.ggvoice.widget.pictureselector;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Compresses picked images before upload: each is scaled down so its longer side is at most
 * MAX_SIDE and saved as a JPEG in the cache. Small files and GIFs are kept as they are. The work
 * runs off the main thread; the answers come back on it, keyed as the selector gave them.
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    private static final int MAX_SIDE = 1920;
    /**
     * JPEG quality on the 0 to 100 scale.
     */
    private static final int QUALITY = 80;
    /**
     * Files below this size (bytes) are not worth compressing.
     */
    private static final long IGNORE_SIZE = 100 * 1024;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // The application context lets the worker thread outlive the calling screen without
        // holding it.
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        // One thread handles the whole batch in order; each result is posted as soon as its file
        // is done.
        new Thread(() -> {
            for (Uri uri : source) {
                // The selector keys a file path by the path itself and a content uri by its text.
                String key = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                String compressed = compress(appContext, uri, key);
                main.post(() -> {
                    if (call != null) {
                        call.onCallback(key, compressed);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the compressed file's path, or null when the image is kept as it is.
     */
    private String compress(Context context, Uri uri, String key) {
        // Any failure in the steps below returns null, so the original file is used.
        try {
            ContentResolver resolver = context.getContentResolver();
            String mimeType = resolver.getType(uri);
            // GIFs are checked by both mime type and path, since a file uri may report no mime
            // type.
            if (PictureMimeType.isHasGif(mimeType) || PictureMimeType.isUrlHasGif(key)) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the width and height, without decoding pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            // A file under 100 KB whose longer side is at most 1920 is kept. If the file is larger
            // or the image is wider than 1920, it is compressed, even without any scaling.
            if (sizeOf(resolver, uri) < IGNORE_SIZE && Math.max(bounds.outWidth, bounds.outHeight) <= MAX_SIDE) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample while a further halving would still reach MAX_SIDE. For an 8000
            // px side: 8000/2 = 4000 gives 2, 8000/4 = 2000 gives 4, and 8000/8 = 1000 stops. It
            // decodes at about 2000, which the exact scale below brings to 1920.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            String orientation;
            try (InputStream in = resolver.openInputStream(uri)) {
                // BitmapFactory ignores EXIF rotation, and the new JPEG carries no EXIF, so the
                // orientation tag is read here and written back afterwards.
                orientation = new ExifInterface(in).getAttribute(ExifInterface.TAG_ORIENTATION);
            }
            if (bitmap == null) {
                return null;
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > MAX_SIDE) {
                // For example, 2000 by 1500 scales by 0.96 to 1920 by 1440; each side is at least
                // 1.
                float scale = (float) MAX_SIDE / longer;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap can return its input, so the old bitmap is recycled only when
                // a new one was made.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File dir = new File(context.getCacheDir(), "compress");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The timestamp plus the key's hash keeps names apart for files written in the same
            // millisecond.
            File out = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + Math.abs(key.hashCode()) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            // Restores the original's rotation on the output, so it displays the same way.
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(out.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the byte length of a file path or content uri. When the length cannot be read it
     * returns 0, and a length that cannot be found can come back negative; either counts as small
     * at the IGNORE_SIZE check.
     */
    private long sizeOf(ContentResolver resolver, Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        try (android.content.res.AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            return fd == null ? 0 : fd.getLength();
        } catch (Exception e) {
            return 0;
        }
    }
}
