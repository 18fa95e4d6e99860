// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the daily sign-in, the
// task lists and their rewards, the user level from experience, and invitations (an invite code is the
// inviter's u_id), on the stored users and the Mine data.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public final class TaskApi {
    private TaskApi() {
    }

    static void register(BackendServer s) {
        Mine.of(s.store());
        s.handle("api/Usersign/config", TaskApi::signConfig);
        s.handle("api/Usersign/sign", TaskApi::sign);
        s.handle("api/task/getTaskList", TaskApi::taskList);
        s.handle("Api/task/getReward", TaskApi::reward);
        s.handle("Api/userCenter/getUserLevelInfo", TaskApi::levelInfo);
        s.handle("Api/userCenter/getLevelExplain", r -> Mine.of(r.store).seed.getJSONArray("level_explain"));
        s.handle("api/usercenter/inviteInfo", TaskApi::inviteInfo);
        s.handle("api/usercenter/myInviteList", TaskApi::inviteList);
        s.handle("api/usercenter/addInvite", TaskApi::addInvite);
        s.handle("api/usercenter/inviteBanner", r -> {
            JSONObject o = new JSONObject(true);
            o.put("url", r.store.abs("/static/task.png"));
            return o;
        });
    }

    // ---- sign-in: once a day; the run grows by one a day and starts again after a missed day ----

    private static boolean signedToday(User u) {
        return Mine.today().equals(u.p.getString("sign_date"));
    }

    /** QianDaoConfigApi.Bean: {is_sign, sign_times, sign_round_times, list: the seven day rewards}. */
    private static Object signConfig(Request r) {
        User u = r.requireUser();
        boolean run = signedToday(u) || LocalDate.now().minusDays(1).toString().equals(u.p.getString("sign_date"));
        int times = run ? u.p.getIntValue("sign_times") : 0;
        JSONObject o = new JSONObject(true);
        o.put("is_sign", signedToday(u) ? 1 : 0);
        o.put("sign_times", times);
        o.put("sign_round_times", times == 0 ? 0 : (times - 1) % 7 + 1);
        o.put("list", Mine.of(r.store).seed.getJSONArray("sign_rewards"));
        return o;
    }

    /** Signs today in and credits the day's reward in diamonds; QianDaoApi.Bean {goldnum, image}. */
    private static Object sign(Request r) {
        User u = r.requireUser();
        if (signedToday(u)) throw new ApiError(0, "今天已经签到过了");
        boolean run = LocalDate.now().minusDays(1).toString().equals(u.p.getString("sign_date"));
        int times = run ? u.p.getIntValue("sign_times") + 1 : 1;
        u.p.put("sign_times", times);
        u.p.put("sign_date", Mine.today());
        JSONObject day = Mine.of(r.store).seed.getJSONArray("sign_rewards").getJSONObject((times - 1) % 7);
        Mine.credit(u, Mine.num(day.getString("goldnum")));
        JSONObject o = new JSONObject(true);
        o.put("goldnum", day.getString("goldnum"));
        o.put("image", r.store.abs("/static/task.png"));
        r.msg = "签到成功";
        return o;
    }

    // ---- tasks ----

    /** How far the user is with a task, from what the server stores. */
    private static int progress(Request r, User u, JSONObject task) {
        switch (task.getString("kind")) {
            case "sign":
                return signedToday(u) ? 1 : 0;
            case "info":
                return u.p.getIntValue("has_info") == 1 ? 1 : 0;
            case "follow":
                return r.store.following(u.id);
            case "noble":
                return u.p.getIntValue("noble") > 0 ? 1 : 0;
            case "attire":
                int n = 0;
                for (JSONObject a : Mine.of(r.store).bag) if (a.getString("user_id").equals(u.id)) n++;
                return n;
            default:
                return 0;
        }
    }

    /** Daily tasks (type 2) may be rewarded once a day, the others once. */
    private static String rewardKey(JSONObject task) {
        return task.getIntValue("type_id") == 2 ? task.getString("id") + "@" + Mine.today() : task.getString("id");
    }

    private static JSONObject taskView(Request r, User u, JSONObject task) {
        int number = task.getIntValue("number"), done = Math.min(progress(r, u, task), number);
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "name", "exp", "goldnum", "jump_url", "number"}) o.put(k, task.get(k));
        o.put("image", r.store.abs("/static/task.png"));
        o.put("finish_number", done);
        o.put("pace_txt", done + "/" + number);
        o.put("is_finish", done >= number ? 1 : 0);
        o.put("is_reward", Mine.of(r.store).rewardsOf(u).contains(rewardKey(task)) ? 1 : 0);
        return o;
    }

    private static Object taskList(Request r) {
        User u = r.requireUser();
        List<JSONObject> out = new ArrayList<>();
        for (Object o : Mine.of(r.store).seed.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) o;
            if (r.str("type_id").isEmpty() || task.getString("type_id").equals(r.str("type_id"))) {
                out.add(taskView(r, u, task));
            }
        }
        return r.pageOf(out);
    }

    /** Pays a finished task's reward once: its diamonds (goldnum) and its experience. */
    private static Object reward(Request r) {
        User u = r.requireUser();
        Mine mine = Mine.of(r.store);
        JSONObject task = mine.item("tasks", r.need("task_id", "缺少参数 task_id"), "任务不存在");
        if (progress(r, u, task) < task.getIntValue("number")) throw new ApiError(0, "任务还未完成");
        if (!mine.rewardsOf(u).add(rewardKey(task))) throw new ApiError(0, "奖励已领取");
        Mine.credit(u, Mine.num(task.getString("goldnum")));
        mine.addExp(u, Mine.num(task.getString("exp")));
        r.msg = "领取成功，经验+" + task.getString("exp");
        return null;
    }

    // ---- level ----

    /** LevelInfoBean: {avatar, nickname, level_rate, level_start, level_end, to_up_need}. */
    private static Object levelInfo(Request r) {
        User u = r.requireUser();
        JSONArray levels = Mine.of(r.store).seed.getJSONArray("levels");
        int exp = u.p.getIntValue("empirical"), level = Mine.of(r.store).levelOf(exp);
        int from = levels.getIntValue(level - 1);
        int to = level < levels.size() ? levels.getIntValue(level) : from;
        JSONObject o = new JSONObject(true);
        o.put("avatar", r.store.abs(u.p.getString("avatar")));
        o.put("nickname", u.p.getString("nickname"));
        o.put("level", level);
        o.put("empirical", exp);
        o.put("level_rate", to == from ? 1.0 : (exp - from) / (double) (to - from));
        o.put("level_start", String.valueOf(level));
        o.put("level_end", String.valueOf(Math.min(level + 1, levels.size())));
        o.put("to_up_need", String.valueOf(Math.max(to - exp, 0)));
        return o;
    }

    // ---- invitations ----

    private static List<User> invitedBy(Store st, User u) {
        List<User> out = new ArrayList<>();
        for (User x : st.users.values()) if (u.id.equals(x.p.getString("inviter_id"))) out.add(x);
        return out;
    }

    /**
     * InviteApi.Bean: my code and counts of users I invited this week, last week and in all. Rebates
     * come from invited users' recharges, which the payment stand-in never completes, so they stay 0.
     */
    private static Object inviteInfo(Request r) {
        User u = r.requireUser();
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
        int thisWeek = 0, lastWeek = 0;
        List<User> invited = invitedBy(r.store, u);
        for (User x : invited) {
            LocalDate d = LocalDate.parse(x.p.getString("invite_time").substring(0, 10));
            if (!d.isBefore(monday)) thisWeek++;
            else if (ChronoUnit.DAYS.between(d, monday) <= 7) lastWeek++;
        }
        JSONObject o = new JSONObject(true);
        o.put("invite_no", u.p.getString("u_id"));
        o.put("today_money", String.format("%.2f", u.p.getDoubleValue("rebate_today")));
        o.put("total_money", String.format("%.2f", u.p.getDoubleValue("rebate_total")));
        o.put("week_now_num", String.valueOf(thisWeek));
        o.put("last_week_num", String.valueOf(lastWeek));
        o.put("total_num", String.valueOf(invited.size()));
        o.put("invite_rule", Mine.of(r.store).seed.getString("invite_rule"));
        return o;
    }

    private static Object inviteList(Request r) {
        List<JSONObject> out = new ArrayList<>();
        for (User x : invitedBy(r.store, r.requireUser())) {
            JSONObject o = new JSONObject(true);
            o.put("avatar", r.store.abs(x.p.getString("avatar")));
            o.put("nickname", x.p.getString("nickname"));
            o.put("u_id", x.p.getString("u_id"));
            o.put("create_time_text", x.p.getString("invite_time"));
            out.add(o);
        }
        return r.pageOf(out);
    }

    /** Binds the inviter whose u_id is the code; once only, never oneself. */
    static Object addInvite(Request r) {
        User u = r.requireUser();
        String code = r.need("invite_no", "请输入邀请码");
        if (!u.p.getString("preCode").isEmpty()) throw new ApiError(0, "已绑定过邀请码");
        User inviter = r.store.userByUid(code);
        if (inviter == null) throw new ApiError(0, "邀请码不存在");
        if (inviter == u) throw new ApiError(0, "不能填写自己的邀请码");
        u.p.put("preCode", code);
        u.p.put("inviter_id", inviter.id);
        u.p.put("invite_time", Mine.time(LocalDateTime.now()));
        r.msg = "绑定成功";
        return null;
    }
}
