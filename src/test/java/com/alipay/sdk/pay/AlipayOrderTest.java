/*
 * Runs ZhifubaoMainPay.newPay against the content server on port 18080 and checks the ordered
 * event codes it posts through PayBusUtils. The registered listener appends each code to a shared
 * list and keeps only the latest event data. pay clears that list, starts the payment from a fresh
 * activity and idles the main looper until the last code is one of the end codes. The answer
 * PayTask gives is set per test and reset after each, so one test's answer never reaches the next.
 */
package com.alipay.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.xvx.sdk.payment.utils.PayBusUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** newPay against the order-server stand-in: the events it posts on each path. */
@RunWith(RobolectricTestRunner.class)
public class AlipayOrderTest {
    /**
     * Every code posted since the last pay call, in order, while last holds only the data of the
     * most recent event.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Object last;
    private final PayBusUtils.OnPayEventListener listener = new PayBusUtils.OnPayEventListener() {
        @Override
        public void onPayEvent(int code, Object data) {
            codes.add(code);
            last = data;
        }
    };

    @Before
    public void setUp() throws Exception {
        ContentServer.start(18080);
        PayBusUtils.register(listener);
    }

    @After
    public void tearDown() {
        PayBusUtils.unregister(listener);
        // Sets the answer with status 6001 and an empty body, which the unpaid test reads back
        // without setting it, so a 9000 answer from another test does not carry over.
        PayTask.setAnswerForTest("6001", "");
    }

    @Test
    public void unpaidPaymentEndsIn1403AndAnOrderWithoutDataIn1102() throws Exception {
        assertEquals(Arrays.asList(2001, 2001, 2002, 1403), pay("u1", "9.9"));
        assertEquals("6001", ((Map<?, ?>) last).get("resultStatus"));
        assertEquals(Arrays.asList(2001, 1102), pay("u2", null));
        assertFalse(OrderBeanV2.hasPay());
    }

    @Test
    public void orderServerFailurePosts2044() throws Exception {
        ContentServer.stop();
        try {
            assertEquals(Arrays.asList(2001, 2044), pay("f1", "9.9"));
        } finally {
            // Started again in finally so the server is up even when the assertion fails.
            ContentServer.start(18080);
        }
    }

    @Test
    public void only9000VerifiedForThisOrderStoresItAndPosts1401() throws Exception {
        PayTask.setAnswerForTest("9000",
                "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"p1\",\"total_amount\":\"9.9\"}}");
        // The answer names order p1 with amount 9.9. Order p2, and then p1 with amount 0.1, both
        // end in 1402 and store nothing. Only p1 with 9.9 matches on both and ends in 1401.
        assertEquals(Arrays.asList(2001, 2001, 2002, 2001, 1402), pay("p2", "9.9"));
        assertEquals(Arrays.asList(2001, 2001, 2002, 2001, 1402), pay("p1", "0.1"));
        assertFalse(OrderBeanV2.hasPay());
        assertEquals(Arrays.asList(2001, 2001, 2002, 2001, 1401), pay("p1", "9.9"));
        assertTrue(OrderBeanV2.hasPay());
    }

    private List<Integer> pay(String combinedId, String money) throws Exception {
        codes.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ZhifubaoMainPay("vip", "app1", activity, null).newPay(combinedId, "VIP", "一年", money, "2099-12-31");
        List<Integer> ends = Arrays.asList(1102, 1401, 1402, 1403, 2044);
        // Polls at most 500 rounds of idling plus a 10 ms sleep, about 5 seconds, and stops once
        // the latest code is an end code. On timeout the codes gathered so far are returned, and
        // the caller's assertion shows them.
        for (int i = 0; i < 500 && (codes.isEmpty() || !ends.contains(codes.get(codes.size() - 1))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return new ArrayList<>(codes);
    }
}
