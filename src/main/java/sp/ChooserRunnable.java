package sp;

/**
 * Opens a pending file chooser once the web view's callback has returned.
 */
public final class ChooserRunnable implements Runnable {
    private final FileChooserState state;

    public ChooserRunnable(FileChooserState state) {
        this.state = state;
    }

    @Override
    public void run() {
        if (state != null) {
            state.open();
        }
    }
}
