/*
 * Drives the order form with Robolectric as a logged-in seed user. Each test starts from
 * PlaceAnOrderActivity, opens the sender, recipient or goods screen by tapping its row, and fills
 * it through the OrderUi helpers. It then checks either the toasts and dialogs shown, or the
 * PlaceOrderVO that the child screen puts in its result intent under "PlaceOrderVO". The form's
 * own text is only asserted after back(place, child), which links a finished child screen to the
 * form. The goods() helper is shared and leaves the goods screen submitted but not yet passed
 * back.
 */
package com.ky.express.ui.activity;

import static com.ky.express.ui.activity.OrderUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.ky.express.AppTestRunner;
import com.ky.express.bean.PlaceOrderVO;
import com.lorlatix.spanlogistics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The order form and its sender, recipient and goods screens. */
@RunWith(AppTestRunner.class)
public class PlaceOrderTest {
    /**
     * Destination labels as the screens show them: the province, city and district names from
     * pickArea joined with no separator, as the 广东省深圳市南山区 assertion also shows.
     */
    static final String SH = "上海市上海市浦东新区", BJ = "北京市北京市朝阳区";
    /**
     * A fresh form for each test, started in setUp after the login.
     */
    private PlaceAnOrderActivity place;

    @Before
    public void setUp() throws Exception {
        // The login comes before start so the form and every screen opened from it run with the
        // seed user in place.
        loginSeedUser();
        place = start(PlaceAnOrderActivity.class, new Intent());
    }

    /**
     * Reads the PlaceOrderVO a child screen set as its result. It throws NullPointerException if
     * that activity never set a result intent, and ClassCastException if the extra holds another
     * type.
     */
    private static PlaceOrderVO order(Activity a) {
        return (PlaceOrderVO) shadowOf(a).getResultIntent().getSerializableExtra("PlaceOrderVO");
    }

    /** Fills the goods screen: 电子元件, row 1 浦东 3 kg (mode left at its default), row 2 朝阳 隔日达 2 kg. */
    private ServiceModeActivity goods() throws Exception {
        // Row 1 gets 上海 浦东 with code 310115 and 3 kg, and keeps its default mode.
        tap(place, R.id.id_service_mode_layout);
        ServiceModeActivity goods = next(place, ServiceModeActivity.class);
        type(goods, R.id.id_depositum_edit, "电子元件");
        pickArea(goods, R.id.id_destination_text1, "上海市", "上海市", "浦东新区", "310115");
        type(goods, R.id.id_weight_edit1, "3");
        pickArea(goods, R.id.id_destination_text2, "北京市", "北京市", "朝阳区", "110105");
        // Opens row 2's mode picker and takes entry index 2, which the assertions read back as
        // 隔日达.
        tap(goods, R.id.id_service_mode_text2);
        choose(2);
        type(goods, R.id.id_weight_edit2, "2");
        // Submits but does not go back: the caller either reads the result with order() or hands
        // the screen to back().
        tap(goods, R.id.id_submit_btn);
        return goods;
    }

