/*
 * Checks that the bill screen asks the bill endpoint for a coin's entries one page at a time and
 * adds each new page to the list when the user pulls up at its end. The test starts a fresh
 * StandInServer and queues a canned JSON body for the bill path. It drives the screen through
 * Robolectric and waits for the list to reach the expected row count before it reads the last
 * request sent through server.last.
 */
package com.pelrefen.adclub.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.BillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * A coin's bill list, reached from the wallet row's bill button with the coin id as "billId".
 */
@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {
    private static final String BILL = "api.php/home/crowdfunding/digitalBill";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a reply with rows first through first+rows-1. Row i gets the note "Deposit i" and the
     * count "+i", and the day digit i % 9 + 1 stays a single digit: i = 9 gives 1 and i = 10 gives
     * 2. A comma goes only between rows, because the builder is still empty before the first row.
     */
    private static String page(int first, int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + rows; i++) {
            list.append(list.length() == 0 ? "" : ",").append("{\"date_time\":\"2018-06-0").append(i % 9 + 1)
                    .append("\",\"detail_count\":\"+").append(i).append("\",\"detail_note\":\"Deposit ").append(i).append("\"}");
        }
        return "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"detaillist\":[" + list + "]}}";
    }

    @Test
    public void theBillListLoadsTheNextPageOnPullUp() throws Exception {
        server.reply(BILL, page(1, 10));
        BillActivity activity = Robolectric.buildActivity(BillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra("billId", "2"))
                .setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 10);
        assertEquals("2", server.last(BILL).fields.get("currency_id"));
        assertEquals("1", server.last(BILL).fields.get("page"));
        View row = WalletScreens.row(list, 0);
        assertEquals("Deposit 1", ((TextView) row.findViewById(R.id.bill_note)).getText().toString());
        assertEquals("+1", ((TextView) row.findViewById(R.id.bill_count)).getText().toString());

        // Rows 11 to 13 follow the first ten, so the longer list holds 13 rows and index 12 is
        // "Deposit 13". This reply is queued before the pull so that the page "2" request receives
        // it.
        server.reply(BILL, page(11, 3));
        WalletScreens.pullUpAtTheEnd(activity.findViewById(R.id.refresh_layout), list);
        TestServer.await(() -> list.getCount() == 13);
        assertEquals("2", server.last(BILL).fields.get("page"));
        assertEquals("Deposit 13", ((TextView) WalletScreens.row(list, 12).findViewById(R.id.bill_note)).getText().toString());
    }
}
