package com.zalnovex.netspay.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.quamera.nofsdk.card.StringUtils;
import com.selrifen.skb.provider.SkbEcParameterSpec;
import com.selrifen.skb.provider.SkbProvider;
import com.zalnovex.netspay.host.message.DHRequest;
import com.zalnovex.netspay.host.message.DHResponse;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cardhost.CardHostStandIn;

/**
 * The SDK's key exchange with the card-on-file host (stand-in on this machine): the device's key
 * box public key goes out in the SDK's DHRequest, and the working key agreed from the host's
 * DHResponse passes the host's key check, as SKBService.initializeWBK checks it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyExchangeTest {

    private CardHostStandIn host;
    private OkhttpHelper http;

    @Before
    public void start() throws Exception {
        // The provider list is JVM-wide: replace an instance another test's class loader registered.
        Security.removeProvider("selriFen");
        Security.addProvider(new SkbProvider());
        host = CardHostStandIn.start();
        http = new OkhttpHelper(new OkHttpClient());
    }

    @After
    public void stop() {
        host.close();
    }

    private DHResponse send(DHRequest request) throws Exception {
        try (Response response = http.sendPostRequestSynchronous(host.url() + CardHostStandIn.TXN_PATH, null, null,
                new Gson().toJson(request))) {
            return new Gson().fromJson(response.body().string(), DHResponse.class);
        }
    }

    @Test
    public void agreedWorkingKeyPassesHostKeyCheck() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH", "selriFen");
        generator.initialize(new SkbEcParameterSpec(256));
        KeyPair device = generator.generateKeyPair();
        DHRequest request = new DHRequest();
        request.setPubKey(StringUtils.bytesToHex(KeyFactory.getInstance("EC").translateKey(device.getPublic()).getEncoded()));
        request.setDeviceId("device-1");
        request.setDeviceOs("ANDROID");

        DHResponse response = send(request);
        assertEquals("00", response.getRespCode());

        KeyAgreement agreement = KeyAgreement.getInstance("ECDH", "selriFen");
        agreement.init(device.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(StringUtils.hexToBytes(response.getPubKey()))), true);
        SecretKey wbk = agreement.generateSecret("AES128");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding", "selriFen");
        cipher.init(Cipher.ENCRYPT_MODE, wbk, new IvParameterSpec(new byte[16]));
        String kcv = StringUtils.bytesToHex(cipher.doFinal(new byte[64])).substring(0, 6);
        assertEquals(response.getKcv().toUpperCase(), kcv.toUpperCase());

        Cipher unwrap = Cipher.getInstance("AES/CBC/NoPadding", "selriFen");
        unwrap.init(Cipher.DECRYPT_MODE, wbk, new IvParameterSpec(new byte[16]));
        assertEquals(16, unwrap.doFinal(StringUtils.hexToBytes(response.getTk())).length);
    }

    @Test
    public void requestWithoutDeviceIsRefused() throws Exception {
        DHRequest request = new DHRequest();
        request.setPubKey("00");
        DHResponse response = send(request);
        assertEquals("30", response.getRespCode());
        assertNull(response.getPubKey());
    }
}