    @Test
    public void anOrderFilledOnEveryScreenIsSubmittedAndListed() throws Exception {
        // Takes the first client in the sender's client picker and submits.
        tap(place, R.id.id_sender_layout);
        SenderActivity sender = next(place, SenderActivity.class);
        tap(sender, R.id.id_client_name_text);
        choose(0);
        tap(sender, R.id.id_submit_btn);
        back(place, sender);
        // After back, the form shows the client company and its contact, separated by one space.
        assertEquals("深圳市示例电子有限公司 张三", text(place, R.id.id_sender_text));

        tap(place, R.id.id_recipient_layout);
        RecipientInfoActivity rec = next(place, RecipientInfoActivity.class);
        // Searching 上海 narrows the list, and clicking row 0 picks that recipient and ends the
        // screen.
        type(rec, R.id.id_search_edit, "上海");
        tap(rec, R.id.id_search_btn);
        ListView list = (ListView) rec.findViewById(R.id.id_listview);
        list.performItemClick(null, 0, 0);
        back(place, rec);
        // Only the prefix is checked: company, contact and phone joined by tabs.
        assertTrue(text(place, R.id.id_recipient_text).startsWith("上海示例贸易有限公司\t王五\t13800000003"));

        // The form summarises only the first goods row: destination label, mode and weight with
        // kg, separated by tabs.
        back(place, goods());
        assertEquals(SH + "\t次日达\t3kg", text(place, R.id.id_service_mode_text));
        tap(place, R.id.id_service_mode_layout); // reopened and confirmed: the rows now carry their labels
        ServiceModeActivity again = next(place, ServiceModeActivity.class);
        tap(again, R.id.id_submit_btn);
        back(place, again);

        // A day offset of +1 gives a goods-ready time after now, which the form accepts, while the
        // -1 offset in the refusal test is rejected.
        tap(place, R.id.id_good_time_text);
        pickDay(1, 10);
        tap(place, R.id.id_submit_btn);
        // Submitting takes two dialogs: a confirmation, then a success message with an order
        // number starting XD. The form finishes only after the second is confirmed.
        assertEquals("是否确定提交订单?", shadowOf(dialog()).getMessage().toString());
        ok();
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("下单成功，订单号：XD"));
        ok();
        assertTrue(place.isFinishing());

