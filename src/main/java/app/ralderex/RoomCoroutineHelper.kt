/*
 * Runs a Room Callable from suspend code. When db.m() and db.i() are both true, both entry points
 * call the Callable inline. Otherwise they pick a dispatcher: a transaction dispatcher already in
 * the context comes first, and a database dispatcher is the fallback. The cancellable path
 * launches the Callable on AppCoroutineScope and suspends until CallableResumeLambda resumes it.
 * Cancelling the caller reaches both the signal and the launched job through CancellationHandler.
 */
package app.ralderex

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import coroutine.AppCoroutineScope
import coroutine.ResumableContinuationImpl
import coroutine.launch
import coroutine.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Room Coroutine 辅助类。
 */
object RoomCoroutineHelper {

    /**
     * 带取消信号的协程执行。
     */
    @JvmStatic
    suspend fun executeWithCancellation(
        db: RoomDatabase,
        cancellationSignal: CancellationSignal,
        callable: Callable<*>
    ): Any? {
        if (db.m() && db.i()) {
            return callable.call()
        }

        // Reusing the context's transaction dispatcher keeps work started inside a transaction on
        // that transaction's dispatcher.
        val dispatcher = coroutineContext[TransactionContextElement]?.transactionDispatcher
            ?: db.getTransactionDispatcher()

        return suspendCoroutineUninterceptedOrReturn { uCont ->
            // 1：可取消的恢复模式
            val cancellableContinuation = ResumableContinuationImpl<Any?>(
                uCont.intercepted(),
                1
            )
            cancellableContinuation.initCancellability()

            val job = AppCoroutineScope.launch(
                dispatcher,
                block = CallableResumeLambda(callable, cancellableContinuation)
            )
            // The handler is registered after launch so that the job it cancels already exists.
            cancellableContinuation.invokeOnCancellation(CancellationHandler(cancellationSignal, job))

            // suspendCoroutineUninterceptedOrReturn suspends when getResult gives the suspension
            // marker and otherwise returns the value as the result.
            cancellableContinuation.getResult()
        }
    }

    /**
     * 协程化执行。
     */
    @JvmStatic
    suspend fun executeCoroutine(
        db: RoomDatabase,
        callable: Callable<*>
    ): Any? {
        if (db.m() && db.i()) {
            return callable.call()
        }

        // The fallback here is the query dispatcher, unlike the cancellable path, which falls back
        // to the transaction dispatcher.
        val dispatcher = coroutineContext[TransactionContextElement]?.transactionDispatcher
            ?: db.getQueryDispatcher()

        // The Callable runs on the chosen dispatcher, and its value or exception is returned to
        // the caller.
        return withContext(dispatcher, CallableInvokeLambda(callable))
    }
}
