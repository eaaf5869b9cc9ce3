/*
 * Computes an application cryptogram for the active NOF card. The constructor loads that card from
 * the DB and wraps it in a CardDataCache. deriveCryptogram then reads the ATC and ICC session key
 * TLVs from that cache, builds one hex string from the counter, the derivation data and the
 * caller's fields, and hands it to deriveMac. deriveMac pads the string and chains 16-digit blocks
 * through DekStorage.encryptSingle with the key's first 16 digits. It finishes with
 * DekStorage.encryptFinal on the full key. The counter used is written back into the cached ATC
 * TLV, which getAtc returns.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.exception.InvalidDataException;
import com.zalnovex.nets.hcesdk.exception.NoActiveCardException;
import com.zalnovex.nets.hcesdk.exception.SecureServiceProviderNotInitializedException;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.exception.ForceUpdateException;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Map;

public class ApplicationCryptogramHelper {

	/**
	 * Null until deriveCryptogram runs; after that it is the cached ATC TLV, holding the counter
	 * last used.
	 */
	public Tlv atc;
	public CardDataCache cryptoSession = null;
	public NOFCardData nofCard = null;

	public ApplicationCryptogramHelper() throws NoActiveCardException, ForceUpdateException, ServiceNotInitializedException {
		new SimpleDateFormat("yyyyMMddHHmmss");

		SdkLogger.onStart();

		if (NetspayService.getInstance().isNeedUpdate()) {
			throw new ForceUpdateException();
		}

		try {
			nofCard = DB.getInstance().getActiveNOFCard();
			if (nofCard == null) {
				throw new NoActiveCardException();
			}
			SdkLogger.logDebug("com.quamera.nofsdk.o.a", "============================== ApplicationCryptogramHelper: nofCardData > " + nofCard.toDebugString());
			cryptoSession = new CardDataCache(nofCard);
		} catch (DBNotInitialisedException | SQLException | SecureServiceProviderNotInitializedException e) {
			SdkLogger.logException("com.quamera.nofsdk.o.a", e);
			throw new NoActiveCardException();
		} finally {
			SdkLogger.onStop();
		}
	}

	public String getDerivationData(){
		return cryptoSession.tlvs.get(EmvTag.DERIVATION_DATA).getDataHex();

	}
	public String deriveCryptogram(int transactionValue,String appTxCounter, String issuerId, String txType, String upn, String merchantId, String custId, String hashSalt, String sdkVersion, String currency, String hashAid, String HashAppLabel ) throws InvalidDataException, ForceUpdateException, ServiceNotInitializedException {
		
        if (NetspayService.getInstance().isNeedUpdate()) {
            throw new ForceUpdateException();
        }
		
        SdkLogger.onStart();
        
	    SdkLogger.logDebug("com.quamera.nofsdk.o.a","deriving cryptogram...");

		Map<EmvTag, Tlv> tlvs = cryptoSession.tlvs;
		atc = tlvs.get(EmvTag.APPLICATION_TRANSACTION_COUNTER);
		if (atc == null) {
			SdkLogger.logDebug("com.quamera.nofsdk.o.a","ATC is missing");
			throw new InvalidDataException("A0003");
		}

		Tlv iccSessionKey = tlvs.get(EmvTag.ICC_SESSION_KEY);
		if (iccSessionKey == null) {
			SdkLogger.logDebug("com.quamera.nofsdk.o.a","ICC session key is missing");
			throw new InvalidDataException("A0004");
		}

		// log the hex code in amount
		SdkLogger.logDebug("com.quamera.nofsdk.o.a","hex:" + Integer.toHexString(transactionValue));

		// a non-empty counter from the caller replaces the stored ATC
		String atcNew = atc.getDataHex();

		// A null or empty value keeps the stored counter; for example, a stored 0001 with
		// appTxCounter 0002 gives atcNew 0002.
		if (appTxCounter != null && !"".equalsIgnoreCase(appTxCounter)) {
			atcNew = appTxCounter;
		}
		SdkLogger.logDebug("com.quamera.nofsdk.o.a","atcNew:" + atcNew);

		// Stores the chosen counter in the cached TLV, so getAtc and later reads of the cache see
		// the value that went into this cryptogram.
		atc.data = StringUtils.parseHex(atcNew);

		String derivationData = getDerivationData();
        // The field order fixes the MAC input, so changing it changes the result; a null argument
        // adds the text null.
        String	dataStr = atcNew + derivationData + issuerId + txType + upn + merchantId + custId + hashSalt + sdkVersion + currency + hashAid + HashAppLabel;

        SdkLogger.logDebug("com.quamera.nofsdk.o.a","dataStr:" + atcNew + "\n" + derivationData + "\n" + issuerId + "\n" + txType + "\n" + upn + "\n" + merchantId + "\n" + custId + "\n" + hashSalt + "\n" + sdkVersion + "\n" + currency + "\n" + hashAid + "\n" + HashAppLabel);
		SdkLogger.logDebug("com.quamera.nofsdk.o.a","dataStr:" + dataStr + "\n");

		String iccKey = iccSessionKey.getDataHex();
		return deriveMac(dataStr, iccKey);

	}

	public final String deriveMac(String data, String iccKey) {
		// An odd number of hex digits gives null instead of a cryptogram.
		if (data.length() % 2 != 0) {
			return null;
		}

		// For example, 20 digits get 80 (22 digits) and then five 00s, reaching 32. Exactly 16
		// digits take the other branch and gain a whole 16-digit block of 80 and zeros, also
		// reaching 32.
		if (data.length() % 16 != 0) {

			String padding = "80";
			data = data + padding;
			while (data.length() % 16 != 0) {
				padding = "00";
				data = data + padding;
			}
		} else {
			// add the padding
			String padding = "80";
			padding = 	padding + "00000000000000";
			data = data + padding;
		}

		// chain the 16-digit blocks: each step runs the first half of the key over
		// the previous result XORed with the next block; the full key does the last step

		int i = 1;
		String encryptedXor = "";
		String left = "";

		// With 32 digits in blocks B1 and B2, the first pass takes B1, encrypts it, and leaves B2
		// in left with data empty. The final steps below then encrypt E(B1) XOR B2 with the full
		// key, and each further block adds one pass.
		while (data.length() != 0) {

			String rightLeftXor = "";
            if (i==1) {

				// the first block goes in as is
				left = data.substring(0, 16);
				data = data.substring(16, data.length());
				i++;
			} else {
				rightLeftXor = StringUtils.xorHex(encryptedXor , left);
				left = rightLeftXor;
			}

			encryptedXor = DekStorage.encryptSingle(iccKey.substring(0, 16),left);
			left = data.substring(0, 16);
			data = data.substring(16, data.length());

		}

		String rightLeftXor = StringUtils.xorHex(encryptedXor , left);

		String cyrptogram = DekStorage.encryptFinal(iccKey,rightLeftXor);
		SdkLogger.logDebug("com.quamera.nofsdk.o.a","AC  : " + cyrptogram);
		return cyrptogram;
	}

	public Tlv getAtc() {
		return atc;
	}



}
