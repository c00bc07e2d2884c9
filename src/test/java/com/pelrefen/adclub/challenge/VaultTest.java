/*
 * Drives the small vault screens under Robolectric against a per-test server, with canned replies
 * keyed by endpoint path. Every test starts from openVault, which waits until the balance reply
 * registered in setUp shows as 88.50. Dialogs are found with ShadowDialog.getLatestDialog, so each
 * lookup must come right after the click that opens that dialog, or it returns an earlier one.
 * typePassword is package-visible because EnterProjectsTest fills its pay-password dialog with it
 * too.
 */
package com.pelrefen.adclub.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.vault.DetailsActivity;
import com.pelrefen.adclub.activity.vault.RechargeActivity;
import com.pelrefen.adclub.activity.vault.SmallVaultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small vault jobs, from SmallVaultActivity as the user-centre tab opens it: the balance and
 * the intro, the history, and topping the vault up from a bag with the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * Each path keys both the reply given and the request recorded, so it must match exactly what
     * the activities call.
     */
    private static final String BALANCE = "api.php/home/Treasury/balance";
    private static final String INFO = "api.php/home/Treasury/treasuryInfo";
    private static final String HISTORY = "api.php/home/Treasury/treasuryDetail";
    private static final String BAGS = "api.php/home/Treasury/bagCount";
    private static final String RECHARGE = "api.php/home/Treasury/recharge";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Registered in setUp because openVault, used by every test, waits for this balance to
        // appear.
        server.reply(BALANCE, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"treasury\":\"88.50\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waiting for the exact "88.50" text ensures the balance request has completed before a test
     * registers further replies or clicks.
     */
    private SmallVaultActivity openVault() throws Exception {
        SmallVaultActivity vault = Robolectric.buildActivity(SmallVaultActivity.class).setup().get();
        TextView count = vault.findViewById(R.id.small_vault_count);
        TestServer.await(() -> "88.50".contentEquals(count.getText()));
        return vault;
    }

    /**
     * Same as the challenge helper: it checks the started Intent's target and builds that activity
     * from the Intent so its extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The EditText that takes the input inside the pay-password boxes. */
    static void typePassword(Dialog dialog, String password) {
        // The boxes are a container whose direct children include the input EditText. Only one
        // level is searched.
        ViewGroup boxes = dialog.findViewById(R.id.password_editText);
        // The whole password is set on every EditText child at once. Its length alone decides the
        // outcome, as with "123" being refused and "123456" accepted.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(password);
            }
        }
    }

    @Test
    public void showsTheBalanceAndTheIntro() throws Exception {
        SmallVaultActivity vault = openVault();
        assertEquals("88.50", ((TextView) vault.findViewById(R.id.small_vault_count)).getText().toString());

        // In the Java source "\\\\n" becomes the JSON "\\n", which decodes to a backslash followed
        // by n. The assertion below expects a real line break, so the screen must turn that pair
        // into a newline.
        server.reply(INFO, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"title\":\"Vault\",\"content\":\"Keeps CB safe.\\\\nEarns daily.\"}}");
        vault.findViewById(R.id.vault_introduce_btn).performClick();
        // The loading dialog shows first, while the intro is asked for.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        // Once the latest dialog has a content view it is the intro, since the loading dialog
        // shown first lacks R.id.content.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals("Keeps CB safe.\nEarns daily.", ((TextView) intro.findViewById(R.id.content)).getText().toString());
        // The title comes from the vault_is_what resource, not from the reply's "title" field.
        assertEquals(vault.getString(R.string.vault_is_what), ((TextView) intro.findViewById(R.id.title)).getText().toString());
        intro.findViewById(R.id.confirm).performClick();
        // Confirm must dismiss the intro dialog.
        assertTrue(!intro.isShowing());
    }

    @Test
    public void listsTheVaultHistory() throws Exception {
        SmallVaultActivity vault = openVault();
        server.reply(HISTORY, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"list\":["
                + "{\"date\":\"2024-05-02\",\"count\":\"+10\",\"source\":\"Dream bag\",\"type\":\"Top-up\"},"
                + "{\"date\":\"2024-05-03\",\"count\":\"-50\",\"source\":\"Vault\",\"type\":\"Margin\"}]}}");
        // The history reply is registered first because DetailsActivity requests page 1 when it is
        // set up.
        vault.findViewById(R.id.details_btn).performClick();
        DetailsActivity history = next(vault, DetailsActivity.class);
        ListView list = history.findViewById(R.id.vault_detailed_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second entry. Its fields show the count with its sign kept and the
        // state taken from the entry's "type" field.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2024-05-03", ((TextView) second.findViewById(R.id.time)).getText().toString());
        assertEquals("-50", ((TextView) second.findViewById(R.id.count)).getText().toString());
        assertEquals("Margin", ((TextView) second.findViewById(R.id.state)).getText().toString());
        // The page number is sent as the string "1", showing pages count from 1.
        assertEquals("1", server.last(HISTORY).fields.get("page"));
    }

    @Test
    public void topsUpTheVaultFromTheBonusBag() throws Exception {
        SmallVaultActivity vault = openVault();
        // Dream bag 30, bonus bag 12. With no choice made, the available label shows the dream
        // bag's 30.
        server.reply(BAGS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"dreambag\":\"30\",\"rewardbag\":\"12\",\"rewardleft\":\"5\"}}");
        vault.findViewById(R.id.vault_recharge_btn).performClick();
        RechargeActivity recharge = next(vault, RechargeActivity.class);
        TextView available = recharge.findViewById(R.id.vault_bag_count_tv);
        TestServer.await(() -> "Available: 30 CB".contentEquals(available.getText()));

        // Pick the bonus bag in the picker.
        recharge.findViewById(R.id.vault_recharge_type_btn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is walked by position. The content frame's first child is the root, the
        // root's child 1 is the option list, and child 0 is a header whose third child acts as
        // confirm. Reordering that layout breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView options = (ListView) root.getChildAt(1);
        // Position 1 is the bonus bag. setItemChecked only marks it, and the choice takes effect
        // when the header's confirm child is clicked.
        options.setItemChecked(1, true);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(recharge.getString(R.string.money_packge),
                ((TextView) recharge.findViewById(R.id.vault_rechargeType_tv)).getText().toString());
        // After switching, the label shows the rewardbag value 12 instead of the dream bag's 30.
        assertEquals("Available: 12 CB", available.getText().toString());

        // Too small an amount for the bonus bag.
        EditText amount = recharge.findViewById(R.id.vault_recharge_et);
        // 0.3 must be refused with recharge_count_tip5 when the bonus bag is chosen.
        amount.setText("0.3");
        recharge.findViewById(R.id.vault_submit_btn).performClick();
        assertEquals(recharge.getString(R.string.recharge_count_tip5), ShadowToast.getTextOfLatestToast());

        amount.setText("1.5");
        recharge.findViewById(R.id.vault_submit_btn).performClick();
        // A valid 1.5 opens a confirm dialog whose text embeds the amount exactly as typed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Top up the vault with 1.5 CB?", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        // Confirming opens the pay-password dialog, which is fetched next as the latest dialog.
        confirm.findViewById(R.id.confirm).performClick();

        // Registered before the password is entered, because confirming it sends the recharge
        // request.
        server.reply(RECHARGE, "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        Dialog password = ShadowDialog.getLatestDialog();
        typePassword(password, "123456");
        password.findViewById(R.id.notify_alert_confirm).performClick();
        TestServer.await(recharge::isFinishing);
        assertEquals(recharge.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        StandInServer.Request sent = server.last(RECHARGE);
        // The bag picked at list position 1 is sent as "2", and the amount is sent as the typed
        // text "1.5".
        assertEquals("2", sent.fields.get("bag"));
        assertEquals("1.5", sent.fields.get("count"));
        assertEquals("123456", sent.fields.get("password"));
    }

    @Test
    public void withoutTheBagCountsTheBonusBagRefusesTheTopUp() throws Exception {
        SmallVaultActivity vault = openVault();
        // A type "0" reply carries an error message, and the test expects that message as a toast.
        server.reply(BAGS, "{\"type\":\"0\",\"msg\":\"Bags unavailable\"}");
        vault.findViewById(R.id.vault_recharge_btn).performClick();
        RechargeActivity recharge = next(vault, RechargeActivity.class);
        // The bag request is asynchronous, so the test waits for its toast before touching the
        // picker.
        TestServer.await(() -> "Bags unavailable".equals(ShadowToast.getTextOfLatestToast()));

        recharge.findViewById(R.id.vault_recharge_type_btn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).setItemChecked(1, true);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // The picker still switches the label to the bonus bag even though no bag counts arrived.
        assertEquals(recharge.getString(R.string.money_packge),
                ((TextView) recharge.findViewById(R.id.vault_rechargeType_tv)).getText().toString());

        ((EditText) recharge.findViewById(R.id.vault_recharge_et)).setText("1.5");
        recharge.findViewById(R.id.vault_submit_btn).performClick();
        // Without counts, submitting 1.5 is refused with recharge_vault_tip. No recharge reply is
        // registered, so nothing is served.
        assertEquals(recharge.getString(R.string.recharge_vault_tip), ShadowToast.getTextOfLatestToast());
    }
}
