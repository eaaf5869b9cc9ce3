/*
 * Maps a NOF card to the ORMLite table "nof_card". The table holds every CardData column plus the
 * NOF registration, key and counter columns declared here, because ORMLite also maps annotated
 * superclass fields. Three list-valued columns are kept as JSON array text: their setters
 * serialise a List<String> with Gson, and their getters parse it back on each call. The debug text
 * nests the parent's output and masks the decoded list elements through the parent's
 * maskListTLVString.
 */
package com.zalnovex.nets.hcesdk.orm.database;

import com.zalnovex.nets.hcesdk.model.AccountProvisioningCard;
import com.zalnovex.netspay.model.MerchantInfo;

import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.j256.ormlite.field.DatabaseField;

@DatabaseTable(tableName = "nof_card")
public class NOFCardData extends CardData
{
	/* table column names */
	public static final String MUID 					= "muid";
	public static final String UUID 					= "uuid";
	public static final String AID 					= "aid";
	public static final String MID 					= "mid";
	public static final String AUTH_CODE 				= "auth_code";
	public static final String RRN 					= "rrn";
	public static final String FPAN_LAST_4_DIGITS 		= "fpan_last_4_digits";
	public static final String NETS_BIZ_DATE 			= "nets_biz_date";
	public static final String NOF_REG_DATE 			= "nof_reg_date";
	public static final String NOF_REG_TIME 			= "nof_reg_time";
	public static final String NOF_TID 				= "nof_tid";
	public static final String PROC_CODE 				= "proc_code";
	/**
	 * These three columns hold JSON array text written by the list setters, not raw TLV strings.
	 */
	public static final String TOKEN_DATA_ENCRYPTED_TLV 		= "token_data_encrypted_tlv";
	public static final String TOKEN_DATA_TLV_SIGN 			= "token_data_tlv_sign";
	public static final String WBK_ENCRYPTED_TLV 				= "wbk_encrypted_tlv";
	public static final String DEK 					= "dek";
	public static final String KCV 					= "kcv";
	public static final String WBK_ENCRYPTED_DEK_3     = "wbk_encrypted_dek3";
	public static final String WBK_ENCRYPTED_DEK_4     = "wbk_encrypted_dek4";
	public static final String KCV_3 					= "kcv_3";
	public static final String KCV_4 					= "kcv_4";
	public static final String NOF_CARD_ID 				= "nof_card_id";
	public static final String SDK_TXN_COUNTER 		= "sdk_txn_counter";
	public static final String SDK_MAX_COUNTER 		= "sdk_max_counter";

	/* card table fields */

	@DatabaseField(columnName = NOF_CARD_ID)
	public String nofCardID;
	@DatabaseField(columnName = MUID)
	public String muid;
	@DatabaseField(columnName = UUID)
	public String uuid;
	@DatabaseField(columnName = AID)
	public String aid;
	@DatabaseField(columnName = MID)
	public String mid;
	@DatabaseField(columnName = AUTH_CODE)
	public String authCode;
	@DatabaseField(columnName = RRN)
    public String  rrn;
	@DatabaseField(columnName = NETS_BIZ_DATE)
    public String  netsBizDate;
	@DatabaseField(columnName = FPAN_LAST_4_DIGITS)
	public String  fpanLast4Digits;
	@DatabaseField(columnName = NOF_REG_DATE)
	public String  nofRegDate;
	@DatabaseField(columnName = NOF_REG_TIME)
	public String  nofRegTime;
	@DatabaseField(columnName = NOF_TID)
	public String 	nofTid;
	@DatabaseField(columnName = PROC_CODE)
	public String 	procCode;
	/**
	 * Because the field is public, it can be assigned directly and skip the setter; it must then
	 * hold JSON array text, or the getter cannot decode it.
	 */
	@DatabaseField(columnName = TOKEN_DATA_ENCRYPTED_TLV)
    public String 	tokenDataEncryptedTlv;
	@DatabaseField(columnName = TOKEN_DATA_TLV_SIGN)
	public String 	tokenDataTlvSign;
	@DatabaseField(columnName = DEK)
	public String 	dek;
	@DatabaseField(columnName = KCV)
	public String 	kcv;
	@DatabaseField(columnName = WBK_ENCRYPTED_DEK_3)
	public String 	wbkEncryptedDek3;
	@DatabaseField(columnName = WBK_ENCRYPTED_DEK_4)
	public String	wbkEncryptedDek4;
	@DatabaseField(columnName = KCV_3)
	public String 	kcv3;
	@DatabaseField(columnName = KCV_4)
	public String 	kcv4;
	@DatabaseField(columnName = WBK_ENCRYPTED_TLV)
	public String	wbkEncryptedTlv;
	/**
	 * Neither constructor sets the two counters, so they start at 0 until their setters are
	 * called.
	 */
	@DatabaseField(columnName = SDK_TXN_COUNTER)
	public int 	sdkTxnCounter;
	@DatabaseField(columnName = SDK_MAX_COUNTER)
	public int 	sdkMaxCounter;

