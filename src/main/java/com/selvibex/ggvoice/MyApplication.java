package com.selvibex.ggvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.kongzue.dialogx.DialogX;
import com.lzy.okgo.OkGo;
import com.netease.nis.quicklogin.QuickLogin;
import com.selvibex.ggvoice.net.ApiException;
import com.selvibex.ggvoice.net.UrlUtils;
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.Song;
import com.selvibex.ggvoice.ui.main.MyUserBean;
import com.selvibex.ggvoice.ui.mine.login.LoginActivity;
import com.selvibex.ggvoice.ui.mine.login.QuickLoginUiConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The application: holds the logged-in user and token (kept in SPUtils across restarts), the
 * state of the voice room being played, and sets up the SDKs. The SDKs start only once the user
 * has agreed to the service agreement (SplashActivity calls initApp then; on later launches
 * onCreate does).
 */
public class MyApplication extends MyApplicationKotlin {

    /**
     * Business id of the one-tap login service.
     */
    private static final String QUICK_LOGIN_BUSINESS_ID = "YOUR_BUSINESS_ID";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_SIGN_TIME = "sign_time";

    /**
     * Kotlin callers read MyApplication.instance as well as MyApplication.getInstance().
     */
    public static MyApplication instance;

    private String token;
    /**
     * The logged-in user, null when nobody is logged in. A field rather than getUser(), which
     * Context already declares; callers assign it directly, so it is saved again whenever a screen
     * pauses, besides in setUser.
     */
    public MyUserBean user;
    private String savedUserJson;

    private QuickLogin quickLogin;
    private boolean appInitialized;

    /**
     * The voice room screen is in front (or must come back to the front).
     */
    private boolean isShow;
    private boolean isPlaying;
    private boolean isRoomOnBackground;
    private String playId = "";
    private String playCover = "";
    private String playIdByDestory = "";
    private Song playingBgm;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        MMKV.initialize(this);
        DialogX.init(this);
        token = SPUtils.getInstance().getString(KEY_TOKEN, null);
        savedUserJson = SPUtils.getInstance().getString(KEY_USER, null);
        if (!TextUtils.isEmpty(savedUserJson)) {
            user = JSON.parseObject(savedUserJson, MyUserBean.class);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                saveUser();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Before the agreement is accepted no SDK is started; SplashActivity calls initApp then.
        if (MMKV.defaultMMKV().decodeBool("agree_use_the_app", false)) {
            initApp();
        }
    }

