/*
 * Checks whether the app's on-device optimised code still matches a fresh optimisation of its own
 * APK. checkThreats records a database entry, then, unless the app is debuggable and
 * VGuardFactory.debug is set, has the native checker optimise the APK into a temporary file under
 * the data directory. It compares that file's contents with a version file found beside the APK or
 * under a path built from the APK's package directory name. A mismatch or a null read adds one
 * ThreatInfo2 parsed from JSON, and any exception leaves the returned list empty.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGException;
import com.caldefen.android.vguard.VGuardFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Optimises the APK into a temporary file through the native checker and
 * compares the result with the optimised DEX already present on the device.
 */
public final class DexIntegrityChecker implements ThreatCheck {
	/**
	 * Masked with 0x3cd, 0x68 and 0x3ed to derive decodeString arguments, so changing it changes
	 * the strings produced.
	 */
	public static int delay = 182;
	public static final byte[] encodedStrings = {};
	private final Context context;
	private final NativeThreatsChecker nativeChecker;

	public DexIntegrityChecker(Context context, NativeThreatsChecker checker) {
		this.context = context;
		this.nativeChecker = checker;
	}

	/**
	 * Decodes a string from the encoded table.
	 */
	public static String decodeString(int length, int first, int offset) {
		// Builds length+1 bytes: the first is first+46, and each later byte adds data[index]-2,
		// where index starts at 283-offset and moves forward one per byte; length 0 yields a
		// single byte, first+46.
		byte[] data = encodedStrings;
		int index = 282 - offset;
		int size = length + 1;
		int value = first + 46;
		byte[] out = new byte[size];
		int last = size - 1;
		int pos = 0;
		while (true) {
			index++;
			out[pos] = (byte) value;
			if (pos == last) {
				// With hibyte 0, this String constructor maps each byte to the char (b & 0xff);
				// intern returns the shared instance.
				return new String(out, 0).intern();
			}
			pos++;
			value = value + data[index] - 2;
		}
	}

	/**
	 * Reads the whole file through Utility.readFile; a VGException gives an empty string instead
	 * of propagating.
	 */
	public static String readFileContents(String filePath) {
		byte[] data = encodedStrings;
		decodeString(data[5], data[54], 175);
		decodeString(data[33], data[157], 44);
		File file = new File(filePath);
		String value;
		try {
			value = Utility.readFile(file);
		} catch (VGException e) {
			decodeString(data[5], data[54], 175);
			decodeString(data[5], data[54], 175);
			value = "";
		}
		return value;
	}

	public static void deleteIfExists(File file) {
		if (file.exists()) {
			byte[] data = encodedStrings;
			decodeString(data[5], data[54], 175);
			int length = -data[193];
			decodeString(length, length - 3, 268);
			file.delete();
		}
	}

	@Override
	public final List<ThreatInfo2> checkThreats() {
		byte[] data = encodedStrings;
		AppState.databaseHandler.insertRecord(AppState.databaseKey, decodeString(-data[193], data[178], 200), true);
		// Stays true unless the comparison fails; only a false value adds a threat.
		boolean dexCheck = true;

		List<ThreatInfo2> threats = new ArrayList<>();

		// Skips the check only when both the app is debuggable and the factory debug flag is on.
		if (Utility.isDebuggable(context) && VGuardFactory.debug) {
			decodeString(data[5], data[54], 175);
			decodeString(data[7], data[54], data[54] | 0xe0);
		} else {
			try {
				ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).applicationInfo;
				String apkFilePath = applicationInfo.sourceDir;
				String tempFilePath = applicationInfo.dataDir + decodeString(data[140], data[70], delay & 0x3cd);

				File tempFile = new File(tempFilePath);
				// Removes any file left from an earlier run so the native step writes a fresh one.
				deleteIfExists(tempFile);

				// Labelled so that a missing version file can leave the block with dexCheck still
				// true.
				compare:
				{
					if (nativeChecker.dexOptFunction(apkFilePath, tempFilePath) == 0) { // optimised successfully
						// Takes the fourth split element; a path with fewer parts throws
						// ArrayIndexOutOfBoundsException, which the outer catch absorbs.
						String packageDirName = apkFilePath.split(decodeString(data[49], data[70], data[70] | 0xf2))[3];
						// Drops the last four characters of the APK path before appending the
						// decoded suffix.
						String oldVersionPath = apkFilePath.substring(0, apkFilePath.length() - 4)
								+ decodeString(data[57], data[49], data[49] | 0x77);
						int suffixFirst = -data[241];
						String newVersionPath = decodeString(data[80] - 1, data[70], data[70] | 0x46)
								+ packageDirName + decodeString(data[5], suffixFirst, suffixFirst | 0x105);
						File oldVersionFile = new File(oldVersionPath);
						File newVersionFile = new File(newVersionPath);
						String apkVersion;
						// The location beside the APK takes priority; the second path is read only
						// when the first does not exist.
						if (oldVersionFile.exists()) {
							apkVersion = readFileContents(oldVersionPath);
						} else {
							if (!newVersionFile.exists()) {
								break compare;
							}
							apkVersion = readFileContents(newVersionPath);
						}
						String tempVersion = readFileContents(tempFilePath);
						if (apkVersion != null && tempVersion != null) {
							decodeString(data[5], data[54], 175);
							decodeString(-data[241], -data[1], 89);
							decodeString(data[5], data[54], 175);
							decodeString(data[43], data[36], data[36] | 0x97);
							// checks if version is different
							if (!apkVersion.equals(tempVersion)) {
								dexCheck = false;
							}
						} else {
							dexCheck = false;
						}
					} else { //error
						decodeString(data[5], data[54], 175);
						decodeString(data[7], -data[247], data[49]);
					}
				}

				// Runs on every path that does not throw; an exception skips this cleanup.
				deleteIfExists(tempFile);

				if (dexCheck) {
					decodeString(data[5], data[54], 175);
					decodeString(delay & 0x68, -data[46], delay & 0x3ed);
				} else {
					decodeString(data[5], data[54], 175);
					decodeString(data[3], -data[46], data[3]);
					threats.add(ThreatInfo2.fromJson(decodeString(data[5], data[54], 175)));
				}
			} catch (Exception e) {
				decodeString(data[5], data[54], 175);
				decodeString(data[5], data[54], 175);
			}
		}
		decodeString(26, 30, 115);
		return threats;
	}
}