        CheckTheOrderActivity orders = start(CheckTheOrderActivity.class, new Intent());
        ListView lv = (ListView) orders.findViewById(R.id.id_listview);
        assertEquals(3, rows(lv)); // two seeded orders of today and the new one, newest first
        // The new order is at row 0 with status 未审核 未揽收 and the seed user's phone. The row text is
        // the assert message, so a failure shows it.
        assertTrue(row(lv, 0), row(lv, 0).startsWith("未审核 未揽收 13800000001"));
    }

    @Test
    public void theFormRefusesNoAgreementNoGoodsNoTimeAPastTimeAndNoSender() throws Exception {
        // The first click makes submit stop at the agreement check and the second lets it pass, so
        // the box starts ticked. The checks then fail in turn: agreement, goods, goods-ready time,
        // sender.
        place.findViewById(R.id.id_user_agreement_checkbox).performClick();
        assertEquals("请同意用户协议", toastOf(place, R.id.id_submit_btn));
        place.findViewById(R.id.id_user_agreement_checkbox).performClick();
        // With the agreement ticked again, the goods check is the first to fail.
        assertEquals("请填服务方式信息!", toastOf(place, R.id.id_submit_btn));
        back(place, goods());
        assertEquals("请选择货好时间", toastOf(place, R.id.id_submit_btn));
        tap(place, R.id.id_good_time_text);
        // Reset so the toast read next is the one the time picker raises, not the earlier submit
        // toast.
        ShadowToast.reset();
        pickDay(-1, 10);
        assertEquals("货好时间必须大或等于当前时间", ShadowToast.getTextOfLatestToast());
        // A rejected time leaves the field empty, so submit would still ask for a time.
        assertEquals("", text(place, R.id.id_good_time_text));

        // the sender screen returns without checks on Back: an emptied phone empties the sender
        tap(place, R.id.id_sender_layout);
        SenderActivity sender = next(place, SenderActivity.class);
        // The phone field is focused, cleared, then left for the contact field before Back is sent
        // straight to onKeyDown.
        sender.findViewById(R.id.id_phone_edit).requestFocus();
        type(sender, R.id.id_phone_edit, "");
        sender.findViewById(R.id.id_contact_edit).requestFocus();
        sender.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(place, sender);
        // With goods and time set, the emptied phone leaves the sender check as the only one
        // failing.
        assertEquals("请填写寄件人信息!", toastOf(place, R.id.id_submit_btn));
    }

    @Test
    public void theSenderPicksAClientAndNeedsPhoneAndContact() throws Exception {
        tap(place, R.id.id_sender_layout);
        SenderActivity sender = next(place, SenderActivity.class);
        tap(sender, R.id.id_client_name_text);
        // Entry 0 of the client picker is the company the other tests pick.
        assertEquals("深圳市示例电子有限公司", dialog().getListView().getAdapter().getItem(0));
        choose(0);
        // Choosing a client fills the detailed address from that client.
        assertEquals("深圳市南山区科技园南区1号", text(sender, R.id.id_details_address_edit));
        // Contact is checked before phone, so the empty contact is reported first.
        type(sender, R.id.id_contact_edit, "");
        assertEquals("联系人不能为空!", toastOf(sender, R.id.id_submit_btn));
        type(sender, R.id.id_contact_edit, "李雷");
        type(sender, R.id.id_phone_edit, "123");
        // A three-digit phone is refused as not a valid mobile number, and 13912345678 passes.
        assertEquals("请输入有效手机号码", toastOf(sender, R.id.id_submit_btn));
        type(sender, R.id.id_phone_edit, "13912345678");
        type(sender, R.id.id_fixed_phone_edit, "0755-26000000");
        tap(sender, R.id.id_submit_btn);
        // On success the sender screen sets result code 65. The VO carries the mobile, fixed
        // phone, contact and client company in col_004, col_191, col_003 and col_024.
        assertEquals(65, shadowOf(sender).getResultCode());
        PlaceOrderVO vo = order(sender);
        assertEquals("13912345678 0755-26000000 李雷 深圳市示例电子有限公司",
                vo.getCol_004() + " " + vo.getCol_191() + " " + vo.getCol_003() + " " + vo.getCol_024());
    }

    @Test
    public void aRecipientIsSearchedAddedShownAndPicked() throws Exception {
        tap(place, R.id.id_recipient_layout);
        RecipientInfoActivity rec = next(place, RecipientInfoActivity.class);
        ListView list = (ListView) rec.findViewById(R.id.id_listview);
        // Four recipients are listed before any search.
        assertEquals(4, rows(list));
        // Text of spaces only counts as empty search text.
        type(rec, R.id.id_search_edit, "   ");
        assertEquals("搜索内容不能为空!", toastOf(rec, R.id.id_search_btn));
        type(rec, R.id.id_search_edit, "杭州");
        tap(rec, R.id.id_search_btn);
        // Each row reads contact, phone and address separated by spaces.
        assertEquals("孙八 13600000008 杭州市西湖区文三路90号", row(list, 0));

        // The title bar's right button opens the add-recipient screen.
        tap(rec, R.id.title_right_layout);
        AddRecipientInfoActivity add = next(rec, AddRecipientInfoActivity.class);
        type(add, R.id.id_company_name_text, "成都示例餐饮有限公司");
        type(add, R.id.id_phone_text, "13712345678");
        // Contact is required even with company and phone set.
        assertEquals("请填写联系人!", toastOf(add, R.id.id_submit_btn));
        type(add, R.id.id_contact_text, "周十");
        type(add, R.id.id_recipient_address_edit, "成都市武侯区人民南路4号");
        assertEquals("添加收件人至服务器成功!", toastOf(add, R.id.id_submit_btn));
        back(rec, add);
        // After the add, the list holds two rows with the new recipient at index 1.
        assertEquals(2, rows(list));
        assertEquals("周十 13712345678 成都市武侯区人民南路4号", row(list, 1));
        // Picking it ends the screen with result code 66 and puts company, contact and phone in
        // col_025, col_026 and col_027.
        list.performItemClick(null, 1, 1);
        assertEquals(66, shadowOf(rec).getResultCode());
        PlaceOrderVO vo = order(rec);
        assertEquals("成都示例餐饮有限公司 周十 13712345678", vo.getCol_025() + " " + vo.getCol_026() + " " + vo.getCol_027());
    }

    @Test
    public void twoGoodsRowsGoBackWithTheirCodesAndComeBackOnTheNextVisit() throws Exception {
        ServiceModeActivity goods = goods();
        PlaceOrderVO vo = order(goods);
        // Expected in order: goods name; row 1's code, mode and weight; col_029; row 2's code,
        // mode and weight. col_019 is empty and col_021 is 0, since row 3 is blank. The weights
        // are numbers, so + "" turns them into text.
        assertEquals("电子元件|310115|次日达|3|021001|110105|隔日达|2||0",
                String.join("|", vo.getCol_023(), vo.getCol_013(), vo.getCol_014(), vo.getCol_015() + "", vo.getCol_029(),
                        vo.getCol_016(), vo.getCol_017(), vo.getCol_018() + "", vo.getCol_019(), vo.getCol_021() + ""));
        back(place, goods);

        tap(place, R.id.id_service_mode_layout);
        ServiceModeActivity again = next(place, ServiceModeActivity.class);
        // On reopening, rows 1 and 2 show their labels and weights again, and row 3's destination
        // stays empty.
        assertEquals(SH + "|3|" + BJ + "|2|",
                String.join("|", text(again, R.id.id_destination_text1), text(again, R.id.id_weight_edit1),
                        text(again, R.id.id_destination_text2), text(again, R.id.id_weight_edit2), text(again, R.id.id_destination_text3)));
        // Submitting without changes must still send row 2's code 110105, though the screen now
        // shows the label.
        tap(again, R.id.id_submit_btn);
        vo = order(again);
        assertEquals("110105|隔日达|2", vo.getCol_016() + "|" + vo.getCol_017() + "|" + vo.getCol_018()); // the code, not the label
    }

    @Test
    public void goodsRowsNeedItemDestinationAndWeightAndARowOfWeight0IsDropped() throws Exception {
        tap(place, R.id.id_service_mode_layout);
        ServiceModeActivity goods = next(place, ServiceModeActivity.class);
        // Each missing field is reported in turn: item, destination 1, then weight 1.
        assertEquals("请输入托寄物品", toastOf(goods, R.id.id_submit_btn));
        type(goods, R.id.id_depositum_edit, "样品");
        assertEquals("请输入目的地1", toastOf(goods, R.id.id_submit_btn));
        pickArea(goods, R.id.id_destination_text1, "广东省", "深圳市", "南山区", "440305");
        assertEquals("广东省深圳市南山区", text(goods, R.id.id_destination_text1));
        assertEquals("请输入重量1", toastOf(goods, R.id.id_submit_btn));
        type(goods, R.id.id_weight_edit1, "1");
        // Row 3 gets a destination but weight 0.
        pickArea(goods, R.id.id_destination_text3, "北京市", "北京市", "朝阳区", "110105");
        type(goods, R.id.id_weight_edit3, "0");
        tap(goods, R.id.id_submit_btn);
        PlaceOrderVO vo = order(goods);
        // Row 3 at weight 0 is dropped: col_019 and col_020 are empty and col_021 is 0. Row 1 to
        // 南山区 sends the default mode and col_029 075501.
        assertEquals("次日达|075501|||0", vo.getCol_014() + "|" + vo.getCol_029() + "|" + vo.getCol_019() + "|"
                + vo.getCol_020() + "|" + vo.getCol_021());
    }

    @Test
    public void theGoodsScreenShowsTheServiceModesItSends() throws Exception {
        tap(place, R.id.id_service_mode_layout);
        ServiceModeActivity goods = next(place, ServiceModeActivity.class);
        // All three rows start at 次日达, the mode row 1 sends when left alone.
        assertEquals("次日达|次日达|次日达", text(goods, R.id.id_service_mode_text1) + "|" + text(goods, R.id.id_service_mode_text2)
                + "|" + text(goods, R.id.id_service_mode_text3));
    }
}
