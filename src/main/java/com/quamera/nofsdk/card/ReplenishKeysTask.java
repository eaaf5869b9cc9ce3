/*
 * Replenishes the token data of a stored NOF card. doInBackground reads the card, sends the host a
 * 16-byte DEK as RSA-encrypted hex together with a KCV from the session key derived into
 * secretKey, and posts a MAPNofReplenishKeyRequest; onPostExecute interprets the reply. On code
 * 00, each returned token is re-encrypted from the session key to DEK2 for a new TokenData row and
 * to DEK1 for the card's TLV lists, and the card record is reset and saved before the callback
 * succeeds. Code 21 broadcasts that the maximum ATC was reached, and other outcomes fail the
 * callback. secretKey is a field because onPostExecute needs the key derived in doInBackground.
 */
package com.quamera.nofsdk.card;

import android.preference.PreferenceManager;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.exception.SecureServiceProviderNotInitializedException;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.NofCard;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.ReplenishKeyResponse;
import com.zalnovex.nets.hcesdk.model.Token;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.nets.hcesdk.orm.database.TokenData;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPNofReplenishKeyRequest;
import com.zalnovex.netspay.host.message.MAPNofReplenishKeyResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;
import com.quamera.nofsdk.request.NofService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.SecretKey;

import com.google.gson.Gson;

/**
 * Requests fresh token data for a NOF card and stores it re-encrypted under
 * the locally held keys.
 * 
 */
public class ReplenishKeysTask extends SecureMessageAsyncTask {
	/**
	 * Derived from the DEK in doInBackground. onPostExecute wraps it in a CachedKey as the source
	 * key for each DekStorage.reencrypt call.
	 */
	public SecretKey secretKey = null;
	public byte[] wrappedDek = null;
	public StatusCallback callback;
	public String issuerId;
	public String cardId;
	public String tokenId;
	/**
	 * Number of token data sets requested. When it is zero or less no request is sent, and the
	 * task fails with SDK_ERROR.
	 */
	public int numTokenData;

	public ReplenishKeysTask(String issuerId, String cardId, String tokenId,
							 int numTokenData, StatusCallback callback) {
		this.issuerId = issuerId;
		this.cardId = cardId;
		this.tokenId = tokenId;
		this.numTokenData = numTokenData;
		this.callback = callback;
	}

	@Override
	public Object doInBackground(Object[] objects) {
		try {
			NetspayService mapService = NetspayService.getInstance();

			SdkLogger.logDebug(LOGTAG, "IN NOF ReplenishKeysTask for " + cardId + " - " + issuerId + " - " + tokenId);

			NofCard nofCard = mapService.getCardService().getNofCard(cardId);
			MAPNofReplenishKeyRequest replenishKeyRequest = new MAPNofReplenishKeyRequest();
			replenishKeyRequest.setAid(nofCard.getAid());
			replenishKeyRequest.setDeviceInfo(StringUtils.deviceName());
			replenishKeyRequest.setInstanceID(mapService.get("KEY_INSTANCE_ID"));
			replenishKeyRequest.setNumTokenData(numTokenData);
			replenishKeyRequest.setNofCardID(cardId);
			replenishKeyRequest.setMid(nofCard.getMid());
			replenishKeyRequest.setMuid(nofCard.getMuid());
			replenishKeyRequest.setUuid(nofCard.getUuid());

			// Arrays.copyOf truncates the DEK to its first 16 bytes, or pads a shorter one with
			// zeros, so the key sent and the key derived below use the same 16 bytes.
			wrappedDek = Arrays.copyOf(
					mapService.getSecureServiceProvider().getDek(), 16);

			// derive the protected session key from the DEK
			try {
				secretKey = mapService.getSecureServiceProvider()
						.getSKBProtectedDESede(wrappedDek);
			} catch (Exception e) {
				SdkLogger.logException(LOGTAG, e);
			}

			// The DEK is sent as hex, encrypted through CryptoUtil.rsaEncrypt with the MAP public
			// key id, which is also sent as mapPubKeyId. The KCV comes from the derived session
			// key, not from the raw bytes.
			replenishKeyRequest.setEncryptedDEK(CryptoUtil.rsaEncrypt(
					mapService.getMapPublicKey().getId(),
					StringUtils.bytesToHex(wrappedDek)));
			replenishKeyRequest.setKcv(mapService.getSecureServiceProvider()
					.getKcvOfDek(secretKey));
			replenishKeyRequest.setMapPubKeyId(mapService.getMapPublicKey()
					.getId());

			Token token = new Token();
			token.setCardID(cardId);
			token.setIssuerID(issuerId);
			token.setTokenID(tokenId);

			Object response = null;

			// With numTokenData of zero or less nothing is sent, and the null return is reported
			// in onPostExecute as SDK_ERROR.
			if (numTokenData > 0) {
				response = sendSecureMessaging(replenishKeyRequest,
						MAPNofReplenishKeyResponse.class);
			}
			return response;
		} catch (Exception e) {
			SdkLogger.logException(LOGTAG, e);
		}
		return null;
	}

