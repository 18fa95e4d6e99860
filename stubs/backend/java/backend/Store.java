// Stands in for the app's HTTP backend (UrlUtils.APIHTTP), which can't be had: the in-memory data of the
// replacement server (users, tokens, SMS codes, follows, stored files, COS session tokens) and the seed
// catalogue loaded from backend/seed.json on the class path.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** A user: the fields the app reads live in p (output as they are); secrets stay outside it. */
    public static final class User {
        public final String id;
        public final JSONObject p;
        public String token;
        String salt, pwdHash;
        public String clientId;

        User(String id, JSONObject p) {
            this.id = id;
            this.p = p;
        }
    }

    public static final class StoredFile {
        public final String type;
        public final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final String base;
    public final JSONObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** "mobile|event" -> code still unused. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** COS sessionToken -> expiry (epoch seconds). */
    final Map<String, Long> cosTokens = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** "fromId>toId" for each follow. */
    public final Set<String> follows = new HashSet<>();
    /** "userId>blackedId" for each blacklist entry. */
    public final Set<String> blacks = new HashSet<>();
    final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    Store(String base) {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONObject images = seed.getJSONObject("images");
        for (String path : images.keySet()) putFile(path, "image/png", png(images.getString(path)));
        for (Object o : seed.getJSONArray("users")) {
            JSONObject su = (JSONObject) o;
            User u = newUser(su.getString("mobile"));
            u.p.putAll(su);
            Object pw = u.p.remove("password");
            if (pw != null) setPassword(u, pw.toString());
        }
    }

    // ---- users and tokens ----

    /** Creates a user with the seed defaults, a fresh numeric id and a display number u_id. */
    public User newUser(String mobile) {
        String id = String.valueOf(nextId++);
        JSONObject p = new JSONObject(true);
        p.put("id", id);
        p.put("u_id", String.valueOf(Long.parseLong(id) + 100000));
        p.put("mobile", mobile == null ? "" : mobile);
        p.put("nickname", "用户" + p.getString("u_id"));
        p.put("has_info", 0);
        p.put("createtime", System.currentTimeMillis() / 1000);
        p.putAll(JSON.parseObject(seed.getJSONObject("user_defaults").toJSONString(), Feature.OrderedField));
        User u = new User(id, p);
        users.put(id, u);
        return u;
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (!mobile.isEmpty() && mobile.equals(u.p.getString("mobile"))) return u;
        return null;
    }

    public User userByUid(String uid) {
        for (User u : users.values()) if (uid.equals(u.p.getString("u_id"))) return u;
        return null;
    }

    public User userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    /** Issues a new token for the user; the previous one stops working. */
    public String issueToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = hex(16);
        tokens.put(u.token, u.id);
        return u.token;
    }

    void setPassword(User u, String password) {
        u.salt = hex(8);
        u.pwdHash = hash(u.salt + ":" + password);
    }

    boolean checkPassword(User u, String password) {
        return u.pwdHash != null && u.pwdHash.equals(hash(u.salt + ":" + password));
    }

    // ---- SMS codes ----

    String issueCode(String mobile, String event) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(mobile + "|" + event, code);
        lastCodes.put(mobile, code);
        System.out.println("[backend] sms code for " + mobile + " (" + event + "): " + code);
        return code;
    }

    /** True when the code is the one issued for (mobile, event); a matching code is used up. */
    boolean useCode(String mobile, String event, String code) {
        boolean ok = !code.isEmpty() && code.equals(codes.get(mobile + "|" + event));
        if (ok) codes.remove(mobile + "|" + event);
        return ok;
    }

    // ---- follows ----

    public boolean isFollowing(String from, String to) {
        return follows.contains(from + ">" + to);
    }

    public int followers(String id) {
        int n = 0;
        for (String f : follows) if (f.endsWith(">" + id)) n++;
        return n;
    }

    public int following(String id) {
        int n = 0;
        for (String f : follows) if (f.startsWith(id + ">")) n++;
        return n;
    }

    /** Users followed by id who follow id back. */
    public int friends(String id) {
        int n = 0;
        for (String f : follows) if (f.startsWith(id + ">") && isFollowing(f.substring(id.length() + 1), id)) n++;
        return n;
    }

    // ---- files and COS ----

    public StoredFile file(String path) {
        return files.get(path);
    }

    void putFile(String path, String type, byte[] bytes) {
        files.put(path, new StoredFile(type, bytes));
    }

    /** Stores an upload under upload/<random>-<name> and returns its absolute URL. */
    public String saveUpload(String name, String type, byte[] bytes) {
        String path = "upload/" + hex(6) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        putFile(path, type, bytes);
        return base + "/" + path;
    }

    String newCosToken(long expires) {
        String t = hex(16);
        cosTokens.put(t, expires);
        return t;
    }

    boolean cosTokenValid(String token) {
        Long exp = token == null ? null : cosTokens.get(token);
        return exp != null && exp > System.currentTimeMillis() / 1000;
    }

    // ---- seed ----

    /** A seed URL "/x" made absolute on this server; other values are returned as they are. */
    public String abs(String url) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    /** The name of the item with this id in a seed list of {id, name}, or "" when there is none. */
    public String seedName(String list, String id) {
        for (Object o : seed.getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (item.getString("id").equals(id)) return item.getString("name");
        }
        return "";
    }

    public JSONArray seedList(String key) {
        return seed.getJSONArray(key);
    }

    // ---- helpers ----

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte x : d) out.append(String.format("%02x", x));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain 64x64 square of one colour, for the seed images (default avatar, logos). */
    static byte[] png(String colour) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
