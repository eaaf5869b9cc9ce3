/*
 * Maps one provisioned card to a row of the ORMLite table "card", with a public field per column
 * and plain getters and setters around them. A row is either built from an AccountProvisioningCard
 * through the copying constructor or created empty by ORMLite when it reads rows back. The text
 * state in cardState is turned into a TokenStatus on demand. Both text forms shorten the
 * encryptedTLVs value through maskTLVString, and the NOF subclass reuses maskTLVString and
 * maskListTLVString for its list columns.
 */
package com.zalnovex.nets.hcesdk.orm.database;

import com.zalnovex.nets.hcesdk.model.AccountProvisioningCard;
import com.zalnovex.nets.hcesdk.model.TokenStatus;

import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import com.j256.ormlite.field.DatabaseField;

@DatabaseTable(tableName = "card")
public class CardData
{
	/* table column names */
	
	public static final String RECORD_ID 				= "id";
	/**
	 * These strings are the stored column names used by the annotations below, so changing one
	 * makes ORMLite read and write a different column and rows saved under the old name no longer
	 * fill the field.
	 */
	public static final String ISSUER_ID 				= "issuerID";
	public static final String CARD_ID 					= "cardID";
	public static final String TOKEN_ID					= "tokenID";
	/**
	 * The field numberOfTokenPerDownload is stored under the column noOfDownloadPerToken, so any
	 * query on it must use this constant rather than the field name.
	 */
	public static final String NO_DOWNLOAD_PER_TOKEN 	= "noOfDownloadPerToken";
	public static final String CARD_STATE 				= "cardState";
	public static final String TTL_MINS 				= "ttlMins";
	public static final String CARD_FACE_INDEX 			= "cardFaceIndex";
	public static final String ENCRYPTED_TLVS 			= "encryptedTLVs";
	public static final String MASKED_PAN 				= "maskedPan";
	public static final String MASKED_REAL_PAN 			= "maskedRealPan";
	public static final String EXPIRY 					= "expiry";
	public static final String CUMMULATIVE_AMOUNT 		= "cummulativeAmount";
	public static final String TRACK2_DISC_DATA 		= "track2DiscrectionaryData";
	public static final String HASH 					= "hash";
	public static final String SALT 					= "salt";
	public static final String UPDATE_CARDDATA_VERSION 	= "cardVersion";
	/**
	 * SUSPENDED and ACTIVE are not columns; they are the cardState values that getCardTokenState
	 * recognises.
	 */
	public static final String SUSPENDED				= "suspended";
	public static final String ACTIVE					= "active";

	public static final int SALT_BYTE_LENGTH = 16;


	/* card table fields */
	
	@DatabaseField(columnName = RECORD_ID, generatedId = true)
    public long	id;
	/**
	 * The id field above is filled by the database on insert because of generatedId, and stays 0
	 * on an object that has not been saved.
	 */
	@DatabaseField(columnName = ISSUER_ID)
    public String 	issuerID;
	@DatabaseField(columnName = CARD_ID)
    public String 	cardID;
	@DatabaseField(columnName = TOKEN_ID)
	public String 	tokenID;
	@DatabaseField(columnName = NO_DOWNLOAD_PER_TOKEN)
    public int     numberOfTokenPerDownload;
	@DatabaseField(columnName = CARD_STATE)
    public String 	cardState;
	@DatabaseField(columnName = TTL_MINS)
    public int 	ttlMins;
	@DatabaseField(columnName = CARD_FACE_INDEX)
    public String 	cardFaceIdex;
	@DatabaseField(columnName = ENCRYPTED_TLVS)
    public String 	encryptedTLVs;
	@DatabaseField(columnName = MASKED_PAN)
    public String 	maskedPan;
	@DatabaseField(columnName = MASKED_REAL_PAN)
    public String 	maskedRealPan;
	@DatabaseField(columnName = EXPIRY)
    public String 	expiry;
	/**
	 * cummulativeAmount is not set by the provisioning constructor, so a new card starts at 0
	 * until setCummulativeAmount is called.
	 */
	@DatabaseField(columnName = CUMMULATIVE_AMOUNT)
    public long 	cummulativeAmount;
	@DatabaseField(columnName = TRACK2_DISC_DATA)
	public String 	track2DiscretionaryData;
	/**
	 * The accessors for hash and salt are named getHashHex/setHashHex and getSaltHex/setSaltHex
	 * rather than after the fields.
	 */
	@DatabaseField(columnName = HASH)
    public String 	hash;
    @DatabaseField(columnName = SALT)
    public String  salt;
	@DatabaseField(columnName = UPDATE_CARDDATA_VERSION)
    public String 	cardVersion;

