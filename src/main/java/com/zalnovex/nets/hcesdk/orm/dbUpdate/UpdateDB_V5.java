package com.zalnovex.nets.hcesdk.orm.dbUpdate;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.SystemParam;
import com.zalnovex.nets.hcesdk.orm.database.TokenData;
import com.zalnovex.netspay.api.NetspayService;
import com.quamera.nofsdk.card.KeyCache;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Database update to version 5.
 */
public final class UpdateDB_V5 {

    public static final String LOGTAG = "UDB-5-";

    public static final int DB_VERSION = 5;

    /**
     * Runs after the KEK migration: once a KEK is stored in the database, any copy still in
     * preferences is removed, so only one stored copy is left.
     */
    public static void checkKEKInPreference(NetspayService inNetspayService)
            throws DBNotInitialisedException, SQLException {
        if (inNetspayService != null) {
            String kekFromDB = SystemParam.getKEK();
            if (kekFromDB != null) {
                String kekFromPref = StringUtils.getPref(inNetspayService.getContext(),
                        "CONFIG_SECURITY_MANAGER", "KEY_WRAPPED_KEK", null);
                if (kekFromPref != null) {
                    // remove it to avoid duplication.
                    StringUtils.removePref(inNetspayService.getContext(), "CONFIG_SECURITY_MANAGER",
                            "KEY_WRAPPED_KEK");
                }
            }
        }
    }

    /**
     * Deletes stored token data whose encrypted TLVs are null.
     */
    public static void removeTokenDataWithEmptyTLV() throws DBNotInitialisedException, SQLException {
        // Each deletion is attempted on its own, so one failing record is logged and the rest are
        // still checked.
        List<TokenData> data = DB.getInstance().getAllTokenData();

        if (data != null && !data.isEmpty()) {
            for (int index = 0; index < data.size(); index++) {
                try {
                    TokenData td = data.get(index);

                    if (td != null) {

                        // Only null TLVs count here; an empty string is kept.
                        if (td.getEncryptedTLVs() == null) {
                            // Delete it
                            DB.getInstance().deleteToken(td);
                        }

                    }
                }
                catch (Exception e) {
                    SdkLogger.logException("UDB-5-0004", e);
                }
            }
        }
    }

    /**
     * Update for UDB_V5.
     */
    public static final synchronized void updateDB(NetspayService inNetspayService)
            throws DBNotInitialisedException, SQLException {

        // All steps are guarded by one version check; each step checks its own state, so running
        // it again after a partial failure is harmless.
        if (UpdateDB.isNeedUpdate(DB_VERSION)) {

            // remove deprecated session keys.
            updateSessionKeys(inNetspayService);

            // migrate KEK from preference to the system parameters.
            updateKEK(inNetspayService);

            // check if there is kek in preference when the one in db updated
            checkKEKInPreference(inNetspayService);

            // remove token data without encrypted TLVs.
            removeTokenDataWithEmptyTLV();

            // Update db_version = DB_VERSION at last, so that an error thrown
            // before this point leaves the version unchanged and the update
            // is retried next time.
            UpdateDB.syncDBSystemParam(DB_VERSION);
        }

    }

    /**
     * Migrate KEK from preference to the system parameters.
     */
    public static void updateKEK(NetspayService inNetspayService) throws DBNotInitialisedException, SQLException {
        // A null service skips the migration without an error, and the version is still raised
        // afterwards.
        if (inNetspayService != null) {
            String kekFromPref = StringUtils.getPref(inNetspayService.getContext(), "CONFIG_SECURITY_MANAGER",
                    "KEY_WRAPPED_KEK", null);
            if (kekFromPref != null) {
                String kekFromDB = SystemParam.getKEK();

                // An existing stored KEK is never overwritten; the preference copy is then removed
                // by checkKEKInPreference.
                if (kekFromDB == null) {
                    // only migrate if there is no stored kek yet
                    SystemParam.setKEK(kekFromPref);
                    // Cached keys are cleared so that no key derived from the old storage is
                    // served after the KEK moves.
                    KeyCache.cache.invalidate("KEK"); // clean up old cached key
                    KeyCache.cache.invalidate("DEK1"); // clean up old DEK1
                    KeyCache.cache.invalidate("DEK2"); // clean up old DEK2
                    KeyCache.cache.invalidate("DEK1_BACKUP"); // clean up old DEK1 backup
                    KeyCache.cache.invalidate("DEK2_BACKUP"); // clean up old DEK2 backup

                    // delete old kek from preference
                    StringUtils.removePref(inNetspayService.getContext(), "CONFIG_SECURITY_MANAGER", "KEY_WRAPPED_KEK");
                }
            }
        }
    }

    /**
     * Removes deprecated session keys.
     */
    public static void updateSessionKeys(NetspayService inNetspayService) {
        // Storing null for a key is how a value is removed here.
        if (inNetspayService != null) {
            if (inNetspayService.get("SESSION_ENC_KEY") != null) {
                // remove the deprecated session enc key
                inNetspayService.store("SESSION_ENC_KEY", null);
            }

            if (inNetspayService.get("SESSION_MAC_KEY") != null) {
                // remove the deprecated session mac key
                inNetspayService.store("SESSION_MAC_KEY", null);
            }
        }
        else {
            // Logged without throwing, so the update continues and the version is still raised.
            SdkLogger.logException("UDB-5-0002A", new Exception("UDB-5-0002A"));
        }
    }
}
