// Part of the secure key box stand-in: derives an EC public point from a private key (Q = s*G) with
// plain affine arithmetic over the curve's prime field.
package com.selrifen.skb;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

final class EcMath {

    private EcMath() {
    }

    static PublicKey publicKey(ECPrivateKey key) throws Exception {
        ECParameterSpec params = key.getParams();
        ECPoint q = multiply(params, params.getGenerator(), key.getS());
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(q, params));
    }

    private static ECPoint multiply(ECParameterSpec params, ECPoint point, BigInteger k) {
        ECPoint result = ECPoint.POINT_INFINITY;
        ECPoint addend = point;
        for (int i = 0; i < k.bitLength(); i++) {
            if (k.testBit(i)) {
                result = add(params, result, addend);
            }
            addend = add(params, addend, addend);
        }
        return result;
    }

    private static ECPoint add(ECParameterSpec params, ECPoint a, ECPoint b) {
        if (a.equals(ECPoint.POINT_INFINITY)) {
            return b;
        }
        if (b.equals(ECPoint.POINT_INFINITY)) {
            return a;
        }
        BigInteger p = ((ECFieldFp) params.getCurve().getField()).getP();
        BigInteger lambda;
        if (a.equals(b)) {
            if (a.getAffineY().signum() == 0) {
                return ECPoint.POINT_INFINITY;
            }
            BigInteger x2 = a.getAffineX().pow(2).multiply(BigInteger.valueOf(3)).add(params.getCurve().getA());
            lambda = x2.multiply(a.getAffineY().shiftLeft(1).modInverse(p)).mod(p);
        } else {
            if (a.getAffineX().equals(b.getAffineX())) {
                return ECPoint.POINT_INFINITY;
            }
            lambda = b.getAffineY().subtract(a.getAffineY())
                    .multiply(b.getAffineX().subtract(a.getAffineX()).modInverse(p)).mod(p);
        }
        BigInteger x = lambda.pow(2).subtract(a.getAffineX()).subtract(b.getAffineX()).mod(p);
        BigInteger y = lambda.multiply(a.getAffineX().subtract(x)).subtract(a.getAffineY()).mod(p);
        return new ECPoint(x, y);
    }
}