	/**
	 * Gives one line with every column; encryptedTLVs is shortened through maskTLVString, while
	 * all other fields print exactly as stored.
	 */
	@Override
	public String toString() {
		return "CardData{" +
				"id=" + id +
				", issuerID='" + issuerID + '\'' +
				", cardID='" + cardID + '\'' +
				", tokenID='" + tokenID + '\'' +
				", maskedRealPan='" + maskedRealPan + '\'' +
				", maskedPan='" + maskedPan + '\'' +
				", track2DiscretionaryData='" + track2DiscretionaryData + '\'' +
				", expiry='" + expiry + '\'' +
				", encryptedTLVs='" + maskTLVString(encryptedTLVs) + '\'' +
				", numberOfTokenPerDownload=" + numberOfTokenPerDownload +
				", cardState='" + cardState + '\'' +
				", ttlMins=" + ttlMins +
				", cardFaceIdex='" + cardFaceIdex + '\'' +
				", cummulativeAmount=" + cummulativeAmount +
				", salt=" + salt +
				", hash=" + hash +
				", cardVersion=" + cardVersion +
				'}';
	}
	/**
	 * Gives the same fields as toString, one per line, and NOFCardData places this whole block
	 * inside its own debug output.
	 */
	public String toDebugString() {
		return "CardData{" +
				"\nid=" + id +
				"\nissuerID='" + issuerID + '\'' +
				"\ncardID='" + cardID + '\'' +
				"\ntokenID='" + tokenID + '\'' +
				"\nmaskedRealPan='" + maskedRealPan + '\'' +
				"\nmaskedPan='" + maskedPan + '\'' +
				"\ntrack2DiscretionaryData='" + track2DiscretionaryData + '\'' +
				"\nexpiry='" + expiry + '\'' +
				"\nencryptedTLVs='" + maskTLVString(encryptedTLVs) + '\'' +
				"\nnumberOfTokenPerDownload=" + numberOfTokenPerDownload +
				"\ncardState='" + cardState + '\'' +
				"\nttlMins=" + ttlMins +
				"\ncardFaceIdex='" + cardFaceIdex + '\'' +
				"\ncummulativeAmount=" + cummulativeAmount +
				"\nsalt=" + salt +
				"\nhash=" + hash +
				"\ncardVersion=" + cardVersion +
				"\n}";
	}

	/**
	 * ORMLite needs this no-argument constructor to build an object for each row it reads, before
	 * it sets the fields.
	 */
	public CardData() {
		// Empty const for orm
	}

	/**
	 * Copies the card's identity, display and token fields from the provisioning model. id, hash,
	 * salt, cardVersion and cummulativeAmount keep their defaults, which are 0 or null. A null
	 * argument fails on the first getter call.
	 */
	public CardData(final AccountProvisioningCard accountProvisioningCard) {

		this.setCardID(accountProvisioningCard.getCardID());
		this.setIssuerID(accountProvisioningCard.getIssuerID());

		this.setExpiry(accountProvisioningCard.getExpiry());
		this.setMaskedPan(accountProvisioningCard.getMaskedPan());
		this.setMaskedRealPan(accountProvisioningCard.getMaskedRealPan());
		this.setNumberOfTokenPerDownload(accountProvisioningCard.getNumTokensPerDownload());
		this.setEncryptedTLVs(accountProvisioningCard.getEncryptedTLV());
		this.setCardState(accountProvisioningCard.getCardState());
		this.setTtlMins(accountProvisioningCard.getTtl());
		this.setCardFaceIdex(accountProvisioningCard.getCardFaceIndex());
		this.setTokenID(accountProvisioningCard.getTokenID());
		this.setTrack2DiscretionaryData(accountProvisioningCard.getTrack2DiscretionaryData());
	}

	/* Getters */

