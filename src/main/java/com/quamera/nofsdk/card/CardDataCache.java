/*
 * Builds, for one NOFCardData record, a map from EmvTag to Tlv by decrypting hex TLV strings
 * through DekStorage and parsing them with parseTlvs. The constructor first checks for a stored
 * "CFA_ENCRYPTEDTLV" preference and, if there is one, fills the map from it alone. Otherwise it
 * loads card TLVs (from the static cache or the database), looks up token data, resets the
 * transaction counter when it reaches its maximum, and adds the token TLVs to the same map. When
 * no token data exists it registers a CardKeyReplenisher and starts housekeeping. Database reads
 * and decrypts run in synchronized blocks on KeyCache.lock, and the static fields hold one shared
 * decrypted card keyed by card, issuer and token IDs.
 */
package com.quamera.nofsdk.card;

import android.preference.PreferenceManager;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.exception.NoMoreTokenException;
import com.zalnovex.nets.hcesdk.exception.SecureServiceProviderNotInitializedException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.nets.hcesdk.orm.database.TokenData;
import com.quamera.nofsdk.request.NofService;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/** A wrapper around {@link NOFCardData}.
 It holds a TLV map and puts the decrypted card and token TLVs into it.
 */
public class CardDataCache {
    /** the wrapped card data */
    public NOFCardData cardData;

    /**
     * Token row for this card, which hasToken reports on; null when none was found or construction
     * ended early. Set in the constructor and replaced by every loadTokenTlvs call.
     */
    public TokenData tokenData;
    /** map of tlvs */
    public Map<EmvTag, Tlv> tlvs = new HashMap<>();

    public static final String LOGTAG = "com.quamera.nofsdk.o.b";

