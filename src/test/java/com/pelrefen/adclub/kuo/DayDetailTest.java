package com.pelrefen.adclub.kuo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.DayDetailActivity;
import com.pelrefen.adclub.activity.kuo.DayDetailTwoActivity;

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
 * The daily detail with its project and time filters, and the records of one day.
 */
@RunWith(RobolectricTestRunner.class)
public class DayDetailTest {
    /**
     * Started fresh for every test, so each test has to register its own replies.
     */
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
    public void theDailyDetailIsFilteredByProjectAndTime() throws Exception {
        // Two projects are listed, so the name pop-up has a second row (k2, Beta) to pick later.
        server.reply("api.php/home/challange/projectList", Kuo.ok("{\"project_list\":[{\"appkey\":\"k1\",\"kuo_title\":\"Alpha\"},"
                + "{\"appkey\":\"k2\",\"kuo_title\":\"Beta\"}]}"));
        server.reply("api.php/home/challange/eachDetail", Kuo.ok("{\"dailydetaillist\":[{\"appkey\":\"k1\",\"time\":\"2024-05-01\","
                + "\"recharge\":\"10.00\",\"cash\":\"4.00\"}]}"));
        // The "id" extra picks the starting project: k1 should be named Alpha and sent as appkey.
        DayDetailActivity activity = Robolectric.buildActivity(DayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DayDetailActivity.class).putExtra("id", "k1")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The list fills after the reply arrives, so the test waits for the single row before it
        // asserts anything.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Alpha", Kuo.text(activity.findViewById(R.id.project_name_tv), R.id.project_name_tv));
        assertEquals("k1", server.last("api.php/home/challange/eachDetail").fields.get("appkey"));
        assertEquals("10.00", Kuo.text(Kuo.row(list, 0), R.id.item_day_detail_recharge));

        activity.findViewById(R.id.time_btn).performClick();
        // The second time option should set time_range to "1" on the next eachDetail request and
        // show the nearly_month label.
        Kuo.popup().getContentView().findViewById(R.id.project_time_root2).performClick();
        TestServer.await(() -> "1".equals(server.last("api.php/home/challange/eachDetail").fields.get("time_range")));
        assertEquals(Kuo.string(R.string.nearly_month), Kuo.text(activity.findViewById(R.id.project_time_tv), R.id.project_time_tv));

        activity.findViewById(R.id.name_btn).performClick();
        RecyclerView names = (RecyclerView) Kuo.popup().getContentView().findViewById(R.id.name_pop_recycler_view);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition returns null.
        names.measure(0, 0);
        names.layout(0, 0, 1000, 1000);
        // Position 1 is the second project, k2/Beta.
        names.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestServer.await(() -> "k2".equals(server.last("api.php/home/challange/eachDetail").fields.get("appkey")));
        assertEquals("Beta", Kuo.text(activity.findViewById(R.id.project_name_tv), R.id.project_name_tv));

        // The row still comes from the stubbed reply, whose appkey is k1. The key extra is
        // therefore expected to be k1, not the k2 selected in the filter.
        Kuo.clickRow(list, 0);
        Intent next = Kuo.next(activity);
        assertEquals(DayDetailTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", next.getStringExtra("key"));
        assertEquals("2024-05-01", next.getStringExtra("time"));
    }

    @Test
    public void theRecordsOfOneDayAreListed() throws Exception {
        // A record with status "2" is expected to be labelled with the cash string.
        server.reply("api.php/home/challange/eachDetailRecord", Kuo.ok("{\"record_list\":[{\"datetime\":\"10:20\","
                + "\"status\":\"2\",\"c_coin\":\"-3\",\"user\":\"ann\"}]}"));
        // The key and time extras are expected to be passed on as the appkey and time fields of
        // the eachDetailRecord request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayDetailTwoActivity.class)
                .putExtra("key", "k1").putExtra("time", "2024-05-01");
        DayDetailTwoActivity activity = Robolectric.buildActivity(DayDetailTwoActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.transaction_details_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        StandInServer.Request request = server.last("api.php/home/challange/eachDetailRecord");
        assertEquals("k1", request.fields.get("appkey"));
        assertEquals("2024-05-01", request.fields.get("time"));
        assertEquals(Kuo.string(R.string.cash), Kuo.text(Kuo.row(list, 0), R.id.item_transaction_order_operation));
    }
}
