// Stand-in for the company's user, customer and points database, shared by every endpoint of the replacement server.
package com.ky.express.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users, login sessions, customers (客户编码), the points ledger, SMS codes and messages, loaded from the seed's
 * sections of the same names. Seed dates may be written relative to the load day: {@code "today-2 09:30:00"}.
 */
public final class Store {

    /** A registered app user; field names are the client's keys where it reads them (col_003 name, col_014 sex, ...). */
    public static class User {
        public int openID;
        public String col_004;   // phone, the login id
        public String password;
        public String col_003;   // name
        public String col_014 = "男";
        public String col_002 = "";   // work unit
        public String col_006 = "";   // city code
        public String col_022 = "";   // WeChat id
        public String col_021 = "";   // registration date
        public String col_008 = "";   // bound customer code, "" = none
        public String col_017 = "";   // company name
        public String address = "";
        public int isCanFQ = 1;
        public String userImage = "";
        public String msgSetting = "";   // Upload_TB_UserMessage: "mesage,mesgType,quake"
    }

    /** A customer account (客户编码) with its own password, balance and contacts. */
    public static class Customer {
        public String code;
        public String password;
        public String name;
        public String addressForShort = "";
        public String areaNo = "";
        public String balance = "0";
        public String staffPhone = "";
        public String prestore = "0";   // cumulative prestore
        public double discount = 1;     // freight factor
        public String address = "";
        public List<String> contacts = new ArrayList<>();   // contact mobiles
    }

    /** One points movement: positive earns, negative spends. */
    public static class Points {
        public String phone;
        public String col_001;   // what for
        public String col_002;   // when (yyyy-MM-dd HH:mm:ss)
        public int col_006;      // amount
        public String kind;      // signin | exchange | hongbao | adjust
        public String col_004 = "";   // order no, if any
        public String sys_guid;
    }

    /** A message (KyeNewsVO keys): msgType "1" company notice, "2" personal notice of userID. */
    public static class Msg {
        public int id;
        public String msgType;
        public String userID = "";
        public String msgTitle;
        public String msgContent;
        public String descript;
        public String createDate;
        public String smallImg = "";
        public String largeImg = "";
        public String url = "";
        public int priority;
        public int recomdFlag;
        public int sort;
        public String device = "0";
    }

    /** An SMS code issued to a phone for one purpose (register, password, hongbao). */
    public static class Code {
        public String code;
        public LocalDateTime issued;
    }

    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> sessions = new HashMap<>();   // uuid -> phone
    public final Map<String, Customer> customers = new HashMap<>();
    public final List<Points> points = new ArrayList<>();
    public final List<Msg> messages = new ArrayList<>();
    public final Map<String, Code> codes = new HashMap<>();   // purpose + ":" + phone -> last code
    public final List<Map<String, Object>> feedback = new ArrayList<>();   // 客户留言: userId, name, tel, content, time

