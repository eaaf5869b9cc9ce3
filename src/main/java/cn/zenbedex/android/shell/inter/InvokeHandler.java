package cn.zenbedex.android.shell.inter;

/**
 * One deferred call: invoke runs it and returns its result; it may throw anything, so callers catch
 * broadly.
 */
public interface InvokeHandler {
    Object invoke() throws Throwable;
}
