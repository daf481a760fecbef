/*
 * Shows the launching intent's "standard" integer as a label; for example, 1200 becomes "1200
 * points".
 */
package com.garnolia.freecell.lib;

import android.os.Bundle;
import android.widget.TextView;

import com.garnolia.freecell.R;

public class HighScoresActivity extends AnalyticsActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.high_scores);

    final int STANDARD_SCORE = getIntent().getExtras().getInt("standard");
    ((TextView)findViewById(R.id.standard_score_label)).setText("" + STANDARD_SCORE + " points");
  }
}
