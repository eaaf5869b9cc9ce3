/*
 * Wraps one named string claim in a token that is signed and then encrypted, and unwraps it again.
 * encrypt builds a JWT with the issue time, an issuer and the claim, signs it with HS256 under
 * signingKey, and encrypts it as a JWE using direct encryption with A128CBC-HS256 under
 * encryptionKey. decrypt parses and decrypts the token, checks the HMAC and returns the claim, so
 * both sides must use the same two keys. When the class loads, a static block puts the Spongy
 * Castle provider first in the provider list.
 */
package com.quamera.nofsdk.card;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.Payload;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.security.Security;
import java.util.Date;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;

public class JweTokenUtil {

	static {
		// Returns the position where the provider was inserted, or -1 if a provider of that name
		// is already installed.
		int addProviderResult = Security.insertProviderAt(new BouncyCastleProvider(), 1);
		SdkLogger.logDebug(JweTokenUtil.class.getName(), "insert provider at result: " + addProviderResult);
	}

	public static String encrypt(byte[] encryptionKey, byte[] signingKey, String audience, String tokenName,
			String tokenValue) throws Exception {

		// Generate the HMAC secret
		SecretKey signTokenSecret = new SecretKeySpec(signingKey, 0, signingKey.length, "AES");
		// For HS256, Nimbus MACSigner rejects secrets shorter than 256 bits, so signingKey must be
		// at least 32 bytes.
		MACSigner signer = new MACSigner(signTokenSecret.getEncoded());

		// Prepare JWT with claims set
		JWTClaimsSet claimsSet = new JWTClaimsSet.Builder()
				.issueTime(new Date())
				.issuer(audience)
				.claim(tokenName, tokenValue)
				.build();

		// The audience argument is stored as the issuer claim, and the typ header is set to JWT.
		JWSHeader.Builder headerBuilder = new JWSHeader.Builder(JWSAlgorithm.HS256).type(JOSEObjectType.JWT);
		SignedJWT signedJWT = new SignedJWT(headerBuilder.build(), claimsSet);

		// Apply the HMAC protection
		signedJWT.sign(signer);

		// DIR uses encryptionKey directly as the content key, with no key wrapping.
		JWEAlgorithm alg = JWEAlgorithm.DIR;

		// A128CBC-HS256 needs a 32-byte key: 16 bytes for the HMAC and 16 for AES, so
		// encryptionKey must be exactly 32 bytes.
		EncryptionMethod enc = EncryptionMethod.A128CBC_HS256;

		// The "JWT" content type marks the payload as a nested signed JWT.
		JWEHeader.Builder builder = new JWEHeader.Builder(alg, enc).contentType("JWT");

		JWEHeader jweHeader = builder.build();
		Payload payload = new Payload(signedJWT);
		JWEObject jweObject = new JWEObject(jweHeader, payload);

		// Perform encryption
		SecretKey encryptTokenSecret = new SecretKeySpec(encryptionKey, 0, encryptionKey.length, "AES");
		DirectEncrypter encrypter = new DirectEncrypter(encryptTokenSecret.getEncoded());
		jweObject.encrypt(encrypter);

		// Compact form: five base64url parts separated by dots.
		return jweObject.serialize();
	}

	public static String decrypt(byte[] encryptionKey, byte[] signingKey, String token, String tokenName)
			throws Exception {
		// A malformed token throws a ParseException here.
		JWEObject jweObject = JWEObject.parse(token);

		SecretKey secretKey = new SecretKeySpec(encryptionKey, 0, encryptionKey.length, "AES");
		DirectDecrypter decrypter = new DirectDecrypter(secretKey.getEncoded());
		jweObject.decrypt(decrypter);
		SignedJWT payload = jweObject.getPayload().toSignedJWT();
		SecretKey tokenSecret = new SecretKeySpec(signingKey, 0, signingKey.length, "AES");
		// The signature is checked after decryption, and a mismatch throws a plain Exception.
		if (!payload.verify(new MACVerifier(tokenSecret.getEncoded()))) {
			throw new Exception("verify signature fail");
		}
		JWTClaimsSet jwtClaimsSet = payload.getJWTClaimsSet();

		// Returns null when the claim is absent; a claim that is not a String throws
		// ClassCastException.
		return (String) jwtClaimsSet.getClaim(tokenName);
	}

}
