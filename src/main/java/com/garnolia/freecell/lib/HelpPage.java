/*
 * Full-screen activity that shows the bundled help HTML in a zoomable WebView. It can jump to an
 * anchor passed as the "Anchor" intent extra. A static flag is set in onCreate and cleared in
 * finish, so other code can call IsShowing to check whether the page is up.
 */
package com.garnolia.freecell.lib;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class HelpPage extends AnalyticsActivity {
  public static final String TAG = "FreeCell";

  @Override
  public void finish() {
    super.finish();

    showing = false;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    showing = true;

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    final WebView webView = new WebView(this);
    webView.getSettings().setBuiltInZoomControls(true);
    setContentView(webView);
    webView.loadUrl("file:///android_asset/Help/help.html");

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      final String ANCHOR = "Anchor";
      String anchor = bundle.getString(ANCHOR);
      if (anchor != null) {

        // Scroll to anchor by jumping to the link itself after a short delay.
        Handler delayActionHandler = new Handler();
        // The first load may still be in progress, so after 400 ms the same page is loaded again
        // with the anchor as its fragment, which makes the WebView scroll to that spot.
        delayActionHandler.postDelayed(new Runnable(){
          public void run(){
            webView.loadUrl("file:///android_asset/Help/help.html#" + anchor);
          }
        }, 400);
      }
    }
  }

  private static boolean showing;

  public static boolean IsShowing() {
    return showing;
  }
}
