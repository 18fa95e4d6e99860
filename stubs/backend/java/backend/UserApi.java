// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: sign-in (SMS code,
// password, the unreachable one-tap and WeChat sign-ins), account changes, the user profile (MyUserBean)
// and the IM / socket glue, all on the in-memory Store.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONObject;

public final class UserApi {
    private UserApi() {
    }

    /** Profile fields that editUserInfo / editUser store as sent. */
    private static final String[] EDITABLE = {"avatar", "nickname", "age_id", "age", "star_id", "province_id",
            "city_id", "desc", "image", "birthday"};

    static void register(BackendServer s) {
        s.handle("Api/sms/send", UserApi::sendCode);
        s.handle("Api/user/mobilelogin", UserApi::mobileLogin);
        s.handle("api/user/login", UserApi::passwordLogin);
        s.handle("api/user/setpwd", UserApi::setPassword);
        s.handle("api/user/onLogin", r -> {
            throw new ApiError(0, "一键登录服务暂不可用，请使用验证码登录");
        });
        s.handle("api/user/wechatlogin", r -> {
            throw new ApiError(0, "微信登录服务暂不可用，请使用手机号登录");
        });
        s.handle("api/user/bindmobile", UserApi::bindMobile);
        s.handle("Api/user/changemobile", UserApi::changeMobile);
        s.handle("api/user/bindUser", TaskApi::addInvite); // the code given at registration
        s.handle("Api/userCenter/getUserInfo", UserApi::getUserInfo);
        s.handle("api/userCenter/getMyUserInfo", r -> view(r.store, r.requireUser(), r.user));
        s.handle("Api/userCenter/editUserInfo", UserApi::editUserInfo);
        s.handle("api/usercenter/editUser", UserApi::editUserInfo);
        // IM UserSig, in the form "usersig-<userId>-<expiry epoch seconds>". The IM stand-in (in the app,
        // without any secret) accepts a sig whose user id matches the login and whose expiry is to come.
        s.handle("api/tenim/getUsersig", r -> "usersig-" + r.requireUser().id + "-" + (now() + 7 * 86400));
        s.handle("api/tenim/updateSiteInfo", r -> {
            r.requireUser();
            return null;
        });
        s.handle("api/gatewayworker/bind", r -> {
            r.requireUser().clientId = r.str("client_id");
            return null;
        });
    }

    // ---- sign-in ----

    private static Object sendCode(Request r) {
        String mobile = mobile(r);
        r.store.issueCode(mobile, r.need("event", "缺少参数 event"));
        r.msg = "验证码已发送";
        return null;
    }

    private static Object mobileLogin(Request r) {
        String mobile = mobile(r);
        checkCode(r, mobile, "mobilelogin");
        User u = r.store.userByMobile(mobile);
        boolean isNew = u == null;
        if (isNew) u = r.store.newUser(mobile);
        r.store.issueToken(u);
        r.msg = "登录成功";
        return loginResult(r.store, u, isNew);
    }

    private static Object passwordLogin(Request r) {
        String account = r.need("account", "请输入手机号");
        String password = r.need("password", "请输入密码");
        User u = r.store.userByMobile(account);
        if (u == null) u = r.store.userByUid(account);
        if (u == null || !r.store.checkPassword(u, password)) throw new ApiError(0, "账号或密码错误");
        r.store.issueToken(u);
        r.msg = "登录成功";
        return loginResult(r.store, u, false);
    }

    /** With mobile and captcha (event resetpwd): resets that account's password; else sets the signed-in user's. */
    private static Object setPassword(Request r) {
        String password = r.need("password", "请输入密码");
        if (!password.equals(r.str("repPassword"))) throw new ApiError(0, "两次输入的密码不一致");
        if (password.length() < 6) throw new ApiError(0, "密码至少6位");
        User u;
        if (r.user == null || !r.str("captcha").isEmpty()) {
            String mobile = mobile(r);
            checkCode(r, mobile, "resetpwd");
            u = r.store.userByMobile(mobile);
            if (u == null) throw new ApiError(0, "该手机号未注册");
        } else {
            u = r.user;
        }
        r.store.setPassword(u, password);
        r.msg = "密码设置成功";
        return null;
    }

