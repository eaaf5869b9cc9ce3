package com.zalnovex.nets.hcesdk.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.dao.Dao;
import com.zalnovex.nets.hcesdk.model.TokenStatus;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.nets.hcesdk.orm.database.SystemParamData;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card SDK's ORM storage: the hce.db tables DBHelper creates and the rows the SDK keeps. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper helper;

    @Before
    public void open() {
        helper = new DBHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        helper.close();
    }

    /** A registered card with its token lists is stored and read back by its card id. */
    @Test
    public void registeredCardRoundTrips() throws Exception {
        NOFCardData card = new NOFCardData();
        card.setIssuerID("ISS1");
        card.setNofCardID("NOF-42");
        card.setCardID("NOF-42");
        card.setCardState("active");
        card.setTokenDataEncryptedTlv(Arrays.asList("A1B2", "C3D4"));
        card.setWbkEncryptedTlv(Arrays.asList("EE"));
        Dao<NOFCardData, Long> dao = helper.getNOFCardDao();
        dao.create(card);

        NOFCardData stored = dao.queryBuilder().where().eq("cardID", "NOF-42").queryForFirst();
        assertEquals("ISS1", stored.getIssuerID());
        List<String> tlvs = stored.getTokenDataEncryptedTlv();
        assertEquals(Arrays.asList("A1B2", "C3D4"), tlvs);
        assertEquals(Arrays.asList("EE"), stored.getWbkEncryptedTlv());
        assertEquals(TokenStatus.ACTIVE, stored.getCardTokenState());
    }

    @Test
    public void cardStateMapsToTokenStatus() {
        NOFCardData card = new NOFCardData();
        assertEquals(TokenStatus.ERROR, card.getCardTokenState());
        card.setCardState("SUSPENDED");
        assertEquals(TokenStatus.SUSPENDED, card.getCardTokenState());
        card.setCardState("deleted");
        assertEquals(TokenStatus.ERROR, card.getCardTokenState());
    }

    /** A system parameter is one row per name, updated in place. */
    @Test
    public void systemParameterIsUpdatedInPlace() throws Exception {
        Dao<SystemParamData, Long> dao = helper.getSystemParamDao();
        dao.create(new SystemParamData("DB_VERSION", "5"));
        SystemParamData row = dao.queryBuilder().where().eq("parameter", "DB_VERSION").queryForFirst();
        row.setValue("6");
        dao.update(row);
        assertEquals(1, dao.countOf());
        assertEquals("6", dao.queryBuilder().where().eq("parameter", "DB_VERSION").queryForFirst().getValue());
        assertNull(dao.queryBuilder().where().eq("parameter", "KEK").queryForFirst());
    }

    /** A standard card short of keys asks for its per-download maximum. */
    @Test
    public void standardCardKeysToDownloadUseItsOwnMaximum() throws Exception {
        CardData card = new CardData();
        card.setIssuerID("ISS1");
        card.setCardID("C-1");
        card.setTokenID("T-1");
        card.setNumberOfTokenPerDownload(5);
        card.setTtlMins(60);
        helper.getCardDao().create(card);
        DB previous = DB.db;
        DB.db = new DB(helper);
        try {
            assertEquals(5, DB.getInstance().getNumberOfKeysToDownload("ISS1", "C-1", "T-1"));
        } finally {
            DB.db = previous;
        }
    }
}