    /**
     * Output starts with "NOFCardData{" followed by the whole parent block, then the NOF fields.
     * The two encrypted TLV lists are decoded and masked element by element, while
     * tokenDataTlvSign prints as its raw JSON text.
     */
    @Override
    public String toDebugString()
    {
        return "NOFCardData{" +
                super.toDebugString() +
                "\nnofCardID='" + nofCardID + '\'' +
                "\nmid='" + mid + '\'' +
                "\naid='" + aid + '\'' +
                "\nmuid='" + muid + '\'' +
                "\nuuid='" + uuid + '\'' +
                "\nauthCode='" + authCode + '\'' +
                "\nrrn='" + rrn + '\'' +
                "\nfpanLast4Digits='" + fpanLast4Digits + '\'' +
                "\nnetsBizDate='" + netsBizDate + '\'' +
                "\nnofRegDate='" + nofRegDate + '\'' +
                "\nnofRegTime='" + nofRegTime + '\'' +
                "\nnofTid='" + nofTid + '\'' +
                "\nprocCode='" + procCode + '\'' +
                "\ntokenDataEncryptedTlv='" + maskListTLVString ( getTokenDataEncryptedTlv() ) + '\'' +
                "\ntokenDataTlvSign='" + tokenDataTlvSign + '\'' +
                "\ndek='" + dek + '\'' +
                "\nkcv='" + kcv + '\'' +
                "\nwbkEncryptedDek3='" + wbkEncryptedDek3 + '\'' +
                "\nwbkEncryptedDek4='" + wbkEncryptedDek4 + '\'' +
                "\nkcv3='" + kcv3 + '\'' +
                "\nkcv4='" + kcv4 + '\'' +
                "\nwbkEncryptedTlv='" + maskListTLVString ( getWbkEncryptedTlv() ) + '\'' +
                "\nsdkTxnCounter='" + sdkTxnCounter + '\'' +
                "\nsdkMaxCounter='" + sdkMaxCounter + '\'' +
                "\n}";
    }

    /**
     * This no-argument constructor is used by ORMLite when loading rows; all fields keep their
     * defaults until ORMLite sets them.
     */
    public NOFCardData() {
        super();
    }
    /**
     * Fills only the inherited card fields; every NOF column stays null or 0 until its setter is
     * called.
     */
    public NOFCardData(final AccountProvisioningCard accountProvisioningCard) {
        super(accountProvisioningCard);
    }

    /* Getters */

