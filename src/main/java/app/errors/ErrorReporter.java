package app.errors;

import callbacks.Callback;
import app.net.Logger;

public final class ErrorReporter implements Callback {

    public static final ErrorReporter INSTANCE = new ErrorReporter();

    @Override
    public final void invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        LoadingDialogFragment.Companion companion = LoadingDialogFragment.Companion;
        Logger.Companion logger = Logger.Companion;
        String message;
        // A null throwable or a null message is logged as an empty string, so the logger never
        // receives null.
        if (throwable == null || (message = throwable.getMessage()) == null) {
            message = "";
        }
        logger.log(message);
    }
}
