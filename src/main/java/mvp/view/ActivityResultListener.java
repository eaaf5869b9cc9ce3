package mvp.view;

/**
 * Told when the hosting activity receives an activity result.
 */
public interface ActivityResultListener {
  void onActivityResult();
}
