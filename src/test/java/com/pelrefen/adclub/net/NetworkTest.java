/*
 * Runs both request paths against a local server that is started fresh for every test. RequestNet
 * posts form fields and reports through a RequestListener. The Retrofit service's reply is
 * unwrapped by BaseModelFunc and delivered to a MySubscriber. Because both paths finish on other
 * threads, callbacks append to lists that the tests poll with TestServer.await. The type-3 case
 * checks that a refusal becomes an error carrying the server's msg, along with a token-expired
 * toast.
 */
package com.pelrefen.adclub.net;

import android.app.Application;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.bean.vault.BalanceBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Both network stacks against the stand-in server: RequestNet's callbacks, and Retrofit through
 * BaseModelFunc and MySubscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private StandInServer server;
    /**
     * The list is synchronized because listener callbacks can append from a worker thread while
     * the test thread polls it.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only testSuccess and onFail record anything. The tests compare the raw reply string, so
     * onSuccess's parsed object is ignored.
     */
    private RequestListener listener() {
        return new RequestListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
            }

            @Override
            public void testSuccess(String json) {
                answers.add("success " + json);
            }

            @Override
            public void onFail(String errorMsg) {
                answers.add("fail");
            }
        };
    }

    @Test
    public void requestNetPostsTheFieldsAndHandsOnTheReply() throws Exception {
        server.reply("api.php/home/index/test", "{\"type\":\"1\",\"msg\":\"ok\"}");
        List<RequestParams> params = new ArrayList<>();
        params.add(new RequestParams("token", "t1"));
        params.add(new RequestParams("page", "2"));
        // Constructing RequestNet sends the request by itself; no further call is needed. The
        // application is passed twice, once cast to MyApplication.
        new RequestNet((MyApplication) RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(),
                params, "api.php/home/index/test", listener(), 1);
        TestServer.await(() -> !answers.isEmpty());

        assertEquals("success {\"type\":\"1\",\"msg\":\"ok\"}", answers.get(0));
        // last returns the most recent request seen on that path, and fields holds its posted form
        // fields.
        StandInServer.Request request = server.last("api.php/home/index/test");
        assertEquals("t1", request.fields.get("token"));
        assertEquals("2", request.fields.get("page"));
    }

    @Test
    public void requestNetReportsAServerThatCannotBeReached() throws Exception {
        // With the server stopped before the request, the connection fails and the listener
        // reports "fail".
        server.stop();
        new RequestNet(null, RuntimeEnvironment.getApplication(), new ArrayList<RequestParams>(),
                "api.php/home/index/test", listener(), 1);
        TestServer.await(() -> !answers.isEmpty());
        assertEquals("fail", answers.get(0));
        // The server is restarted so that tearDown has a running server to stop.
        server = TestServer.start();
    }

    /**
     * The first entry tells the outcome: a BalanceBean from onNext or a Throwable from onError.
     */
    private final List<Object> delivered = new ArrayList<>();

    /**
     * The call is subscribed on the io scheduler, unwrapped by BaseModelFunc and observed on the
     * main thread. MySubscriber's own error handling therefore runs where toasts can be shown.
     */
    private void getBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "t1");
        MyApplication.rxNetUtils.getTrainService().getVaultBalance(params)
                .map(new BaseModelFunc<BalanceBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BalanceBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is kept so MySubscriber's handling runs; the type-3 test
                        // relies on it for the token-expired toast.
                        super.onError(e);
                        delivered.add(e);
                    }

                    @Override
                    public void onNext(BalanceBean balanceBean) {
                        delivered.add(balanceBean);
                    }
                });
    }

    @Test
    public void retrofitDeliversTheResultOfASuccessfulReply() throws Exception {
        // The reply is registered under "Treasury" but read back under "treasury", so this test
        // relies on the server treating both spellings as the same path.
        server.reply("api.php/home/Treasury/balance", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"treasury\":\"12.50\"}}");
        getBalance();
        TestServer.await(() -> !delivered.isEmpty());
        assertEquals("12.50", ((BalanceBean) delivered.get(0)).getTreasury());
        assertEquals("t1", server.last("api.php/home/treasury/balance").fields.get("token"));
        // A successful reply must not raise any toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void retrofitShowsTheExpiredTokenMessageForType3() throws Exception {
        server.reply("api.php/home/Treasury/balance", "{\"type\":\"3\",\"msg\":\"token invalid\"}");
        getBalance();
        TestServer.await(() -> !delivered.isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(app.getString(R.string.token_expired), ShadowToast.getTextOfLatestToast());
        // The error message is a fixed prefix followed by the server's msg "token invalid".
        assertEquals("acmestudiotoken invalid", ((Throwable) delivered.get(0)).getMessage());
    }
}
