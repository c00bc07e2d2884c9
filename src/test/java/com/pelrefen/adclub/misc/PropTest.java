/*
 * Exercises the prop mall. The shop tab is filled from tackleList, and a purchase goes through
 * ConfirmBuyActivity and a pay-password dialog to buyTackle. The mine tab is filled from myTackle,
 * and each prop's use button leads to its own action. The use history is read from tackleRecord.
 * Each test registers the list replies for the tabs it checks and then acts through the shared
 * helpers.
 */
package com.pelrefen.adclub.misc;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.AccountCenterActivity;
import com.pelrefen.adclub.activity.prop.ConfirmBuyActivity;
import com.pelrefen.adclub.activity.prop.PropMallActivity;
import com.pelrefen.adclub.activity.prop.UseHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The prop mall: buying a prop with the pay password, using my props, and the use history.
 */
@RunWith(RobolectricTestRunner.class)
public class PropTest extends MiscTestBase {

    /**
     * Two owned props in row order: id 3 whose use button opens the unbind dialog, then id 1 whose
     * use button opens the account centre.
     */
    private static final String MINE = "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"tackle_list\":["
            + "{\"tackle_id\":\"3\",\"tackle_name\":\"Unbind card\",\"count\":\"2\",\"tackle_picture\":\"\"},"
            + "{\"tackle_id\":\"1\",\"tackle_name\":\"Name card\",\"count\":\"1\",\"tackle_picture\":\"\"}]}}";

    @Test
    public void buysAPropWithThePayPassword() throws Exception {
        // One shop prop priced 20, which its row shows as '20 CB'.
        server.reply("api.php/home/Tackle/tackleList", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"tackle_list\":["
                + "{\"tackle_id\":\"7\",\"tackle_name\":\"Thaw card\",\"tackle_price\":\"20\",\"note\":\"Thaws one account\"}]}}");
        server.reply("api.php/home/Tackle/buyTackle", "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        // The mall builds its "mine" page at once too; its list is answered so that no "no reply"
        // toast lands on ToastUtil's shared Toast after the one awaited.
        server.reply("api.php/home/Tackle/myTackle", MINE);
        PropMallActivity mall = Robolectric.buildActivity(PropMallActivity.class).setup().get();
        final ListView list = (ListView) mall.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("20 CB", ((TextView) row(list, 0).findViewById(R.id.prop_price)).getText().toString());
        // performItemClick calls the list's item listener for position 0, as a tap on that row
        // would, and the row view comes from row() so that it exists.
        list.performItemClick(row(list, 0), 0, 0);

        Intent intent = next(mall, ConfirmBuyActivity.class);
        ConfirmBuyActivity buy = Robolectric.buildActivity(ConfirmBuyActivity.class, intent).setup().get();
        assertEquals("Thaw card", ((TextView) buy.findViewById(R.id.buy_prop)).getText().toString());
        // The confirm button opens the pay-password dialog; a three-digit password is refused with
        // edit_safe_password_tip.
        click(buy, R.id.confirm_btn);
        typePayPassword(R.id.password_editText, "123");
        dialogView(R.id.notify_alert_confirm).performClick();
        awaitToast(str(R.string.edit_safe_password_tip));

        // The second attempt types into the latest dialog again; with six digits the purchase goes
        // through.
        typePayPassword(R.id.password_editText, "123456");
        dialogView(R.id.notify_alert_confirm).performClick();
        awaitToast(str(R.string.buy_success));
        assertEquals("7", server.last("api.php/home/Tackle/buyTackle").fields.get("tackle_id"));
        // buyTackle receives the prop's tackle_id and the password exactly as typed, and success
        // closes the confirm screen.
        assertEquals("123456", server.last("api.php/home/Tackle/buyTackle").fields.get("password"));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void usesMyUnbindCardOnAnAccount() throws Exception {
        server.reply("api.php/home/Tackle/myTackle", MINE);
        // An empty shop list, so the shop tab adds no rows.
        server.reply("api.php/home/Tackle/tackleList", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"tackle_list\":[]}}");
        server.reply("api.php/home/Tackle/unblockUser", "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        PropMallActivity mall = Robolectric.buildActivity(PropMallActivity.class).setup().get();
        click(mall, R.id.mine_btn);
        // mine_btn switches the ViewPager to page 1.
        assertEquals(1, ((ViewPager) mall.findViewById(R.id.prop_mall_view_pager)).getCurrentItem());
        // The mine list is looked up under the pager's child at index 1, which relies on both
        // pages being attached as children in page order.
        final ListView list = (ListView) ((ViewPager) mall.findViewById(R.id.prop_mall_view_pager))
                .getChildAt(1).findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 2);

        // Row 0 is the unbind card; confirming its dialog with no account entered shows
        // please_input_user_name instead of sending a request.
        row(list, 0).findViewById(R.id.prop_mine_use).performClick();
        dialogView(R.id.confirm).performClick();
        awaitToast(str(R.string.please_input_user_name));
        ((TextView) dialogView(R.id.unbind_account_et)).setText("alice");
        dialogView(R.id.confirm).performClick();
        awaitToast(str(R.string.unbind_success));
        // With an account filled, unblockUser gets the card's tackle_id 3 and the typed account.
        assertEquals("3", server.last("api.php/home/Tackle/unblockUser").fields.get("tackle_id"));
        assertEquals("alice", server.last("api.php/home/Tackle/unblockUser").fields.get("account"));

        // The name card opens the account centre.
        row(list, 1).findViewById(R.id.prop_mine_use).performClick();
        // Only the class of the started screen matters here, so the returned intent is not used.
        next(mall, AccountCenterActivity.class);
    }

    @Test
    public void showsThePropUseHistory() throws Exception {
        // One record, and its use_name is what the history row shows.
        server.reply("api.php/home/Tackle/tackleRecord", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"tackle_record\":["
                + "{\"use_time\":\"2019-05-01\",\"card_type\":\"Unbind card\",\"use_name\":\"alice\",\"status\":\"Used\"}]}}");
        PropMallActivity mall = Robolectric.buildActivity(PropMallActivity.class).setup().get();
        click(mall, R.id.mine_btn);
        click(mall, R.id.use_history);
        Intent intent = next(mall, UseHistoryActivity.class);
        UseHistoryActivity history = Robolectric.buildActivity(UseHistoryActivity.class, intent).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("alice", ((TextView) row(list, 0).findViewById(R.id.prop_use_history_name)).getText().toString());
        // The history's first load asks for page 1.
        assertEquals("1", server.last("api.php/home/Tackle/tackleRecord").fields.get("page"));
    }
}