	/**
	 * Processes the replenish response. The reference to the session key is
	 * dropped unless the request succeeded or hit the maximum ATC.
	 */
	@Override
	public void onPostExecute(Object response) {

		SdkLogger.logDebug(LOGTAG, "onPostExecute IN NOF ReplenishKeysTask for "
				+ cardId + " - " + issuerId + " - " + tokenId);

		if (response == null) {
			SdkLogger.logDebug(LOGTAG, "no replenish response");
			if (callback != null) {
				callback.failure("SDK_ERROR");
			}
		} else {
			try {
				Gson messageFormatter = new Gson();

				MAPNofReplenishKeyResponse replenishKeysResponse = (MAPNofReplenishKeyResponse) response;
				SdkLogger.logDebug(LOGTAG, "Response for replenish key : "
						+ messageFormatter.toJson(replenishKeysResponse));
				NetspayService mapService = NetspayService.getInstance();
				// A missing response code is logged and the callback fails.
				if (replenishKeysResponse.getRespCode() == null) {
					SdkLogger.logError(LOGTAG,
							"no response code in replenish key response");
					if (callback != null) {
						callback.failure("");
					}
				} else if (replenishKeysResponse.getRespCode().equalsIgnoreCase(
						"00")) {
					NotificationRequest notifyRequest = new NotificationRequest(
							"replenishKeyNotifyRequest");
					notifyRequest.addParameter("issuerID", issuerId);
					notifyRequest.addParameter("tokenID",
							replenishKeysResponse.getTokenId());
					notifyRequest.addParameter("statusCode", "00");
					notifyRequest.addParameter("error", "");
					notifyRequest.addParameter("cardID",
							replenishKeysResponse.getNofCardID());
					notifyRequest.addParameter("uid",
							replenishKeysResponse.getNofCardID());
					notifyRequest.addParameter("tokenID", "0"); // note that
					// index starts
					// at 0
					ReplenishKeyResponse response1 = new ReplenishKeyResponse();
					response1.setRespCode(replenishKeysResponse.getRespCode());
					response1.setIssuerID(issuerId);
					response1.setCardID(replenishKeysResponse.getNofCardID());
					response1.setTokenID(replenishKeysResponse.getTokenId());

					// Here a missing DEK2 is loaded with its failures only logged under RKT codes.
					// The later load attempts instead let failures reach the outer catch blocks,
					// which fail the callback with an empty code.
					if (KeyCache.getEntry("DEK2") == null) {
						try {
							DekStorage.loadKey("DEK2", KeyCache.keySource);
						} catch (SecureServiceProviderNotInitializedException e) {
							SdkLogger
									.logException(
											"RKT0001",
											e);
						} catch (SQLException e) {
							SdkLogger.logException(
									"RKT0002",
									e);
						} catch (DBNotInitialisedException e) {
							SdkLogger.logException(
									"RKT0003",
									e);
						}
					}

					NOFCardData nofCardData = DB.getInstance().getNOFCard(
							replenishKeysResponse.getNofCardID());
					SdkLogger.logDebug(LOGTAG,
							"NofCardData:" + nofCardData.toDebugString());

					ArrayList<Token> tokenData = new ArrayList<Token>();
					String encryptedTLV = "";
					// Wraps the session key so DekStorage.reencrypt can use it as the source key
					// for every TLV the host returned.
					CachedKey encryptDekSecretKey = new CachedKey();
					encryptDekSecretKey.initialize(secretKey, mapService
							.getSecureServiceProvider());

					if (KeyCache.getEntry("DEK1") == null) {
						DekStorage.loadKey("DEK1", KeyCache.keySource);
					}
					if (KeyCache.getEntry("DEK2") == null) {
						DekStorage.loadKey("DEK2", KeyCache.keySource);
					}

					List<String> wbkEncryptedTlv = nofCardData
							.getWbkEncryptedTlv();
					List<String> tokenDataEncryptedTlv = nofCardData
							.getTokenDataEncryptedTlv();

					// A card with no WBK list starts both lists empty and skips the reset and
					// trimming below.
					if (wbkEncryptedTlv == null) {
						wbkEncryptedTlv = new ArrayList<String>();
						tokenDataEncryptedTlv = new ArrayList<String>();
					} else {
						SdkLogger.logDebug(LOGTAG, "Size of new token:"
								+ replenishKeysResponse.getTokenData().size()
								+ " current wbkEncryptedTlv:"
								+ wbkEncryptedTlv.size());
						// Runs once per install. While RESET_WBK_TLV is still 0, the list is
						// rebuilt from this card's stored TokenData, moving each from DEK2 to DEK1,
						// and then the flag is set to 1. Either way the list is then trimmed.
						boolean checkTlvReset = PreferenceManager
								.getDefaultSharedPreferences(
										NofService.getAppContext())
								.getInt("RESET_WBK_TLV", 0) == 0;
						if (checkTlvReset) {
							SdkLogger.logDebug(LOGTAG, "Reinit wbkEncryptedTlv");
							wbkEncryptedTlv = new ArrayList<String>();

							try {
								Iterable<TokenData> tkData = DB
										.getInstance().getAllTokenData();
								int kk = 0;
								for (TokenData tknData : tkData) {
									if (!replenishKeysResponse.getNofCardID().equals(
											tknData.getCardID())) {
										// Only TokenData rows that belong to the replied card are
										// moved; rows of other cards are skipped.
										continue;
									}
									kk++;
									String encryptTLV = DekStorage.decrypt(
											"DEK2", tknData
													.getEncryptedTLVs(),
											false);
									encryptTLV = DekStorage.encrypt(
											"DEK1",
											encryptTLV, false);
									wbkEncryptedTlv.add(encryptTLV);
								}
								SdkLogger
										.logDebug(
												LOGTAG,
												"Reinit wbkEncryptedTlv added "
														+ kk);
							} catch (Exception e) {
								// Do Nothing
							}
							// The flag is set even when the rebuild above threw. In that case the
							// rebuild never runs again, and the list keeps only the entries added
							// before the failure.
							PreferenceManager.getDefaultSharedPreferences(
									NofService.getAppContext()).edit().putInt(
									"RESET_WBK_TLV", 1).apply();
						}
						SdkLogger
								.logDebug(LOGTAG,
										"Replace-Tlv");

						// res counts how many of the oldest entries must go so the list holds at
						// most 10 after the new tokens are appended. With 8 stored and 5 new, res
						// = 8 - (10 - 5) = 3, leaving 5 + 5 = 10. With 3 stored and 5 new, res is
						// negative and nothing is removed.
						int res = wbkEncryptedTlv.size()
								- (10 - replenishKeysResponse
										.getTokenData().size());
						SdkLogger.logDebug(LOGTAG, "Loop "
								+ res);
						if (res > 0) {
							for (int i = 0; i < res; i++) {
								// remove(0) drops the oldest entry, since new entries are appended
								// at the end.
								wbkEncryptedTlv.remove(0);
							}
						}
						SdkLogger.logDebug(LOGTAG,
								"after removed WbkEncryptedTlv:"
										+ wbkEncryptedTlv.size());
					}

					// tokenDataEncryptedTlv can still be null here when the card already had a WBK
					// list.
					if (tokenDataEncryptedTlv == null) {
						tokenDataEncryptedTlv = new ArrayList<String>();
					}
					// Encrypt TokenData
					int ii = 0;
					for (com.zalnovex.netspay.host.message.Token token : replenishKeysResponse
							.getTokenData()) {
						// Each returned token is re-encrypted twice from the same source TLV:
						// under DEK2 for the TokenData row, and under DEK1 for both card lists.
						Token rToken = new Token();
						rToken.setCardID(response1.getCardID());
						rToken.setIssuerID(issuerId);
						rToken.setEncryptedTLV(DekStorage.reencrypt(encryptDekSecretKey,
								"DEK2", token.getEncryptedTLV()));
						rToken.setTlvSigm(token.getTLVSign());

						String wbkTlv = DekStorage.reencrypt(encryptDekSecretKey,
								"DEK1", token.getEncryptedTLV());

						wbkEncryptedTlv.add(wbkTlv);
						tokenDataEncryptedTlv.add(wbkTlv);

						// the card record keeps the first token's TLV
						if (ii == 0) {
							encryptedTLV = wbkTlv;
						}
						// Token ids are the loop index, so the first returned token gets id 0, the
						// second 1, and so on, whatever ids the host used.
						rToken.setTokenID(String.valueOf(ii));
						tokenData.add(rToken);

						try {
							TokenData tokenDataDb = new TokenData(rToken);
							DekStorage.prepareTokenData(tokenDataDb);
							SdkLogger.logDebug(LOGTAG, "replenish token data : "
									+ tokenDataDb.toString());
							// A row whose TLVs are null after prepareTokenData is not stored,
							// though its DEK1 copy has already been added to both lists.
							if (tokenDataDb.getEncryptedTLVs() != null) {
								SdkLogger.logDebug(LOGTAG, "Create TokenData!");
								SdkLogger.logDebug(LOGTAG, "TokenData:"
										+ tokenDataDb.toString());
								DB.getInstance().createToken(tokenDataDb);
							}
						} catch (SQLException e) {
							// A failed insert is logged, and the loop goes on to the next token.
							SdkLogger.logError(LOGTAG, e.toString());
						} catch (DBNotInitialisedException e) {
							SdkLogger.logError(LOGTAG, e.toString());
						}
						ii++;
					}

					SdkLogger.logDebug(LOGTAG, "After Loop size WbkEncryptedTlv:"
							+ wbkEncryptedTlv.size());
					// The card restarts at token 0, with its SDK counter at 0 and a maximum of 1.
					nofCardData.setTokenID("0");
					nofCardData.setSdkTxnCounter(0);
					nofCardData.setSdkMaxCounter(1);
					nofCardData.setWbkEncryptedTlv(wbkEncryptedTlv);
					nofCardData.setTokenDataEncryptedTlv(tokenDataEncryptedTlv);
					// The card's own TLV is replaced by the first token's DEK1 copy only when the
					// host returned exactly the card's per-download token count; a partial batch
					// keeps the old value.
					if (replenishKeysResponse.getTokenData().size() == nofCardData
							.getNumberOfTokenPerDownload()) {
						SdkLogger.logDebug(LOGTAG, "setEncryptedTLVs : "
								+ encryptedTLV);
						nofCardData.setEncryptedTLVs(encryptedTLV);
					}
					SdkLogger.logDebug(LOGTAG, "NOF CARD:"
							+ nofCardData.toDebugString());
					DB.getInstance().updateNOFCardData(nofCardData);
					SdkLogger.logDebug(LOGTAG, "NOF CARD Updated!");
					response1.setTokenData(tokenData);
					if (callback == null) {
						SdkLogger.logError(LOGTAG, "status call back is null");
					}
					if (callback != null) {
						callback.success(response1);
					}
					return;
				} else if (replenishKeysResponse.getRespCode().equalsIgnoreCase(
						"21")) {
					if (HceSdkManager.getInstance() == null) {
						SdkLogger
								.logError(LOGTAG,
										"Null hceapiservice, cannat send boradcast of max atc reached");
					} else {
						if (HceSdkManager.getInstance().getBroadcaster() != null) {
							SdkLogger.logError(LOGTAG,
									"Calling max ATC reached intent service..");
							// The broadcast needs both HceSdkManager and its broadcaster. If
							// either is missing this is only logged, and the callback fails in
							// every case.
							HceSdkManager.getInstance().getBroadcaster().sendMaxAtcReached(
									replenishKeysResponse.getNofCardID());
						} else {
							SdkLogger
									.logError(
											LOGTAG,
											"Null IntentService instance, cannat send boradcast of max atc reached");
						}
					}
					if (callback != null) {
						callback.failure("max atc reached");
					}
					return;
				} else {
					SdkLogger
							.logError(
									LOGTAG,
									"Error code for replenish key response "
											+ replenishKeysResponse.getRespCode());
					// For other codes the callback fails with the response code.
					updateRespCode96(replenishKeysResponse.getRespCode());
					if (callback != null) {
						callback.failure(replenishKeysResponse.getRespCode());
					}
				}

			} catch (ServiceNotInitializedException e) {
				// Each of these exceptions fails the callback with an empty code; other exceptions
				// are not caught here.
				SdkLogger.logError(LOGTAG, "ServiceNotInitializedException");
				if (callback != null) {
					callback.failure("");
				}
			} catch (SecureServiceProviderNotInitializedException e) {
				SdkLogger.logError(LOGTAG,
						"SecureServiceProviderNotInitializedException");
				if (callback != null) {
					callback.failure("");
				}
			} catch (SQLException e) {
				SdkLogger.logError(LOGTAG, "SQLException");
				if (callback != null) {
					callback.failure("");
				}
			} catch (DBNotInitialisedException e) {
				SdkLogger.logError(LOGTAG, "DBNotInitialisedException");
				if (callback != null) {
					callback.failure("");
				}
			}

		}
		if (secretKey != null) {
			secretKey = null;
		}

	}
}
