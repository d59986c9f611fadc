/*
 * Covers the recipient screens under Robolectric with the MyKyeSupport helpers. The manager lists
 * the seeded recipients. The add and edit forms are finished by hand, and their results are handed
 * back to the manager with receiveResult. Deletes go straight to the server, and the picker
 * reloads after the manager's back button. Names are read from the ListView adapter, and a freshly
 * opened manager confirms the server kept the same rows.
 */
package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ky.express.AppTestRunner;
import com.ky.express.bean.PlaceOrderVO;
import com.ky.express.bean.RecipientInfoVO;
import com.ky.express.utils.RequestUtil;
import com.lorlatix.spanlogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The address book lists, adds, edits and deletes the user's recipients on the server. */
@RunWith(AppTestRunner.class)
public class AddressBookTest extends MyKyeSupport {

    @Test
    public void addEditAndDeleteFollowTheServerAndAnEditWithoutPhoneIsRefused() {
        login(PHONE);
        RecipientInfoManagerActivity book = open("");
        // The first user's seeded recipients, in the order the adapter holds them.
        assertEquals(List.of("孙八", "钱七", "王五"), contacts(book));

        // 添加 → AddRecipientInfoActivity (action "manager_recipient"), result 66 refetches
        book.findViewById(R.id.title_right_layout).performClick();
        IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
        // Add is started for a result with request code 25.
        assertEquals(25, add.requestCode);
        AddRecipientInfoActivity form = start(AddRecipientInfoActivity.class, add.intent);
        type(form, R.id.id_company_name_text, "南京示例有限公司");
        type(form, R.id.id_phone_text, "13911112222");
        type(form, R.id.id_contact_text, "周十");
        type(form, R.id.id_recipient_address_edit, "南京市玄武区1号");
        form.findViewById(R.id.id_submit_btn).performClick();
        until(form::isFinishing);
        // Robolectric does not deliver results between activities itself. Handing over the form's
        // result makes the manager refetch, so the new contact appears first among four.
        shadowOf(book).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        until(() -> contacts(book).size() == 4);
        assertEquals("周十", contacts(book).get(0));

        // 编辑 钱七: a cleared phone is refused, then the edit is saved and replaces the row
        row(book, 2).findViewById(R.id.btn_addressbook_edit).performClick();
        // Editing the row at position 2 (钱七) opens the update form for a result.
        IntentForResult edit = shadowOf(book).getNextStartedActivityForResult();
        UpdateRecipientInfoActivity update = start(UpdateRecipientInfoActivity.class, edit.intent);
        assertEquals("钱七", text(update, R.id.id_contact_text));
        type(update, R.id.id_phone_text, "");
        update.findViewById(R.id.id_submit_btn).performClick();
        assertEquals("请填写完整信息", toast());
        // An empty phone is refused with a toast, and the form stays open.
        assertFalse(update.isFinishing());
        type(update, R.id.id_phone_text, "13700000077");
        type(update, R.id.id_contact_text, "钱小七");
        update.findViewById(R.id.id_submit_btn).performClick();
        until(update::isFinishing);
        // The form returns 0x44 (68).
        assertEquals(0x44, shadowOf(update).getResultCode());
        shadowOf(book).receiveResult(edit.intent, 0x44, shadowOf(update).getResultIntent());
        // No wait comes before this check, so the row at position 2 is updated from the returned
        // intent without a refetch.
        assertEquals("钱小七", contacts(book).get(2));

        // 删除 孙八 (no confirmation)
        row(book, 1).findViewById(R.id.btn_addressbook_del).performClick();
        // Row 1 (孙八) is deleted with no dialog, and the list shrinks once the server answers.
        until(() -> contacts(book).size() == 3);
        assertEquals(List.of("周十", "钱小七", "王五"), contacts(book));
        RecipientInfoManagerActivity fresh = open("");
        assertEquals(contacts(book), contacts(fresh));
        // The new phone from the edit is at position 1 in the reloaded list.
        assertEquals("13700000077", ((RecipientInfoVO) adapter(fresh).getItem(1)).getCol_05());
    }

    @Test
    public void backFromTheOrderSideSetsResult69() {
        login(PHONE);
        // With addressflag "rule", the back button finishes with result 69.
        RecipientInfoManagerActivity book = open("rule");
        book.findViewById(R.id.title_left_layout).performClick();
        assertTrue(book.isFinishing());
        assertEquals(69, shadowOf(book).getResultCode());
    }

