/*
 * Wraps an Android Context so that a Provider caller can fetch context-dependent information from
 * Util.getContextInfo without passing the context itself.
 */
package cn.zenbedex.android.device.device;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextProvider implements Provider {
	private final Context context;
	
	private ContextProvider (Context context) {
		this.context = context;
	}

	/**
	 * Builds a new wrapper on each call rather than reusing one shared instance, because each
	 * wrapper is tied to the context it was given.
	 */
	public static ContextProvider getInstance(Context context) {
		return new ContextProvider(context);
	}

	@Override
	public final Object get() {
		return Util.getContextInfo(context);
	}

}
