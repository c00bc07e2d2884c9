/*
 * Covers three home screens: adding an Alipay account with the pay password, binding a Kuo account
 * from a list, and loading the new-member page. Each test signs in through HomeTests.signIn, then
 * starts a server whose replies are keyed by path. Input and reading go through HomeTests helpers,
 * and the fields of the last request on a path are checked with server.last.
 */
package com.pelrefen.adclub.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.AccountBindActivity;
import com.pelrefen.adclub.activity.home.AddPayAccountActivity;
import com.pelrefen.adclub.activity.home.BankCardListActivity;
import com.pelrefen.adclub.activity.home.NewMemberExplainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.pelrefen.adclub.home.HomeTests.click;
import static com.pelrefen.adclub.home.HomeTests.enterPassword;
import static com.pelrefen.adclub.home.HomeTests.next;
import static com.pelrefen.adclub.home.HomeTests.text;
import static com.pelrefen.adclub.home.HomeTests.toast;
import static com.pelrefen.adclub.home.HomeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding an Alipay account (AddPayAccountActivity, from BankCardListActivity), binding a Kuo
 * account (AccountBindActivity) and the new-member explanation page (NewMemberExplainActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Sign-in runs first for every test, before the server is started.
        HomeTests.signIn();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resolves a string resource against the application, so toasts and titles are compared with
     * the localized text.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void anAlipayAccountIsAddedWithThePasswordAndShownInTheList() throws Exception {
        // Registered before the list is built, so the upload answers as soon as the password is
        // entered.
        server.reply("api.php/home/setInfo/uploadqrcode", "{\"type\":\"1\",\"msg\":\"\"}");
        final BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        click(list, R.id.add_pay_account);
        // This next returns the started Intent itself, unlike the challenge helpers, so the target
        // class is checked here.
        Intent intent = next(list);
        assertEquals(AddPayAccountActivity.class.getName(), intent.getComponent().getClassName());

        final AddPayAccountActivity add = Robolectric.buildActivity(AddPayAccountActivity.class, intent).setup().get();
        type(add, R.id.account_edit, "amy@example.com");
        click(add, R.id.commit);
        // A six-character password passes the length check. The two-character one in the next test
        // does not.
        enterPassword("112233");
        // The upload is asynchronous, so the wait is on the success toast rather than an immediate
        // assertion.
        TestServer.await(() -> s(R.string.add_pay_account_success).equals(toast()));
        StandInServer.Request sent = server.last("api.php/home/setInfo/uploadqrcode");
        assertEquals("amy@example.com", sent.fields.get("alipay"));
        assertEquals("112233", sent.fields.get("password"));
        // After the queued work runs, the list activity still open behind the add screen must show
        // the new account.
        HomeTests.idle();
        assertEquals("amy@example.com", text(list, R.id.alipay_account));
    }

    @Test
    public void anEmptyAccountOrAShortPasswordIsRefused() throws Exception {
        // Built with no Intent and no reply registered, so any request it sent would show in
        // server.last.
        final AddPayAccountActivity add = Robolectric.buildActivity(AddPayAccountActivity.class).setup().get();
        click(add, R.id.commit);
        assertEquals(s(R.string.edit_zhifubao_account_null), toast());
        type(add, R.id.account_edit, "amy@example.com");
        click(add, R.id.commit);
        enterPassword("11");
        assertEquals(s(R.string.edit_safe_password_tip), toast());
        // Null shows that neither the empty account nor the short password reached the upload
        // path.
        assertNull(server.last("api.php/home/setInfo/uploadqrcode"));
    }

    @Test
    public void aKuoAccountIsBoundFromTheList() throws Exception {
        // One account with bindstatus "0" gives the list exactly one row, and the bind call
        // replies with an empty result.
        server.reply("api.php/home/challange/kuonotice", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"bindaccount\":["
                + "{\"bindstatus\":\"0\",\"nickname\":\"amy\",\"userid\":\"u5\"}]}}");
        server.reply("api.php/home/challange/bind", "{\"type\":\"1\",\"msg\":\"\",\"result\":{}}");
        final AccountBindActivity activity = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.bind_account_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The bind button inside the row sends the row's userid. The wait covers the asynchronous
        // request.
        row.findViewById(R.id.item_bind_account_bind_btn).performClick();
        TestServer.await(() -> server.last("api.php/home/challange/bind") != null);
        assertEquals("u5", server.last("api.php/home/challange/bind").fields.get("userid"));
    }

    @Test
    public void theNewMemberGuideLoadsItsPage() throws Exception {
        server.reply("api.php/home/Us/qaInfo", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"url\":\"https://guide.example/9\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMemberExplainActivity.class);
        // The "type" extra selects which page is requested. The WebView must load the url from the
        // reply.
        intent.putExtra("type", "9");
        final NewMemberExplainActivity activity = Robolectric.buildActivity(NewMemberExplainActivity.class, intent).setup().get();
        // The title is fixed from the new_member_explain resource, whatever type is passed.
        assertEquals(s(R.string.new_member_explain), text(activity, R.id.details_title));
        final WebView web = activity.findViewById(R.id.us_iac_qa_webView);
        TestServer.await(() -> "https://guide.example/9".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
