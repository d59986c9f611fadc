// Stand-in for the company's content service: ads, activities, messages, help texts and the H5 pages the app opens.
package com.ky.express.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.Msg;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ky.express.server.Api.html;
import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.p;
import static com.ky.express.server.Api.str;

final class ContentApi {
    private final Store store;
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    private final JsonObject help;

    ContentApi(StubServer s) {
        store = s.store();
        help = s.seed().has("help") ? s.seed().getAsJsonObject("help") : new JsonObject();
        for (JsonElement e : array(s, "ads")) {
            ads.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(s, "activities")) {
            JsonObject a = e.getAsJsonObject();
            String id = str(a, "id");
            a.addProperty("createDate", str(a, "startDate"));
            a.addProperty("content", str(a, "descript"));
            a.addProperty("smallImg", "http://img.courier.example/activity/" + id + "s.png");
            a.addProperty("largeImg", "http://img.courier.example/activity/" + id + ".png");
            a.addProperty("classid", "1");
            a.addProperty("publishUser", "市场部");
            a.addProperty("recomdFlag", "1".equals(str(a, "priority")) ? "1" : "0");
            activities.add(a);
        }
        activities.sort(Comparator.comparing((JsonObject a) -> Api.num(str(a, "priority"), 0))
                .thenComparing(a -> str(a, "startDate")).reversed());
        s.route("Admin_QueryAdInfoList", q -> {
            String type = p(q, "adInfoTypeId");
            String key = p(q, "adInfoKeyword");
            String now = Store.now();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : ads) {
                if (str(a, "adType").equals(type) && (str(a, "adName") + str(a, "content")).contains(key)
                        && (!"4".equals(type) || str(a, "startDate").compareTo(now) < 0 && now.compareTo(str(a, "endDate")) < 0)) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparing(a -> Api.num(str(a, "sort"), 0)));
            return Api.page(list, q, 10);
        });
        s.route("Admin_QueryActivityInfoList", q -> Api.page(activities, q, 15));
        s.route("Admin_QueryMsgInfoList", q -> Api.page(messages(p(q, "type", "msgType"), p(q, "userID", "userId")), q, 10));
        s.route("Admin_GetMsgInfo", q -> message(p(q, "msgId", "id")));
        s.route("Admin_QueryNewsList", q -> {
            List<Object> list = new ArrayList<>();
            for (Msg m : messages("1", "")) {
                if ((m.msgTitle + m.msgContent).contains(p(q, "newsKeyword"))) {
                    list.add(map("id", String.valueOf(m.id), "createDate", m.createDate, "title", m.msgTitle,
                            "titleImg", m.smallImg, "content", m.msgContent, "newsTitleImg", m.largeImg));
                }
            }
            return Api.page(list, q, 10);
        });
        s.route("Admin_GetHelpInfo", q -> {
            String id = p(q, "helpId", "id").isEmpty() ? "weight" : p(q, "helpId", "id");
            if (!help.has(id)) {
                throw new ApiError("暂无说明");
            }
            JsonArray h = help.getAsJsonArray(id);
            return map("id", id, "title", h.get(0).getAsString(), "content", h.get(1).getAsString());
        });
        s.page("/h5/help/", path -> {
            JsonArray h = help.has(id(path)) ? help.getAsJsonArray(id(path)) : null;
            return h == null ? null : page(h.get(0).getAsString(), h.get(1).getAsString());
        });
        s.page("/h5/activity/", path -> {
            JsonObject a = find(activities, id(path));
            return a == null ? null : page(str(a, "title"), str(a, "content") + "（活动时间：" + str(a, "startDate") + " 至 " + str(a, "endDate") + "）");
        });
        s.page("/h5/advertisement/", path -> {
            JsonObject a = find(ads, id(path));
            return a == null ? null : page(str(a, "adName"), str(a, "content"));
        });
        s.page("/h5/msg/", path -> {
            try {
                Msg m = message(id(path));
                return page(m.msgTitle, m.createDate + " " + m.msgContent);
            } catch (ApiError e) {
                return null;
            }
        });
        s.page("/activity/hongbao/", path -> HONGBAO);
    }

    /** Notices ("1") or the personal notices ("2") of a phone, newest first. */
    private List<Msg> messages(String type, String user) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : store.messages) {
            if (m.msgType.equals(type) && ("1".equals(type) || !user.isEmpty() && user.equals(m.userID))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Msg m) -> m.createDate).thenComparing(m -> m.id).reversed());
        return list;
    }

    private Msg message(String id) throws ApiError {
        for (Msg m : store.messages) {
            if (String.valueOf(m.id).equals(id)) {
                return m;
            }
        }
        throw new ApiError("消息不存在");
    }

    private static JsonArray array(StubServer s, String section) {
        return s.seed().has(section) ? s.seed().getAsJsonArray(section) : new JsonArray();
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        return list.stream().filter(a -> str(a, "id").equals(id)).findFirst().orElse(null);
    }

    /** "/h5/help/17.html" → "17". */
    private static String id(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + html(title) + "</title></head><body><h1>" + html(title) + "</h1><p>" + html(text) + "</p></body></html>";
    }

    /** The red-packet page: calls the app's bridge {@code hb} and defines the functions the app calls back. */
    private static final String HONGBAO = """
            <!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>人气红包</title></head>
            <body><h1>人气红包</h1><p>邀请好友来支援你，你和好友都能得到积分红包。</p>
            <p>我的红包积分：<span id="points">-</span> <button onclick="hb.getIntegral()">查询积分</button></p>
            <p>人气：<span id="rq">-</span> <button onclick="hb.getRq(sharer())">查看人气</button>
            <button onclick="hb.supportCount(sharer())">支援记录</button></p><ul id="list"></ul>
            <p><button onclick="hb.shareContent('', '快来支援我的人气红包！', location.href.split('?')[0] + '?m=' + hb.getLPNum())">分享给好友</button></p>
            <p>手机号：<input id="mobile" type="tel"> <button onclick="hb.getVerification(val('mobile'))">获取验证码</button></p>
            <p>验证码：<input id="code"> <button onclick="hb.supportHe(val('mobile'), sharer(), val('code'))">支援TA</button></p>
            <p id="result"></p>
            <p><button onclick="hb.jumpLogin()">登录</button> <button onclick="hb.callPhone('4001234567')">客服电话</button></p>
            <script>
            function val(id) { return document.getElementById(id).value; }
            function show(id, text) { document.getElementById(id).textContent = text; }
            function sharer() { var m = /[?&]m=(\\d+)/.exec(location.search); return m ? m[1] : hb.getLPNum(); }
            function getIntegral(points) { show('points', points); }
            function getRq(n) { show('rq', n); }
            function onResult(n) { show('result', n == 1 ? '支援成功！' : '支援失败，请重试'); }
            function getMoney(zc, bzc) { show('result', '支援成功！你获得 ' + zc + ' 积分，TA 获得 ' + bzc + ' 积分'); }
            function onData(d) {
              show('rq', d.rq);
              var list = JSON.parse(d.datas || '[]'), ul = document.getElementById('list');
              ul.innerHTML = '';
              for (var i = 0; i < list.length; i++) {
                var li = document.createElement('li');
                li.textContent = list[i].col004 + ' 支援了 ' + d.bzcp + '，红包 ' + list[i].col005 + '（' + list[i].col006 + '）';
                ul.appendChild(li);
              }
            }
            </script></body></html>
            """;
}
