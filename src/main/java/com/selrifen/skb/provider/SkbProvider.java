package com.selrifen.skb.provider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * The key box's JCA provider, "selriFen": key factories, key generators, key pair generators, key
 * agreement, digests and the AES cipher, all keeping keys inside the key box. Each service is made
 * with its algorithm name, which the SPIs take in their constructors.
 */
public class SkbProvider extends Provider {

    public static final String NAME = "selriFen";

    public SkbProvider() {
        this(NAME, "key box provider");
        for (SkbSecretKeyFactorySpi.Algo algo : SkbSecretKeyFactorySpi.Algo.values()) {
            String name = algo == SkbSecretKeyFactorySpi.Algo.DESEDE ? "DESede" : algo.toString();
            add("SecretKeyFactory", name, SkbSecretKeyFactorySpi.class);
        }
        for (SkbKeyGeneratorSpi.Algo algo : SkbKeyGeneratorSpi.Algo.values()) {
            add("KeyGenerator", algo.toString(), SkbKeyGeneratorSpi.class);
        }
        for (SkbKeyFactorySpi.Algo algo : SkbKeyFactorySpi.Algo.values()) {
            add("KeyFactory", algo.toString(), SkbKeyFactorySpi.class);
        }
        for (SkbKeyPairGeneratorSpi.Algo algo : SkbKeyPairGeneratorSpi.Algo.values()) {
            add("KeyPairGenerator", algo.toString(), SkbKeyPairGeneratorSpi.class);
        }
        for (SkbKeyAgreementSpi.Algo algo : SkbKeyAgreementSpi.Algo.values()) {
            add("KeyAgreement", algo.toString(), SkbKeyAgreementSpi.class);
        }
        for (String digest : SkbMessageDigestSpi.SKB_ALGORITHM_MAP.keySet()) {
            add("MessageDigest", digest, SkbMessageDigestSpi.class);
        }
        putService(new Service(this, "Cipher", "AES", SkbHighSpeedAesSpi.class.getName(), null, null));
    }

    protected SkbProvider(String name, String info) {
        super(name, "1.0", info);
    }

    /** Registers a service whose SPI is constructed with the algorithm name. */
    protected void add(String type, String algorithm, Class<?> spi) {
        putService(new NamedService(this, type, algorithm, spi));
    }

    private static final class NamedService extends Service {
        private final Class<?> spi;

        NamedService(Provider provider, String type, String algorithm, Class<?> spi) {
            super(provider, type, algorithm, spi.getName(), null, null);
            this.spi = spi;
        }

        @Override
        public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
            try {
                return spi.getConstructor(String.class).newInstance(getAlgorithm());
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new NoSuchAlgorithmException("Cannot make " + getType() + "." + getAlgorithm(), e);
            }
        }
    }
}
