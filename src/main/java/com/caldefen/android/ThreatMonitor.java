/*
 * Runs threat scans on one background thread and passes each batch of results to the callback.
 * start records and logs, then, if no scan is running, creates a single-thread executor and
 * submits a ScanTask; shutdown lets that task finish but refuses new work. ScanTask runs the
 * native collector, delivers its list, then runs the Java collector and delivers a second list.
 * running is cleared before the second delivery, so each start performs one pass. Checks for
 * interruption after each collector end the pass early, with a log entry.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Runs the native and Java threat collectors on a single background thread
 * and hands their results to the registered callback.
 */
public final class ThreatMonitor {
	public static int stringKey = 116;
	public static final byte[] encodedStrings = {};

	/**
	 * Created per start; task holds the submitted ScanTask's Future.
	 */
	private ExecutorService executor;
	private Future<?> task;

	/**
	 * Handed to the native collector only when that collector is first created, then cleared after
	 * its first scan.
	 */
	private JSONObject pendingResult;
	private NativeScanCollector nativeCollector;
	private JavaScanCollector javaCollector;

	private final String label;
	private final Context context;
	private final ThreatListCallback resultHandler;
	private final NativeThreatsChecker nativeChecker;

	/**
	 * Volatile because start writes it on the caller's thread while ScanTask reads and clears it
	 * on the worker.
	 */
	private volatile boolean running;
	/**
	 * True from native collector creation until its first results are delivered or the pass is
	 * interrupted.
	 */
	private volatile boolean collectorCreated;

	public ThreatMonitor(Context context, ThreatListDispatcher callback) {
		byte[] data = encodedStrings;
		label = decodeString(-data[57], -data[16], data[48]);
		this.context = context;
		this.resultHandler = callback;
		this.nativeChecker = new NativeThreatsChecker();
		this.running = false;
		this.collectorCreated = false;
	}

	/**
	 * Decodes a string from the encoded table.
	 */
	public static String decodeString(int length, int offset, int first) {
		// Builds length+4 bytes starting at first+83; each later byte subtracts data[index] and
		// adds 2, with index starting at offset+5.
		int value = first + 83;
		int index = offset + 4;
		int size = length + 4;
		byte[] data = encodedStrings;
		byte[] out = new byte[size];
		int pos = -1;
		int last = size - 1;
		while (true) {
			pos++;
			out[pos] = (byte) value;
			index++;
			if (pos == last) {
				return new String(out, 0).intern();
			}
			value = value - data[index] + 2;
		}
	}

	public final void start() {
		byte[] data = encodedStrings;
		decodeString(-data[57], -data[16], data[48]);
		decodeString(data[66], data[77], data[77] & 0xf0);
		AppState.databaseHandler.insertRecord(AppState.databaseKey, decodeString(data[66], data[77], data[77] & 0xf0), true);

		VosLogger.logDefault(decodeString(data[27], data[29], data[27]),
				decodeString(-data[57], -data[16], data[48]),
				decodeString(data[66], data[77], data[77] & 0xf0), true);

		// Guards against a second submit while a pass is in progress; clearing running at the end
		// of a pass allows a later start to resubmit.
		if (!running) {
			running = true;
			executor = Executors.newSingleThreadExecutor();
			task = executor.submit(new ScanTask());
		}
		executor.shutdown();
	}

	/**
	 * Inner class so that run reads and writes the monitor's fields directly.
	 */
	public final class ScanTask implements Runnable {
		public static int delay = 30;
		public static final byte[] encodedStrings = {};

		/**
		 * Decodes a string from this task's encoded table.
		 */
		public static String decodeString(int length, int first, int offset) {
			// Builds length+4 bytes starting at 116-first; each later byte adds data[index]-3,
			// with index starting at 167-offset.
			int value = 116 - first;
			int size = length + 4;
			byte[] data = ScanTask.encodedStrings;
			int index = 166 - offset;
			byte[] out = new byte[size];
			int pos = 0;
			while (true) {
				index++;
				int next = pos + 1;
				out[pos] = (byte) value;
				if (next == size) {
					return new String(out, 0).intern();
				}
				value = value + data[index] - 3;
				pos = next;
			}
		}

		@Override
		public final void run() {
			try {
				while (running) {
					ArrayList<ThreatInfo2> nativeThreats = new ArrayList<>();
					ArrayList<ThreatInfo2> javaThreats = new ArrayList<>();

					// Collectors are cached in the monitor, so later passes reuse the same
					// instances.
					if (nativeCollector == null) {
						nativeCollector = new NativeScanCollector(context, nativeChecker, pendingResult);
						collectorCreated = true;
					}
					nativeThreats.addAll(nativeCollector.checkThreats());
					pendingResult = null;

					// Stops before the native results are delivered if the worker thread was
					// interrupted during the scan.
					if (Thread.currentThread().isInterrupted()) {
						byte[] data = ScanTask.encodedStrings;
						decodeString(data[21], delay, delay + 4);
						decodeString(delay - 4, data[5], data[5] | 0x7c);
						AppState.databaseHandler.insertRecord(AppState.databaseKey, decodeString(data[40] - 1, data[5], 160), true);

						int tagSeed = data[152] | 0x21;
						String tag = decodeString(data[152], tagSeed, tagSeed | 0x82);
						VosLogger.logSecondary(tag, decodeString(data[21], delay, delay + 4),
								decodeString(data[40] - 1, data[5], 160), true);

						running = false;
						collectorCreated = false;
						return;
					}

					byte[] data = ScanTask.encodedStrings;
					// The native batch is delivered first, before the Java collector runs.
					resultHandler.onResult(nativeThreats, decodeString(data[14], data[152], -data[11]));
					collectorCreated = false;
					NoticeManager.getInstance().onEvent(context, decodeString(data[21], data[21], data[21] | 0x80), true);

					if (javaCollector == null) {
						javaCollector = new JavaScanCollector(context, nativeChecker);
					}
					javaThreats.addAll(javaCollector.checkThreats());

					if (Thread.currentThread().isInterrupted()) {
						decodeString(data[21], delay, delay + 4);
						decodeString(delay - 4, data[5], 72);
						AppState.databaseHandler.insertRecord(AppState.databaseKey, decodeString(data[40] - 1, data[5], 96), true);

						int tagSeed = data[152] | 0x21;
						String tag = decodeString(data[152], tagSeed, tagSeed | 0x82);
						VosLogger.logSecondary(tag, decodeString(data[21], delay, delay + 4),
								decodeString(data[40] - 1, data[5], 96), true);

						running = false;
						return;
					}
					// Cleared before the second delivery, so the while loop exits after this pass.
					running = false;
					resultHandler.onResult(javaThreats, decodeString(data[1], data[152], data[152]));
					NoticeManager.getInstance().onEvent(context,
							decodeString(data[26], data[21], data[21] | 0x23), true);
				}
			} catch (Exception e) {
				// Any exception ends the pass and clears running, so a later start can submit
				// again.
				running = false;
				byte[] data = ScanTask.encodedStrings;
				decodeString(data[21], delay, delay + 4);
				decodeString(data[21], delay, delay + 4);
			}
		}
	}
}
