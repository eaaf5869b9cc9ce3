/*
 * Connects web page load progress to the activity's progress bar and closes the activity on
 * request. The bar receives every progress value and is hidden once loading reaches 100.
 */
package om;

import android.view.View;

import com.talrivex.client.intl.pay.databinding.Activity2c2pWebPageBinding;
import com.talrivex.client.intl.pay.strategy.impl.torrovan.web.activity.Web2c2pActivity;

import app.pay.web.page.WebPageFragment2.ProgressListener;

public final class WebViewCallback implements ProgressListener {

    public final Web2c2pActivity activity;

    public WebViewCallback(Web2c2pActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress) {
        ((Activity2c2pWebPageBinding) activity.getBinding()).progressBar.setProgress(progress);
        View view = ((Activity2c2pWebPageBinding) activity.getBinding()).progressBar;
        int visibility;
        // 4 is View.INVISIBLE, which hides the bar but keeps its layout space. 0 is View.VISIBLE,
        // so the bar shows for any progress value other than 100.
        if (progress == 100) {
            visibility = 4;
        } else {
            visibility = 0;
        }
        view.setVisibility(visibility);
    }

    @Override
    public void onClose() {
        // Closing the page finishes the activity that owns the binding.
        activity.finish();
    }
}
