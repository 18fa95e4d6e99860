/*
 * Carries a user's profile, counts, flags, balances and settings in one flat bean, plus nested
 * beans for the guild, the current room and the user's rights. All state is plain fields behind
 * getters and setters; nothing is computed, validated or copied. Any field that is never set stays
 * null, 0 or false. Writing a user serializes every non-transient field, so each nested bean
 * implements Serializable as well; otherwise writing a user that holds one would fail with
 * NotSerializableException.
 */
package com.selvibex.ggvoice.ui.main;

import java.io.Serializable;

/**
 * The user as the server sends it (login, user info, profile). Serializable because LoginUserBean
 * carries it through a Bundle or Intent, and MyApplication keeps the logged-in one.
 */
public class MyUserBean implements Serializable {

    /**
     * Declaring the three-argument constructor removes Java's implicit constructor, so this empty
     * one keeps new MyUserBean() and reflective no-argument creation available.
     */
    public MyUserBean() {
    }

    /**
     * A user known only by id, avatar and nickname, e.g. a room owner.
     */
    public MyUserBean(String id, String avatar, String nickname) {
        // Only these three fields are set. Every other String stays null and every int 0, so such
        // a user reads as gender 0, not followed and not a manager.
        this.id = id;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    /**
     * id, u_id and userId are three independent fields. Setting one leaves the others as they
     * were, so read the one that the source actually filled.
     */
    private String id;
    private String u_id;
    private String userId;
    private String nickname;
    private String avatar;
    /**
     * An int, so an unset gender reads as 0 and cannot be told apart from a gender set to 0.
     */
    private int gender;
    /**
     * Levels, ages and similar texts are Strings, so any numeric use needs parsing and a null
     * check first.
     */
    private String level;
    private String level_no;
    private String age_text;
    private String desc;
    private String image;
    private String city_text;
    private String constellation_text;
    private String ipaddress;
    private String mobile;
    private String realname;
    /**
     * An ordinary non-transient field, so it travels with the user wherever the user is serialized
     * or passed in a Bundle.
     */
    private String token;
    /**
     * Every int flag in this class, from has_info to can_egggift and the bind_ fields, reads 0
     * when never set. The bean holds whatever value was set, including values other than 0 and 1.
     */
    private int has_info;
    private int is_new;
    /**
     * Read through getChecked rather than isChecked. A bean reader still finds the checked
     * property, because a get-prefixed getter works for any type.
     */
    private boolean checked;
    private int is_follow;
    private int is_black;
    /**
     * Counts such as follows, fans, friends_num and look_num are Strings, so comparing or adding
     * them needs parsing. As text, "10" sorts before "9".
     */
    private String follows;
    private String follows_count;
    private String fans;
    private String fans_count;
    private String friends_num;
    private String look_num;
    private int is_auth;
    private int is_anchor;
    private int is_guild;
    private String guild_id;
    private int guild_status;
    /**
     * noble, noble_on and the noble_ texts are set independently; nothing here keeps them
     * consistent with each other.
     */
    private int noble;
    private int noble_on;
    private String noble_txt;
    private String noble_duetime;
    private String noble_icon_image;
    private String noble_lxrys;
    private int avatar_status;
    private String pre_avatar;
    private int nickname_status;
    private String pre_nickname;
    private String preCode;
    private int is_cool;
    private int is_manager;
    private int is_forbidden;
    private int is_stealth;
    private int is_allow_chat;
    private int is_pay_pwd;
    private int can_egggift;
    /**
     * A String, so an unset value is null, not 0.
     */
    private String now_mic_no;
    /**
     * money and jewel are Strings, so a balance must be parsed before any sum or comparison, and
     * null must be handled.
     */
    private String money;
    private String jewel;
    private String usercar;
    private String userheader;
    private String userlight;
    private String userpop;
    private String userandroidpop;
    private String party_name;
    private String party_logo;
    /**
     * Null when unset; check it before reaching party_id or room_type through it.
     */
    private PartyInfoBean party_info;
    /**
     * Null when unset, unlike the ints inside it, so check it before reading speak.
     */
    private UserPowerBean user_power;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_no() {
        return level_no;
    }

    public void setLevel_no(String level_no) {
        this.level_no = level_no;
    }

    public String getAge_text() {
        return age_text;
    }

    public void setAge_text(String age_text) {
        this.age_text = age_text;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCity_text() {
        return city_text;
    }

    public void setCity_text(String city_text) {
        this.city_text = city_text;
    }

    public String getConstellation_text() {
        return constellation_text;
    }

    public void setConstellation_text(String constellation_text) {
        this.constellation_text = constellation_text;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getHas_info() {
        return has_info;
    }

    public void setHas_info(int has_info) {
        this.has_info = has_info;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getFollows_count() {
        return follows_count;
    }

    public void setFollows_count(String follows_count) {
        this.follows_count = follows_count;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getFriends_num() {
        return friends_num;
    }

    public void setFriends_num(String friends_num) {
        this.friends_num = friends_num;
    }

    public String getLook_num() {
        return look_num;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getIs_guild() {
        return is_guild;
    }

    public void setIs_guild(int is_guild) {
        this.is_guild = is_guild;
    }

    public String getGuild_id() {
        return guild_id;
    }

    public void setGuild_id(String guild_id) {
        this.guild_id = guild_id;
    }

    public int getGuild_status() {
        return guild_status;
    }

    public void setGuild_status(int guild_status) {
        this.guild_status = guild_status;
    }

    public int getNoble() {
        return noble;
    }

    public void setNoble(int noble) {
        this.noble = noble;
    }

    public int getNoble_on() {
        return noble_on;
    }

    public void setNoble_on(int noble_on) {
        this.noble_on = noble_on;
    }

    public String getNoble_txt() {
        return noble_txt;
    }

    public void setNoble_txt(String noble_txt) {
        this.noble_txt = noble_txt;
    }

    public String getNoble_duetime() {
        return noble_duetime;
    }

    public void setNoble_duetime(String noble_duetime) {
        this.noble_duetime = noble_duetime;
    }

    public String getNoble_icon_image() {
        return noble_icon_image;
    }

    public void setNoble_icon_image(String noble_icon_image) {
        this.noble_icon_image = noble_icon_image;
    }

    public String getNoble_lxrys() {
        return noble_lxrys;
    }

    public void setNoble_lxrys(String noble_lxrys) {
        this.noble_lxrys = noble_lxrys;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(int avatar_status) {
        this.avatar_status = avatar_status;
    }

    public String getPre_avatar() {
        return pre_avatar;
    }

    public void setPre_avatar(String pre_avatar) {
        this.pre_avatar = pre_avatar;
    }

    public int getNickname_status() {
        return nickname_status;
    }

    public void setNickname_status(int nickname_status) {
        this.nickname_status = nickname_status;
    }

    public String getPre_nickname() {
        return pre_nickname;
    }

    public void setPre_nickname(String pre_nickname) {
        this.pre_nickname = pre_nickname;
    }

    public String getPreCode() {
        return preCode;
    }

    public void setPreCode(String preCode) {
        this.preCode = preCode;
    }

    public int getIs_cool() {
        return is_cool;
    }

    public void setIs_cool(int is_cool) {
        this.is_cool = is_cool;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public int getIs_forbidden() {
        return is_forbidden;
    }

    public void setIs_forbidden(int is_forbidden) {
        this.is_forbidden = is_forbidden;
    }

    public int getIs_stealth() {
        return is_stealth;
    }

    public void setIs_stealth(int is_stealth) {
        this.is_stealth = is_stealth;
    }

    public int getIs_allow_chat() {
        return is_allow_chat;
    }

    public void setIs_allow_chat(int is_allow_chat) {
        this.is_allow_chat = is_allow_chat;
    }

    public int getIs_pay_pwd() {
        return is_pay_pwd;
    }

    public void setIs_pay_pwd(int is_pay_pwd) {
        this.is_pay_pwd = is_pay_pwd;
    }

    public int getCan_egggift() {
        return can_egggift;
    }

    public void setCan_egggift(int can_egggift) {
        this.can_egggift = can_egggift;
    }

    public String getNow_mic_no() {
        return now_mic_no;
    }

    public void setNow_mic_no(String now_mic_no) {
        this.now_mic_no = now_mic_no;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }

    public String getUsercar() {
        return usercar;
    }

    public void setUsercar(String usercar) {
        this.usercar = usercar;
    }

    public String getUserheader() {
        return userheader;
    }

    public void setUserheader(String userheader) {
        this.userheader = userheader;
    }

    public String getUserlight() {
        return userlight;
    }

    public void setUserlight(String userlight) {
        this.userlight = userlight;
    }

    public String getUserpop() {
        return userpop;
    }

    public void setUserpop(String userpop) {
        this.userpop = userpop;
    }

    public String getUserandroidpop() {
        return userandroidpop;
    }

    public void setUserandroidpop(String userandroidpop) {
        this.userandroidpop = userandroidpop;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }

    public PartyInfoBean getParty_info() {
        return party_info;
    }

    public void setParty_info(PartyInfoBean party_info) {
        this.party_info = party_info;
    }

    public UserPowerBean getUser_power() {
        return user_power;
    }

    public void setUser_power(UserPowerBean user_power) {
        this.user_power = user_power;
    }

    /**
     * These fields sit below the accessors, but they are members like the others and are
     * serialized with them. With no serialVersionUID declared, adding or removing a field changes
     * the computed serialization id, and data written before the change no longer reads back.
     */
    private String wealth_level;
    private String charm_level;
    private String wealth_image;
    private String charm_image;
    private String wealth_color;
    private String charm_color;
    private String skill;
    private String age;
    private String idcard;
    private int bind_wechat;
    private int bind_alipay;
    private int bind_bank;
    /**
     * Null until set, like party_info and user_power.
     */
    private GuildInfoBean guild_info;

    public String getWealth_level() { return wealth_level; }
    public void setWealth_level(String wealth_level) { this.wealth_level = wealth_level; }
    public String getCharm_level() { return charm_level; }
    public void setCharm_level(String charm_level) { this.charm_level = charm_level; }
    public String getWealth_image() { return wealth_image; }
    public void setWealth_image(String wealth_image) { this.wealth_image = wealth_image; }
    public String getCharm_image() { return charm_image; }
    public void setCharm_image(String charm_image) { this.charm_image = charm_image; }
    public String getWealth_color() { return wealth_color; }
    public void setWealth_color(String wealth_color) { this.wealth_color = wealth_color; }
    public String getCharm_color() { return charm_color; }
    public void setCharm_color(String charm_color) { this.charm_color = charm_color; }
    public String getSkill() { return skill; }
    public void setSkill(String skill) { this.skill = skill; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getIdcard() { return idcard; }
    public void setIdcard(String idcard) { this.idcard = idcard; }
    public int getBind_wechat() { return bind_wechat; }
    public void setBind_wechat(int bind_wechat) { this.bind_wechat = bind_wechat; }
    public int getBind_alipay() { return bind_alipay; }
    public void setBind_alipay(int bind_alipay) { this.bind_alipay = bind_alipay; }
    public int getBind_bank() { return bind_bank; }
    public void setBind_bank(int bind_bank) { this.bind_bank = bind_bank; }
    public GuildInfoBean getGuild_info() { return guild_info; }
    public void setGuild_info(GuildInfoBean guild_info) { this.guild_info = guild_info; }

    /**
     * The family (guild) the user belongs to.
     */
    public static class GuildInfoBean implements Serializable {
        private String id;
        private String image;
        private String name;
        private String desc;
        /**
         * member is a String, not a list or a number.
         */
        private String member;

        /**
         * The getters for id, image and desc end in X while their setters do not. A JavaBeans
         * reader therefore sees idX, imageX and descX as read-only properties and id, image and
         * desc as write-only ones; only name and member read and write under a single name.
         */
        public String getIdX() { return id; }
        public void setId(String id) { this.id = id; }
        public String getImageX() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescX() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getMember() { return member; }
        public void setMember(String member) { this.member = member; }
    }

    /**
     * The room the user is in, if any.
     */
    public static class PartyInfoBean implements Serializable {
        private String party_id;
        /**
         * An int, so a room_type that was never set reads as 0.
         */
        private int room_type;

        public String getParty_id() {
            return party_id;
        }

        public void setParty_id(String party_id) {
            this.party_id = party_id;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }
    }

    /**
     * Rights the user holds; 0 means the right is withdrawn.
     */
    public static class UserPowerBean implements Serializable {
        /**
         * Both rights are ints that default to 0, which the rule above reads as withdrawn. A
         * UserPowerBean whose speak was never set therefore reads speak as withdrawn.
         */
        private int speak;
        private int private_messages;

        public int getSpeak() {
            return speak;
        }

        public void setSpeak(int speak) {
            this.speak = speak;
        }

        public int getPrivate_messages() {
            return private_messages;
        }

        public void setPrivate_messages(int private_messages) {
            this.private_messages = private_messages;
        }
    }
}