	public String getCardFaceIdex() 					{ return cardFaceIdex; }
	public String getCardID() 							{ return cardID; }
	public String getCardState() 						{ return cardState; }
	/**
	 * Compares cardState to "suspended" and "active" ignoring case, so "Active" gives ACTIVE. A
	 * null state, or any other text such as "deleted", gives ERROR.
	 */
	public TokenStatus getCardTokenState()	{
		if(cardState != null) {
			if ( cardState.equalsIgnoreCase(SUSPENDED) ) {
				return TokenStatus.SUSPENDED;
			} else if ( cardState.equalsIgnoreCase(ACTIVE) ) {
				return TokenStatus.ACTIVE;
			}
		}
		return TokenStatus.ERROR;
	}
	public String getCardVersion() 						{
		return cardVersion;
	}
	public long getCummulativeAmount() 					{ return cummulativeAmount; }
	public String getEncryptedTLVs() 					{ return encryptedTLVs; }
	public String getExpiry() 							{ return expiry; }
	public String getHashHex() 							{ return hash; }
	public long getId() 								{ return id; }
	public String getIssuerID() 						{ return issuerID; }
	public String getMaskedPan() 						{ return maskedPan; }
	public String getMaskedRealPan() 					{ return maskedRealPan; }
	public int getNumberOfTokenPerDownload() 			{ return numberOfTokenPerDownload; }
	public String getSaltHex()							{ return salt; }
	public String getTokenID() 							{ return tokenID; }
	public String getTrack2DiscretionaryData() 			{ return track2DiscretionaryData; }
	public int getTtlMins() 							{ return ttlMins; }

	/* Setters */

	public void setCardFaceIdex(String cardFaceIdex) 	{ this.cardFaceIdex = cardFaceIdex; }
	public void setCardID(String cardID) 				{ this.cardID = cardID; }
	public void setCardState(String cardState) 			{ this.cardState = cardState; }
	public void setCardVersion(String cardVersion) 		{ this.cardVersion = cardVersion; }
	public void setCummulativeAmount(long cummulativeAmount) { this.cummulativeAmount = cummulativeAmount; }
	public void setEncryptedTLVs(String encryptedTLVs) 	{ this.encryptedTLVs = encryptedTLVs; }
	public void setExpiry(String expiry) 				{ this.expiry = expiry; }
	public void setHashHex(String hex) 					{ this.hash = hex; }
	public void setId(long id) 							{ this.id = id; }
	public void setIssuerID(String issuerID) 			{ this.issuerID = issuerID; }
	public void setMaskedPan(String maskedPan) 			{ this.maskedPan = maskedPan; }
	public void setMaskedRealPan(String maskedRealPan) 	{ this.maskedRealPan = maskedRealPan; }
	public void setNumberOfTokenPerDownload(int numberOfTokenPerDownload) { this.numberOfTokenPerDownload = numberOfTokenPerDownload; }
	public void setSaltHex(String hex)					{ this.salt = hex; }
	public void setTokenID(String tokenID) 				{ this.tokenID = tokenID; }
	public void setTrack2DiscretionaryData(String arg) 	{ this.track2DiscretionaryData = arg; }
	public void setTtlMins(int ttlMins) 				{ this.ttlMins = ttlMins; }


	/**
	 * A string longer than 9 characters keeps its first 8 plus "...", so "0123456789AB" becomes
	 * "01234567...". A string of 9 characters or fewer, or null, is returned unchanged.
	 */
	public String maskTLVString(String str) {
		if(str != null) {
			if ( str.length() > 9 ) {
				String subStr = str.substring(0, 8);
				subStr += "...";
				return subStr;
			}
		}
		return str;
	}

	/**
	 * Masks each element and joins them with commas and no spaces. For example,
	 * ["0123456789AB","AB"] gives "[01234567...,AB]", and an empty list gives "[]". A null element
	 * is written as the text null.
	 */
	public String maskListTLVString(List<String> listTLV) {
		final StringBuffer sb;
		sb = new StringBuffer();
		sb.append("[");
		for(int i=0; i < listTLV.size(); i++) {
			sb.append(maskTLVString(listTLV.get(i)));
			// The comma goes after every element except the last, so no comma is left before the
			// closing bracket.
			if ( i < (listTLV.size() - 1) ) {
				sb.append(",");
			}
		}
		sb.append("]");
		return sb.toString();
	}

}
