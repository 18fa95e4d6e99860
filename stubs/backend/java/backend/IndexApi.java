// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the configuration calls
// made at start and sign-in (switch, website info, system notice, version check, age and star lists, ban words),
// the COS upload credentials, and the agreement / privacy pages that the app opens in a WebView.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONObject;

public final class IndexApi {
    private IndexApi() {
    }

    static void register(BackendServer s) {
        s.handle("api/index/ageList", r -> r.store.seedList("ageList"));
        s.handle("api/index/starList", r -> r.store.seedList("starList"));
        // L strings: the words masked in room chat and private chat (BanWordApi sends page and listrow).
        s.handle("api/index/keyworldconfig", r -> r.pageOf(r.store.seedList("banWords")));
        // VersionBean {versionCode, apkUrl, apkName, desc, isForceUpdate}: versionCode 0 is never newer.
        s.handle("api/index/getEdition", r -> {
            r.msg = "已是最新版本";
            return r.store.seed.getJSONObject("edition");
        });
        // A string: "1" turns the home switch on.
        s.handle("api/index/getSwitch", r -> r.store.seed.getString("switch"));
        // A string for the key in params, e.g. boxGiftLogo -> an image URL.
        s.handle("api/index/getWebsiteInfo", r -> {
            String v = r.store.seed.getJSONObject("website").getString(r.need("params", "缺少参数 params"));
            if (v == null) throw new ApiError(0, "没有该配置: " + r.str("params"));
            return r.store.abs(v);
        });
        // {info}: the notice shown in rooms.
        s.handle("api/index/getMessageSys", r -> r.store.seed.getJSONObject("messageSys"));
        // COS STS stand-in: fresh values each call; the sessionToken lets the COS stand-in PUT to <url>/cos/...
        s.handle("Api/upload/uploadToCloud", r -> {
            r.requireUser();
            long start = UserApi.now(), expires = start + 1800;
            JSONObject credentials = new JSONObject(true);
            credentials.put("tmpSecretId", r.store.hex(16));
            credentials.put("tmpSecretKey", r.store.hex(16));
            credentials.put("sessionToken", r.store.newCosToken(expires));
            JSONObject o = new JSONObject(true);
            o.put("credentials", credentials);
            o.put("startTime", start);
            o.put("expiredTime", expires);
            return o;
        });

        s.page("index/index/service", r -> html(r, "userAgreement"));
        s.page("index/index/privacy", r -> html(r, "privacyAgreement"));
        s.page("api/index/getWebsiteInfo", r -> html(r, ""));
    }

    /** The seed page named by the params query parameter (or the default key), as plain HTML. */
    private static String html(Request r, String defaultKey) {
        String key = r.str("params").isEmpty() ? defaultKey : r.str("params");
        JSONObject page = r.store.seed.getJSONObject("pages").getJSONObject(key);
        String title = page == null ? "页面不存在" : page.getString("title");
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>");
        if (page != null) for (Object p : page.getJSONArray("text")) s.append("<p>").append(p).append("</p>");
        return s.append("</body></html>").toString();
    }
}
