/*
 * Describes one row of the token table for ORMLite: the issuer, card and token identifiers, the
 * encrypted TLV string, a creation time, and salt and hash strings, with each column name held in
 * a public constant for use in queries. Both constructors stamp the current time. The Token-based
 * one copies the identifiers and TLVs but leaves salt and hash null until their setters run.
 * toString masks only the TLVs.
 */
package com.zalnovex.nets.hcesdk.orm.database;

import com.zalnovex.nets.hcesdk.model.Token;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "token")
public class TokenData {
    public static final int SALT_BYTE_LENGTH = 16;
    public static final String RECORD_ID = "id";
    public static final String ISSUER_ID = "issuerID";
    public static final String TOKEN_ID = "tokenID";
    /**
     * The card column is named cardOID here, unlike the cardID column of the transaction table, so
     * queries on this table must use this constant.
     */
    public static final String CARD_ID = "cardOID";
    public static final String ENCRYPTED_TLVS = "encryptedTLVS";
    public static final String CREATED_DT = "createDt";
    public static final String SALT = "salt";
    public static final String HASH = "hash";

    /**
     * Assigned by the database on insert; it stays 0 on a new object until then.
     */
    @DatabaseField(columnName = RECORD_ID, generatedId = true)
    public long id;

    @DatabaseField(columnName = ISSUER_ID)
    public String issuerID;

    @DatabaseField(columnName = CARD_ID)
    public String cardID;

    @DatabaseField(columnName = TOKEN_ID)
    public String tokenID;

    @DatabaseField(columnName = ENCRYPTED_TLVS)
    public String encryptedTLVs;

    /**
     * DATE_STRING makes ORMLite store the date as formatted text rather than a number.
     */
    @DatabaseField(columnName = CREATED_DT, dataType = DataType.DATE_STRING)
    public Date createDT;

    @DatabaseField(columnName = SALT)
    public String salt;

    @DatabaseField(columnName = HASH)
    public String hash;

    /**
     * ORMLite builds loaded rows through this constructor and then overwrites createDT with the
     * stored value.
     */
    public TokenData() {
        createDT = new Date();
    }

    public TokenData(Token inToken) {
        setIssuerID(inToken.getIssuerID());
        setCardID(inToken.getCardID());
        setTokenID(inToken.getTokenID());
        setEncryptedTLVs(inToken.getEncryptedTLV());
        this.createDT = new Date();
    }

    public String getCardID() {
        return cardID;
    }

    public Date getCreateDT() {
        return createDT;
    }

    public String getEncryptedTLVs() {
        return encryptedTLVs;
    }

    public String getHashHex() {
        return hash;
    }

    public long getId() {
        return id;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getSaltHex() {
        return salt;
    }

    public String getTokenID() {
        return tokenID;
    }

    /**
     * Hides all but the first 8 characters of a TLV string longer than 9 characters.
     */
    public String maskTLVString(String inTLVString) {
        // For example, a 10-character string keeps its first 8 characters plus three dots, while a
        // 9-character string or null comes back unchanged.
        if (inTLVString != null && inTLVString.length() > 9) {
            return inTLVString.substring(0, 8) + "...";
        }
        else {
            return inTLVString;
        }
    }

    public void setCardID(String inCardProgId) {
        this.cardID = inCardProgId;
    }

    public void setCreateDT(Date inCreateDT) {
        this.createDT = inCreateDT;
    }

    public void setEncryptedTLVs(String inEncryptedTLVs) {
        this.encryptedTLVs = inEncryptedTLVs;
    }

    public void setHashHex(String inData) {
        hash = inData;
    }

    public void setId(long inData) {
        id = inData;
    }

    public void setIssuerID(String inIssuerID) {
        this.issuerID = inIssuerID;
    }

    public void setSaltHex(String inData) {
        salt = inData;
    }

    public void setTokenID(String inTokenID) {
        this.tokenID = inTokenID;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TokenData{");
        sb.append("id=").append(id);
        sb.append(", issuerID='").append(issuerID).append('\'');
        sb.append(", cardID='").append(cardID).append('\'');
        sb.append(", tokenID='").append(tokenID).append('\'');
        // Only the TLVs are masked; salt and hash print as stored.
        sb.append(", encryptedTLVs='").append(maskTLVString(encryptedTLVs)).append('\'');
        sb.append(", createDT=").append(createDT);
        sb.append(", salt=").append(salt);
        sb.append(", hash=").append(hash);
        sb.append('}');
        return sb.toString();
    }
}
