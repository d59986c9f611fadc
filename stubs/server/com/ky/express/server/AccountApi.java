// Stand-in for the company's account service: login, logout, registration, SMS codes and passwords.
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.User;

import java.time.LocalDate;
import java.util.Map;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.need;
import static com.ky.express.server.Api.p;

final class AccountApi {
    static final String PASSWORD_RULE = "密码请限定字符和数字 6-12位之间";
    private final Store store;

    AccountApi(StubServer s) {
        store = s.store();
        s.route("WebLoginWithKey", this::login);
        s.route("Find_TB_UserLoginBySessionID", this::userInfo);
        s.route("WebUserLogOutWithLogType", q -> {
            store.sessions.remove(p(q, "strSessionID", "uuid"));
            return map("retMsg", "已退出");
        });
        s.route("Upload_TB_UserLoginWithKey", this::registerOrUpdate);
        s.route("Get_TB_UserConfirm", q -> {
            String phone = mobile(p(q, "strUserID"));
            store.issueCode("register", phone);
            return map("phoneNO", phone, "phoneNo", phone);
        });
        s.route("Find_TA_UserRegist", q -> {
            if (store.users.containsKey(p(q, "strUserID"))) {
                throw new ApiError("该号码已注册");
            }
            return map("retMsg", "该号码可以注册");
        });
        s.route("Get_PassConfirmCode", q -> {
            User u = store.user(p(q, "userId", "strUserID"));
            store.issueCode("password", u.col_004);
            return map("phoneNO", u.col_004);
        });
        s.route("Get_TB_GetUserPassword", q -> {
            User u = store.user(p(q, "strUserID"));
            store.useCode("password", u.col_004, p(q, "confirmCode"));
            return map("retMsg", "您的密码为：" + u.password);
        });
        s.route("Upload_UserLoginPWD", q -> {
            User u = store.user(p(q, "userID"));
            if (!u.password.equals(p(q, "oldPassword"))) {
                throw new ApiError("原密码错误");
            }
            u.password = password(p(q, "newPassword"));
            return map("retMsg", "修改成功");
        });
    }

    private Object login(Map<String, String> q) throws ApiError {
        User u = store.user(p(q, "userid"));
        if (!u.password.equals(p(q, "password"))) {
            throw new ApiError("密码错误");
        }
        return map("openID", u.openID, "reconFalg", false, "isKEYCustomer", !u.col_008.isEmpty(),
                "isCanFQ", u.isCanFQ, "uuid", store.login(u));
    }

    private Object userInfo(Map<String, String> q) throws ApiError {
        String uuid = p(q, "uuid");
        User u = store.session(uuid);
        Map<String, Object> r = map("sessionID", uuid, "sessionDT", Store.now(), "address", u.address,
                "col_002", u.col_002, "col_003", u.col_003, "col_004", u.col_004, "col_006", u.col_006,
                "col_008", u.col_008, "col_014", u.col_014, "col_017", u.col_017, "col_022", u.col_022);
        for (String k : new String[] {"col_009", "col_011", "col_012", "col_013", "col_015", "col_016"}) {
            r.put(k, "");
        }
        return map("datas", java.util.List.of(r));
    }

    /** kndType 0 registers a new user; any other kndType updates the profile of the uuid's user. */
    private Object registerOrUpdate(Map<String, String> q) throws ApiError {
        if (!"0".equals(p(q, "kndType"))) {
            User u = store.session(p(q, "uuid"));
            u.col_002 = p(q, "col_002").isEmpty() ? u.col_002 : p(q, "col_002");
            u.col_003 = p(q, "col_003").isEmpty() ? u.col_003 : p(q, "col_003");
            u.col_006 = p(q, "col_006").isEmpty() ? u.col_006 : p(q, "col_006");
            u.col_014 = p(q, "col_014").isEmpty() ? u.col_014 : p(q, "col_014");
            u.col_022 = p(q, "col_022").isEmpty() ? u.col_022 : p(q, "col_022");
            return map("retMsg", "修改成功");
        }
        String phone = mobile(p(q, "col_004"));
        if (store.users.containsKey(phone)) {
            throw new ApiError("该号码已注册");
        }
        User u = new User();
        u.password = password(p(q, "col_005"));
        u.col_003 = need(p(q, "col_003"), "姓名不能为空");
        u.col_014 = need(p(q, "col_014"), "请选择性别");
        if (!store.hasCode("register", phone)) {
            throw new ApiError("请先获取验证码");
        }
        store.useCode("register", phone, p(q, "confirmCode"));
        u.col_004 = phone;
        u.col_002 = p(q, "col_002");
        u.col_006 = p(q, "col_006");
        u.col_022 = p(q, "col_022");
        u.col_021 = p(q, "col_021").isEmpty() ? LocalDate.now().toString() : p(q, "col_021");
        u.openID = store.users.values().stream().mapToInt(x -> x.openID).max().orElse(0) + 1;
        store.users.put(phone, u);
        return map("retMsg", "注册成功");
    }

    static String mobile(String phone) throws ApiError {
        if (!Api.isMobile(phone)) {
            throw new ApiError("请输入有效号码");
        }
        return phone;
    }

    static String password(String pwd) throws ApiError {
        if (!pwd.matches("[A-Za-z0-9]{6,12}")) {
            throw new ApiError(PASSWORD_RULE);
        }
        return pwd;
    }
}
