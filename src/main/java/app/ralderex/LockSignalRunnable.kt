/*
 * Runnable that reads its three untyped slots in different ways depending on taskType. With 0 it
 * calls into a room b_2 target. With 1 it submits the Runnable and queue entry, wrapped in
 * TaskRunnable, to the holder's executor. Any other value signals a Condition under its
 * ReentrantLock.
 */
package app.ralderex

import app.core.TaskRunnable
import taskqueue.ExecutorHolder
import taskqueue.TaskQueue
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

/**
 * 锁/信号/队列相关 Runnable，按 taskType 分发。
 */
class LockSignalRunnable(
    @JvmField val target: Any,
    @JvmField val secondary: Any,
    @JvmField val extra: Any,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> run0()
            1 -> run1()
            else -> run2()
        }
    }

    private fun run0() {
        (target as androidx.room.b_2).a.a()
    }


    private fun run1() {
        val holder = target as ExecutorHolder
        val task = secondary as Runnable
        val entry = extra as TaskQueue.Entry
        holder.executor.execute(TaskRunnable(task, entry, 1))
    }

    private fun run2() {
        val reentrantLock = target as ReentrantLock
        val signalled = secondary as Ref.BooleanRef
        val condition = extra as Condition
        reentrantLock.lock()
        try {
            // The BooleanRef flag limits the signal to the first run that finds it unset, and
            // signal() needs the lock held.
            if (!signalled.element) {
                signalled.element = true
                condition.signal()
            }
        } finally {
            reentrantLock.unlock()
        }
    }
}
