/*
 * Loads images into views with Glide, and builds view backgrounds from PNGs that may carry a
 * nine-patch chunk, keeping its own file cache for them. Most loaders first normalize the url the
 * same way getUrl does: HTML entities are decoded, and a path without "http" gets the API base
 * prepended. The Local and File variants, loadHeadDefault, loadImageDefault, loadImageCover,
 * loadImageGaoSi and setNinePathImage skip part or all of that. The Glide loaders differ only in
 * request options: crop, placeholder and error drawables, disk caching, blur, or a circular crop
 * done in a custom target. The nine-patch paths decode the saved bytes themselves and set the
 * result as the background, not the image source.
 */
package com.selvibex.ggvoice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvibex.ggvoice.R;
import com.selvibex.ggvoice.net.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 图片加载
 */
public class ImageLoader {

    /**
     * Shows a circular avatar. The decode, prefix and option steps run at once, and the finished
     * bitmap reaches the view later through the target below.
     */
    public static void loadHead(final Context context, final ImageView view, String url) {
        try {
            // Decoding turns entity-escaped text back into plain characters before Glide sees it,
            // so a stored "&amp;" inside a query becomes "&".
            String URL = EncodeUtils.htmlDecode(url).toString();
            // Any string containing "http" anywhere counts as absolute. Any other non-empty
            // string, such as "/upload/a.png", becomes getAPIHTTP() + "/upload/a.png". An empty
            // string stays empty.
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            //最终转为圆型头像
            final RequestOptions options = new RequestOptions();
            // The placeholder shows while loading and default_avatar shows on failure. Both reach
            // the view through the target's setDrawable, not setResource, so they are not made
            // circular.
            options.centerCrop()
                    .placeholder(R.drawable.trans_bg)
                    .error(R.drawable.default_avatar);

            Glide.with(context)
                    .asBitmap()
                    .load(URL)
                    .apply(options)
                    .into(new BitmapImageViewTarget(view) {
                        // Only a loaded bitmap passes through here. centerCrop has already fitted
                        // it to the view, and setCircular(true) then clips it to a circle whose
                        // radius is half the shorter side.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same url handling and drawables as loadHead, but the cropped bitmap is shown as is, with no
     * circle, under Glide's default disk caching.
     */
    public static void loadHead2(Context context, ImageView view, String url) {
        try {
            String URL = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.trans_bg)
                    .error(R.drawable.default_avatar);

            Glide.with(context)
                    .load(URL)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General image loader with default_image on failure. DiskCacheStrategy.ALL stores both the
     * downloaded data and the cropped result, so a repeat load at the same size skips both the
     * download and the transform.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        try {
            String URL = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.trans_bg)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context)
                    .load(URL)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Identical to loadImage except that a failure shows default_avatar.
     */
    public static void loadImage2(Context context, ImageView view, String url) {
        try {
            String URL = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }

            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.trans_bg)
                    .error(R.drawable.default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context)
                    .load(URL)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No placeholder, error drawable or crop is set. The view is blank while loading and stays
     * blank on failure, and the view's own scale type decides the fit.
     */
    public static void loadImageNoDefault(Context context, ImageView view, String url) {
        try {
            String URL = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            final RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context)
                    .load(URL)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the image in the view's background, not its source. Downloads are cached as they came,
     * nine-patch chunk included, in .png files under Constants.IMAGE_PATH, named by a shortened
     * form of key. A null key throws inside the try, so nothing is shown.
     */
    public static void loadNinePatchImageNoDefault(Context context, final ImageView view, String key, String url) {
        try {
            String URL = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            // Stripping the API base makes a key with and without that prefix map to the same file
            // name.
            key = key.replace(new UrlUtils().getAPIHTTP(), "");
            // Each cut keeps the text from the middle up to, but not including, the last
            // character, so any key longer than 15 ends at 15 or fewer. For a 60-character key,
            // the check above 50 keeps characters 30..58 (29 long), the 40 and 30 checks pass, the
            // check above 20 keeps 14..27 (14 long), and the 15 check passes.
            if (key.length() > 50) {
                String substring = key.substring(key.length() / 2, key.length() - 1);
                key = substring;
            }
            if (key.length() > 40) {
                String substring = key.substring(key.length() / 2, key.length() - 1);
                key = substring;
            }
            if (key.length() > 30) {
                String substring = key.substring(key.length() / 2, key.length() - 1);
                key = substring;
            }
            if (key.length() > 20) {
                String substring = key.substring(key.length() / 2, key.length() - 1);
                key = substring;
            }
            if (key.length() > 15) {
                String substring = key.substring(key.length() / 2, key.length() - 1);
                key = substring;
            }
            final String path = Constants.IMAGE_PATH + key + ".png";

            // Whether this file exists decides between the synchronous cached branch and the
            // asynchronous Glide download.
            if (FileUtils.isFileExists(path)) {
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                // For a compiled nine-patch PNG the decoder keeps the chunk. A plain PNG yields
                // null, which isNinePatchChunk rejects, so that image is set stretched as an
                // ordinary BitmapDrawable.
                byte[] chunk = bitmap.getNinePatchChunk();
                boolean result = NinePatch.isNinePatchChunk(chunk);
                if (result) {
                    NinePatchDrawable drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                    view.setBackground(drawable);
                    Log.d("orange", "isNinePatchChunk");
                } else {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    view.setBackground(drawable);
                    Log.d("orange", "isNotNinePatchChunk");
                }
            } else {
                // asFile() hands over the downloaded source file rather than a decoded bitmap, so
                // the raw PNG bytes, chunk included, can be copied into the cache.
                Glide.with(context)
                        .asFile()
                        .load(URL)
                        .into(new CustomTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // The downloaded file is copied first and then decoded from the
                                // copy, so fresh and cached loads build the background the same
                                // way. If the copy fails, or the file is no image, nothing is
                                // set.
                                Boolean save = FileUtils.copy(resource, new File(path));
                                if (save) {
                                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    if (bitmap == null) return;
                                    byte[] chunk = bitmap.getNinePatchChunk();
                                    boolean result = NinePatch.isNinePatchChunk(chunk);
                                    if (result) {
                                        NinePatchDrawable drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                                        view.setBackground(drawable);
                                        Log.d("orange", "isNinePatchChunk");
                                    } else {
                                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                        view.setBackground(drawable);
                                        Log.d("orange", "isNotNinePatchChunk");
                                    }
                                }
                            }

                            // This request sets no placeholder, so clearing the target removes the
                            // background.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                view.setBackground(placeholder);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads a path or uri as given, with no decoding or base prefix. Memory and disk caching are
     * off, so each call reads the source again, and a file replaced under the same path shows its
     * new content.
     */
    public static void loadHeadLocal(Context context, ImageView view, String url) {
        try {
            //最终转为圆型头像
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.trans_bg)
                    .error(R.drawable.default_avatar)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same uncached local loading as loadHeadLocal, without the circle, and with default_image on
     * failure.
     */
    public static void loadImageLocal(Context context, ImageView view, String url) {
        try {
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.trans_bg)
                    .error(R.drawable.default_image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Circular avatar whose placeholder and error drawables are both the caller's defaultIv
     * resource.
     */
    public static void loadHeadDefault(Context context, ImageView view, String url, int defaultIv) {
        try {
            // Unlike loadHead, the url is not HTML-decoded here, so entity-escaped text reaches
            // Glide unchanged. It still gets the base prefix.
            String URL = url;
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            //最终转为圆型头像
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(defaultIv)
                    .error(defaultIv);

            Glide.with(context)
                    .asBitmap()
                    .load(URL)
                    .apply(options)
                    .into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadHeadDefault without the circle: the caller's defaultIv serves as both placeholder
     * and error drawable.
     */
    public static void loadImageDefault(Context context, ImageView view, String url, int defaultIv) {
        try {
            String URL = url;
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(defaultIv)
                    .error(defaultIv);

            Glide.with(context)
                    .load(URL)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only centerCrop is applied. There is no placeholder, no error drawable, and Glide's default
     * caching.
     */
    public static void loadImageCover(Context context, ImageView view, String url) {
        try {
            String URL = url;
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            final RequestOptions options = new RequestOptions();

            Glide.with(context)
                    .asBitmap()
                    .load(URL)
                    .apply(options.centerCrop())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurs the image with a BlurTransformation of radius 20. bitmapTransform replaces the
     * request's transformations, so Glide adds no crop for the view's scale type.
     */
    public static void loadImageGaoSi(Context context, ImageView view, String url) {
        try {
            String URL = url;
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }


            Glide.with(context)
                    .asBitmap()
                    .load(URL)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20)))
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the view before loading it. Height is videoheight / videowidth * maxWidth, so 720,
     * 1280 and 600 give 337 px. A zero dimension gives a maxWidth square, which avoids a division
     * by zero.
     */
    public static void loadImageLiu(Context context, ImageView view, String url, int videoheight, int videowidth, int maxWidth) {
        try {
            // The layout params are changed in place and set again, so the view is laid out at the
            // new size. A view with no layout params throws here, the exception is caught, and
            // nothing is loaded.
            ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
            if (videoheight == 0 || videowidth == 0) {
                layoutParams1.height = maxWidth;
                layoutParams1.width = maxWidth;
                view.setLayoutParams(layoutParams1);
            } else {
                // The ratio is taken in float before scaling, so 720 / 1280 stays 0.5625 instead
                // of dropping to 0 in integer division. The int cast then drops the fraction.
                layoutParams1.height = (int) (((float) videoheight / (float) videowidth) * maxWidth);
                layoutParams1.width = maxWidth;
                view.setLayoutParams(layoutParams1);
            }
            int width = layoutParams1.width;
            int height = layoutParams1.height;


            String URL = EncodeUtils.htmlDecode(url).toString();
            if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
                URL = new UrlUtils().getAPIHTTP() + URL;
            }
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.trans_bg)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context)
                    .asBitmap()
                    .load(URL)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same normalized url the loaders use, but without a try, so anything htmlDecode
     * or the base lookup throws reaches the caller.
     */
    public static String getUrl(String url) {
        String URL = EncodeUtils.htmlDecode(url).toString();
        if (!TextUtils.isEmpty(URL) && !URL.contains("http")) {
            URL = new UrlUtils().getAPIHTTP() + URL;
        }
        return URL;
    }


    /**
     * Sets a background that may be a nine-patch on a LinearLayout. The file lookup and download
     * run on a new thread, and the view is changed back on the handler's thread. The url is used
     * as given, with no decoding or base prefix.
     */
    public static void setNinePathImage(Context context, final LinearLayout linearLayout, String url) {
        if (!StringUtils.isEmpty(url)) {
            // A Handler built with no Looper binds to the calling thread's Looper. This method
            // must therefore be called from a thread that has one, normally the main thread, and
            // handleMessage runs there.
            final Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only messages the worker marks with arg1 == 1 are handled. The bitmap
                    // travels in the Bundle under "bitmap", and a null bitmap from a failed decode
                    // ends the handling here.
                    if (msg.arg1 == 1) {
                        Bitmap tempTpBtm = msg.getData().getParcelable("bitmap");
                        if (tempTpBtm == null) {
                            return;
                        }
                        byte[] chunk = tempTpBtm.getNinePatchChunk();
                        boolean result = NinePatch.isNinePatchChunk(chunk);
                        if (result) {
                            NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), tempTpBtm, chunk, new Rect(), null);
                            linearLayout.setBackground(drawable);
                            // setPadding runs after setBackground, so this 5, 3, 3, 0 dp padding
                            // (left, top, right, bottom) overrides any padding the background
                            // applied. Both branches use the same values.
                            linearLayout.setPadding(ConvertUtils.dp2px(5), ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), ConvertUtils.dp2px(0));
                        } else {
                            linearLayout.setBackground(ImageUtils.bitmap2Drawable(tempTpBtm));
                            linearLayout.setPadding(ConvertUtils.dp2px(5), ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), ConvertUtils.dp2px(0));
                        }
                    }
                }
            };

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // getFileNameFromUrl makes a blocking request and takes the last path segment
                    // of the final url after redirects. That blocking call is one reason this work
                    // runs off the main thread.
                    String fileName = new MyUrlUtils().getFileNameFromUrl(url);
                    final String path = Constants.IMAGE_PATH + fileName;
                    // A cached file is decoded and posted without touching the network.
                    if (FileUtils.isFileExists(path)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putParcelable("bitmap", bitmap);
                        msg.setData(b);
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);
                    } else {
                        URL imageurl = null;
                        try {
                            imageurl = new URL(url);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // Downloads the original url with HttpURLConnection and reads the
                            // whole body into memory before decoding.
                            HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream is = conn.getInputStream();
                            byte[] bytes = ConvertUtils.inputStream2Bytes(is);
                            // decodeByteArray returns null for data it cannot decode. The handler
                            // then returns early. The bytes are kept as they came, so a cached
                            // nine-patch keeps its chunk.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            is.close();
                            // The write result is not checked. The bitmap is posted whether or not
                            // caching succeeded, and a failed write only means a fresh download on
                            // the next call.
                            Boolean save = FileIOUtils.writeFileFromBytesByStream(path, bytes);
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putParcelable("bitmap", bitmap);
                            msg.setData(b);
                            msg.arg1 = 1;
                            mHandler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Each call starts its own thread, and the Handler created above receives its result.
            new Thread(task).start();
        } else {
            // For an empty url no download happens. A fixed drawable and 15, 10, 10, 0 dp padding
            // are set at once on the calling thread.
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_r15_44000000_lb_rt_rb));
            linearLayout.setPadding(ConvertUtils.dp2px(15), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(0));
        }

    }

    /**
     * setNinePathImage worker threads keep their bitmaps in local variables and leave this field unset.
     */
    static Bitmap bitmap;

    /**
     * Handles only the empty-url case: it sets the same default drawable as setNinePathImage, but
     * with 20 dp left padding instead of 15.
     */
    public static void loadNinePathImage(final Context context, final LinearLayout linearLayout, String url) {
        if (StringUtils.isEmpty(url)) {
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_r15_44000000_lb_rt_rb));
            linearLayout.setPadding(ConvertUtils.dp2px(20), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(0));
        }
    }

    /**
     * Treats url as a local file path. Glide loads that File as a bitmap with default options and
     * caching.
     */
    public static void loadImageFile(Context context, ImageView view, String url) {
        try {
            File file = FileUtils.getFileByPath(url);
            Glide.with(context)
                    .asBitmap()
                    .load(file)
                    .into(view);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