    /** create an object with {@link NOFCardData} is specified */
    public CardDataCache(NOFCardData cardData) throws
            DBNotInitialisedException, SQLException, SecureServiceProviderNotInitializedException {
        this.cardData = cardData;
        // A null card skips all loading and leaves tlvs empty and tokenData null; only an error is
        // logged.
        if(cardData != null) {
            SdkLogger.logDebug(LOGTAG, cardData.toString());
        	
        	try {
        		// A missing preference reads as the default "", so this branch runs only when a
        		// non-empty encrypted TLV string has been stored; the case-insensitive compare
        		// against "" amounts to an emptiness test.
        		if (! PreferenceManager.getDefaultSharedPreferences(NofService.getAppContext()).getString("CFA_ENCRYPTEDTLV", "").equalsIgnoreCase("")) {
        			// CFA with PIN session
        			SdkLogger.logDebug(LOGTAG, "CFA with PIN with same Session Key!");
        			// The stored string goes through decryptTlvs, and the hex result is parsed
        			// straight into this instance's map.
        			String clearTlv=DekStorage.decryptTlvs(PreferenceManager.getDefaultSharedPreferences(NofService.getAppContext()).getString("CFA_ENCRYPTEDTLV", ""));
                    SdkLogger.logDebug(LOGTAG, "LAST_COUNTER: " + PreferenceManager.getDefaultSharedPreferences(NofService.getAppContext()).getInt("CFA_LAST_COUNTER", 0));
        			parseTlvs(this.getTlvs(), clearTlv);
        			// Returning here skips card and token loading, the counter check and
        			// replenishment, so tokenData stays null and hasToken returns false on this
        			// path.
        			return;
        		}
        		else if (cardData.getEncryptedTLVs() != null && !cardData.getEncryptedTLVs().equalsIgnoreCase("")) {
        			// When the card has no encrypted TLVs the map stays empty and the constructor
        			// goes straight on to the token lookup.
        			loadCardTlvs();
        		}
        	} catch (Exception e) {
        		// Any exception from the preference read, the decrypt or loadCardTlvs ends
        		// construction here, before the token lookup, so no replenishment is scheduled on
        		// that path.
        		return;
        	}
        	
            SdkLogger.logDebug(LOGTAG, "Get Token data ...");
            // Looked up by issuer and card ID only; if loadCardTlvs reloaded cardData from the DB,
            // these IDs come from that fresh record.
            tokenData = DB.getInstance().getTokenData(cardData.getIssuerID(), cardData.getCardID());

            // Check the counter here
            if(tokenData != null) {
            	SdkLogger.logDebug(LOGTAG, "[Check Counter] SDK Txn Counter: " + this.cardData.getSdkTxnCounter() + " - Max Counter: " + this.cardData.getSdkMaxCounter());
            	// When the counter has reached the limit it is set back to 0. For example, counter
            	// 10 with max 10 (or any counter with max 0) resets, while counter 9 with max 10
            	// leaves the card unchanged and goes straight to loadTokenTlvs.
            	if ((this.cardData.getSdkTxnCounter() >= this.cardData.getSdkMaxCounter())) {
            		// Reset Counter
            		SdkLogger.logDebug(LOGTAG, "Reset Counter ...");
            		this.cardData.setSdkTxnCounter(0);
            		// Check Token ID
            		SdkLogger.logDebug(LOGTAG, "Increase TokenID ...");
                	SdkLogger.logDebug(LOGTAG, "[TokenData Check] tokenID Counter: " + Integer.valueOf(this.cardData.getTokenID()) + " - Max TokenID: " + (this.cardData.getNumberOfTokenPerDownload() - 1));
                	// If the DB still has token rows for this card, the card keeps its encrypted
                	// TLVs; with none left, every token row is removed and the card's encrypted
                	// TLV string is cleared before the update below.
                	if (DB.getInstance().getTokenCount(cardData.getIssuerID(), cardData.getCardID()) > 0) {
                		this.cardData.getWbkEncryptedTlv();
                	}
                	else {
                		SdkLogger.logDebug(LOGTAG, "Delete All Token ...");
                		DB.getInstance().deleteAllTokens(cardData.getIssuerID(), cardData.getCardID());
                		tokenData = null;
                		this.cardData.setEncryptedTLVs("");
                	}
                	SdkLogger.logDebug(LOGTAG, "Update Card ..." + this.cardData.toDebugString());
                	// Persists the counter reset, and any cleared TLV string, so the next
                	// construction sees the new values.
                	DB.getInstance().updateNOFCardData(this.cardData);
            	}
            	// loadTokenTlvs reads tokenData from the DB again and overwrites the field, so any
            	// null set above is replaced by whatever that read returns. Token TLVs are parsed
            	// after the card TLVs, so a tag present in both ends up with the token's value.
            	loadTokenTlvs();
            }
            // A missing token row triggers key replenishment: a CardKeyReplenisher for this card
            // is registered with HousekeepingManager under its class name and housekeeping is
            // started, after which the constructor returns with tokenData null.
            if( tokenData == null) {
                SdkLogger.logError(LOGTAG, "Token data is null");
            	final boolean done[] = {false};
            	CardKeyReplenisher job = new CardKeyReplenisher(cardData,
                		new StatusCallback() {

                    @Override
                    public void success(Object obj) {
                    	done[0] = true;
                    }

                    @Override
                    public void failure(Object obj) {
                    	done[0] = true;
                    	
                    }
                });
                
                HousekeepingManager.register(CardKeyReplenisher.class.getName(), job);
                HousekeepingManager.performHousekeeping(new HousekeepingManager.HousekeepListener() {

                    @Override
                    public void onComplete() {
                    	SdkLogger.logDebug(LOGTAG, "ReplenishTokenJob completed!");
                        
                    }
                });
            	SdkLogger.logDebug(LOGTAG, "NoMoreTokenException!");
            	new NoMoreTokenException();
            	return;
            	
            }
            else {
                 	if (!hasToken()) {
            	SdkLogger.logDebug(LOGTAG, "No token");
                 	}
            }
        }
        else {
            SdkLogger.logError(LOGTAG, "Null card data");
        }
    }

