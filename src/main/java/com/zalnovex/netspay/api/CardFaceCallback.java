package com.zalnovex.netspay.api;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.quamera.nofsdk.card.SdkLogger;

import java.util.List;

/**
 * Class implements ServiceCallback for automatically refreshing the card face of the user
 *
 */
public class CardFaceCallback implements ServiceCallback {
	public static final String TAG = "CardFaceCallback";
	public static final String CARD_FACE_DOWNLOADED = "card_face_downloaded";
	public static final String CARD_FACE_DOWNLOADED_EXTRA_CARD_FACE_INDEX = "cardfaceId";

	/**
	 * calls triggerCardFaceDownloadedCallbackError with error code and message
	 */
	@Override
	public void onServiceFailure(String respCode, String error) {
		SdkLogger.logDebug(TAG, "respCode:" + respCode + " error:" + error);
		try {
			// Throws ServiceNotInitializedException when the service is not set up; that is logged
			// and the error is dropped.
			NetspayService.getInstance().triggerCardFaceDownloadedCallbackError(respCode, error);
		} catch (ServiceNotInitializedException e) {
			SdkLogger.logException(TAG, e);
		}
	}

	/**
	 * calls triggerCardFaceDownloadedCallback with index of the downloaded card face
	 */
	@Override
	public void onServiceSuccess(List<?> params) {
		// A null list is ignored; an empty list or a non-String first element fails at the next
		// line.
		if (params == null) {
			return;
		}

		String cardFaceIndex = (String) params.get(0);
		// The index is lowercased before listeners see it, so callers compare in lower case.
		cardFaceIndex = cardFaceIndex.toLowerCase();
		try {
			SdkLogger.logDebug(TAG, ">>>>>>>>>> cardface index updated " + cardFaceIndex);
			NetspayService.getInstance().triggerCardFaceDownloadedCallback(cardFaceIndex);
		} catch (ServiceNotInitializedException e) {
			SdkLogger.logException(TAG, e);
		}
	}
}
