/*
 * WebViewClient that reports page loads, load errors and render-process loss back to the t_2
 * controller. Requests for mraid.js are answered from a local file in directory controller.A. URLs
 * that controller.h accepts are handled by controller.s() instead of being loaded.
 */
package app.controller;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

public final class ControllerWebViewClient extends WebViewClient {

	public final com.ironsource.sdk.controller.t_2 controller;

	public ControllerWebViewClient(
		com.ironsource.sdk.controller.t_2 controller
	) {
		this.controller = controller;
	}

	@Override
	public final void onPageFinished(
		WebView view, String str
	) {
		Logger.i("onPageFinished", str);

		// Only URLs containing adUnit or index.html notify the controller through t(); other pages
		// are only logged.
		if (str.contains("adUnit") || str.contains("index.html")) {
			this.controller.t();
		}

		super.onPageFinished(view, str);
	}

	@Override
	public final void onPageStarted(
		WebView view, String str, Bitmap bitmap
	) {
		Logger.i("onPageStarted", str);
		super.onPageStarted(view, str, bitmap);
	}

	@Override
	public final void onReceivedError(
		WebView webView, int statusCode, String str, String str2
	) {
		Logger.i("onReceivedError", str2 + " " + str);

		String description;

		// Errors are reported only for the controller page and only while O is set; the
		// description carries the WebView error text and code.
		if (str2.contains("mobileController.html")) {
			if (this.controller.O != null) {
				description = "controller html - web-view receivedError on loading - " + str + " (errorCode: " + statusCode + ")";
				this.controller.O.b(description);
			}
		}

		super.onReceivedError(webView, statusCode, str, str2);
	}

	@Override
	@TargetApi(26)
	public final boolean onRenderProcessGone(
		WebView view, RenderProcessGoneDetail detail
	) {
		Log.e(this.controller.b, "Chromium process crashed - detail.didCrash(): " + detail.didCrash());

		String description;

		if (detail.didCrash()) {
			description = "Render process was observed to crash";
		} else {
			description = "Render process was killed by the system";
		}

		if (this.controller.O != null) {
			this.controller.O.c(description);
		}

		this.controller.p();

		// Returning true tells WebView the app handled the lost renderer, so the app process is
		// not ended with it; the controller's p() has already run.
		return true;
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(
		WebView webView, String str
	) {
		WebResourceResponse webResourceResponse;

		Logger.i("shouldInterceptRequest", str);
		try {
			URL url = new URL(str);

			// getFile includes the query, so a path such as /ads/mraid.js?v=2 also matches and is
			// served from A/mraid.js.
			if (url.getFile().contains("mraid.js")) {
				File file = new File(this.controller.A + File.separator + "mraid.js");

				try {
					// This stream confirms the file exists and is handed to WebView as the
					// response body.
					FileInputStream fileInputStream = new FileInputStream(file);

					String str2 = "text/javascript";
					webResourceResponse = new WebResourceResponse(str2, "UTF-8", fileInputStream);

					return webResourceResponse;
				} catch (FileNotFoundException fnf) {
					webResourceResponse = super.shouldInterceptRequest(webView, str);
					return webResourceResponse;
				}
			}
		} catch (MalformedURLException mfu) {
			webResourceResponse = super.shouldInterceptRequest(webView, str);
			return webResourceResponse;
		}

		webResourceResponse = super.shouldInterceptRequest(webView, str);
		return webResourceResponse;
	}

	@Override
	public boolean shouldOverrideUrlLoading(
		WebView webView, String str
	) {
		Logger.i("shouldOverrideUrlLoading", str);

		try {
			com.ironsource.sdk.controller.t_2 webController = this.controller;

			// Returning true stops WebView from loading the URL after h accepts it and s() has
			// run; any exception falls through to default loading.
			if (webController.h(str)) {
				webController.s();
				return true;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return super.shouldOverrideUrlLoading(webView, str);
	}
}
