// Stand-in for OkGo (com.lzy.okgo, not served): saves the response body as destFileDir/destFileName.
package com.lzy.okgo.callback;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (response.body() == null) throw HttpException.COMMON("empty body");
        File dir = new File(mDestFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new StorageException("cannot create " + dir);
        String name = mDestFileName;
        if (name == null || name.isEmpty()) {
            // With no file name given, only the URL's last path segment is used here; OkGo tries
            // the Content-Disposition header first.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File file = new File(dir, name);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        } finally {
            response.close();
        }
        return file;
    }
}
