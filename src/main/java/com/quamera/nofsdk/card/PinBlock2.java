/*
 * Validates a PIN of 4 to 30 characters and builds a byte block from it: 0xFF filler, a fixed
 * first byte, the length, then the characters from index 2.
 */
package com.quamera.nofsdk.card;

public final class PinBlock2
{
	public byte pinBlock[];
	public int pinLength;
	public int lengthBytes;
	public int bitLength;

	public PinBlock2(String pin)
			throws PinException
	{
		parsePin(pin);
	}


	public final void parsePin(String pin)
			throws PinException
	{
		byte pinDigits[] = new byte[30];
		if (pin == null)
			throw new PinException("Error no : 11 - Invalid PIN String");
		pinLength = pin.length();
		if (pinLength > 30 || pinLength < 4)
			throw new PinException("Error no : 10 - Invalid PIN length");
		boolean nonDigitFound = false;
		for (int x = 0; x < pinLength; x++)
		{
			char c = pin.charAt(x);
			// Letters pass as well as digits; anything else is rejected.
			if (!Character.isLetterOrDigit(c))
			{
				nonDigitFound = true;
				break;
			}
			pinDigits[x] = (byte)c;
		}

		if (nonDigitFound)
			throw new PinException("Error no : 11 - Invalid PIN String");
		// Sizes leave room for two header bytes plus the PIN: 4–6 gives 8 bytes, 7–14 gives 16,
		// 15–22 gives 24, 23–30 gives 32; e.g. 15 → 2 + 8/8 = 3 → 24.
		if (pinLength <= 6)
			lengthBytes = 1;
		else
			lengthBytes = 2 + (pinLength - 7) / 8;
		bitLength = lengthBytes * 8;
		switch (lengthBytes)
		{
		default:
			pinBlock = new byte[32];
			break;
		case 3:
			pinBlock = new byte[24];
			break;
		case 2:
			pinBlock = new byte[16];
			break;
		case 1:
			pinBlock = new byte[8];
			break;
		}
		KeyInitializer.fill(pinBlock, 255);
		pinBlock[0] = -63;
		pinBlock[1] = (byte)pinLength;
		System.arraycopy(pinDigits, 0, pinBlock, 2, pinLength);
	}
}
