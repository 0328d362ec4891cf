/*
 * Shows the page at Common.Privacypolicylink in a WebView with JavaScript enabled, and keeps a
 * progress dialog up until a page finishes loading. The WebViewClient keeps web links inside the
 * view, hands other schemes to other apps and shows load errors in a toast.
 */
package com.alnerel.videoplayerhd.Utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnerel.videoplayerhd.R;

public class PolicyActivity extends AppCompatActivity{
    private WebView MWebview;
    public ProgressDialog ProDialog;

    public void onCreate( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_web);

        // The dialog is created before the client is installed because the client's callbacks
        // refer to it.
        ProDialog = new ProgressDialog(this);
        MWebview = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings=MWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        MWebview.setWebViewClient( new WebViewClient() {

            // http and https links load inside the WebView. Any other scheme, such as mailto: or
            // market:, is passed to another app through ACTION_VIEW; with no app for it, nothing
            // opens.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            public void onPageFinished(WebView view, String url) {
                // onPageFinished runs for every page loaded, including later navigations, so the
                // dialog is dismissed only while it is still showing.
                if (PolicyActivity.this.ProDialog.isShowing()) {
                    PolicyActivity.this.ProDialog.dismiss();
                }
            }
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

                // The toast shows the error description that the WebView supplies.
                Toast.makeText( PolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        ProDialog.setMessage("Loading...Please wait...");
        // Touching outside the dialog no longer closes it; the back key still can, because
        // cancelable keeps its default.
        ProDialog.setCanceledOnTouchOutside(false);
        ProDialog.show();
        MWebview.loadUrl(Common.Privacypolicylink);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of stepping back through the pages viewed in the
        // WebView.
        finish();
    }



}
