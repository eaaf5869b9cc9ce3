/*
 * Records each uncaught throwable with a fresh CrashRecorder, then hands the same thread and
 * throwable to the wrapped handler.
 */
package cn.zenbedex.android.bugly;

import cn.zenbedex.android.bugly.crash.CrashRecorder;

// 公共异常上报处理器
public class ExceptionReportingHandler implements Thread.UncaughtExceptionHandler {
    /**
     * If this is null, the crash is only recorded.
     */
    public Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionReportingHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final CrashRecorder recorder = new CrashRecorder();
        recorder.record(e);
        // 调用原来的异常处理器
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }
}
