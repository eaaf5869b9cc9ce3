/*
 * Lifecycle contract for a presenter, tied to a view that can supply its Activity.
 */
package mvp.view;

public interface Presenter<V extends ActivityHost> {

  void start();

  void stop();

  void onCreate();

  void onDestroy();

  void attachView(V view);

  void detachView();
}
