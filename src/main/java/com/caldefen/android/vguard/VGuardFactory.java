/*
 * Loads native libraries through ReLinker and sets up VGuard in one of two ways. The first chains
 * listener callbacks. The deprecated second loads synchronously and returns VGuardCore.create.
 * Library names, the key name and error messages are all produced by decodeString from dataTable.
 * Failures pass through reportFailure, which wraps them in a VGException and gives them to the
 * context if it is a VGExceptionHandler, otherwise to the Builder's handler, and otherwise drops
 * them. Builder carries setup options behind fluent setters, and Callback and RelinkLogger are
 * inner classes bound to the enclosing factory.
 */
package com.caldefen.android.vguard;

import android.content.Context;
import android.util.Log;

import com.caldefen.android.FactoryInitCallback;
import com.caldefen.android.ChainedCallback;
import com.caldefen.android.ConfigStartCallback;
import com.caldefen.android.VGuardCore;
import com.caldefen.android.VosHolder;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

public class VGuardFactory {

	public String keyName;

	public RelinkLogger relinkLogger;

	public static boolean debug;
    
    public static int setupRetries = 10;


	/**
	 * Sets up VGuard asynchronously.
	 * 
	 * <P>
	 * Failures are reported to the context when it is a
	 * {@link VGExceptionHandler}, otherwise to the builder's exception handler.
	 * 
	 * @param context
	 * @param builder
	 */
	public void getVGuard(Context context, Builder builder) throws Exception {
		// The callbacks nest: ConfigStartCallback receives registartionCallback, which in turn
		// receives successCallback, so the load listener is the outermost link.
		FactoryInitCallback successCallback = new FactoryInitCallback(this, context, builder, context, builder);
		try {

			ChainedCallback registartionCallback = new ChainedCallback(this, context, builder, successCallback);
			ConfigStartCallback callback = new ConfigStartCallback(this, context, builder, context, registartionCallback);
			// Once with callback only should be fine, as failure will handled by
			// the callback.
			ReLinkerInstance engine = ReLinker.log(relinkLogger);
			// force makes ReLinker re-extract and load the library instead of reusing an earlier
			// extracted copy.
			engine.force();
			// With a non-null listener ReLinker loads on another thread, so load errors reach the
			// callback's failure method; the catch only sees exceptions raised before loading
			// starts.
			engine.loadLibrary(context, decodeString(dataTable[22], dataTable[2], dataTable[45]), callback);

		} catch (Exception e) {
			reportFailure(context, builder, e);
		}
	}

	/**
	 * Synchronous setup. Please refer to
	 * {@link #getVGuard(Context, Builder)} for the asynchronous setup.
	 * 
	 * @param context
	 * @return
	 */
	@Deprecated
	public VGuard getVGuard(Context context) throws Exception {
		try {
			// A null listener makes each load run on the calling thread, so the second library
			// loads only after the first, and any error lands in the catch.
			ReLinker.log(relinkLogger).loadLibrary(context, decodeString(dataTable[22], dataTable[2], dataTable[45]), (ReLinker.LoadListener) null);
			ReLinker.log(relinkLogger).loadLibrary(context, decodeString(dataTable[16], dataTable[37], dataTable[37] | 0x31), (ReLinker.LoadListener) null);
		} catch (Exception e) {
			// Passing true makes reportAndThrow throw after reporting, so VGuardCore.create runs
			// only when both loads succeeded; builder is null here, so only a context handler can
			// receive the report.
			reportAndThrow(context, null, e, true);
		}

		return VGuardCore.create(context);
	}
	public VGuardFactory(){
		// The key name comes from decodeString, with the negated table entry serving as both its
		// length argument and, OR-ed with 0x91, its offset argument.
		int keyValue = -dataTable[15];
		keyName = decodeString(keyValue, keyValue | 0x91, dataTable[104] - 1);
		relinkLogger = new RelinkLogger();
	}
	public static String getKeyName(VGuardFactory vgf) {
		return vgf.keyName;
	}
	private void reportFailure(Context context, Builder builder, Throwable e) {
		Log.getStackTraceString(e);
		decodeString(setupRetries | 0x70, 137, 33);

		// The context handler takes precedence; the builder's handler is used only when the
		// context is not one. Either way the original throwable becomes the cause of the reported
		// exception.
		if (context instanceof VGExceptionHandler) {
			((VGExceptionHandler) context).handleException(new VGException(decodeString(dataTable[37], dataTable[37] | 0x8d, dataTable[37]), e));
		} else if (builder != null && Builder.getHandler(builder) != null) {
			Builder.getHandler(builder).handleException(new VGException(decodeString(dataTable[37], dataTable[37] | 0x8d, dataTable[37]), e));
		} else {
			return;
		}
	}
	/**
	 * Succeeds when a fresh VosHolder can return a troubleshooting id; the id itself is discarded,
	 * and on an exception the failure is reported and false is returned.
	 */
	private boolean checkTroubleshootingId(Context ctx, Builder builder) {
        try {
            new VosHolder(ctx).vos.getTroubleshootingId();
        } catch (Exception e) {
            reportFailure(ctx, builder, e);
            return false;
        }
        return true;
    }

	public static boolean verifyTroubleshootingId(VGuardFactory factory, Context ctx, Builder builder) {
		return factory.checkTroubleshootingId(ctx, builder);
	}