    @Test
    public void twoDeletesAnsweredInTurnDropTheTwoRowsTapped() throws Exception {
        login(PHONE);
        RecipientInfoManagerActivity book = open("");
        // Both row views are built before any delete. The second tap therefore still targets the
        // row first shown at position 2.
        View first = row(book, 0), last = row(book, 2);
        first.findViewById(R.id.btn_addressbook_del).performClick();
        // answered never runs the main looper, so both taps happen before either reply reaches the
        // screen.
        answered();
        last.findViewById(R.id.btn_addressbook_del).performClick();
        answered();
        until(() -> contacts(book).size() == 1);
        // Only the middle row is left.
        assertEquals(List.of("钱七"), contacts(book));
    }

    @Test
    public void theRecipientPickerReloadsWhenTheManagersBackButtonReturns() {
        login(PHONE);
        RecipientInfoActivity pick = start(RecipientInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RecipientInfoActivity.class).putExtra("PlaceOrderVO", new PlaceOrderVO()));
        ListView list = pick.findViewById(R.id.id_listview);
        // The picker loads the same seeded list when it opens.
        until(() -> list.getAdapter() != null && names(list).contains("孙八"));
        pick.findViewById(R.id.id_manager_btn).performClick();
        IntentForResult manage = shadowOf(pick).getNextStartedActivityForResult();
        RecipientInfoManagerActivity book = start(RecipientInfoManagerActivity.class, manage.intent);
        until(() -> adapter(book) != null);
        row(book, 0).findViewById(R.id.btn_addressbook_del).performClick();
        until(() -> !contacts(book).contains("孙八"));
        book.findViewById(R.id.title_left_layout).performClick();
        // Passing the manager's back result to the picker makes it reload without the deleted row.
        shadowOf(pick).receiveResult(manage.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        until(() -> !names(list).contains("孙八"));
    }

    @Test
    public void loggedOutTheBookOpensAndTheSearchAsksForLogin() {
        RecipientInfoManagerActivity book = start(RecipientInfoManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RecipientInfoManagerActivity.class).putExtra("addressflag", ""));
        // With no login, the manager still opens and stays open.
        assertFalse(book.isFinishing());
        RecipientInfoActivity pick = start(RecipientInfoActivity.class);
        type(pick, R.id.id_search_edit, "钱");
        pick.findViewById(R.id.id_search_btn).performClick();
        // Searching while logged out toasts a request to log in.
        assertEquals("收件人信息无法展示 请先登录!", toast());
    }

    /**
     * Collects the contact names (col_04) from any list's adapter.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((RecipientInfoVO) list.getAdapter().getItem(i)).getCol_04());
        }
        return names;
    }

    /** Waits, without running the main looper, until the server has answered every request the app made. */
    @SuppressWarnings("unchecked")
    private static void answered() throws Exception {
        // Reflection reaches the private mQueue field of the RequestUtil singleton and Volley's
        // set of current requests.
        Field queue = RequestUtil.class.getDeclaredField("mQueue");
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        queue.setAccessible(true);
        current.setAccessible(true);
        Set<Request<?>> pending = (Set<Request<?>>) current.get(queue.get(RequestUtil.getInstance()));
        long end = System.currentTimeMillis() + 5000;
        boolean done = false;
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Volley adds and removes requests under this set's lock, so the set is read under the
            // same lock.
            synchronized (pending) {
                // allMatch is true for an empty set, so an idle queue counts as answered.
                done = pending.stream().allMatch(Request::hasHadResponseDelivered);
            }
        }
        assertTrue("timed out", done);
    }

    /** The manager as KyeJumpManager.jumpRecipientInfoManagerActivity starts it, with its list loaded. */
    private static RecipientInfoManagerActivity open(String addressflag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipientInfoManagerActivity.class)
                .putExtra("addressflag", addressflag);
        RecipientInfoManagerActivity book = start(RecipientInfoManagerActivity.class, intent);
        // A non-null adapter means the first fetch has filled the list.
        until(() -> adapter(book) != null);
        return book;
    }

    private static ListAdapter adapter(RecipientInfoManagerActivity book) {
        return ((ListView) book.findViewById(R.id.id_listview)).getAdapter();
    }

    private static View row(RecipientInfoManagerActivity book, int position) {
        ListView list = book.findViewById(R.id.id_listview);
        // A null convertView builds a fresh row each call, with its buttons bound to that
        // position.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> contacts(RecipientInfoManagerActivity book) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter(book).getCount(); i++) {
            names.add(((RecipientInfoVO) adapter(book).getItem(i)).getCol_04());
        }
        return names;
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
