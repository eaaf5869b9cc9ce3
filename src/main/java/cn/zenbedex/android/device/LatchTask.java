package cn.zenbedex.android.device;

import cn.zenbedex.android.device.callback.Callback;

import java.util.concurrent.CountDownLatch;

/**
 * 回调结果后释放 latch
 */
final class LatchTask implements Runnable {
    private Bootstrap bootstrap;
    private CountDownLatch latch;

    public LatchTask(Bootstrap bootstrap, CountDownLatch latch) {
        this.bootstrap = bootstrap;
        this.latch = latch;
    }

    @Override
    public final void run() {
        Callback callback = Bootstrap.getCallback(bootstrap);
        Bootstrap current = bootstrap;
        // Assumes getCallback returns non-null; a null callback throws, and the latch is never
        // released.
        callback.onResult(current.queryKey, Bootstrap.createValue(current));

        // Counted down only after the callback returns, so a waiting thread sees the result
        // already delivered.
        latch.countDown();
    }
}
