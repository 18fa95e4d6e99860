// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the dynamics square (topics,
// posts with images and a topic, likes, comments and replies, comment likes, hidden and deleted posts, a
// user's posts, report reasons), on the data kept in Social.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.Store.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class DynamicApi {
    private DynamicApi() {
    }

    static void register(BackendServer s) {
        // L {id, name, image, info, t_number}: the topics with the most posts first.
        s.handle("api/topichub/lists", r -> {
            Social so = Social.of(r.store);
            List<JSONObject> topics = new ArrayList<>(so.topics);
            topics.sort(Comparator.comparingInt(t -> -postsOf(so, t.getIntValue("id"))));
            JSONArray out = new JSONArray();
            for (JSONObject t : r.pageOf(topics)) out.add(topic(r.store, t));
            return out;
        });
        s.handle("api/topichub/info", r -> {
            JSONObject t = Social.of(r.store).topic(r.num("id", 0));
            if (t == null) throw new ApiError(0, "话题不存在");
            return topic(r.store, t);
        });
        s.handle("api/topicdongtai/topic_list", DynamicApi::feed);
        s.handle("api/topicdongtai/my_lists", r -> {
            User viewer = r.requireUser();
            Social so = Social.of(r.store);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : so.posts) if (p.getString("user_id").equals(r.str("uid"))) found.add(0, p);
            JSONArray out = new JSONArray();
            for (JSONObject p : r.pageOf(found)) out.add(view(r.store, p, viewer));
            return out;
        });
        s.handle("api/topicdongtai/addone", DynamicApi::publish);
        s.handle("api/topicdongtai/info", r -> view(r.store, post(r, r.num("id", 0)), r.requireUser()));
        // Likes a post, or takes the like back.
        s.handle("api/topicdongtai/good", r -> {
            String like = r.requireUser().id + ">" + post(r, r.num("id", 0)).getIntValue("id");
            Social so = Social.of(r.store);
            r.msg = so.postLikes.remove(like) ? "已取消点赞" : so.postLikes.add(like) ? "点赞成功" : "";
            so.likeTimes.remove(like);
            if (so.postLikes.contains(like)) so.likeTimes.put(like, UserApi.now());
            return "";
        });
        s.handle("api/topicdongtai/answer", DynamicApi::answer);
        s.handle("api/Topicdongtai/answer_dt_lists", r -> {
            User viewer = r.requireUser();
            Social so = Social.of(r.store);
            int dt = post(r, r.num("dt_id", 0)).getIntValue("id");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : so.comments) if (c.getIntValue("dt_id") == dt && c.getIntValue("level") == 1) found.add(c);
            JSONArray out = new JSONArray();
            for (JSONObject c : r.pageOf(found)) out.add(comment(r.store, c, viewer));
            return out;
        });
        // A comment with its replies (child).
        s.handle("api/topicdongtai/floor_info", r -> {
            User viewer = r.requireUser();
            Social so = Social.of(r.store);
            JSONObject c = so.comment(r.num("id", 0));
            if (c == null) throw new ApiError(0, "评论不存在");
            JSONObject out = comment(r.store, c, viewer);
            List<JSONObject> replies = replies(so, c);
            out.put("answernumber", replies.size());
            JSONArray child = new JSONArray();
            for (JSONObject reply : r.pageOf(replies)) child.add(comment(r.store, reply, viewer));
            out.put("child", child);
            return out;
        });
        // Likes a comment or reply, or takes the like back.
        s.handle("api/topicdongtai/answer_good", r -> {
            User u = r.requireUser();
            Social so = Social.of(r.store);
            JSONObject c = so.comment(r.num("answer_id", 0));
            if (c == null) throw new ApiError(0, "评论不存在");
            String like = u.id + ">" + c.getIntValue("id");
            r.msg = so.commentLikes.remove(like) ? "已取消点赞" : so.commentLikes.add(like) ? "点赞成功" : "";
            return "";
        });
        // Hides another user's post from the viewer's feeds.
        s.handle("api/topicdongtai/screen", r -> {
            User u = r.requireUser();
            JSONObject p = post(r, r.num("dt_id", 0));
            if (p.getString("user_id").equals(u.id)) throw new ApiError(0, "不能屏蔽自己的动态");
            Social.of(r.store).hidden.add(u.id + ">" + p.getIntValue("id"));
            r.msg = "将减少此类内容推荐";
            return "";
        });
        s.handle("api/topicdongtai/delete", r -> {
            User u = r.requireUser();
            JSONObject p = post(r, r.num("id", 0));
            if (!p.getString("user_id").equals(u.id)) throw new ApiError(0, "只能删除自己的动态");
            Social so = Social.of(r.store);
            so.posts.remove(p);
            so.comments.removeIf(c -> c.getIntValue("dt_id") == p.getIntValue("id"));
            r.msg = "删除成功";
            return "";
        });
        // Interaction notices, the latest first: L {avatar, nickname, gender, createtime_text} of who commented on
        // my posts (msg_answer) or liked them (msg_good).
        s.handle("api/topicdongtai/msg_answer", r -> {
            User u = r.requireUser();
            Social so = Social.of(r.store);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : so.comments) {
                JSONObject p = so.post(c.getIntValue("dt_id"));
                if (!c.getString("user_id").equals(u.id) && p.getString("user_id").equals(u.id)) found.add(0, c);
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : r.pageOf(found)) out.add(comment(r.store, c, u));
            return out;
        });
        s.handle("api/topicdongtai/msg_good", r -> {
            User u = r.requireUser();
            Social so = Social.of(r.store);
            List<JSONObject> found = new ArrayList<>();
            for (java.util.Map.Entry<String, Long> like : so.likeTimes.entrySet()) {
                String[] ab = like.getKey().split(">");
                JSONObject p = so.post(Integer.parseInt(ab[1]));
                if (p == null || !p.getString("user_id").equals(u.id) || ab[0].equals(u.id)) continue;
                JSONObject v = new JSONObject(true);
                author(r.store, v, ab[0]);
                v.put("dt_id", p.getIntValue("id"));
                v.put("createtime_text", Social.ago(like.getValue()));
                found.add(0, v);
            }
            return r.pageOf(found);
        });
        // A list of strings: the reasons a report can give.
        s.handle("api/topicdongtai/report_enum", r -> Social.of(r.store).seed.getJSONArray("reportReasons"));
    }

    /** L DynamicListBean: the posts of topic_id (all when 0) that the viewer has not hidden; orderby hot = most liked and commented first, else newest first. */
    private static Object feed(Request r) {
        User viewer = r.requireUser();
        Social so = Social.of(r.store);
        int topic = r.num("topic_id", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : so.posts) {
            if (topic != 0 && p.getIntValue("topic_id") != topic) continue;
            if (so.hidden.contains(viewer.id + ">" + p.getIntValue("id"))) continue;
            found.add(0, p);
        }
        if (r.str("orderby").equals("hot")) {
            found.sort(Comparator.comparingInt(p -> -(so.likes(so.postLikes, p.getIntValue("id")) + answers(so, p))));
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : r.pageOf(found)) out.add(view(r.store, p, viewer));
        return out;
    }

    /** Posts text (required) with up to 4 image or video URLs (comma separated) and a topic (optional). */
    private static Object publish(Request r) {
        User u = r.requireUser();
        String content = r.need("content", "请输入动态内容");
        String images = r.str("images");
        if (!images.isEmpty() && images.split(",").length > 4) throw new ApiError(0, "最多上传4个文件");
        int topic = r.num("topic_id", 0);
        if (topic != 0 && Social.of(r.store).topic(topic) == null) throw new ApiError(0, "话题不存在");
        JSONObject p = Social.of(r.store).addPost(u.id, content, images, topic, UserApi.now());
        r.msg = "发布成功";
        return p.getString("id");
    }

    /** A comment (level 1) on post id, or a reply (level 2) in the comment named by floor, to to_user_id. */
    private static Object answer(Request r) {
        User u = r.requireUser();
        Social so = Social.of(r.store);
        JSONObject p = post(r, r.num("id", 0));
        String content = r.need("content", "请输入评论内容");
        int level = r.num("level", 1), floor = 0;
        if (level == 2) {
            JSONObject parent = so.comment(r.num("floor", 0));
            if (parent == null || parent.getIntValue("dt_id") != p.getIntValue("id")) throw new ApiError(0, "评论不存在");
            floor = parent.getIntValue("id");
        }
        JSONObject c = so.addComment(p.getIntValue("id"), u.id, content, floor, r.str("to_user_id"));
        c.put("level", level == 2 ? 2 : 1);
        if (level != 2) c.put("floor", c.getIntValue("id"));
        r.msg = "评论成功";
        return "";
    }

    private static JSONObject post(Request r, int id) {
        JSONObject p = Social.of(r.store).post(id);
        if (p == null) throw new ApiError(0, "动态不存在或已删除");
        return p;
    }

    private static int postsOf(Social so, int topic) {
        int n = 0;
        for (JSONObject p : so.posts) if (p.getIntValue("topic_id") == topic) n++;
        return n;
    }

    private static int answers(Social so, JSONObject p) {
        int n = 0;
        for (JSONObject c : so.comments) if (c.getIntValue("dt_id") == p.getIntValue("id")) n++;
        return n;
    }

    private static List<JSONObject> replies(Social so, JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : so.comments) {
            if (x.getIntValue("level") == 2 && x.getIntValue("floor") == c.getIntValue("id")) out.add(x);
        }
        return out;
    }

    static JSONObject topic(Store st, JSONObject t) {
        JSONObject v = new JSONObject(true);
        v.putAll(t);
        v.put("image", st.abs(t.getString("image")));
        v.put("t_number", String.valueOf(postsOf(Social.of(st), t.getIntValue("id"))));
        return v;
    }

    /** The author's fields that posts and comments show. */
    private static void author(Store st, JSONObject v, String userId) {
        User a = st.user(userId);
        v.put("user_id", userId);
        v.put("avatar", st.abs(a.p.getString("avatar")));
        v.put("nickname", a.p.getString("nickname"));
        v.put("gender", a.p.getIntValue("gender"));
    }

    /** A post as DynamicListBean / DynamicDetailApi.Bean, seen by viewer. */
    static JSONObject view(Store st, JSONObject p, User viewer) {
        Social so = Social.of(st);
        int id = p.getIntValue("id");
        JSONObject v = new JSONObject(true);
        v.put("id", id);
        author(st, v, p.getString("user_id"));
        v.put("content", p.getString("content"));
        List<String> images = new ArrayList<>();
        for (String i : p.getString("images").split(",")) if (!i.isEmpty()) images.add(st.abs(i));
        v.put("images", String.join(",", images));
        JSONObject topic = so.topic(p.getIntValue("topic_id"));
        v.put("topic_id", p.getIntValue("topic_id"));
        v.put("topic_name", topic == null ? "" : topic.getString("name"));
        v.put("createtime_text", Social.ago(p.getLongValue("createtime")));
        v.put("answernum", answers(so, p));
        v.put("answernumber", answers(so, p));
        v.put("goodnum", so.likes(so.postLikes, id));
        v.put("isgood", so.postLikes.contains(viewer.id + ">" + id) ? 1 : 0);
        v.put("is_follow", st.isFollowing(viewer.id, p.getString("user_id")) ? 1 : 0);
        return v;
    }

    /** A comment or reply as PingLunListApi.Bean / PingLunDetailApi.Bean. */
    static JSONObject comment(Store st, JSONObject c, User viewer) {
        Social so = Social.of(st);
        int id = c.getIntValue("id");
        JSONObject v = new JSONObject(true);
        v.put("id", id);
        v.put("dt_id", c.getIntValue("dt_id"));
        author(st, v, c.getString("user_id"));
        v.put("floor", c.getString("floor"));
        v.put("content", c.getString("content"));
        v.put("createtime_text", Social.ago(c.getLongValue("createtime")));
        v.put("goodnum", so.likes(so.commentLikes, id));
        v.put("is_good", so.commentLikes.contains(viewer.id + ">" + id) ? 1 : 0);
        int replies = c.getIntValue("level") == 1 ? replies(so, c).size() : 0;
        v.put("childremark", replies == 0 ? "" : "共" + replies + "条回复");
        return v;
    }
}
