/*
 * Manages the two data-encryption keys DEK3 and DEK4 used in card registration, and moves card
 * data from them to locally wrapped keys. setRegistrationDeks creates both keys and puts them into
 * a request, RSA-encrypted, with their KCVs. setPinRegistrationDeks sends the same plain keys
 * again and copies them into the orig* fields. reencryptCardData decrypts each card TLV with
 * dek4Key, wraps it under DEK1 and DEK2, and saves one token row per TLV, so it relies on both
 * earlier calls. buildS126Table separately builds a fixed-width location table.
 */
package com.quamera.nofsdk.card;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.location.Location;

import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.nets.hcesdk.orm.database.TokenData;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPNofRegistrationPinRequest;
import com.zalnovex.netspay.host.message.MAPNofRegistrationRequest;
import com.quamera.nofsdk.model.S126Table02;
import com.quamera.nofsdk.request.NofService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKey;

public class CardRegistration {
    /**
     * Parses the card's encrypted TLV field as a JSON array of strings.
     */
    public Gson jsonParser;
    public SecretKey dek3Key;
    public SecretKey dek4Key;
    public String kcv3;
    public String kcv4;

    public String plainDek3;
    public String plainDek4;
    public String origKcv3;
    public String origKcv4;

    public String origDek3;
    public String origDek4;

    public String spareValue;

    public CardRegistration(Gson jsonParser) {
        this.jsonParser = jsonParser;
    }

    /**
     * Changes cardData in place and returns it. Any failure is rethrown as a RuntimeException, and
     * token rows created before the failure stay in the database.
     */
    public final NOFCardData reencryptCardData(NOFCardData cardData) {
        ArrayList<String> wbkEncryptedTlvs = new ArrayList<>();
        SdkLogger.logDebug("com.quamera.nofsdk.o.g1", String.format("Orig KCV3:%s, KCV4:%s", origKcv3, origKcv4));

        Type listType = new TypeToken<List<String>>() {}.getType();
        ArrayList<String> encryptedTlvs = (ArrayList<String>) jsonParser.fromJson(cardData.getEncryptedTLVs(), listType);

        try {
            NetspayService netspayService = NetspayService.getInstance();
            CryptoHelper cryptoHelper = netspayService.getSecureServiceProvider();
            CachedKey dek4CachedKey = new CachedKey();
            dek4CachedKey.initialize(dek4Key, netspayService.getSecureServiceProvider());

            // create the DEK1 and DEK2 entries if they are missing
            if (KeyCache.getEntry("DEK1") == null) {
                DekStorage.store("DEK1", (Object) KeyCache.lock);
            }

            if (KeyCache.getEntry("DEK2") == null) {
                DekStorage.store("DEK2", (Object) KeyCache.lock);
            }

            int tlvIndex = 0;

            //for available number of tlvs, decrypt one by one using dek4
            for (String tlv : encryptedTlvs) {
                // Each TLV is decrypted with dek4Key using DESede CBC, no padding and an all-zero
                // 8-byte IV.
                String decryptedTlvHex = cryptoHelper.decrypt(tlv,
                        "DESede/CBC/NoPadding",
                        dek4Key,
                        new byte[8]);
                byte[] decryptedTlvByteArray = DekStorage.toBytes(decryptedTlvHex);
                String raw = DekStorage.toHex(decryptedTlvByteArray);
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Raw TLV (" + tlvIndex + ") decrypted.");
                // The 9F36 prefix check only adds a log line; TLVs without that prefix are still
                // processed.
                if (raw != null && raw.toUpperCase(Locale.US).startsWith("9F36")) {
                    SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "TLV OK.");
                }

                //re-encrypt one by one with DEK2 and DEK1
                String tlvEncryptedByDek2 = DekStorage.wrap("DEK2", decryptedTlvHex, false);
                String tlvEncryptedByDek1 = DekStorage.wrap("DEK1", decryptedTlvHex, false);

                // Only the first TLV replaces the card's encryptedTLVs field. That field then
                // holds one DEK1-wrapped string instead of the JSON list, and the card's token ID
                // becomes "0".
                if (tlvIndex == 0) {
                    cardData.setEncryptedTLVs(tlvEncryptedByDek1);
                    cardData.setTokenID("0");
                }

                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "tlvEncryptedByWbk:\n" + tlvEncryptedByDek1);
                wbkEncryptedTlvs.add(tlvEncryptedByDek1);

                // One token row per TLV, with the token ID equal to its position; three TLVs give
                // "0", "1" and "2".
                TokenData tokenData = new TokenData();
                tokenData.setCardID(cardData.getNofCardID());
                tokenData.setCreateDT(new Date());
                tokenData.setEncryptedTLVs(tlvEncryptedByDek2);
                tokenData.setIssuerID(cardData.getIssuerID());
                tokenData.setTokenID(String.valueOf(tlvIndex));

                DB.getInstance().createToken(tokenData);

                tlvIndex++;
            }

