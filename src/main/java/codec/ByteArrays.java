/*
 * Byte-array helpers for bit lengths, range copies and concatenation.
 */
package codec;

import com.nimbusds.jose.util.IntegerOverflowException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteArrays {

	public static int bitLength(byte[] arr) {

		if (arr == null)
			return 0;

		return 8 * arr.length;
	}

	/**
	 * The multiplication is done in long, so a 300,000,000-byte array gives 2,400,000,000 bits.
	 * That exceeds Integer.MAX_VALUE, so the method throws instead of returning a wrapped value.
	 */
	public static int safeBitLength(byte[] arr) throws IntegerOverflowException {

		if (arr == null)
			return 0;

		long bitLength = ((long)arr.length * 8);

		int bitLengthInt = (int)bitLength;

		if ((long)bitLengthInt != bitLength)
			throw new IntegerOverflowException();

		return bitLengthInt;
	}

	public static byte[] copyRange(final byte[] arr, final int start, final int length) {

		byte[] copy = new byte[length];

		System.arraycopy(arr, start, copy, 0, length);

		return copy;
	}

	/**
	 * Null arguments are skipped, so concat(a, null, b) returns the same bytes as concat(a, b).
	 */
	public static byte[] concat(byte[]... arraysToConcat) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			for (byte[] arr: arraysToConcat) {
				if (arr != null) {
					outputStream.write(arr);
				}
			}
			return outputStream.toByteArray();
		} catch (IOException ex) {
			// OutputStream.write declares IOException, but an in-memory stream does not raise it;
			// the catch only converts that checked exception.
			throw new IllegalStateException(ex.getMessage(), ex);
		}
	}
}
