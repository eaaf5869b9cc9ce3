package cn.zenbedex.android.device.info.provider;

/**
 * Implementations may throw any Throwable from get, so callers must catch broadly.
 */
public abstract interface Provider
{
	/**
	 * 获取info的方法
	 * @return 返回获取到的info
	 * @throws Throwable
     */
	public abstract Object get()
			throws Throwable;
}
