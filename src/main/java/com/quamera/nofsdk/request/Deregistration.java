/*
 * Removes the stored card. invoke uses inProgress to refuse overlapping runs, checks that
 * NofService is initialized, then hands itself to ScanInitializer with a
 * DeregistrationCheckCallback that decides whether the server request may go ahead.
 * DeregistrationRunnable later calls getCardId to find the card, and the server's answer comes
 * back through onResult, which purges local data and notifies the caller. The failure and result
 * paths clear inProgress so that a later invoke is not ignored.
 */
package com.quamera.nofsdk.request;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.nets.hcesdk.orm.dbUpdate.UpdateDB;
import com.zalnovex.netspay.api.NetspayService;
import com.quamera.nofsdk.card.HceSdkManager;
import com.quamera.nofsdk.card.ScanInitializer;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.exception.CardNotRegisteredException;
import com.quamera.nofsdk.exception.ServiceNotInitializedException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Deregisters the stored card and returns the status through the callback
 */
public class Deregistration extends SyncBase implements RequestInterface<String> {
    private static final String TAG = "com.quamera.nofsdk.request.Deregistration";

    /**
     * Set by invoke and read by onResult, so the result goes to the callback from the most recent
     * invoke that got past the inProgress check.
     */
    public StatusCallback<String, String> callback;
    /**
     * True while a deregistration is running. While it is set, invoke returns silently, so a
     * second call made during a run gets no callback.
     */
    public AtomicBoolean inProgress = new AtomicBoolean(false);

    /**
     * inProgress is cleared first, so the caller can start again from inside its callback. On
     * success, local card data is purged and the database is updated before success is reported;
     * an updateDB exception is only logged, and the caller still sees success. With no callback
     * set, nothing is purged.
     */
    final void onResult(boolean success, String result){
        this.inProgress.set(false);
        if(callback != null){
            if(success) {
                SdkLogger.logDebug(TAG, "resetDB()");
                HceSdkManager.purgeData(NofService.getAppContext());
                try {
                    UpdateDB.updateDB(NetspayService.getInstance());
                }
                catch (Exception e) {
                    SdkLogger.logDebug(TAG, "exception "+e.getMessage());
                    e.printStackTrace();
                }

                this.callback.success(result);
            } else {
                this.callback.failure(result);
            }
        } else {
            SdkLogger.logDebug(TAG, "Callback Weak Reference was null!");
        }
        VGuardService.onActivityPaused();
    }

    /**
     * Reads the first stored card and also copies its MID and MUID into NofService for the
     * merchant info built later.
     */
    final String getCardId() throws CardNotRegisteredException, ServiceNotInitializedException {
        NOFCardData card = null;
        try {
            NOFCardData firstCard = DB.getInstance().getFirstNOFCard();
            NofService.setMid(firstCard.getMid());
            NofService.setMuid(firstCard.getMuid());
            card = firstCard;
        }
        catch (DBNotInitialisedException ex) {
            // An uninitialised database becomes this SDK's ServiceNotInitializedException. Any
            // other error, including a null first card failing on getMid, is only logged and then
            // falls through to the not-registered check below.
            SdkLogger.logException(TAG, ex);
            this.inProgress.set(false);
            throw new ServiceNotInitializedException("The Database was not initialized");
        } catch (Exception ex) {
            SdkLogger.logException(TAG, ex);
        }

        // A missing card or card ID clears inProgress and calls VGuardService.onActivityPaused
        // before the exception, since no result callback will follow.
        if ((card == null) || (card.getNofCardID() == null)) {
            SdkLogger.logDebug(TAG, "Could not retrieve card ID");
            this.inProgress.set(false);
            VGuardService.onActivityPaused();
            throw new CardNotRegisteredException("No card found");
        }
        return card.getNofCardID();
    }

    /**
     * Invokes Deregistration
     *
     * @throws ServiceNotInitializedException Thrown when the NOFService was not initialized properly
     */
    @Override
    public void invoke(final StatusCallback<String, String> callback) throws ServiceNotInitializedException, CardNotRegisteredException {
        // A call made while a run is active returns without replacing the callback.
        if (this.inProgress.get()) {
            return;
        }

        this.inProgress.set(true);

        this.callback = callback;

        if(!NofService.isInitialized()){
            SdkLogger.logDebug(TAG, "NOF service was not initialized when invoking Deregistration");
            this.inProgress.set(false);
            throw new ServiceNotInitializedException("The NOF Service has not been initialized while calling Deregistration.invoke");
        }

        // No network work happens before the scan. DeregistrationCheckCallback is handed over to
        // choose between a failure path and the deregistration path.
        ScanInitializer scanInitializer = new ScanInitializer();
        scanInitializer.scanWithPreviousJobs(this, new DeregistrationCheckCallback(this, callback));

    }

}