    /** flag whether the object has token or not */
    public boolean hasToken() {
        return tokenData != null;
    }
    /** load the card TLVs and store them into the TLV map
     You can find the TLV object later in the map */
    public final void loadCardTlvs() throws DBNotInitialisedException, SQLException,
            SecureServiceProviderNotInitializedException {
        //Check in the cache
        HashMap<EmvTag, Tlv>  cacheTlvs = getCachedTlvs(cardData.getCardID(),
                                                        cardData.getIssuerID(),
                                                        cardData.getTokenID() );
        // A cache hit requires all three IDs to match the static cache. The hit is used even when
        // it lacks TRACK2_EQUIVALENT_DATA; that case is only logged.
        if(null != cacheTlvs) {
            SdkLogger.logDebug(LOGTAG, "In cache");
            if(null == cacheTlvs.get(EmvTag.TRACK2_EQUIVALENT_DATA)) {
                SdkLogger.logError(LOGTAG, "No track 2 equiv n card data cache");
            }
            else {
                SdkLogger.logDebug(LOGTAG, "Get from card data cache track 2");
            }
            
            for (Map.Entry<EmvTag, Tlv> entry : cacheTlvs.entrySet()) {
                // Each cached value is wrapped in a new Tlv, so this instance's map holds its own
                // Tlv objects rather than those in the shared static map.
                tlvs.put(entry.getKey(), new Tlv(entry.getValue()));
            }
            if(null != tlvs.get(EmvTag.TRACK2_EQUIVALENT_DATA)) {
                SdkLogger.logDebug(LOGTAG, "Clone from cache");
            }
        }
        else {
            SdkLogger.logDebug(LOGTAG, "Not in the cache, decrypt from card Data, going to get " + KeyCache.lock);
            String clearCardTlvEnc;
            // The card record is re-read and decrypted under KeyCache.lock, the same lock
            // loadTokenTlvs and refreshCardCache take. The reloaded record replaces the cardData
            // field, so the constructor's later counter check works on it.
            synchronized (KeyCache.lock) {
            	// Reload the card data from the DB
            	cardData = DB.getInstance().getNOFCard(cardData.getIssuerID(),
                                        cardData.getCardID());
            	clearCardTlvEnc = DekStorage.decryptCardData(cardData);
            	SdkLogger.logDebug(LOGTAG, "done, going to release " + KeyCache.lock);
            }
            // A null decrypt result leaves the map without card TLVs, and the caller gets no
            // signal of it.
            if(null == clearCardTlvEnc) {
                SdkLogger.logError(LOGTAG, "null clearCardTLV");
            } else {
                parseTlvs(tlvs, clearCardTlvEnc);
            }
        }
    }
    
    /** load the token data TLVs and store them into the TLV map
     You can find the TLV object later in the map */
    public final void loadTokenTlvs() throws DBNotInitialisedException, SQLException,
            SecureServiceProviderNotInitializedException {

        String clearTlvEnc;
    	// load token data
        SdkLogger.logDebug(LOGTAG, "going to get lock " + KeyCache.lock + " before reading luk from db");

        // The token row is fetched by issuer and card ID only; the token ID appears only in the
        // log line.
        synchronized(KeyCache.lock) {
            SdkLogger.logDebug(LOGTAG, "got it ... " + KeyCache.lock);
            
            //get token data
            SdkLogger.logDebug(LOGTAG, "getIssuerID():" +cardData.getIssuerID() + ", getCardID():"+cardData.getCardID() + ". getTokenID()=" + cardData.getTokenID());
            tokenData = DB.getInstance().getTokenData(cardData.getIssuerID(), cardData.getCardID());

            // With no token row nothing is parsed and tokenData is left null, which hasToken then
            // reports.
            if (null != tokenData) {
            	clearTlvEnc = DekStorage.decryptTokenData(tokenData);
            	if (null == clearTlvEnc) {
            		SdkLogger.logError(LOGTAG, "Null clear token data");
            	} else {
            		parseTlvs(tlvs, clearTlvEnc);
            	}
            }
            SdkLogger.logDebug(LOGTAG, "done with luk processing, " + " exit " + KeyCache.lock);
        }
       
    }

