// Stand-in for the company's user, customer and points database, shared by every endpoint of the replacement server.
package com.ky.express.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Users, login sessions, customers (客户编码) and the points ledger, loaded from the seed's sections of the same names. */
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
    }

    /** One points movement: positive earns, negative spends. */
    public static class Points {
        public String phone;
        public String col_001;   // what for
        public String col_002;   // when (yyyy-MM-dd HH:mm:ss)
        public int col_006;      // amount
        public String kind;      // signin | exchange | hongbao | adjust
    }

    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> sessions = new HashMap<>();   // uuid -> phone
    public final Map<String, Customer> customers = new HashMap<>();
    public final List<Points> points = new ArrayList<>();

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
        points.add(p);
        return p;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
