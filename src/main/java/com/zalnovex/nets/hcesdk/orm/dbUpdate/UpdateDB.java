package com.zalnovex.nets.hcesdk.orm.dbUpdate;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.orm.SystemParam;
import com.zalnovex.netspay.api.NetspayService;
import com.quamera.nofsdk.card.SdkLogger;

import java.sql.SQLException;

/**
 * Database update steps.
 */
public final class UpdateDB {

    /**
     * A version counts as current only once the stored DB version is at least the version
     * requested.
     */
    public static final String LOGTAG = "UDB";

    /**
     * Any failure reading or parsing the stored version, including a non-numeric value, is logged
     * and treated as needing an update.
     */
    public static final boolean isNeedUpdate(int inDBVersion_V5) {
        try {
            String dbVersion = SystemParam.getDBVersion();
            // an update is needed unless a stored version is at least the requested one
            return !(dbVersion != null && Integer.parseInt(dbVersion) >= (inDBVersion_V5));
        }
        catch (Exception e) {
            SdkLogger.logException("UDB0001", e);
        }
        return true;
    }

    /**
     * Sync. DB_VERSION
     */
    public static final void syncDBSystemParam(int inDBVersion_V5) throws DBNotInitialisedException, SQLException {
        // Only raises the stored version; a stored version at or above the one given is left
        // alone.
        if (isNeedUpdate(inDBVersion_V5)) {
            // The version is stored as a decimal string, for example 6 becomes "6".
            SystemParam.setDBVersion("" + inDBVersion_V5);
        }
    }

    /**
     * Applies all pending database updates.
     */
    public static final synchronized void updateDB(NetspayService inNetspayService)
            throws DBNotInitialisedException, SQLException {

        // Apply DB_V5
        UpdateDB_V5.updateDB(inNetspayService);

        // Finally update the db version to be latest!
        syncDBSystemParam(6);
    }

}
