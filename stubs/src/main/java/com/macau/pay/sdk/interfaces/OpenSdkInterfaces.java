// Stand-in for the Macau wallet SDK (MPay OpenSdk, a vendor AAR with no served artifact): the
// callbacks a payment's result comes back through, one per wallet the SDK can hand over to.
package com.macau.pay.sdk.interfaces;

import com.macau.pay.sdk.base.PayResult;

public interface OpenSdkInterfaces {
    void AliPayInterfaces(PayResult payResult);

    void MPayInterfaces(PayResult payResult);

    void OpenSDKInterfaces(PayResult payResult);

    void WeChatPayInterfaces(PayResult payResult);
}
