package sp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import mvp.view.ActivityHost;

/**
 * A web page's pending file chooser: the page that asked and the callback that takes the picked
 * file (request code 188).
 */
public final class FileChooserState {
    public static final int REQUEST_CODE = 188;

    public final ActivityHost host;
    public ValueCallback<Uri[]> callback;

    public FileChooserState(ActivityHost host) {
        this.host = host;
    }

    /** Opens the system picker for any file. */
    public void open() {
        Activity activity = host == null ? null : host.getActivity();
        if (activity == null) {
            cancel();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
    }

    /** Tells the page that nothing was picked. */
    public void cancel() {
        if (callback != null) {
            callback.onReceiveValue(null);
            callback = null;
        }
    }
}
