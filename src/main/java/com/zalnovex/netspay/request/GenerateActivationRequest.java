/*
 * Builds an activation payload from a phone number, email, one-time code and push ID, plus values
 * held by the shared service, and returns it through a status callback. invoke does all the work
 * synchronously. It reads the stored IDs and takes one data encryption key. From that key it
 * derives a check value, an encrypted copy and the activation code, then calls success or failure.
 */
package com.zalnovex.netspay.request;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.exception.ForceUpdateException;
import com.zalnovex.netspay.model.GenerateActivationResponse;
import com.quamera.nofsdk.card.CryptoHelper;
import com.quamera.nofsdk.card.CryptoUtil;
import com.quamera.nofsdk.card.StringUtils;

public class GenerateActivationRequest implements RequestInterface<GenerateActivationResponse> {

    public String mobileNumber;

    public String email;

    public String otp;

    public String pushNotifyId;

    public GenerateActivationRequest(String mobileNumber, String email, String otp, String pushNotifyId) {
        this.mobileNumber = mobileNumber;
        this.email = email;
        this.otp = otp;
        this.pushNotifyId = pushNotifyId;
    }

    @Override
    public void invoke(StatusCallback<GenerateActivationResponse, String> callback) throws ServiceNotInitializedException, ForceUpdateException {
        try {
            NetspayService service = NetspayService.getInstance();
            GenerateActivationResponse generateActivationRequest = new GenerateActivationResponse();
            generateActivationRequest.setPhone(mobileNumber);
            generateActivationRequest.setEmail(email);
            generateActivationRequest.setUid(service.get("KEY_UID"));
            CryptoHelper cryptoHelper = service.getSecureServiceProvider();
            // The key is fetched once and reused, so the check value, the encrypted copy and the
            // activation code all come from the same key bytes.
            byte[] dek = cryptoHelper.getDek();
            String kcv = cryptoHelper.getKcvOfDek(cryptoHelper.getSKBProtectedDESede(dek));
            generateActivationRequest.setKcv(kcv);
            generateActivationRequest.setMapPubKeyId(service.getMapPublicKey().getId());
            String encryptedDek = CryptoUtil.rsaEncrypt(service.getMapPublicKey().getId(), StringUtils.bytesToHex(dek));
            generateActivationRequest.setEncryptedDEK(encryptedDek);
            // The one-time code is sent encrypted under the hex form of the key, not as entered.
            String actCode = CryptoUtil.desEncrypt(StringUtils.bytesToHex(dek), otp, false);
            generateActivationRequest.setActCode(actCode);
            generateActivationRequest.setPushNotifyId(pushNotifyId);
            generateActivationRequest.setInstanceID(service.get("KEY_INSTANCE_ID"));
            if (callback != null) {
                callback.success(generateActivationRequest);
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.failure(ex.getMessage());
            }
        }
    }
}