    /** parse clear TLV information, encode to TLV object and store it into TLVs list */
    public static void parseTlvs(Map<EmvTag, Tlv> tlvs,
            String clearTlvEnc) {
        // The hex string is turned into bytes and read as consecutive TLV records until Tlv.parse
        // returns null. Because put replaces any earlier entry with the same tag, the last record
        // for a tag wins.
        ByteArrayInputStream bin =
                new ByteArrayInputStream(
                        StringUtils.hexToBytes(clearTlvEnc));
                        
        Tlv tlv;
        while( (tlv = Tlv.parse(bin)) != null) {
            tlvs.put(tlv.tag, tlv);
        }
    }

    public Map<EmvTag, Tlv> getTlvs() {
        return tlvs;
    }

    /*
     Below code is for caching the card data
     */
    public static String cachedCardId = "";
    /**
     * Static cache of one decrypted card: the three IDs identify it, and both refreshCardCache and
     * getCachedTlvs compare all three.
     */
    public static String cachedIssuerId = "";
    public static String cachedTokenId = "";
    /**
     * getCachedTlvs hands out this map itself, and refreshCardCache clears and refills it in
     * place.
     */
    public static HashMap<EmvTag, Tlv> cachedTlvs = new HashMap<EmvTag, Tlv>();

    public static synchronized void refreshCardCache(String cardId,
            String issuerId, String tokenId) {
        // Nothing is read when all three IDs already match the cached ones, so repeated refreshes
        // for the same card cost only the comparisons.
        if (cachedCardId.compareTo(cardId) != 0
                || cachedIssuerId.compareTo(issuerId) != 0
                || cachedTokenId.compareTo(tokenId) != 0) {

            SdkLogger.logDebug(LOGTAG, "before going to read card data from DB, going to get lock "
                    + KeyCache.lock);
            synchronized (KeyCache.lock) {
                SdkLogger.logDebug(LOGTAG, "going to read card data. Have gotten lock " + KeyCache.lock);
                try {
                    NOFCardData cardData = DB.getInstance().getNOFCard(issuerId, cardId,
                                    tokenId);
                    if (cardData != null) {
                        String clearCardTLVEnc = DekStorage.decryptCardData(cardData);
                        // The IDs are set first, then the map is cleared and refilled from the
                        // decrypted card TLVs.
                        cachedCardId = cardId;
                        cachedTokenId = tokenId;
                        cachedIssuerId = issuerId;
                        cachedTlvs.clear();
                        parseTlvs(cachedTlvs, clearCardTLVEnc);
                    } else {
                        SdkLogger.logError(LOGTAG, "Null card data in trying to set cache");
                    }
                } catch (Exception e) {
                    // A DB or decrypt failure is only logged; callers get no signal of it.
                    SdkLogger.logError(LOGTAG, "Failed to cache the card data");
                }
                SdkLogger.logDebug(LOGTAG, "done decrypting card data... "
                        + "going to exit " + KeyCache.lock);
            }
        }
    }

    public final synchronized HashMap<EmvTag, Tlv> getCachedTlvs(
            String cardId, String issuerId, String tokenId) {
        if (cachedIssuerId.compareTo(issuerId) == 0
                && cachedTokenId.compareTo(tokenId) == 0
                && cachedCardId.compareTo(cardId) == 0) {
            // Returns the shared static map itself, so callers must not change it; loadCardTlvs
            // wraps each entry before use. A mismatch in any one of the three IDs returns null.
            return cachedTlvs;
        } else {
            return null;
        }
    }

}
