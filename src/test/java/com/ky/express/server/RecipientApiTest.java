/*
 * Checks the recipient endpoints for one owner. The owner adds a recipient, and a repeat add is
 * refused. An edit with a bad phone is refused and a valid edit is saved. Another user's delete is
 * refused, and the owner's delete empties the keyword search. Each step reads the server's stored
 * rows back through the list helper.
 */
package com.ky.express.server;

import com.google.gson.JsonArray;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecipientApiTest extends ServerTest {

    /**
     * Searches as the first seeded phone by keyword and returns only the datas array of the
     * result.
     */
    private static JsonArray list(String uuid, String keyword) throws Exception {
        return obj(ok("Find_SRPersonInfosByMobileNo", "uuid", uuid, "logUserMobileNo", "13800000001", "keyword", keyword))
                .getAsJsonArray("datas");
    }

    @Test
    public void recipientsAreAddedEditedAndDeletedByTheirOwner() throws Exception {
        String uuid = login("13800000001", "123456");
        // The same form is posted twice, and the second post must fail because the first one
        // stored the recipient.
        String[] add = {"uuid", uuid, "col_02", "甲公司", "col_04", "老甲", "logUserMobileNo", "13800000001", "col_05", "13711112222",
                "col_07", "南京市玄武区1号"};
        String id = obj(ok("Upload_WEB_SRPersonInfo", add)).get("col_01").getAsString();
        assertEquals("该收件人已存在", fail("Upload_WEB_SRPersonInfo", add));
        assertEquals(id, list(uuid, "甲公司").get(0).getAsJsonObject().get("col_01").getAsString());
        // Setting col_01 to the id makes this an edit of that record; a three-digit phone is
        // refused before anything is saved.
        assertEquals("请填写有效号码", fail("Upload_SRPersonInfo", "uuid", uuid, "col_01", id, "col_02", "甲公司", "col_03", "",
                "col_04", "小甲", "col_05", "123", "col_06", "1", "col_07", "南京市玄武区1号"));
        ok("Upload_SRPersonInfo", "uuid", uuid, "col_01", id, "col_02", "甲公司", "col_03", "", "col_04", "小甲", "col_05", "13711112222",
                "col_06", "1", "col_07", "南京市玄武区1号");
        assertEquals("小甲", list(uuid, "甲公司").get(0).getAsJsonObject().get("col_04").getAsString());
        String other = login("13800000002", "123456");
        // The other user's session is answered as if the record did not exist.
        assertEquals("记录不存在", fail("Upload_Single", "uuid", other, "id", id));
        ok("Upload_Single", "uuid", uuid, "id", id);
        assertEquals(0, list(uuid, "甲公司").size());
        // Type 1 with no keyword lists three rows for this user after the delete.
        assertEquals(3, count(ok("Find_SRPersonInfosByMobileNo", "uuid", uuid, "logUserMobileNo", "13800000001", "type", "1")));
    }
}
