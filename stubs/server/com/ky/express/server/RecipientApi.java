// Stand-in for the company's address book (收件人) service.
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.need;
import static com.ky.express.server.Api.p;

/** Each user's recipients (col_06 "1") and senders ("2"). */
final class RecipientApi {
    /** A RecipientInfoVO (col_01 id … col_08) and its owner's phone. */
    static class Recipient {
        String owner, col_01, col_02, col_03 = "", col_04, col_05, col_06 = "1", col_07, col_08 = "";
    }

    private final Store store;
    private final List<Recipient> recipients;
    private int nextId;

    RecipientApi(StubServer s) {
        store = s.store();
        recipients = Api.seed(s, "recipients", Recipient.class);
        nextId = recipients.size() + 1;
        for (String name : new String[] {"Find_SRPersonInfosByMobileNo", "Find_SRPersonInfos"}) {
            s.route(name, this::list);
        }
        s.route("Upload_WEB_SRPersonInfo", q -> save(store.session(p(q, "uuid")), new Recipient(), q));
        s.route("Upload_SRPersonInfo", q -> {
            User u = store.session(p(q, "uuid"));
            return p(q, "col_01").isEmpty() ? save(u, new Recipient(), q) : save(u, owned(u, p(q, "col_01")), q);
        });
        s.route("Upload_Single", q -> {
            recipients.remove(owned(store.session(p(q, "uuid")), p(q, "id", "col_01")));
            return map("retMsg", "删除成功");
        });
    }

    /** The user's records of the type ("1"/"2"; "0" or none = all) matching the keyword, newest first. */
    private Object list(Map<String, String> q) throws ApiError {
        User u = store.session(p(q, "uuid"));
        String mobile = p(q, "logUserMobileNo", "mobileNo");
        if (!mobile.isEmpty() && !mobile.equals(u.col_004)) {
            throw new ApiError("登录已失效，请重新登录");
        }
        String type = p(q, "type");
        String key = p(q, "keyword");
        List<Recipient> list = new ArrayList<>();
        for (int i = recipients.size() - 1; i >= 0; i--) {
            Recipient r = recipients.get(i);
            if (r.owner.equals(u.col_004) && (type.isEmpty() || "0".equals(type) || type.equals(r.col_06))
                    && (r.col_02 + "|" + r.col_04 + "|" + r.col_05 + "|" + r.col_07).contains(key)) {
                list.add(r);
            }
        }
        return map("datas", list, "recordCount", list.size());
    }

    /** Validates the form and stores it into {@code r} (a new record gets an id and is added). */
    private Object save(User u, Recipient r, Map<String, String> q) throws ApiError {
        String company = need(p(q, "col_02"), "请填写客户名称");
        String contact = need(p(q, "col_04"), "请填写联系人");
        String phone = need(p(q, "col_05"), "请填写手机号");
        String address = need(p(q, "col_07"), "请填写收件地址");
        if (!Api.isMobile(phone)) {
            throw new ApiError("请填写有效号码");
        }
        for (Recipient o : recipients) {
            if (o != r && o.owner.equals(u.col_004) && o.col_02.equals(company) && o.col_04.equals(contact) && o.col_05.equals(phone)) {
                throw new ApiError("该收件人已存在");
            }
        }
        if (r.col_01 == null) {
            r.owner = u.col_004;
            r.col_01 = String.valueOf(nextId++);
            recipients.add(r);
        }
        r.col_02 = company;
        r.col_04 = contact;
        r.col_05 = phone;
        r.col_07 = address;
        r.col_03 = q.containsKey("col_03") ? p(q, "col_03") : r.col_03;
        r.col_06 = p(q, "col_06").isEmpty() ? r.col_06 : p(q, "col_06");
        return map("retMsg", "保存成功", "recordCount", 1, "col_01", r.col_01, "col_02", r.col_02, "col_03", r.col_03,
                "col_04", r.col_04, "col_05", r.col_05, "col_06", r.col_06, "col_07", r.col_07, "col_08", r.col_08);
    }

    private Recipient owned(User u, String id) throws ApiError {
        for (Recipient r : recipients) {
            if (r.col_01.equals(id) && r.owner.equals(u.col_004)) {
                return r;
            }
        }
        throw new ApiError("记录不存在");
    }
}
