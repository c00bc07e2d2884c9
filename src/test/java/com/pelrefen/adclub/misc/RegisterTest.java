/*
 * Covers the registration country choice and logging in on a new device. The country test goes
 * from CountryInputActivity to ChooseCountryActivity and back, then on to RegisterActivity, and
 * checks the name and dialling code carried in the intent. The device test sends an SMS code for
 * the stored account, submits the code, and then logs in with the stored password. It succeeds
 * once the token from the login reply has replaced the one stored in setup.
 */
package com.pelrefen.adclub.misc;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.land.LandChangeDeviceActivity;
import com.pelrefen.adclub.activity.register.ChooseCountryActivity;
import com.pelrefen.adclub.activity.register.CountryInputActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.activity.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Registration: choosing the country, and logging in on a new device with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends MiscTestBase {

    @Test
    public void choosesTheCountryForRegistration() throws Exception {
        // The controller is kept so that the input screen can be paused and resumed after the
        // chooser finishes.
        ActivityController<CountryInputActivity> inputScreen = Robolectric.buildActivity(CountryInputActivity.class).setup();
        CountryInputActivity input = inputScreen.get();
        click(input, R.id.choose_country);
        ChooseCountryActivity choose = Robolectric.buildActivity(ChooseCountryActivity.class,
                next(input, ChooseCountryActivity.class)).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.address_list);
        // The position is found by the row's text rather than fixed, so a change in the list's
        // order does not break the test.
        int japan = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) row(list, i).findViewById(R.id.info_girl);
            if ("Japan".equals(name.getText().toString())) {
                japan = i;
            }
        }
        row(list, japan).findViewById(R.id.root).performClick();
        // Picking a country closes the chooser.
        assertTrue(choose.isFinishing());
        // The input screen shows the choice after a pause and resume, which is how returning to it
        // is played here.
        inputScreen.pause().resume();
        assertEquals("Japan", ((TextView) input.findViewById(R.id.country)).getText().toString());

        click(input, R.id.next);
        Intent intent = next(input, RegisterActivity.class);
        // Japan's dialling code 81 is passed as countryCode and appears after the name as 'Japan
        // +81'.
        assertEquals("81", intent.getStringExtra("countryCode"));
        assertEquals("Japan", intent.getStringExtra("countryName"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("Japan +81", ((TextView) register.findViewById(R.id.register_country)).getText().toString());
        type(register, R.id.register_phone, "9012345678");
        // With a phone number but no verification code, submitting is stopped by
        // please_input_check.
        click(register, R.id.register_submit);
        awaitToast(str(R.string.please_input_check));
    }

    @Test
    public void logsInOnANewDeviceWithAnSmsCode() throws Exception {
        // The stored account is what send_sms posts, and the stored password is what the login
        // request posts.
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "account", "alice");
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "password", "secret");
        server.reply("api.php/Home/Login/sendverification_code", "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        server.reply("api.php/Home/Login/verify_cell_phone_number", "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        // The login reply's token is later saved in place of the one stored in setup.
        server.reply("api.php/Home/Login/login", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"token\":\"t2\",\"userid\":\"9\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandChangeDeviceActivity.class)
                .putExtra("cellphone", "138****0000");
        LandChangeDeviceActivity land = Robolectric.buildActivity(LandChangeDeviceActivity.class, intent).setup().get();
        // The masked number from the cellphone extra is shown unchanged.
        assertEquals("138****0000", ((TextView) land.findViewById(R.id.cellphone)).getText().toString());
        click(land, R.id.send_sms);
        awaitToast(str(R.string.send_sms_sucess));
        assertEquals("alice", server.last("api.php/Home/Login/sendverification_code").fields.get("account"));

        click(land, R.id.confirm);
        // Confirming with no code entered is stopped by please_input_check.
        awaitToast(str(R.string.please_input_check));
        type(land, R.id.code, "2468");
        click(land, R.id.confirm);
        // Polling the stored token waits for the whole chain: the code check, the login, and
        // saving the token from the reply.
        await(() -> "t2".equals(SPUtils.getStringValue(RuntimeEnvironment.getApplication(), "user_info", "token", "")));
        assertEquals("2468", server.last("api.php/Home/Login/verify_cell_phone_number").fields.get("code"));
        assertEquals("secret", server.last("api.php/Home/Login/login").fields.get("password"));
        // A successful login ends by starting MainActivity.
        next(land, MainActivity.class);
    }
}
