/*
 * Parses a server response into header fields and an encrypted payload, then decrypts that payload
 * on demand. The constructor base64-decodes the response and reads a little-endian header, first
 * assuming a 32-byte signature. If an ArrayIndexOutOfBoundsException escapes, it reparses from the
 * start with a 48-byte signature. decryptPayload must run after construction because it reads
 * payload and caches its result in json.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response packet received from the server.
 */
public final class ResponsePacket {
	public String sessionId;
	public byte type;
	public long timestamp;
	public byte[] signature;
	public byte[] token = new byte[16];
	public int payloadOffset;
	public byte[] payload;
	public JSONObject json;

	/**
	 * decode the response packet
	 * 
	 * @param response
	 * @throws VGException
	 */
	public ResponsePacket(byte[] response) throws VGException {
		// The last two bytes are dropped before decoding; a response shorter than two bytes makes
		// copyOfRange throw IllegalArgumentException.
		byte[] decoded = ByteDecoder.base64Decode(Arrays.copyOfRange(response, 0,
				response.length - 2));
		try {
			ByteBuffer bb = ByteBuffer.wrap(decoded);

			bb.order(ByteOrder.LITTLE_ENDIAN);
			// In this layout the header holds 4 session bytes, 1 type byte, an 8-byte timestamp,
			// 32 signature bytes and a 4-byte offset, 49 bytes in all, which is where
			// payloadOffset is counted from.
			signature = new byte[32];

			// Each byte is masked to 0..255, so a byte of -1 prints as 255; the four numbers are
			// joined by the same decoded separator.
			sessionId = ((int) bb.get() & 255)
					+ decodeString(keyMask & 362, codeTable[3], 27)
					+ ((int) bb.get() & 255)
					+ decodeString(keyMask & 362, codeTable[3], 27)
					+ ((int) bb.get() & 255)
					+ decodeString(keyMask & 362, codeTable[3], 27)
					+ ((int) bb.get() & 255);

			type = bb.get();
			timestamp = bb.getLong();
			bb.get(signature);
			payloadOffset = bb.getInt();
			// The token is the first 16 bytes at the payload start, and the payload runs from
			// there to the end. With 120 decoded bytes and offset 0, the token is bytes 49 to 64
			// and the payload is 71 bytes.
			System.arraycopy(decoded, 49 + payloadOffset, token, 0, token.length);
			payload = new byte[decoded.length - (49 + payloadOffset)];
			System.arraycopy(decoded, 49 + payloadOffset, payload, 0,
					payload.length);

		} catch (ArrayIndexOutOfBoundsException e1) {
			// Retry with the longer signature layout
			ByteBuffer bb = ByteBuffer.wrap(decoded);

			bb.order(ByteOrder.LITTLE_ENDIAN);
			// The wider signature moves the end of the header to 65; any exception in this second
			// parse propagates to the caller.
			signature = new byte[48];
			sessionId = ((int) bb.get() & 255)
				+ decodeString(keyMask & 362, codeTable[3], 27)
				+ ((int) bb.get() & 255)
				+ decodeString(keyMask & 362, codeTable[3], 27)
				+ ((int) bb.get() & 255)
				+ decodeString(keyMask & 362, codeTable[3], 27)
				+ ((int) bb.get() & 255);


			type = bb.get();
			timestamp = bb.getLong();
			bb.get(signature);
			payloadOffset = bb.getInt();
			System.arraycopy(decoded, 65 + payloadOffset, token, 0, token.length);
			payload = new byte[decoded.length - (65 + payloadOffset)];
			System.arraycopy(decoded, 65 + payloadOffset, payload, 0,
					payload.length);

		}
		decodeString(1 + codeTable[0], keyMask & 7, 42);
		decodeString(codeTable[5], codeTable[5] + 5, codeTable[0]);
		decodeString(1 + codeTable[0], keyMask & 7, 42);
		decodeString(codeTable[12], -codeTable[41], -codeTable[41] | 17);
		decodeString(1 + codeTable[0], keyMask & 7, 42);
		decodeString(codeTable[31], codeTable[5], codeTable[12]);
		decodeString(1 + codeTable[0], keyMask & 7, 42);
		decodeString(codeTable[30], -codeTable[4], codeTable[2]);
		new String(Utility.toHex(signature));
		decodeString(1 + codeTable[0], keyMask & 7, 42);
		decodeString(codeTable[12], codeTable[42], codeTable[5]);
		decodeString(1 + codeTable[0], keyMask & 7, 42);
		decodeString(codeTable[3], -codeTable[41], codeTable[35]);
		new String(Utility.toHex(token));

	}

	public final static byte[] codeTable = {};

	public static int keyMask = 221;

	// Decodes an obfuscated string from the code table
	public static String decodeString(int i, int j, int k) {
		byte table[] = codeTable;
		int length = 14 - j;
		byte out[] = new byte[length];
		int index = k + 4;
		int value = 118 - i;
		int pos = 0;
		do {
			out[pos] = (byte) value;
			if (pos++ == length - 1)
				return new String(out, 0).intern();
			value += table[index];
			index++;
		} while (true);
	}

	/**
	 * Decrypts the payload with the given key and parses it as JSON
	 * 
	 * @param key
	 * @return the parsed payload, or the previous one if parsing failed
	 */
	public final JSONObject decryptPayload(byte[] key) {
		// If the charset name is unsupported or the text is not valid JSON, json keeps its earlier
		// value, which is null before the first successful call.
		byte[] plain = ByteDecoder.decrypt(payload, key);
		try {
			json = new JSONObject(new String(plain, decodeString(
					codeTable[0] - 1, -codeTable[4], codeTable[46] + 1)));
		} catch (JSONException | UnsupportedEncodingException e) {
			decodeString(1 + codeTable[0], keyMask & 7, 42);
			decodeString(1 + codeTable[0], keyMask & 7, 42);
		}
		return json;
	}
}
