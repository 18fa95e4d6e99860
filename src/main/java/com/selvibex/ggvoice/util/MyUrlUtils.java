package com.selvibex.ggvoice.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主要是处理“有些URL没有后缀”的情况
 */
public class MyUrlUtils {

    //从url中获取真实下载url,然后解析文件名，大部分url解析之后都能获取到文件名的信息
    public String getFileNameFromUrl(String url) {
        // Makes a blocking network call, so it must not run on the main thread. Returns null for
        // an empty url, a url OkHttp cannot parse, or an IOException.
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            try {

                OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(url)//请求的url
                        .build();
                final Call call = okHttpClient.newCall(request);
                Response response = call.execute();
                // The final request's URL reflects redirects OkHttp followed, so the name comes
                // from the redirect target.
                HttpUrl netUrl = response.request().url();
                response.close();
                Log.e("UrlUtils", "real:" + netUrl);
                if (netUrl != null) {
                    fileName = netUrl.toString();
                    // Takes everything after the last "/", including any query string. A URL
                    // ending in "/" gives an empty name.
                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                }

            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                Log.e("UrlUtils", "Get File Name:error" + e);
            }
        }
        Log.e("UrlUtils", "fileName--->" + fileName);
        return fileName;
    }

}
