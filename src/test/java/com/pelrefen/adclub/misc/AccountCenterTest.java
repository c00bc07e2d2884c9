/*
 * Checks the account centre's two-step flows for changing the real name and the bound phone.
 * Server, click, next, await, type and dialog helpers come from MiscTestBase. Before each test the
 * user's name and phone are put in the user_info preferences, and the card balance and trade check
 * endpoints are stubbed. In each flow the first step shows the card count and finishes itself when
 * it opens the second step. The second step sends an SMS code and refuses to submit while a field
 * is empty. The name change then offers a dialog that opens the bank card list. The phone change
 * first asks for the pay password.
 */
package com.pelrefen.adclub.misc;

import android.content.Intent;
import android.widget.TextView;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.AccountCenterActivity;
import com.pelrefen.adclub.activity.home.BankCardListActivity;
import com.pelrefen.adclub.activity.prop.ModifyNameOneActivity;
import com.pelrefen.adclub.activity.prop.ModifyNameTwoActivity;
import com.pelrefen.adclub.activity.prop.ModifyPhoneOneActivity;
import com.pelrefen.adclub.activity.prop.ModifyPhoneTwoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The account centre: changing the real name with an SMS code, and the bound phone with an SMS
 * code and the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest extends MiscTestBase {

    /**
     * A success reply with an empty result, shared by the endpoints that need nothing back.
     */
    private static final String OK = "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}";

    @Before
    public void user() {
        // The name step shows this stored real name, and its code request sends the stored
        // cellphone as phone.
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "real_name", "Alice");
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "huan_xin_cellphone", "13800000000");
        // A balance of "2" is shown as "2" followed by the zhang string. A hasorder of "0" is the
        // trade check's reply.
        server.reply("api.php/home/Tackle/cardBalance", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"balance\":\"2\"}}");
        server.reply("api.php/home/Tackle/checkTradeInDeal", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"hasorder\":\"0\"}}");
    }

    @Test
    public void changesTheRealNameWithAnSmsCode() throws Exception {
        server.reply("api.php/home/SetInfo/sendphonecode", OK);
        server.reply("api.php/home/Tackle/changeName", OK);
        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        click(center, R.id.account_center_name_ll);
        ModifyNameOneActivity one = Robolectric.buildActivity(ModifyNameOneActivity.class,
                next(center, ModifyNameOneActivity.class)).setup().get();
        assertEquals("Alice", ((TextView) one.findViewById(R.id.true_name)).getText().toString());
        final TextView count = (TextView) one.findViewById(R.id.card_count);
        await(() -> count.getText().toString().equals("2" + str(R.string.zhang)));
        // The balance request carries tackle_id "1".
        assertEquals("1", server.last("api.php/home/Tackle/cardBalance").fields.get("tackle_id"));
        click(one, R.id.modify_btn);
        // The first step finishes itself once it has started the second.
        await(() -> one.isFinishing());

        ModifyNameTwoActivity two = Robolectric.buildActivity(ModifyNameTwoActivity.class,
                next(one, ModifyNameTwoActivity.class)).setup().get();
        click(two, R.id.send_code);
        awaitRequest("api.php/home/SetInfo/sendphonecode");
        assertEquals("13800000000", server.last("api.php/home/SetInfo/sendphonecode").fields.get("phone"));
        type(two, R.id.code_et, "1234");
        click(two, R.id.modify_name_submit);
        // With only the code typed, submit is refused with true_name_tip, so changeName is not
        // called yet.
        awaitToast(str(R.string.true_name_tip));

        type(two, R.id.true_name_et, "Alice Smith");
        click(two, R.id.modify_name_submit);
        awaitRequest("api.php/home/Tackle/changeName");
        assertEquals("Alice Smith", server.last("api.php/home/Tackle/changeName").fields.get("username"));
        // The request carries the typed name as username and the SMS code as phonecode.
        assertEquals("1234", server.last("api.php/home/Tackle/changeName").fields.get("phonecode"));
        await(() -> dialogView(R.id.to_set) != null);
        dialogView(R.id.to_set).performClick();
        // The success dialog's to_set button opens the bank card list.
        next(two, BankCardListActivity.class);
    }

    @Test
    public void changesTheBoundPhoneWithAnSmsCodeAndThePayPassword() throws Exception {
        server.reply("api.php/home/Tackle/getPhone", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"areacode\":\"86\"}}");
        server.reply("api.php/home/reg/sendtosms", OK);
        server.reply("api.php/home/Tackle/changePhone", OK);
        AccountCenterActivity center = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        click(center, R.id.account_center_phone_ll);
        Intent intent = next(center, ModifyPhoneOneActivity.class);
        ModifyPhoneOneActivity one = Robolectric.buildActivity(ModifyPhoneOneActivity.class, intent).setup().get();
        final TextView count = (TextView) one.findViewById(R.id.card_count);
        await(() -> count.getText().toString().equals("2" + str(R.string.zhang)));
        click(one, R.id.modify_btn);
        await(() -> one.isFinishing());

        ModifyPhoneTwoActivity two = Robolectric.buildActivity(ModifyPhoneTwoActivity.class,
                next(one, ModifyPhoneTwoActivity.class)).setup().get();
        final TextView area = (TextView) two.findViewById(R.id.country_number_tv);
        // The area code "86" from getPhone is shown with a plus sign.
        await(() -> area.getText().toString().equals("+86"));
        click(two, R.id.send_code);
        // Sending a code with no phone number typed raises input_phone_number.
        awaitToast(str(R.string.input_phone_number));

        type(two, R.id.phone_et, "13900000000");
        click(two, R.id.send_code);
        awaitRequest("api.php/home/reg/sendtosms");
        // The code request reuses the area code fetched from getPhone.
        assertEquals("86", server.last("api.php/home/reg/sendtosms").fields.get("areacode"));
        type(two, R.id.code_et, "5678");
        click(two, R.id.modify_phone_submit);
        // Submitting opens a pay password dialog, and the password is typed there before it is
        // confirmed.
        typePayPassword(R.id.password_editText, "654321");
        dialogView(R.id.notify_alert_confirm).performClick();
        awaitToast(str(R.string.modify_success));
        assertEquals("13900000000", server.last("api.php/home/Tackle/changePhone").fields.get("phone"));
        assertEquals("5678", server.last("api.php/home/Tackle/changePhone").fields.get("phonecode"));
        // changePhone carries the new phone, the SMS code and the pay password.
        assertEquals("654321", server.last("api.php/home/Tackle/changePhone").fields.get("password"));
    }
}
