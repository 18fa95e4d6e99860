// Stand-in for SVGAPlayer's SVGAParser, which no registry serves. It fetches nothing from the
// network: an asset that exists (or a file: URL to an existing file) yields an SVGAVideoEntity,
// anything else an error; both answers arrive on the main thread, as with the library.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found = false;
        if (context != null && name != null) {
            try (InputStream in = context.getAssets().open(name)) {
                found = true;
            } catch (Exception missing) {
                found = false;
            }
        }
        answer(found, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        boolean found = url != null && "file".equals(url.getProtocol()) && new File(url.getPath()).isFile();
        answer(found, callback);
    }

    private void answer(boolean found, ParseCompletion callback) {
        if (callback == null) return;
        handler.post(() -> {
            if (found) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }
}
