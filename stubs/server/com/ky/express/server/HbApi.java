// Stand-in for the company's red-envelope (人气红包) API on http://api.logistics.example/openapi/ (HBAction).
package com.ky.express.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** SMS code to any mobile, supporting a friend with it, counting a user's supports. */
final class HbApi {

    /** Points a support gives the supporter (zc) and the supported user (bzc). */
    static final int ZC_REWARD = 10;
    static final int BZC_REWARD = 20;

    /** One support: supporter zc, supported bzc, the points each got, when. */
    static class Support {
        String zc;
        String bzc;
        int zcreward;
        int bzCreward;
        String time;
    }

    private final Store store;
    private final List<Support> supports = new ArrayList<>();

    private HbApi(StubServer s) {
        store = s.store();
        if (s.seed().has("hbSupports")) {
            supports.addAll(StubServer.GSON.fromJson(s.seed().get("hbSupports"), new TypeToken<List<Support>>() { }.getType()));
            for (Support h : supports) {
                h.time = Store.seedDate(h.time);
            }
        }
    }

    static void register(StubServer s) {
        HbApi api = new HbApi(s);
        s.route("Upload_SendMsgToMobileNoNotKYE", api::sendCode);
        s.route("Upload_ConsumptionACCHD", api::support);
        s.route("Get_ConsumptionACCHDTotal", api::total);
    }

    /** Issues a code for any valid mobile, registered or not; only the SMS (stdout) carries it. */
    private Object sendCode(Map<String, String> p) throws StubServer.ApiError {
        String mobile = p.getOrDefault("mobileNo", "");
        if (!Api.isMobile(mobile)) {
            throw new StubServer.ApiError("请输入有效号码");
        }
        store.issueCode("hongbao", mobile);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("phoneNo", mobile);
        return r;
    }

    /** zcMobileNo supports bzcMobileNo with the code issued to zcMobileNo; both get points. */
    private Object support(Map<String, String> p) throws StubServer.ApiError {
        String zc = p.getOrDefault("zcMobileNo", "");
        String bzc = p.getOrDefault("bzcMobileNo", "");
        store.useCode("hongbao", zc, p.get("code"));
        if (zc.equals(bzc)) {
            throw new StubServer.ApiError("不能支援自己");
        }
        if (!store.users.containsKey(bzc)) {
            throw new StubServer.ApiError("该用户不存在");
        }
        for (Support s : supports) {
            if (s.zc.equals(zc) && s.bzc.equals(bzc)) {
                throw new StubServer.ApiError("您已经支援过TA了");
            }
        }
        Support s = new Support();
        s.zc = zc;
        s.bzc = bzc;
        s.zcreward = ZC_REWARD;
        s.bzCreward = BZC_REWARD;
        s.time = Store.now();
        supports.add(s);
        store.addPoints(bzc, BZC_REWARD, "人气红包:好友支援", "hongbao");
        if (store.users.containsKey(zc)) {
            store.addPoints(zc, ZC_REWARD, "人气红包:支援好友", "hongbao");
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("zcreward", String.valueOf(ZC_REWARD));
        r.put("bzCreward", String.valueOf(BZC_REWARD));
        return r;
    }

    /** The supports a mobile received, newest first: col004 supporter (masked), col005 points, col006 time. */
    private Object total(Map<String, String> p) {
        String mobile = p.getOrDefault("mobileNo", "");
        List<Map<String, String>> datas = new ArrayList<>();
        for (int i = supports.size() - 1; i >= 0; i--) {
            Support s = supports.get(i);
            if (s.bzc.equals(mobile)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("col004", s.zc.length() == 11 ? s.zc.substring(0, 3) + "****" + s.zc.substring(7) : s.zc);
                row.put("col005", String.valueOf(s.bzCreward));
                row.put("col006", s.time);
                datas.add(row);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("datas", datas);
        r.put("recordCount", datas.size());
        return r;
    }
}
