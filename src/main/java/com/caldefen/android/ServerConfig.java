/*
 * Parses a JSON server configuration and publishes its settings into static fields of AppState.
 * Each entry of a server array is reduced to a host key by parsing its URL field, with a scheme
 * prefix added when absent. Another string field of the entry is then appended to that host's list
 * in a new Hashtable. That table is handed to AppState before any scalar setting is read, so a
 * failure in a later required field leaves the new groups published and only some settings
 * updated. Optional settings are read only when their key is present; otherwise they keep earlier
 * values.
 */
package com.caldefen.android;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server configuration received as JSON.
 */
public final class ServerConfig extends JSONObject {
	// Host name to the list of server entries for that host
	public static Hashtable hostGroups = null;

	/**
	 * Parses the server configuration, groups the server entries by host and
	 * stores the settings in AppState
	 * 
	 * @param content
	 * @return ServerConfig
	 * @throws JSONException
	 */
	public static ServerConfig parse(String content) throws JSONException {

		// Throws JSONException for text that is not a JSON object, before any shared state
		// changes.
		ServerConfig serverConfig = new ServerConfig(content);

		JSONArray servers = serverConfig
				.getJSONArray(decodeString(-codeTable[663],
						codeTable[245] + 1, keySeed | 332));
		// A fresh table on each call drops the groups from an earlier configuration instead of
		// merging with them.
		hostGroups = new Hashtable();

		for (int i = 0; i < servers.length(); i++) {
			JSONObject node = servers.getJSONObject(i);

			// Locale.ENGLISH keeps lowercasing independent of the device locale, so host keys
			// compare the same on every device.
			String serverUrl = node.getString(decodeString(-codeTable[663],
					-codeTable[263], -codeTable[263] | 38)).toLowerCase(
					Locale.ENGLISH).intern();
			String serverKey = serverUrl;
			try {
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[41], codeTable[19], codeTable[19] | 405);
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(-codeTable[278], codeTable[316], keySeed | 358);
				final URL url;
				// Entries written without the prefix get it added so java.net.URL can parse them;
				// an entry that already starts with it is used as is.
				if (serverUrl.startsWith(decodeString(codeTable[92] + 1,
						-codeTable[263], -codeTable[263] | 391))) {
					url = new URL(serverUrl);
				} else {
					url = new URL(decodeString(codeTable[92] + 1,
							-codeTable[263], -codeTable[263] | 391)
							+ serverUrl);
				}
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[1] - 1, -codeTable[263], 304);
				url.getHost();
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[1] - 1, codeTable[537],
						codeTable[537] | 422);
				url.getPort();
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[17], codeTable[243] - 1,
						(codeTable[243] - 1) | 289);
				url.getDefaultPort();
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[102], codeTable[537], keySeed | 314);
				url.getProtocol();
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[1] - 1, codeTable[243], keySeed | 123);
				url.toExternalForm();
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[41], codeTable[19], codeTable[19] | 405);

				// Only a URL that parsed reaches here; after a MalformedURLException serverKey
				// stays the whole lowercased string, so such entries group by exact text.
				serverKey = url.getHost().intern();

			} catch (MalformedURLException malformedURLException) {
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
			}
			// Entries sharing a host, for example two URLs on one host with different ports or
			// paths, end up in one list in array order.
			if (hostGroups.containsKey(serverKey)) {
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[401], codeTable[0], keySeed | 23);
				List hosts = (List) hostGroups.get(serverKey);
				hosts.add(node.getString(
						decodeString(codeTable[207], -codeTable[238],
								113)).intern());
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(-codeTable[37], codeTable[614], 594);
				decodeString(codeTable[0], codeTable[21], 529);
			} else {
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[401], codeTable[0], keySeed | 100);
				List hosts = (List) new ArrayList();
				hosts.add(node.getString(
						decodeString(codeTable[207], -codeTable[238],
								113)).intern());
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(-codeTable[37], codeTable[614], 594);
				decodeString(codeTable[0], codeTable[21], 529);
				hostGroups.put(serverKey, hosts);
				decodeString(-codeTable[181], codeTable[282],
						codeTable[282] | 388);
				decodeString(codeTable[92] + 1, codeTable[282],
						codeTable[282] | 644);
				decodeString(codeTable[36], codeTable[31], codeTable[31]);
			}
		}

		// AppState.hostGroups now refers to the same table object as this class's field.
		AppState.hostGroups = ServerConfig.hostGroups;

		// isNull is true both for a missing key and for an explicit JSON null, so serverName
		// changes only when a real value is present.
		if (!serverConfig
				.isNull(decodeString(codeTable[92], -codeTable[161],
						-codeTable[161] - 5))) {
			AppState.serverName = serverConfig
					.getString(
							decodeString(codeTable[92], -codeTable[161],
									-codeTable[161] - 5)).intern();
			decodeString(-codeTable[181], codeTable[282],
					codeTable[282] | 388);
			decodeString(codeTable[31], codeTable[31] | 68,
					(codeTable[31] | 68) | 552);

		}

		AppState.pollInterval = ConfigDecoder.Values.read(codeTable[1],
				codeTable[8], 516, serverConfig);
		AppState.updateUrl = ConfigDecoder.Values.read(-codeTable[37],
				codeTable[8], keySeed | 362, serverConfig);
		AppState.warningLevel = ConfigDecoder.Values.read(codeTable[207],
				codeTable[8], keySeed | 70, serverConfig);
		AppState.zoneList = ConfigDecoder.Values.read(codeTable[36],
				codeTable[8], -codeTable[238], serverConfig);
		AppState.gatewayUrl = ConfigDecoder.Values.read(-codeTable[278],
				codeTable[648], codeTable[648] | 313, serverConfig);
		AppState.heartbeatUrl = ConfigDecoder.Values.read(-codeTable[181],
				codeTable[648], codeTable[105], serverConfig);
		AppState.fallbackUrl = ConfigDecoder.Values.read(-codeTable[181],
				codeTable[648], 265, serverConfig);
		// getString throws JSONException when this key is absent, ending the parse with the
		// settings above already stored and those below not.
		AppState.serviceName = serverConfig
				.getString(decodeString(codeTable[683], codeTable[8], keySeed - 5))
				.intern();
		AppState.tokenRefresh = ConfigDecoder.Values.read(codeTable[194],
				codeTable[8], keySeed | 46, serverConfig);
		AppState.sessionLimit = ConfigDecoder.Values.read(codeTable[25],
				codeTable[8], keySeed | 549, serverConfig);
		AppState.versionCode = ConfigDecoder.Values.read(codeTable[1] - 1,
				codeTable[8], 96, serverConfig);

		AppState.cacheDuration = ConfigDecoder.Values.read(codeTable[41], 84,
				383, serverConfig);
		AppState.dataUrl = ConfigDecoder.Values.read(codeTable[98], 84,
				codeTable[76], serverConfig);
		AppState.endpointUrl = ConfigDecoder.Values.read(codeTable[36], 84,
				566, serverConfig);
		AppState.gpsConfig = ConfigDecoder.Values.read(codeTable[80], 84, 318,
				serverConfig);
		// Like serviceName, this key is required, and its absence stops the parse at this point.
		AppState.hostName = serverConfig
				.getString(decodeString(codeTable[1] - 1, 84, 534)).intern();
		AppState.jobQueue = ConfigDecoder.Values.read(-codeTable[37], 84,
				keySeed | 296, serverConfig);
		AppState.keepAlive = ConfigDecoder.Values.read(codeTable[180], 84,
				577, serverConfig);
		AppState.logLevel = ConfigDecoder.Values.read(codeTable[92], 84,
				keySeed | 541, serverConfig);
		AppState.interval = ConfigDecoder.Values.read(codeTable[614], 84, 470,
				serverConfig);
		AppState.mode = ConfigDecoder.Values.read(codeTable[25], 84,
				-codeTable[302], serverConfig);
		AppState.networkTimeout = ConfigDecoder.Values.read(codeTable[1], 84,
				344, serverConfig);

		// Each optional value is read only when has finds its key, so a configuration without it
		// leaves the previous AppState value in place.
		if (serverConfig.has(decodeString(codeTable[58], 84, 284))) {
			AppState.optionalA = ConfigDecoder.Values.read(codeTable[58], 84,
					284, serverConfig);
		}
		if (serverConfig
				.has(decodeString(codeTable[58], codeTable[243] - 1,
						keySeed | 80))) {
			AppState.optionalB = ConfigDecoder.Values.read(codeTable[58],
					codeTable[243] - 1, keySeed | 80, serverConfig);
		}
		if (serverConfig.has(decodeString(codeTable[102], -codeTable[633],
				548))) {
			AppState.optionalC = ConfigDecoder.Values.read(codeTable[102],
					-codeTable[633], 548, serverConfig);
		}

		// enabledFlag is reset to false on every parse, and no statement here sets it back to
		// true.
		AppState.enabledFlag = false;
		if (serverConfig
				.has(decodeString(codeTable[401], codeTable[168] - 1,
						keySeed | 264))) {
			// getBoolean accepts a JSON boolean or the strings true and false in any case, and
			// throws JSONException for anything else.
			AppState.flagW = serverConfig
					.getBoolean(decodeString(codeTable[401],
							codeTable[168] - 1, keySeed | 264));
		}
		if (serverConfig.has(decodeString(codeTable[1], codeTable[245] + 1, 271))) {
			AppState.flagV = serverConfig
					.getBoolean(decodeString(codeTable[1], codeTable[245] + 1,
							271));
		}

		if (serverConfig
				.has(decodeString(codeTable[1] - 1, 84, 606))) {
			AppState.fileName = serverConfig.getString(
					decodeString(codeTable[1] - 1, 84, 606)).intern();
		}
		if (serverConfig.has(decodeString(codeTable[25], codeTable[648] - 1,
				codeTable[177]))) {
			// The value is multiplied by 1000, so 30 becomes 30000; int arithmetic overflows for
			// values above 2147483.
			AppState.delayMillis = serverConfig.getInt(decodeString(
					codeTable[25], codeTable[648] - 1, codeTable[177])) * 1000;
		}

		return serverConfig;

	}

	public ServerConfig(String contents) throws JSONException {
		super(contents);
	}

	public static final byte[] codeTable = {};

	/**
	 * It is ORed into several decodeString arguments, so changing it changes which strings those
	 * calls produce.
	 */
	public static int keySeed = 128;

	// Decodes an obfuscated string from the code table
	public static String decodeString(int i, int j, int k) {
		byte table[] = codeTable;
		// The first byte is j plus 32. Each later byte subtracts table[index] and 2 from the
		// previous one, with index starting at k plus 4, for 50 minus i bytes. The bytes then
		// become chars with a zero high byte before the string is interned.
		int value = j + 32;
		int index = k + 4;
		int length = 50 - i;
		byte out[] = new byte[length];
		int pos = 0;
		do {
			out[pos] = (byte) value;
			if (++pos == length)
				return new String(out, 0).intern();
			value = value - table[index] - 2;
			index++;
		} while (true);
	}
}