            //replace encryption in cardData with our own wbk encryption
            cardData.setWbkEncryptedTlv(wbkEncryptedTlvs);
            cardData.setTokenDataEncryptedTlv(wbkEncryptedTlvs);

            // Wraps the plain DEK hex kept by setPinRegistrationDeks.
            String encryptedDek3 = DekStorage.wrap(origDek3);
            String encryptedDek4 = DekStorage.wrap(origDek4);

            cardData.setWbkEncryptedDek3(encryptedDek3);
            cardData.setWbkEncryptedDek4(encryptedDek4);

        } catch (Exception e) {
            SdkLogger.logException("com.quamera.nofsdk.o.g1", e);
            throw new RuntimeException(e);
        }

        return cardData;
    }

    /**
     * Blank fields fill in for missing data. With no location, both coordinates are 11 spaces; an
     * empty icc becomes 15 spaces. Present coordinates are turned into text and fixed to 11
     * characters with space fill.
     */
    public S126Table02 buildS126Table(Location mLocation, String icc) {
        String troubleshootingId = NofService.getTroubleshootingId() + StringUtils.deviceName();

        String latitude;
        String longitude;
        if (mLocation == null) {
            latitude = StringUtils.padRight(" ", 11, ' ');
            longitude = StringUtils.padRight(" ", 11, ' ');
        } else {
            latitude = StringUtils.fixLength(mLocation.getLatitude() + "", 11, ' ');
            longitude = StringUtils.fixLength(mLocation.getLongitude() + "", 11, ' ');
        }

        if (StringUtils.isEmpty(icc)) {
            icc = StringUtils.fixLength(" ", 15, ' ');
        }

        return new S126Table02("G", "S", troubleshootingId, latitude, longitude, icc, null);
    }

    /**
     * Reads plainDek3, plainDek4, kcv3 and kcv4, which setRegistrationDeks sets, so it must run
     * after that method. It RSA-encrypts the same key values again and copies them into the orig*
     * fields that reencryptCardData uses.
     */
    public final void setPinRegistrationDeks(NetspayService service, MAPNofRegistrationPinRequest request) throws Exception {
        byte[] dek3 = StringUtils.hexToBytes(plainDek3);
        byte[] dek4 = StringUtils.hexToBytes(plainDek4);

        request.setEncryptedDEK3(CryptoUtil.rsaEncrypt(service.getMapPublicKey().getId(),
                StringUtils.bytesToHex(dek3)));

        request.setEncryptedDEK4(CryptoUtil.rsaEncrypt(service.getMapPublicKey().getId(),
                StringUtils.bytesToHex(dek4)));

        origKcv3 = kcv3;
        origKcv4 = kcv4;

        request.setKcv3(origKcv3);
        request.setKcv4(origKcv4);

        origDek3 = plainDek3;
        origDek4 = plainDek4;
    }

    /**
     * Calls getDek once per key and keeps protected DESede forms for decryption and KCVs. Each key
     * is sent as hex, RSA-encrypted under the host public key id, and the hex is kept for
     * setPinRegistrationDeks.
     */
    public final void setRegistrationDeks(NetspayService service, MAPNofRegistrationRequest request) throws Exception {
        byte[] dek3 = service.getSecureServiceProvider().getDek();
        byte[] dek4 = service.getSecureServiceProvider().getDek();

        dek3Key = service.getSecureServiceProvider().getSKBProtectedDESede(dek3);
        dek4Key = service.getSecureServiceProvider().getSKBProtectedDESede(dek4);

        request.setEncryptedDEK3(CryptoUtil.rsaEncrypt(service.getMapPublicKey().getId(),
                StringUtils.bytesToHex(dek3)));

        request.setEncryptedDEK4(CryptoUtil.rsaEncrypt(service.getMapPublicKey().getId(),
                StringUtils.bytesToHex(dek4)));

        kcv3 = service.getSecureServiceProvider().getKcvOfDek(dek3Key);
        kcv4 = service.getSecureServiceProvider().getKcvOfDek(dek4Key);

        request.setKcv3(kcv3);
        request.setKcv4(kcv4);

        plainDek3 = StringUtils.bytesToHex(dek3);
        plainDek4 = StringUtils.bytesToHex(dek4);

    }

}
