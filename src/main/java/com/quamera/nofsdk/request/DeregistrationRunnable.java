/*
 * Carries out the server side of deregistration on the main thread. It looks up the card ID,
 * builds MerchantInfo from values held by NofService, and starts NofDeRegistrationTask unless the
 * device is offline. The task's outcome comes back through ResultCallback into
 * Deregistration.onResult; early failures instead clear inProgress and call the caller's callback
 * directly.
 */
package com.quamera.nofsdk.request;

import android.os.AsyncTask;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.model.MerchantInfo;
import com.zalnovex.netspay.task.NofDeRegistrationTask;
import com.quamera.nofsdk.card.HttpClientFactory;
import com.quamera.nofsdk.card.StringUtils;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.exception.CardNotRegisteredException;

public class DeregistrationRunnable implements Runnable {
    public final DeregistrationCheckCallback outer;
    public DeregistrationRunnable(DeregistrationCheckCallback outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        try {
            NetspayService.getInstance();
            // getCardId must run before MerchantInfo is built, because it stores the card's MID
            // and MUID in NofService.
            String cardID = this.outer.deregistration.getCardId();
            MerchantInfo merchantInfo = new MerchantInfo(
                    NofService.getMid(),
                    NofService.getAppId(),
                    NofService.getMuid(), NofService.getTroubleshootingId());



            // The task is created before the network check, so an offline run builds it but never
            // executes it.
            AsyncTask task = new NofDeRegistrationTask(merchantInfo, cardID, StringUtils.deviceName(), new ResultCallback(
                    this));
            // On no network the callback gets 9979 and the task is not executed.
            if (!HttpClientFactory.isNetworkConnected(NofService.getAppContext())) {
                VGuardService.onActivityPaused();
                this.outer.deregistration.inProgress.set(false);
                this.outer.callback.failure("9979");
                return;
            }

            task.execute();
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logDebug("com.quamera.nofsdk.request.Deregistration", "The NOF Service has not been initialized  when invoking Deregistration");
            this.outer.deregistration.inProgress.set(false);
            VGuardService.onActivityPaused();
        } catch (CardNotRegisteredException | com.quamera.nofsdk.exception.ServiceNotInitializedException e) {
            this.outer.deregistration.inProgress.set(false);
            VGuardService.onActivityPaused();
            this.outer.callback.failure("99");
        }
    }
    /**
     * Adapts the task's status callback to onResult, passing success as true with the result and
     * failure as false with the error code.
     */
    private class ResultCallback implements com.zalnovex.nets.hcesdk.callback.StatusCallback<String, String> {
        private final DeregistrationRunnable outer;
        private ResultCallback(DeregistrationRunnable outer) {
            this.outer = outer;
        }
        public void success(String result) {
            this.outer.outer.deregistration.onResult(true, result);
        }
        public void failure(String errorCode) {
            this.outer.outer.deregistration.onResult(false, errorCode);
        }
    }
}
