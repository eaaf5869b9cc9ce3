/*
 * Runnable that FileUpdater.update hands to a TaskExecutor. It runs checkFile for one file name
 * and then counts down the executor's latch, so the waiting caller wakes whether the check
 * succeeds or throws. Failures are passed back through the shared one-element errors array.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.VGException;

import java.util.concurrent.CountDownLatch;

public final class VerifyTask implements Runnable {
    /**
     * Same array instance that update checks after its wait; only slot 0 is written.
     */
    public VGException[] errors;
    public String fileName;
    public TaskExecutor gate;
    public ResultCallback listener;
    public FileUpdater owner;

    public VerifyTask(FileUpdater owner, String queryFile, ResultCallback callback, TaskExecutor exController, VGException[] errors) {
        this.owner = owner;
        this.fileName = queryFile;
        this.listener = callback;
        this.gate = exController;
        this.errors = errors;
    }

    @Override
    public final void run() {
        try {
            FileUpdater.checkFile(this.owner, this.fileName, this.listener);
            TaskExecutor taskExecutor = this.gate;
            CountDownLatch countDownLatch = taskExecutor.latch;
            // Counted down only after checkFile returns, which happens before any tasks it started
            // have finished.
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            // The executor is shut down only on the success path.
            taskExecutor.shutdown();
        } catch (Exception ex) {
            // Any Exception is wrapped in a new VGException, including a VGException that
            // checkFile itself threw.
            this.errors[0] = new VGException(ex);
            // Release the waiting caller so it can report the error
            CountDownLatch countDownLatch = this.gate.latch;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }
}
