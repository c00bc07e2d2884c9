/*
 * Checks the deposit screen for one coin. It requests the coin's address with the "coinId" extra
 * sent as currency_id, shows the address both as text and as a QR image, and copies it to the
 * clipboard on request.
 */
package com.pelrefen.adclub.wallet;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.RechargeCoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * A coin's deposit address, reached from the wallet row's deposit button with "coinId", "coin"
 * and "coinImg".
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeCoinActivityTest {
    private static final String CHARGE = "api.php/home/index/cb_charge_money";
    /**
     * One value serves as the canned reply, the expected text on screen and the expected clipboard
     * content.
     */
    private static final String ADDRESS = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDepositAddressShowsAsTextAndQrCodeAndCopies() throws Exception {
        server.reply(CHARGE, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"address\":\"" + ADDRESS + "\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCoinActivity.class)
                .putExtra("coinId", "2").putExtra("coin", "BTC").putExtra("coinImg", "");
        RechargeCoinActivity activity = Robolectric.buildActivity(RechargeCoinActivity.class, intent).setup().get();
        ImageView qr = (ImageView) activity.findViewById(R.id.address_img);
        // The QR drawable appears only after the reply has been turned into an image, so waiting
        // for it means the reply has been handled before the text checks run.
        TestServer.await(() -> qr.getDrawable() != null);

        assertEquals("2", server.last(CHARGE).fields.get("currency_id"));
        assertEquals(ADDRESS, ((TextView) activity.findViewById(R.id.address)).getText().toString());
        // The heading is the "coin" extra followed by " Address".
        assertEquals("BTC Address", ((TextView) activity.findViewById(R.id.coin)).getText().toString());

        // Copy puts the shown address on the system clipboard and shows the copy_sussess toast.
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ADDRESS, clipboard.getText().toString());
        assertEquals(activity.getString(R.string.copy_sussess), ShadowToast.getTextOfLatestToast());
    }
}