	public String getAid() 								{ return aid; }
	public String getAuthCode() 						{ return authCode; }
	public String getDek() 								{ return dek; }
	public String getFpanLast4Digits() 					{ return fpanLast4Digits; }
	public String getKcv() 								{ return kcv; }
	public String getKcv3() 							{ return kcv3; }
	public String getKcv4() 							{ return kcv4; }
	/**
	 * Builds a new MerchantInfo on each call from mid, aid, muid and uuid in that order, which
	 * must match the constructor's parameter order.
	 */
	public MerchantInfo getMerchantInfo()
	{
		return new MerchantInfo(mid,aid,muid,uuid);
	}
	public String getMid() 								{ return mid; }
	public String getMuid() 							{ return muid; }
	public String getNetsBizDate() 						{ return netsBizDate; }
	public String getNofCardID() 						{ return nofCardID; }
	public String getNofRegDate() 						{ return nofRegDate; }
	public String getNofRegTime() 						{ return nofRegTime; }
	public String getNofTid() 							{ return nofTid; }
	public String getProcCode() 						{ return procCode; }
	public String getRrn() 								{ return rrn; }
	public int getSdkMaxCounter() 						{ return sdkMaxCounter; }
	public int getSdkTxnCounter() 						{ return sdkTxnCounter; }
	/**
	 * Parses the stored JSON on each call and returns a new list, so changes to the returned list
	 * are not kept until it is passed back to the setter. A null column gives null, and text that
	 * is not valid JSON makes Gson throw.
	 */
	public List<String> getTokenDataEncryptedTlv()
	{
        Type listType = new TypeToken<List<String>>() {}.getType();
        return (List<String>) (new Gson()).fromJson(tokenDataEncryptedTlv, listType);

    }
	/**
	 * Decodes the signature column in the same way as getTokenDataEncryptedTlv.
	 */
	public List<String> getTokenDataTlvSign()
	{
		Type listType = new TypeToken<List<String>>() {}.getType();
		return (List<String>) (new Gson()).fromJson(tokenDataTlvSign, listType);
	}
	public String getUuid() 							{ return uuid; }
	public String getWbkEncryptedDek3() 				{ return wbkEncryptedDek3; }
	public String getWbkEncryptedDek4() 				{ return wbkEncryptedDek4; }
	/**
	 * Decodes the wbk column in the same way, again giving a new list or null on each call.
	 */
	public List<String> getWbkEncryptedTlv() {
		Type listType = new TypeToken<List<String>>() {}.getType();
		return (List<String>) (new Gson()).fromJson(wbkEncryptedTlv, listType);
	}

	/* Setters */

	public void setAid(String aid) 						{ this.aid = aid; }
	public void setAuthCode(String authCode) 			{ this.authCode = authCode; }
	public void setDek(String dek) 						{ this.dek = dek; }
	public void setFpanLast4Digits(String arg) 			{ this.fpanLast4Digits = arg; }
	public void setKcv(String kcv) 						{ this.kcv = kcv; }
	public void setKcv3(String kcv3) 					{ this.kcv3 = kcv3; }
	public void setKcv4(String kcv4) 					{ this.kcv4 = kcv4; }
	public void setMid(String mid) 						{ this.mid = mid; }
	public void setMuid(String muid) 					{ this.muid = muid; }
	public void setNetsBizDate(String netsBizDate) 		{ this.netsBizDate = netsBizDate; }
	public void setNofCardID(String nofCardID) 			{ this.nofCardID = nofCardID; }
	public void setNofRegDate(String nofRegDate) 		{ this.nofRegDate = nofRegDate; }
	public void setNofRegTime(String arg) 		        { this.nofRegTime = arg; }
	public void setNofTid(String nofTid) 				{ this.nofTid = nofTid; }
	public void setProcCode(String arg) 				{ this.procCode = arg; }
	public void setRrn(String rrn) 						{ this.rrn = rrn; }
	public void setSdkMaxCounter(int arg) 				{ this.sdkMaxCounter = arg; }
	public void setSdkTxnCounter(int sdkTxnCounter) 	{ this.sdkTxnCounter = sdkTxnCounter; }
	/**
	 * Stores the list as JSON text; for example ["9F26","9F27"] is stored as ["9F26","9F27"] with
	 * quotes and brackets. A null list is stored as the text null, which the getter reads back as
	 * null.
	 */
	public void setTokenDataEncryptedTlv(List<String> arg)
	{
        Gson gson = new Gson();
        tokenDataEncryptedTlv = gson.toJson(arg);
	}
	public void setTokenDataTlvSign(List<String> arg)
	{
		Gson gson = new Gson();
		tokenDataTlvSign = gson.toJson(arg);
	}
	public void setUuid(String uuid) 					{ this.uuid = uuid; }
	public void setWbkEncryptedDek3(String arg) 		{ this.wbkEncryptedDek3 = arg; }
	public void setWbkEncryptedDek4(String arg) 		{ this.wbkEncryptedDek4 = arg; }
	/**
	 * Serialises in the same way as the other list setters, so getWbkEncryptedTlv returns an equal
	 * list.
	 */
	public void setWbkEncryptedTlv(List<String> wbkEncryptedTlv) {
        Gson gson = new Gson();
        this.wbkEncryptedTlv = gson.toJson(wbkEncryptedTlv);
    }
}