	/**
	 * The thrown VGException carries only the decoded message; the original throwable reaches the
	 * handler but is not attached to what is thrown.
	 */
	private void reportAndThrow(Context context, Builder builder, Throwable e, boolean throwException) throws Exception {
		reportFailure(context, builder, e);
		if (throwException) {
			throw new VGException(decodeString(dataTable[37], dataTable[37] | 0x8d, dataTable[37]));
		}
	}

	// Reports the failure without throwing, whatever the flag says.
	public static void handleFailure(VGuardFactory factory, Context context, Builder builder, Throwable e, boolean throwException) throws Exception {
		factory.reportAndThrow(context, builder, e, false);
	}

	public static RelinkLogger getRelinkLogger(VGuardFactory factory) {
		return factory.relinkLogger;
	}

	/**
	 * Defaults are debugging off, networkRetry -1, retriesTime 1, retriesWaitTime 50, DEFAULT
	 * memory settings and no exception handler; each setter returns this so calls can be chained.
	 */
	public static class Builder {

		public Builder() {
			this.debugable = false;
		}

		public boolean debugable = false;

		public int networkRetry = -1;

		public static VGExceptionHandler getHandler(Builder builder){
			return builder.getVgExceptionHandler();
		}
		public MemoryConfiguration getMemoryConfiguration() {
			return memoryConfiguration;
		}


		public MemoryConfiguration memoryConfiguration = MemoryConfiguration.DEFAULT;

		public boolean allowsArbitraryNetworking = false;

		public static boolean isDebugable(Builder builder) {
				return builder.debugable;
		}



		public int getNetworkRetry() {
			return networkRetry;
		}

		public Builder setAllowsArbitraryNetworking(boolean b) {
			this.allowsArbitraryNetworking = b;
			return this;
		}

		public Builder setDebugable(boolean debugable) {
			this.debugable = debugable;
			return this;
		}

		public Builder setMemoryConfiguration(MemoryConfiguration memorysetting) {
			this.memoryConfiguration = memorysetting;
			return this;
		}

		public Builder setNetworkRetry(int i) {
			this.networkRetry = i;
			return this;

		}

		public int getRetriesTime() {
			return retriesTime;
		}

		public long getRetriesWaitTime() {
			return retriesWaitTime;
		}

		public Builder setRetriesWaitTime(long retriesWaitTime) {
			this.retriesWaitTime = retriesWaitTime;
			return this;
		}

		/**
		 * This sets the per-builder retriesTime field, not the static setupRetries on the factory.
		 */
		public Builder setSetupRetries(int retriesTime) {
			this.retriesTime = retriesTime;
			return this;
		}

		public VGExceptionHandler getVgExceptionHandler() {
			return exceptionHandler;
		}

		public boolean isAllowsArbitraryNetworking() {
			return allowsArbitraryNetworking;
		}

		public Builder setVGExceptionHandler(VGExceptionHandler exceptionHandler) {
			this.exceptionHandler = exceptionHandler;
			return this;
		}

		public VGExceptionHandler exceptionHandler;

		public int retriesTime = 1;

		public long retriesWaitTime = 50;
		
		
	}

    public static VGuardCore getInstance() {
        return VGuardCore.getInstance();
    }

	/**
	 * Being an inner class, every callback is tied to the factory that created it, and the byte
	 * argument of the second constructor is ignored.
	 */
	public abstract class Callback implements ReLinker.LoadListener {

		public VGuardFactory factory;
		public Context context;
		public Builder builder;

		public Callback(Context context, Builder builder) {
			this.factory = VGuardFactory.this;
			this.context = context;
			this.builder = builder;
		}

		public Callback(Context context, Builder builder, byte b) {
			this(context, builder);
		}

		@Override
		public void success() {
		}

		@Override
		public void failure(Throwable t) {
			try {
				// handleFailure always passes false, so no VGException is thrown here; the catch
				// only covers the declared throws clause.
				VGuardFactory.handleFailure(factory, context, builder, t, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Simple wrapper of VGuard Logger.
	 */
	public class RelinkLogger implements ReLinker.Logger {
		public VGuardFactory factory;

		public RelinkLogger() {
			this.factory = VGuardFactory.this;
		}

		@Override
		public void log(String message) {
			VGuardFactory.getKeyName(factory);
		}
	}
	public static final byte[] dataTable = {};
	/**
	 * The output length is t plus 5, the first code is dt plus 50, and reading starts at dataTable
	 * index 156 minus k. Each later code is the previous one minus the entry after the current
	 * index, minus one. For t 0, k 156 and dt 0 this gives 5 bytes: 50, then 50-dataTable[1]-1,
	 * and so on. The cast to byte keeps only the low 8 bits.
	 */
	public static String decodeString(int t, int k, int dt) {
			int i =5+t,index=156-k,h=50+dt;
			byte buf[] = new byte[i];
			// The subtraction in the loop header runs after m is incremented, so the entry at
			// index itself is never read.
			for (int j = -1, m = index; true; h = h - dataTable[m] - 1) {
						buf[++j] = (byte)h;
						if (j == i - 1)
							break;
						m++;
				}
		
			return new String(buf, 0).intern();
	}
}