    /** Binds a mobile (event bindMobile) to the signed-in user; without a user it signs in by that mobile. */
    private static Object bindMobile(Request r) {
        String mobile = mobile(r);
        checkCode(r, mobile, "bindMobile");
        User other = r.store.userByMobile(mobile);
        User u = r.user;
        boolean isNew = false;
        if (u != null) {
            if (other != null && other != u) throw new ApiError(0, "该手机号已被绑定");
            u.p.put("mobile", mobile);
        } else {
            u = other;
            isNew = u == null;
            if (isNew) u = r.store.newUser(mobile);
            r.store.issueToken(u);
        }
        r.msg = "绑定成功";
        return loginResult(r.store, u, isNew);
    }

    private static Object changeMobile(Request r) {
        User u = r.requireUser();
        String mobile = mobile(r);
        checkCode(r, mobile, "changeMobile");
        User other = r.store.userByMobile(mobile);
        if (other != null && other != u) throw new ApiError(0, "该手机号已被使用");
        u.p.put("mobile", mobile);
        r.msg = "手机号更换成功";
        return null;
    }

    // ---- profile ----

    private static Object getUserInfo(Request r) {
        User viewer = r.requireUser();
        String id = r.str("user_id");
        User u = r.store.user(id);
        if (u == null) u = r.store.userByUid(id);
        if (u == null) throw new ApiError(0, "用户不存在");
        JSONObject o = view(r.store, u, viewer);
        SocialApi.visited(r.store, viewer, u, o);
        return o;
    }

    /** Stores the fields sent; the profile counts as filled (has_info 1) once a nickname comes with an age set. */
    private static Object editUserInfo(Request r) {
        User u = r.requireUser();
        for (String k : EDITABLE) if (!r.str(k).isEmpty()) u.p.put(k, r.str(k));
        if (r.str("gender").matches("\\d+")) u.p.put("gender", Integer.parseInt(r.str("gender")));
        if (!r.str("nickname").isEmpty() && !(u.p.getString("age_id") + u.p.getString("age")).isEmpty()) {
            u.p.put("has_info", 1);
        }
        r.msg = "修改成功";
        return null;
    }

    /** LoginUserBean: {is_register, userinfo: the user's own view, with token}. */
    static JSONObject loginResult(Store st, User u, boolean isNew) {
        JSONObject o = new JSONObject(true);
        o.put("is_register", isNew ? 1 : 0);
        o.put("userinfo", view(st, u, u));
        return o;
    }

    /**
     * A user as MyUserBean: the stored fields plus the derived ones (texts for the age, star and city ids,
     * follow counts, the viewer's relation). The user's own view adds token; others' views drop mobile.
     */
    public static JSONObject view(Store st, User u, User viewer) {
        JSONObject o = new JSONObject(true);
        o.putAll(u.p);
        o.put("userId", u.id);
        o.put("avatar", st.abs(u.p.getString("avatar")));
        String age = st.seedName("ageList", u.p.getString("age_id"));
        o.put("age_text", age.isEmpty() ? u.p.getString("age") : age);
        o.put("constellation_text", st.seedName("starList", u.p.getString("star_id")));
        o.put("city_text", st.seedName("areas", u.p.getString("city_id")));
        int fans = st.followers(u.id), follows = st.following(u.id);
        o.put("fans", fans);
        o.put("fans_count", fans);
        o.put("follows", follows);
        o.put("follows_count", follows);
        o.put("friends_num", st.friends(u.id));
        boolean follow = viewer != null && st.isFollowing(viewer.id, u.id);
        o.put("is_follow", follow ? 1 : 0);
        o.put("is_hu", follow && st.isFollowing(u.id, viewer.id) ? 1 : 0);
        o.put("is_black", viewer != null && st.blacks.contains(viewer.id + ">" + u.id) ? 1 : 0);
        if (viewer == u) {
            o.put("token", u.token);
        } else {
            o.remove("mobile");
        }
        return o;
    }

    // ---- helpers ----

    private static String mobile(Request r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(0, "手机号格式不正确");
        return mobile;
    }

    private static void checkCode(Request r, String mobile, String event) {
        if (!r.store.useCode(mobile, event, r.str("captcha"))) throw new ApiError(0, "验证码错误");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
