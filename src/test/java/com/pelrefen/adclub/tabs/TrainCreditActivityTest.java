/*
 * Checks TrainCreditActivity. The credit shown comes from the "train_credit" extra, while the
 * policy text comes from the creditsystem reply. A successful reply fills the policy view, and a
 * type "0" reply shows its msg as a toast. In both cases the credit line is the number, a space
 * and the string R.string.feng.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.TrainCreditActivity;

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
 * The training credits, opened from the me page's credit row with the String extra "train_credit".
 */
@RunWith(RobolectricTestRunner.class)
public class TrainCreditActivityTest {
    private static final String PATH = "api.php/home/index/creditsystem";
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
    public void showsTheCreditsAndThePolicy() throws Exception {
        server.reply(PATH, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"trainpolicy\":\"One point for each lesson.\"}}");
        TrainCreditActivity activity = Robolectric.buildActivity(TrainCreditActivity.class,
                new Intent().putExtra("train_credit", "12")).setup().get();
        final TextView policy = (TextView) activity.findViewById(R.id.train_credit_policy);
        // The policy arrives after the request completes, so the test waits until the view holds
        // any text.
        TestServer.await(() -> policy.getText().length() > 0);

        assertEquals("One point for each lesson.", policy.getText().toString());
        // The extra "12" is shown as "12 " followed by R.string.feng.
        assertEquals("12 " + RuntimeEnvironment.getApplication().getString(R.string.feng),
                ((TextView) activity.findViewById(R.id.train_credit_credit)).getText().toString());
    }

    @Test
    public void noCreditsHandedOnShowsZeroAndARefusalIsShown() throws Exception {
        server.reply(PATH, "{\"type\":\"0\",\"msg\":\"no policy\"}");
        TrainCreditActivity activity = Robolectric.buildActivity(TrainCreditActivity.class,
                new Intent().putExtra("train_credit", "")).setup().get();
        // Waits for any toast, since a refused reply changes nothing else the test could wait on.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("no policy", ShadowToast.getTextOfLatestToast());
        // An empty "train_credit" extra is shown as 0, and the refused reply leaves that
        // unchanged.
        assertEquals("0 " + RuntimeEnvironment.getApplication().getString(R.string.feng),
                ((TextView) activity.findViewById(R.id.train_credit_credit)).getText().toString());
    }
}
