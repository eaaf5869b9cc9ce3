// Stand-in for the Macau wallet SDK (MPay OpenSdk, a vendor AAR with no served artifact): the
// result a wallet payment ends with. resultStatus uses the wallet's codes: 9000 paid, 8000
// processing, 6001 cancelled, 6004 unknown, 4000 failed.
package com.macau.pay.sdk.base;

import java.io.Serializable;

public class PayResult implements Serializable {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult() {
    }

    public PayResult(String resultStatus, String result, String memo) {
        this.resultStatus = resultStatus;
        this.result = result;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
