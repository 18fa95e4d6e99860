// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the in-memory data of the
// home, dynamics and social areas (banners, topics, posts, comments, likes, hidden posts, visits, reports),
// one per Store, seeded from backend/social-seed.json (and the video post's clip, backend/clip.mp4).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Social {
    private static final Map<Store, Social> BY_STORE = new WeakHashMap<>();

    public final JSONObject seed;
    /** Topics: {id, name, image, info}. */
    public final List<JSONObject> topics = new ArrayList<>();
    /** Posts, newest last: {id, user_id, content, images, topic_id, createtime}. */
    public final List<JSONObject> posts = new ArrayList<>();
    /** Comments and replies: {id, dt_id, user_id, content, level, floor (the comment a reply belongs to), to_user_id, createtime}. */
    public final List<JSONObject> comments = new ArrayList<>();
    /** "userId>postId" for each like of a post, "userId>commentId" for each like of a comment. */
    public final Set<String> postLikes = new HashSet<>(), commentLikes = new HashSet<>();
    /** "userId>postId" -> when the post was liked (epoch seconds), in like order. */
    public final Map<String, Long> likeTimes = new LinkedHashMap<>();
    /** "userId>noticeId" for each system notice a user deleted. */
    public final Set<String> deletedNotices = new HashSet<>();
    /** "userId>postId" for each post a user hid. */
    public final Set<String> hidden = new HashSet<>();
    /** "visitorId>visitedId" -> last visit (epoch seconds), in visit order. */
    public final Map<String, Long> visits = new LinkedHashMap<>();
    /** "fromId>toId" -> when the follow was made (epoch seconds), in follow order. */
    public final Map<String, Long> followTimes = new LinkedHashMap<>();
    /** Reports: {user_id, ruser_id, reportable_type, reportable_id, type, content, images}. */
    public final List<JSONObject> reports = new ArrayList<>();
    private int nextId = 1;

    private Social(Store st) {
        try (InputStream in = Social.class.getResourceAsStream("social-seed.json");
             InputStream clip = Social.class.getResourceAsStream("clip.mp4")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            st.putFile("static/clip.mp4", "video/mp4", clip.readAllBytes()); // the seed's video post: one frame, one second
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONObject images = seed.getJSONObject("images");
        for (String path : images.keySet()) st.putFile(path, "image/png", Store.png(images.getString(path)));
        for (Object o : seed.getJSONArray("users")) {
            JSONObject su = (JSONObject) o;
            if (st.userByMobile(su.getString("mobile")) == null) st.newUser(su.getString("mobile")).p.putAll(su);
        }
        for (Object o : seed.getJSONArray("topics")) topics.add((JSONObject) o);
        long t = UserApi.now() - 3600L * seed.getJSONArray("posts").size();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject sp = (JSONObject) o;
            addPost(st.userByMobile(sp.getString("author")).id, sp.getString("content"), sp.getString("images"),
                    sp.getIntValue("topic_id"), t += 3600);
        }
    }

    /** The social data of this store (made and seeded on first use). */
    public static Social of(Store st) {
        synchronized (BY_STORE) {
            return BY_STORE.computeIfAbsent(st, Social::new);
        }
    }

    public JSONObject addPost(String userId, String content, String images, int topicId, long time) {
        JSONObject p = new JSONObject(true);
        p.put("id", nextId++);
        p.put("user_id", userId);
        p.put("content", content);
        p.put("images", images);
        p.put("topic_id", topicId);
        p.put("createtime", time);
        posts.add(p);
        return p;
    }

    public JSONObject addComment(int postId, String userId, String content, int floor, String toUserId) {
        JSONObject c = new JSONObject(true);
        c.put("id", nextId++);
        c.put("dt_id", postId);
        c.put("user_id", userId);
        c.put("content", content);
        c.put("floor", floor);
        c.put("to_user_id", toUserId);
        c.put("createtime", UserApi.now());
        comments.add(c);
        return c;
    }

    public JSONObject post(int id) {
        for (JSONObject p : posts) if (p.getIntValue("id") == id) return p;
        return null;
    }

    public JSONObject comment(int id) {
        for (JSONObject c : comments) if (c.getIntValue("id") == id) return c;
        return null;
    }

    public JSONObject topic(int id) {
        for (JSONObject t : topics) if (t.getIntValue("id") == id) return t;
        return null;
    }

    /** A time as the feed shows it: 刚刚, N分钟前, N小时前, N天前. */
    public static String ago(long time) {
        long s = Math.max(0, UserApi.now() - time);
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        return s / 86400 + "天前";
    }

    public int likes(Set<String> likes, int id) {
        int n = 0;
        for (String l : likes) if (l.endsWith(">" + id)) n++;
        return n;
    }
}
