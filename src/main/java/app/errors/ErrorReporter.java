/*
 * Receives failures from Lottie through the single shared INSTANCE and passes each throwable's
 * message to Logger.Companion.log.
 */
package app.errors;

import com.airbnb.lottie.LottieListener;
import app.net.Logger;

public final class ErrorReporter implements LottieListener<Throwable> {

    public static final ErrorReporter INSTANCE = new ErrorReporter();

    @Override
    public final void onResult(Throwable throwable) {
        Logger.Companion logger = Logger.Companion;
        String message;
        // A null throwable, or one without a message, logs an empty string, so log never receives
        // null.
        if (throwable == null || (message = throwable.getMessage()) == null) {
            message = "";
        }
        logger.log(message);
    }
}
