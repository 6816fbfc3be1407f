package app.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feedback_client.FeedbackFAQActivity;

/**
 * WebView client for the FAQ screen. While a page loads in the default cache
 * mode (-1) a progress dialog is shown. If the load fails in that mode, the
 * client switches the WebView to cache mode 1 (cache first) and reloads the
 * failing URL, so previously cached content can still be shown.
 */
public final class FeedbackFaqWebViewClient extends WebViewClient {

    public final FeedbackFAQActivity activity;

    public FeedbackFaqWebViewClient(FeedbackFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // No spinner for the cache-first reload after an error, because the mode is 1 by then.
        if (view.getSettings().getCacheMode() == -1) {
            // Created once and reused for every later page load.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.setMessage("loading…");
                activity.progressDialog.setCancelable(true);
            }
            activity.progressDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Retries only in default mode. The switch to mode 1 makes this check fail afterwards, so
        // a second error cannot start another reload.
        if (view.getSettings().getCacheMode() == -1) {
            view.getSettings().setCacheMode(1); // prefer the local cache
            view.loadUrl(failingUrl); // reload the page that failed
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
