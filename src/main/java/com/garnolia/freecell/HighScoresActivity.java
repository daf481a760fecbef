/*
 * Shows the score passed in the launching Intent as text such as "1200 points".
 */
package com.garnolia.freecell;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HighScoresActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.high_scores);
		
		// Reads the "standard" extra that FreeCell.ShowHighScores sets; without extras, getExtras
		// returns null and this throws.
		int highScore = getIntent().getExtras().getInt("standard");
		
		TextView standardScoreLabel = findViewById(R.id.standard_score_label);
		standardScoreLabel.setText(highScore + " points");
		
		
	}
}
