// Stand-in for the company's profile service: avatar, message settings and customer feedback (客户留言).
package com.ky.express.server;

import com.ky.express.server.StubServer.ApiError;
import com.ky.express.server.Store.User;

import java.util.Base64;
import java.util.Map;

import static com.ky.express.server.Api.map;
import static com.ky.express.server.Api.p;

final class ProfileApi {
    private final Store store;

    ProfileApi(StubServer s) {
        store = s.store();
        s.route("Upload_UserImage", q -> {
            User u = own(q);
            String b64 = p(q, "userImage").replaceAll("\\s", "");
            byte[] img;
            try {
                img = Base64.getDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            boolean png = img.length > 8 && (img[0] & 0xff) == 0x89 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
            boolean jpeg = img.length > 3 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
            if (!png && !jpeg || img.length > 2 * 1024 * 1024) {
                throw new ApiError("图片格式错误");
            }
            u.userImage = b64;
            return map("retMsg", "上传成功", "recordCount", 1);
        });
        for (String name : new String[] {"Find_UserImage", "Find_UserImageChange"}) {
            s.route(name, q -> {
                User u = own(q);
                if (u.userImage.isEmpty()) {
                    throw new ApiError("暂无头像");
                }
                return map("userImage", u.userImage);
            });
        }
        s.route("Upload_TB_UserMessage", q -> {
            User u = store.session(p(q, "uuid"));
            u.msgSetting = p(q, "mesage") + "," + p(q, "mesgType") + "," + p(q, "quake");
            return map("retMsg", "设置成功");
        });
        s.route("Upload_TA_MessageBoard", q -> {
            String name = p(q, "col_CustName");
            String tel = p(q, "col_Tel");
            String content = p(q, "col_Content");
            if (name.isEmpty() || tel.isEmpty() || content.isEmpty()) {
                throw new ApiError("姓名 电话 内容 不能为空");
            }
            if (content.length() > 500) {
                throw new ApiError("留言内容不能超过500字");
            }
            store.feedback.add(map("userId", p(q, "strUserID"), "name", name, "tel", tel, "content", content, "time", Store.now()));
            return map("retMsg", "提交成功");
        });
    }

    /** The session's user, whose phone the request must name. */
    private User own(Map<String, String> q) throws ApiError {
        User u = store.session(p(q, "uuid"));
        String mobile = p(q, "loginUserMobile", "mobile");
        if (!mobile.isEmpty() && !mobile.equals(u.col_004)) {
            throw new ApiError("登录已失效，请重新登录");
        }
        return u;
    }
}