    /**
     * Starts the SDKs: EasyHttp (server, token, answer handling, signing interceptor), OkGo, the IM
     * SDK and its foreground/background handling, WeChat, the SVGA download cache and one-tap
     * login. Runs once.
     */
    public void initApp() {
        if (appInitialized) {
            return;
        }
        appInitialized = true;

        // EasyHttp Api classes give paths relative to the server, so the address ends in "/".
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(new UrlUtils().getAPIHTTP() + "/")
                .setHandler(new IRequestHandler() {
                    /**
                     * Parses the answer into the callback's type. Code -1 (the token is no longer
                     * valid) fails the request and goes back to login, as Net does; a refusal (any
                     * code but 1, or 2 that WeChat login reads) fails it with the server's msg.
                     */
                    @Override
                    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        String body = response.body() == null ? "" : response.body().string();
                        if (type == String.class) {
                            return body;
                        }
                        Object json = JSON.parse(body);
                        if (json instanceof JSONObject && ((JSONObject) json).getIntValue("code") == -1) {
                            new Handler(Looper.getMainLooper()).post(() -> reLogin());
                            throw new ApiException(-1, ((JSONObject) json).getString("msg"));
                        }
                        if (json instanceof JSONObject && ((JSONObject) json).containsKey("code")) {
                            int code = ((JSONObject) json).getIntValue("code");
                            if (code != 1 && code != 2) {
                                throw new ApiException(code, ((JSONObject) json).getString("msg"));
                            }
                        }
                        if (type == null || type == Object.class) {
                            return json;
                        }
                        return JSON.parseObject(body, type);
                    }

                    @Override
                    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
                        // the server's msg, or what failed, is shown once here for every screen
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showShort(e.getMessage());
                        }
                        return e;
                    }
                })
                .into();
        if (hasToken()) {
            EasyConfig.getInstance().addParam("token", token);
        }
        initEasyHttpEncrypt();
        OkGo.getInstance().init(this);

        TIMAppService.getInstance().initBeforeLogin(0);
        registerAppStatusChangedListener();

        initWeChatClient();
        initSVGACache();

        quickLogin = QuickLogin.getInstance();
        quickLogin.init(this, QUICK_LOGIN_BUSINESS_ID);
        quickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(this));
    }

    public String getToken() {
        return token;
    }

    /**
     * Kept across restarts; null or "" logs out.
     */
    public void setToken(String token) {
        this.token = token;
        saveUser();
        if (TextUtils.isEmpty(token)) {
            SPUtils.getInstance().remove(KEY_TOKEN);
        } else {
            SPUtils.getInstance().put(KEY_TOKEN, token);
        }
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Kept across restarts as JSON.
     */
    public void setUser(MyUserBean user) {
        this.user = user;
        saveUser();
    }

    /**
     * Writes the user to SPUtils if it changed since it was last written.
     */
    private void saveUser() {
        String json = user == null ? null : JSON.toJSONString(user);
        if (TextUtils.equals(json, savedUserJson)) {
            return;
        }
        savedUserJson = json;
        if (json == null) {
            SPUtils.getInstance().remove(KEY_USER);
        } else {
            SPUtils.getInstance().put(KEY_USER, json);
        }
    }

    /**
     * The logged-in user, or an empty one when nobody is logged in, so callers can read fields
     * without a null check.
     */
    public MyUserBean getUser_2() {
        return user != null ? user : new MyUserBean();
    }

    public MyUserBean getCurrentUser() {
        return getUser_2();
    }

    /**
     * Logs out and goes to the login screen, which restarts the app.
     */
    public void reLogin() {
        reLogin("reLogin");
    }

    /**
     * Logs out: forgets the token and user, closes every screen (a voice room exits on its way
     * out) and opens the login screen with login_type = type. "reLogin" makes the login screen
     * restart the app; "Normal" stays on it.
     */
    public void reLogin(String type) {
        setToken(null);
        setUser(null);
        EasyConfig.getInstance().addParam("token", null);
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e("MyApplication", "IM logout: " + errorCode + " " + errorMessage);
            }
        });
        isShow = false;
        isPlaying = false;
        isRoomOnBackground = false;
        playId = "";
        playCover = "";
        playingBgm = null;
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * When the daily sign-in was last done (ms), 0 if never.
     */
    public long getSignTime() {
        return SPUtils.getInstance().getLong(KEY_SIGN_TIME, 0L);
    }

    /**
     * Records the sign-in as done now.
     */
    public void setSignTime() {
        SPUtils.getInstance().put(KEY_SIGN_TIME, System.currentTimeMillis());
    }

    public QuickLogin getQuickLogin() {
        return quickLogin;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isRoomOnBackground() {
        return isRoomOnBackground;
    }

    public void setRoomOnBackground(boolean roomOnBackground) {
        isRoomOnBackground = roomOnBackground;
    }

    /**
     * Id of the voice room being played, "" when none.
     */
    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getPlayCover() {
        return playCover;
    }

    public void setPlayCover(String playCover) {
        this.playCover = playCover;
    }

    /**
     * Id of the voice room whose screen was last destroyed, "" when cleared.
     */
    public String getPlayIdByDestory() {
        return playIdByDestory;
    }

    public void setPlayIdByDestory(String playIdByDestory) {
        this.playIdByDestory = playIdByDestory;
    }

    /**
     * The background music playing in the voice room, null when none.
     */
    public Song getPlayingBgm() {
        return playingBgm;
    }

    public void setPlayingBgm(Song playingBgm) {
        this.playingBgm = playingBgm;
    }
}
