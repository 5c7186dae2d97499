/*
 * Checks DatabaseManager as a local cache of parsed server responses, with a fresh singleton for
 * each test. Each test parses model objects from JSON with Gson through json, inserts them and
 * reads them back. The cases are a single-row table that keeps the latest value and partner info.
 * They also cover tables keyed by ids, the inbox with its unread count and deletion, and act-later
 * entries with their type.
 */
package com.evrabex.manager;

import com.evrabex.TestSupport;
import com.evrabex.model.request.ActLater;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.model.response.AssetsListResponse;
import com.evrabex.model.response.InboxResponseListObject;
import com.evrabex.model.response.MFCornerDetail;
import com.evrabex.model.response.PartnerInfoResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The local cache: each table keeps the responses put in it and gives back the one asked for. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private final Gson gson = new Gson();
    private DatabaseManager db;

    @Before
    public void open() {
        // Clearing the static instance makes getInstance create a new manager for this test rather
        // than reuse one from an earlier test.
        TestSupport.forget(DatabaseManager.class, "instance");
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Fields missing from the JSON keep their defaults in the parsed object, so each test gives
     * only the fields it checks.
     */
    private <T> T json(String text, Class<T> type) {
        return gson.fromJson(text, type);
    }

    @Test
    public void aSingleRowCacheKeepsTheLatestResponseUntilCleared() {
        db.insertRmData(json("{\"arn\":\"ARN-1\",\"firstName\":\"Old\"}", ARNListResponse.ResponseListObject.class));
        db.insertRmData(json("{\"arn\":\"ARN-2\",\"firstName\":\"Vikram\"}", ARNListResponse.ResponseListObject.class));
        // The read returns the later insert, Vikram, not Old, so a second insert replaces the
        // first.
        assertEquals("Vikram", db.getRmData().getFirstName());

        // After ClearTable the getter gives null rather than an empty object.
        db.ClearTable();
        assertNull(db.getRmData());
    }

    @Test
    public void theStoredPartnerInfoIsGivenBack() {
        db.insertPartnerInfo(json("{\"status\":\"Success\",\"responseListObject\":[{\"arn\":\"ARN-112233\",\"euin\":\"E123456\"}]}", PartnerInfoResponse.class));

        assertEquals("ARN-112233", db.getPartnerInfo().getResponseListObject().get(0).getArn());
    }

    @Test
    public void keyedCachesGiveBackTheRowAskedFor() {
        // Both rows share the second id 1001, so the reads below show that the first id alone
        // tells them apart.
        db.insertAssetListData(json("{\"status\":\"Asha\"}", AssetsListResponse.class), 2001, 1001);
        db.insertAssetListData(json("{\"status\":\"Rohan\"}", AssetsListResponse.class), 2002, 1001);
        db.insertMFCornerDetailData(json("{\"status\":\"Liquid\"}", MFCornerDetail.class), "11");
        db.insertMFCornerDetailData(json("{\"status\":\"Gilt\"}", MFCornerDetail.class), "12");

        assertEquals("Rohan", db.getAssetListData(2002, 1001).getStatus());
        assertEquals("Asha", db.getAssetListData(2001, 1001).getStatus());
        // A key pair never inserted gives null.
        assertNull(db.getAssetListData(2003, 1001));
        assertEquals("Liquid", db.getMFCornerDetailData("11").getStatus());
    }

    @Test
    public void inboxSkipsRepeatsCountsUnreadAndDeletes() {
        List<InboxResponseListObject> inbox = Arrays.asList(
                json("{\"notifyQueueID\":1,\"notifyPartyID\":1001,\"emailSubjectText\":\"SIP due\"}", InboxResponseListObject.class),
                json("{\"notifyQueueID\":2,\"notifyPartyID\":1001,\"emailSubjectText\":\"NAV update\"}", InboxResponseListObject.class));
        db.insertInboxListData1(inbox);
        db.insertInboxListData1(inbox);
        // The same two messages were inserted twice; a count of 2, not 4, shows the repeats were
        // not stored again.
        assertEquals(2, db.getInboxUnreadCount());

        db.updateInboxListData(1, 1001, "true", "false");
        // The count falling from 2 to 1 is what shows this update marked message 1 of party 1001
        // as read.
        assertEquals(1, db.getInboxUnreadCount());

        // deleteInbox takes queue ids as Long; removing 2 leaves only SIP due.
        db.deleteInbox(new ArrayList<>(Arrays.asList(2L)));
        assertEquals(1, db.getInboxDetail().size());
        assertEquals("SIP due", db.getInboxDetail().get(0).getGetInboxDetailResponseListObject().getEmailSubjectText());
    }

    @Test
    public void actLaterKeepsEachTransactionWithItsType() {
        ActLater later = new ActLater();
        later.setType(3);
        later.setModel(json("{\"onlineChildTrxnRegisterId\":77,\"productName\":\"Equity Fund\"}", ActionableResponseListObject.class));
        db.insertActLater(later);

        ArrayList<ActLater> saved = db.getActLater();
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getType());
        // The cast shows the model comes back as an ActionableResponseListObject still holding the
        // id 77 from the JSON.
        assertEquals(77, ((ActionableResponseListObject) saved.get(0).getModel()).getOnlineChildTrxnRegisterId());
    }
}
