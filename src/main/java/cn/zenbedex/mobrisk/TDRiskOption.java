package cn.zenbedex.mobrisk;

/**
 * What the app gives the SDK when it sets it up.
 */
public class TDRiskOption {
    private String partnerCode;
    private String appKey;

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
