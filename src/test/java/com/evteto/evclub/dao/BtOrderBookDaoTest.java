/*
 * Stores charging orders in the database of a fresh session and reads them back. One test writes
 * an order with a price period and loads it by transaction id after clearing the session. The
 * other stores orders of two users in several statuses and checks which ones
 * getProccessIngBtOrdersByUserId returns for one user.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.BtOrderBook;
import com.evteto.evclub.bean.Price;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BtOrderBookDaoTest {

    /**
     * Builds an order with a fixed connector "C1"; price may be null when a test does not need it.
     */
    private static BtOrderBook order(String transactionId, String userId, int status, List<Price> price) {
        BtOrderBook order = new BtOrderBook(transactionId);
        order.setUser_id(userId);
        order.setStatus(status);
        order.setConnectorId("C1");
        order.setPrice(price);
        return order;
    }

    /** Read back through a cleared session, so each row is built anew by the constructor. */
    @Test
    public void offlineOrderIsWrittenAndReadBackWithPrices() throws Exception {
        DaoSession session = Db.session();
        Price night = new Price();
        night.setStartTime("00:00");
        night.setEndTime("08:00");
        night.setPrice(50);
        night.setServicePrice(30);
        session.getBtOrderBookDao().insert(order("T1", "u1", BtOrderBook.CHARGER_STATUS_CHARGING, Arrays.asList(night)));
        // Without clearing, load could hand back the same object that was inserted, and the price
        // list would not be read from the row.
        session.clear();

        BtOrderBook read = session.getBtOrderBookDao().load("T1");
        assertEquals("u1", read.getUser_id());
        assertEquals("C1", read.getConnectorId());
        // The single price period comes back with its end time, price and service price intact.
        assertEquals(1, read.getPrice().size());
        assertEquals("08:00", read.getPrice().get(0).getEndTime());
        assertEquals(50, read.getPrice().get(0).getPrice());
        assertEquals(30, read.getPrice().get(0).getServicePrice());
    }

    /** Orders in progress are those of the user with status 0 or 1. */
    @Test
    public void ordersInProgressAreThoseOfTheUser() throws Exception {
        BtOrderBookDao dao = Db.session().getBtOrderBookDao();
        dao.insert(order("mine", "u1", BtOrderBook.CHARGER_STATUS_CHARGING, null));
        dao.insert(order("ended", "u1", BtOrderBook.CHARGER_STATUS_END, null));
        // Same status as "mine" but another user, so the user filter alone must leave it out.
        dao.insert(order("other", "u2", BtOrderBook.CHARGER_STATUS_CHARGING, null));
        // Status 2 belongs to neither expected order, so the status filter must leave this row
        // out.
        dao.insert(order("failed", "u1", 2, null));
        List<String> found = new ArrayList<String>();
        for (BtOrderBook order : dao.getProccessIngBtOrdersByUserId("u1")) {
            found.add(order.getTransactionId());
        }
        // The query's order is not relied on, so the ids are sorted before comparing.
        Collections.sort(found);
        assertEquals(Arrays.asList("ended", "mine"), found);
    }
}
