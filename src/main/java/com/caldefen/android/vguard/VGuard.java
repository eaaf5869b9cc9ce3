/*
 * Declares what a guard instance offers: encryption and decryption with a customer key, pause and
 * resume callbacks that take a VGuardLifecycleHook, scan and trusted-storage requests, network,
 * memory and logging settings, and status queries. VGuardActivity gets its instance from
 * VGuardCore.create and forwards its own onPause and onResume to it.
 */
package com.caldefen.android.vguard;

import android.content.Context;

public interface VGuard {
    byte[] encryptUsingCustomerKey(byte[] input);

    byte[] decryptUsingCustomerKey(byte[] input);

    int getCustomerId();

    void destroy();

    void setMemoryConfiguration(MemoryConfiguration memoryConfiguration);

    void onPause(VGuardLifecycleHook vGuardLifecycleHook);

    String sdkVersion();

    void onResume(VGuardLifecycleHook vGuardLifecycleHook);

    void onResume(VGuardLifecycleHook vGuardLifecycleHook, Context context);

    void requestScan();

    boolean resetVOSTrustedStorage();

    boolean clearVOSTrustedStorage();

    void allowsArbitraryNetworking(boolean allowsArbitraryNetworking);

    int lockVos();

    void setVGExceptionHandler(VGExceptionHandler exceptionHandler);

    void setThreatIntelligenceServerURL(String url);

    byte[] getPassword();

    boolean sendDeviceInfo();

    String getTroubleshootingId();

    boolean getIsVosStarted();

    void getSignatureFromWebService();

    void setMaximumNetworkRetryTime(int seconds);

    void setAllowSendStacktraceLog(boolean allowSendStacktraceLog);


}
