/*
 * Checks the address manager and the add form for one coin: listing and deleting saved addresses,
 * and adding one either typed in or returned by the scanner screen. setUp queues the list reply
 * because opening the manager always requests it. openManager waits for both rows to show, and
 * openAddForm goes on from there through the add button, so the form starts with the intent the
 * manager built. Requests are checked afterwards through server.last, which gives null for an
 * endpoint that was never called.
 */
package com.pelrefen.adclub.wallet;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.AddCoinAddressActivity;
import com.pelrefen.adclub.activity.wallet.AddressManagerActivity;
import com.pelrefen.adclub.activity.wallet.QrCodeScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A coin's saved addresses, reached from the wallet row's addresses button with the coin id as
 * "billId": list, delete, and add one typed or scanned.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinAddressTest {
    private static final String LIST = "api.php/home/index/address_management_list";
    private static final String DEL = "api.php/home/index/address_management_del";
    private static final String ADD = "api.php/home/index/address_management_add";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The digit and mindigit values in this reply are what the manager hands to the add form
        // as "addressLength" and "addressMinLength", which openAddForm checks as 42 and 26.
        server.reply(LIST, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"digit\":\"42\",\"mindigit\":\"26\",\"data\":["
                + "{\"address\":\"1BoatSLRHtKNngkdXEeobR76b53LETtpyT\",\"date_id\":\"31\",\"label\":\"Main\"},"
                + "{\"address\":\"3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy\",\"date_id\":\"32\",\"label\":\"Spare\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the manager with coin id "2" and returns once both listed rows are shown; the list
     * request must carry that id as currency_id.
     */
    private AddressManagerActivity openManager() throws Exception {
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class).putExtra("billId", "2"))
                .setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 2);
        assertEquals("2", server.last(LIST).fields.get("currency_id"));
        return activity;
    }

    /** From the manager's add button to the add form, with the extras the manager puts. */
    private AddCoinAddressActivity openAddForm() throws Exception {
        AddressManagerActivity manager = openManager();
        manager.findViewById(R.id.add_new_address).performClick();
        Intent add = shadowOf(manager).getNextStartedActivity();
        assertEquals("42", add.getStringExtra("addressLength"));
        assertEquals("26", add.getStringExtra("addressMinLength"));
        // The form is built from the captured intent, not a new one, so everything the manager put
        // into it reaches the form, including the coin id that the add request later sends as
        // currency_id.
        return Robolectric.buildActivity(AddCoinAddressActivity.class, add).setup().get();
    }

    @Test
    public void anAddressIsListedAndDeleted() throws Exception {
        AddressManagerActivity activity = openManager();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals("Spare", ((TextView) WalletScreens.row(list, 1).findViewById(R.id.label)).getText().toString());

        // The delete reply is queued before the click, because the request goes out once the
        // confirmation dialog's positive button is pressed.
        server.reply(DEL, "{\"type\":\"1\",\"msg\":\"\"}");
        WalletScreens.row(list, 1).findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.confirm_delete_address), shadowOf(dialog).getTitle().toString());
        WalletScreens.press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Waits for both the request and the success toast, since the toast follows the reply. The
        // row at index 1 is the second entry, so its date_id is "32".
        TestServer.await(() -> server.last(DEL) != null
                && activity.getString(R.string.del_address_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("32", server.last(DEL).fields.get("date_id"));
    }

    @Test
    public void aScannedAddressIsAdded() throws Exception {
        AddCoinAddressActivity activity = openAddForm();
        // Camera permission is granted before the scan icon is tapped, so the click goes on to
        // start the scanner for a result, which the next line captures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.scan_img).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        QrCodeScanActivity scanner = Robolectric.buildActivity(QrCodeScanActivity.class, scan.intent).setup().get();
        ((EditText) scanner.findViewById(R.id.scan_text)).setText("bitcoin:1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        scanner.findViewById(R.id.scan_confirm).performClick();
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed back to the form by hand, because
        // Robolectric does not pass results between activities that were built separately.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The form shows the scanned text with its colon removed, and that same text is what the
        // add request later sends as address.
        assertEquals("bitcoin1BoatSLRHtKNngkdXEeobR76b53LETtpyT",
                ((EditText) activity.findViewById(R.id.address_edt)).getText().toString());

        ((EditText) activity.findViewById(R.id.label_edt)).setText("Cold");
        // With both an address and a label filled in, confirming sends the add request. On a type
        // "1" reply the form finishes and shows the success toast.
        server.reply(ADD, "{\"type\":\"1\",\"msg\":\"\"}");
        activity.findViewById(R.id.confirm_btn).performClick();
        TestServer.await(activity::isFinishing);
        StandInServer.Request sent = server.last(ADD);
        assertEquals("2", sent.fields.get("currency_id"));
        assertEquals("bitcoin1BoatSLRHtKNngkdXEeobR76b53LETtpyT", sent.fields.get("address"));
        assertEquals("Cold", sent.fields.get("label"));
        assertEquals(activity.getString(R.string.add_coin_address_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressWithoutALabelIsRefused() throws Exception {
        AddCoinAddressActivity activity = openAddForm();
        ((EditText) activity.findViewById(R.id.address_edt)).setText("1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        // No label was typed, so the click stops at the form's own check: the input_label toast
        // shows and no add request is ever recorded.
        activity.findViewById(R.id.confirm_btn).performClick();
        assertEquals(activity.getString(R.string.input_label), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(ADD));
    }
}
