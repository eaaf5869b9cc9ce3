/*
 * Tops up downloaded keys for one card, or for every stored card, when run as a housekeeping task.
 * For each card, replenishKeys purges expired tokens, asks the DB how many keys are missing, and
 * either reports success at once on the main thread or hands the count and callback to
 * TaskManager.nofReplenishKeys. DB errors are swallowed, so a failing database looks the same as
 * having nothing to download.
 */
package com.quamera.nofsdk.card;

import android.os.Handler;
import android.os.Looper;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.netspay.task.TaskManager;

import java.sql.SQLException;
import java.util.ArrayList;

public class CardKeyReplenisher implements HousekeepingTask {

	public static final String TAG = "com.quamera.nofsdk.o.s";

	public StatusCallback callback;
	public CardData cardData = null;
	
	public CardKeyReplenisher() {
		
	}

	public CardKeyReplenisher(CardData cardData, 
			StatusCallback<String, String> callback) {
		super();
		this.cardData = cardData;
		this.callback = callback;
	}

	public static void replenishKeys(CardData cardData, final StatusCallback callback) {
		
		// With no card the callback is never invoked, so a caller waiting on it gets no reply.
		if (cardData==null) {
			return;
		}

		try {
			// Purging runs before the count, so the count is taken after expired tokens are
			// removed.
			DB.getInstance().purgeExpiredToken(cardData.getIssuerID(), cardData.getCardID(), cardData.getTokenID(), cardData.getTtlMins());
		} catch (DBNotInitialisedException | SQLException e) {

		}
		// Stays 0 if the DB is not initialised, which then takes the immediate-success path.
		int numberOfKeysToDownload = 0;
		try {
			numberOfKeysToDownload = DB.getInstance().getNumberOfKeysToDownload(cardData.getIssuerID(), cardData.getCardID(), cardData.getTokenID());

		} catch (DBNotInitialisedException e) {

		}
		SdkLogger.logDebug(TAG, "Number of keys to download " + numberOfKeysToDownload);
		if (0 == numberOfKeysToDownload) {
			// Success is posted to the main looper rather than called directly, so the callback
			// runs on the UI thread even when replenishKeys is called from elsewhere.
			Handler m_handler = new Handler(Looper.getMainLooper());
			m_handler.post(() -> notifySuccess(callback));
			return;
		}
		
		// For a nonzero count, reporting success or failure is left to TaskManager via the same
		// callback.
		TaskManager.getInstance().nofReplenishKeys(cardData.getCardID(), cardData.getIssuerID(), cardData.getTokenID(), numberOfKeysToDownload, callback);
		
	}

	public static void notifySuccess(StatusCallback callback) {
		callback.success("Success");
	}
	
	@Override
	public void execute() {

		if (null != cardData) {
			replenishKeys(cardData, callback);
			
		} else {
			// Without a preset card every stored card is processed; each gets its own callback
			// that only logs the outcome, so the field callback is not used on this path.
			ArrayList<CardData> lCardData = null;
			
			try {
				lCardData = DB.getInstance().getAllCards();
			} catch (DBNotInitialisedException | SQLException e) {
				
			}
			
			if (null==lCardData || lCardData.isEmpty()) {
				return;
			}
			
			for (int i=0; i<lCardData.size(); i++) {
				replenishKeys(lCardData.get(i), new StatusCallback() {

					@Override
					public void failure(Object payload) {
						SdkLogger.logDebug(TAG, "replenish key failed!!!");
					}

					@Override
					public void success(Object payload) {
						SdkLogger.logDebug(TAG, "replenish key success");
					}

				});
			}
		}
	}

}
