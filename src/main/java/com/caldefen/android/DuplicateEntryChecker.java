/*
 * Reports one threat when the installed APK, read as a ZIP stream, holds two entries with the same
 * name. Entry names go into a HashSet, and the first name already present stops the scan. The
 * threat comes from JSON, and its threatClass gets a decoded separator plus the APK file name
 * appended. An IOException ends with an empty list.
 */
package com.caldefen.android;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reports a threat when the installed APK holds two ZIP entries with the same name.
 */
public final class DuplicateEntryChecker implements ThreatCheck {
	/**
	 * Shifted right by two for a decodeString argument: 212 >>> 2 gives 53.
	 */
	public static int seed = 212;
	public static final byte[] encodedStrings = {};
	private final Context context;

	public DuplicateEntryChecker(Context context) {
		this.context = context;
	}

	/**
	 * Decodes a string from the encoded table.
	 */
	public static String decodeString(int offset, int length, int first) {
		// Builds length+1 bytes starting at first+46, each later byte adding data[index] with
		// index starting at 185-offset; unlike the other tables there is no constant subtracted
		// per step.
		byte[] data = encodedStrings;
		int index = 184 - offset;
		int size = length + 1;
		int value = first + 46;
		byte[] out = new byte[size];
		int pos = -1;
		int last = size - 1;
		while (true) {
			pos++;
			index++;
			out[pos] = (byte) value;
			if (pos == last) {
				return new String(out, 0).intern();
			}
			value += data[index];
		}
	}

	@Override
	public final List<ThreatInfo2> checkThreats() {
		byte[] data = encodedStrings;
		AppState.databaseHandler.insertRecord(AppState.databaseKey, decodeString(154, data[4] - 1, data[138]), true);
		decodeString(181, -data[113], data[11]);
		int first = data[0] + 1;
		decodeString(first, first, seed >>> 2);

		List<ThreatInfo2> list = new ArrayList<>();
		String currPath = context.getPackageResourcePath();
		try (FileInputStream fis = new FileInputStream(currPath);
			 ZipInputStream zis = new ZipInputStream(fis)) {

			Set<String> entryNames = new HashSet<>();
			ZipEntry entry;
			boolean duplicatesFound = false;

			while ((entry = zis.getNextEntry()) != null) {
				// Set.add returns false for a name already seen, which marks the duplicate.
				if (!entryNames.add(entry.getName())) {
					duplicatesFound = true;
					break;
				}
			}

			decodeString(-data[133], data[44] - 1, data[155]);

			if (duplicatesFound) {
				decodeString(181, -data[113], data[11]);
				decodeString(data[222], data[222] | 0x28, data[11]);
				File file = new File(currPath);
				ThreatInfo2 duplicateEntryInfo = ThreatInfo2.fromJson(decodeString(181, -data[113], data[11]));
				// threatClass is extended only when fromJson produced an object.
				if (duplicateEntryInfo != null) {
					duplicateEntryInfo.threatClass = duplicateEntryInfo.threatClass
							+ decodeString(-data[133], data[222], data[222]) + file.getName();
				}
				list.add(duplicateEntryInfo);
			}
			// The streams themselves are closed by try-with-resources after this.
			zis.closeEntry();
		} catch (IOException e) {
			decodeString(181, -data[113], data[11]);
			decodeString(181, -data[113], data[11]);
		}
		decodeString(113, data[4], data[3]);
		return list;
	}
}