    Store(JsonObject seed) {
        if (seed.has("users")) {
            List<User> list = StubServer.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType());
            for (User u : list) {
                users.put(u.col_004, u);
            }
        }
        if (seed.has("customers")) {
            List<Customer> list = StubServer.GSON.fromJson(seed.get("customers"), new TypeToken<List<Customer>>() { }.getType());
            for (Customer c : list) {
                customers.put(c.code, c);
            }
        }
        if (seed.has("points")) {
            points.addAll(StubServer.GSON.fromJson(seed.get("points"), new TypeToken<List<Points>>() { }.getType()));
            for (Points p : points) {
                p.col_002 = seedDate(p.col_002);
                p.sys_guid = UUID.randomUUID().toString();
            }
        }
        if (seed.has("messages")) {
            for (Msg m : StubServer.GSON.<List<Msg>>fromJson(seed.get("messages"), new TypeToken<List<Msg>>() { }.getType())) {
                m.createDate = seedDate(m.createDate);
                addMessage(m);
            }
        }
    }

    /** Opens a session for the user and returns its uuid. */
    public String login(User u) {
        String uuid = UUID.randomUUID().toString();
        sessions.put(uuid, u.col_004);
        return uuid;
    }

    /** The user of a live session, or the failure every uuid-taking endpoint gives. */
    public User session(String uuid) throws StubServer.ApiError {
        String phone = uuid == null ? null : sessions.get(uuid);
        if (phone == null || !users.containsKey(phone)) {
            throw new StubServer.ApiError("登录已失效，请重新登录");
        }
        return users.get(phone);
    }

    /** The user with this phone, or "用户不存在". */
    public User user(String phone) throws StubServer.ApiError {
        User u = phone == null ? null : users.get(phone);
        if (u == null) {
            throw new StubServer.ApiError("用户不存在");
        }
        return u;
    }

    /** The points balance of a phone: the sum of its ledger. */
    public int balance(String phone) {
        int sum = 0;
        for (Points p : points) {
            if (p.phone.equals(phone)) {
                sum += p.col_006;
            }
        }
        return sum;
    }

    /** Adds a ledger row dated now. */
    public Points addPoints(String phone, int amount, String what, String kind) {
        Points p = new Points();
        p.phone = phone;
        p.col_006 = amount;
        p.col_001 = what;
        p.kind = kind;
        p.col_002 = now();
        p.sys_guid = UUID.randomUUID().toString();
        points.add(p);
        return p;
    }

    /** Stores a message with the next id and returns it. */
    public Msg addMessage(Msg m) {
        m.id = messages.size() + 1;
        if (m.descript == null) {
            m.descript = m.msgTitle;
        }
        if (m.createDate == null) {
            m.createDate = now();
        }
        messages.add(m);
        return m;
    }

    /** A personal notice ("2") for the user with this phone, dated now. */
    public Msg notify(String phone, String title, String content) {
        Msg m = new Msg();
        m.msgType = "2";
        m.userID = phone;
        m.msgTitle = title;
        m.msgContent = content;
        return addMessage(m);
    }

    /** Issues a 6-digit code for the phone, at most one a minute per purpose; "sends" it to stdout. */
    public String issueCode(String purpose, String phone) throws StubServer.ApiError {
        Code last = codes.get(purpose + ":" + phone);
        if (last != null && last.issued.isAfter(LocalDateTime.now().minusSeconds(60))) {
            throw new StubServer.ApiError("请稍后再试");
        }
        Code c = new Code();
        c.code = String.format("%06d", new Random().nextInt(1000000));
        c.issued = LocalDateTime.now();
        codes.put(purpose + ":" + phone, c);
        System.out.println("[sms] " + phone + " " + purpose + " code " + c.code);
        return c.code;
    }

    /** Whether a code was issued to the phone for the purpose in the last 10 minutes. */
    public boolean hasCode(String purpose, String phone) {
        Code c = codes.get(purpose + ":" + phone);
        return c != null && c.issued.isAfter(LocalDateTime.now().minusMinutes(10));
    }

    /** Accepts the phone's last unexpired code for the purpose once, else "验证码错误". */
    public void useCode(String purpose, String phone, String code) throws StubServer.ApiError {
        Code c = codes.get(purpose + ":" + phone);
        if (!hasCode(purpose, phone) || !c.code.equals(code)) {
            throw new StubServer.ApiError("验证码错误");
        }
        codes.remove(purpose + ":" + phone);
    }

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
    private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?(.*)");

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Parses yyyy-M-d[ H:m[:s]] (missing time = midnight); null when it is not such a date. */
    public static LocalDateTime parse(String s) {
        Matcher m = s == null ? null : DATE.matcher(s.trim());
        if (m == null || !m.matches()) {
            return null;
        }
        try {
            return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                    m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    /** The yyyy-MM-dd day of a date text, or "" when it is not a date. */
    public static String day(String s) {
        LocalDateTime t = parse(s);
        return t == null ? "" : t.toLocalDate().toString();
    }

    /** A seed date: "today[+-N] HH:mm:ss" becomes that day's date; anything else stays as written. */
    public static String seedDate(String s) {
        Matcher m = s == null ? null : RELATIVE.matcher(s);
        if (m == null || !m.matches()) {
            return s;
        }
        LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return d + m.group(2);
    }
}
