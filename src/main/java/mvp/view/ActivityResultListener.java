package mvp.view;

/**
 * Told that the activity it listens to has received an activity result.
 */
public interface ActivityResultListener {
    void onActivityResult();
}
