// Stand-in for the company's customer (客户编码) service: binding, customer password, balance, contacts.
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.Customer;
import com.ky.express.server.Store.User;

import java.util.ArrayList;
import java.util.List;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.p;

final class CustomerApi {
    private final Store store;

    CustomerApi(StubServer s) {
        store = s.store();
        s.route("Upload_BindTB_UserLogin", q -> {
            User u = store.session(p(q, "uuid"));
            Customer c = customer(store, p(q, "customCode", "CustomCode"));
            if (!c.password.equals(p(q, "customerPWD", "CustomerPWD"))) {
                throw new ApiError("客户编码或密码错误");
            }
            u.col_008 = c.code;
            u.col_017 = c.name;
            return map("retMsg", "绑定成功");
        });
        s.route("Upolad_ScryMobileNo", q -> {
            store.session(p(q, "uuid"));
            return map("retMsg", customer(store, p(q, "custCode")).staffPhone);
        });
        s.route("Upolad_MsgFormCust", q -> {
            User u = store.session(p(q, "uuid"));
            Customer c = customer(store, p(q, "custCode"));
            store.notify(u.col_004, "已通知市场员", "您获取客户编码 " + c.code + " 密码的请求已发送给市场员 " + c.staffPhone + "，请留意来电。");
            return map("retMsg", "已通知市场员");
        });
        s.route("Upload_CheckCompanyJJPWD", q -> {
            User u = store.users.get(p(q, "loginID"));
            if (u == null || u.col_008.isEmpty() || !u.col_008.equals(p(q, "custCode"))) {
                throw new ApiError("您无权修改该客户密码");
            }
            return map("retMsg", "可以修改");
        });
        s.route("Upload_CompanyJJPWD", q -> {
            User u = store.session(p(q, "uuid"));
            Customer c = customer(store, p(q, "custCode"));
            if (!c.code.equals(u.col_008)) {
                throw new ApiError("您无权修改该客户密码");
            }
            if (!c.password.equals(p(q, "oldCustomerPWD"))) {
                throw new ApiError("原密码错误");
            }
            c.password = AccountApi.password(p(q, "newCustomerPWD"));
            return map("retMsg", "修改成功");
        });
        s.route("Find_CusMainPrestore", q -> {
            store.session(p(q, "uuid"));
            Customer c = customer(store, p(q, "customerCode"));
            return map("datas", List.of(map("col_002", c.prestore, "col_003", c.balance, "guid", c.code)), "recordCount", 1);
        });
        s.route("Find_CompanyJJContactWay", q -> {
            User u = store.session(p(q, "uuid"));
            String mobile = p(q, "mobileNo", "strUserID");
            List<Object> list = new ArrayList<>();
            for (Customer c : store.customers.values()) {
                if (c.code.equals(u.col_008) || c.contacts.contains(mobile)) {
                    list.add(map("companyNo", c.code, "custName", c.name, "custAddr", c.address));
                }
            }
            return list;
        });
    }

    /** The customer with this code: "" → 请先绑定客户编码, unknown → 客户编码不存在. */
    static Customer customer(Store store, String code) throws ApiError {
        Api.need(code, "请先绑定客户编码");
        Customer c = store.customers.get(code);
        if (c == null) {
            throw new ApiError("客户编码不存在");
        }
        return c;
    }

    /** The session's user, who must be bound to the given customer code. */
    static User bound(Store store, String uuid, String code) throws ApiError {
        User u = store.session(uuid);
        if (u.col_008.isEmpty() || !u.col_008.equals(code)) {
            throw new ApiError("请先绑定客户编码");
        }
        return u;
    }
}
