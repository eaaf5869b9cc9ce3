/*
 * Maps a cached NOF card to the ORMLite table "nof_cached_card". It adds six text columns for
 * identifiers and device info to whatever columns CacheCardData declares, since ORMLite also maps
 * annotated fields from superclasses.
 */
package com.zalnovex.nets.hcesdk.orm.database;

import com.j256.ormlite.table.DatabaseTable;

import com.j256.ormlite.field.DatabaseField;

@DatabaseTable(tableName = "nof_cached_card")
public class NOFCacheCardData extends CacheCardData
{
    /* table column names */

    public static final String AID			    = "aid";
    /**
     * These names are the stored schema of nof_cached_card, and they differ from the snake_case
     * names NOFCardData uses for similar fields in its own table.
     */
    public static final String MUID			= "muid";
    public static final String NOF_CARD_ID		= "nofCardID";
    public static final String UUID			= "uuid";
    public static final String DEVICE_INFO	    = "deviceInfo";
    public static final String MID			    = "mid";


    /* Table fields */

    @DatabaseField(columnName = UUID)
    public String	uuid;
    @DatabaseField(columnName = NOF_CARD_ID)
    public String 	nofCardID;
    @DatabaseField(columnName = AID)
    public String  aid;
    @DatabaseField(columnName = MUID)
    public String 	muid;
    @DatabaseField(columnName = MID)
    public String 	mid;
    @DatabaseField(columnName = DEVICE_INFO)
    public String  deviceInfo;


    /* Getters */

    public String getAid()
    {
        return aid;
    }
    public String getDeviceInfo()
    {
        return deviceInfo;
    }
    public String getMid()
    {
        return mid;
    }
    public String getMuid()
    {
        return muid;
    }
    public String getNofCardId()
    {
        // The accessor pair is spelled NofCardId, while the field and column are nofCardID.
        return nofCardID;
    }
    public String getUuid()
    {
        return uuid;
    }

    /* Setters */

    public void setAid(String aid)
    {
        this.aid = aid;
    }
    public void setDeviceInfo(String deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }
    public void setMid(String mid)
    {
        this.mid = mid;
    }
    public void setMuid(String muid)
    {
        this.muid = muid;
    }
    public void setNofCardId(String nofCardID)
    {
        this.nofCardID = nofCardID;
    }
    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

}
