/*
 * Callback that receives an obtained translation service, or a failure.
 */
package com.lorsalin.lib.lki18n;

public interface OnGetI18NTransferService {
    /**
     * 绑定完成
     */
    void onBind(ILKI18NTransferService service);

    /**
     * 获取失败
     */
    void onFailed();
}
