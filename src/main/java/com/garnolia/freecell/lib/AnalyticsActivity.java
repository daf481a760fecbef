/*
 * Activity base class that, after the framework's own pause or resume handling, reports it to
 * EventLogger under the running subclass's simple class name.
 */
package com.garnolia.freecell.lib;

import android.app.Activity;

public class AnalyticsActivity extends Activity {
	@Override
	public void onPause() {
		super.onPause();
		EventLogger.Get().onPause( getClass().getSimpleName() );
	}

	@Override
	public void onResume() {
		super.onResume();
		EventLogger.Get().onResume( getClass().getSimpleName() );
	}
}
