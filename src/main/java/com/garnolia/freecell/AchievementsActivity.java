package com.garnolia.freecell;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AchievementsActivity extends Activity  {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements);
		
	    DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
	    // Geometric mean of the horizontal and vertical dpi, in pixels per inch. For example, xdpi
	    // = ydpi = 160 gives 160.
	    float diagonalPixels = (float) Math.sqrt((metrics.xdpi*metrics.ydpi));
	    diagonalPixels = diagonalPixels*metrics.scaledDensity; // handle different pixel density and font scaling
	
		// Work out the spacing from the screen density
	    final int ICON_HEIGHT = (int) (diagonalPixels*0.2);
	    // The int casts truncate. At 160 with scaledDensity 1.0 this gives an icon of 32 px, an
	    // indent of 3 px and a separator of 0 px (0.8 truncated).
	    final int ACHIEVEMENT_DETAILS_INDENT = (int) (diagonalPixels*0.02);
	    final int ACHIEVEMENT_SEPARATOR_HEIGHT = (int) (diagonalPixels*0.005);
		
		LinearLayout achievement_list = findViewById(R.id.achievement_list);
		
		// The "titles", "descriptions" and "achieved" extras must all be present
		// (FreeCell.ShowAchievements sets them). If the intent has no extras, getExtras() returns
		// null and this line throws.
		final String titles[] = getIntent().getExtras().getStringArray("titles");
		final String descriptions[] = getIntent().getExtras().getStringArray("descriptions");
		final boolean achieved[] = getIntent().getExtras().getBooleanArray("achieved");
		
		// The loop runs over achieved.length, so titles and descriptions must be at least that
		// long or indexing throws.
		for(int i=0; i < achieved.length; i++) {
			
			// Create the TextView for the title
			TextView title = new TextView(getApplicationContext());
			title.setText(titles[i]);
			title.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Medium);
			
			// Create the TextView for the description
			TextView description = new TextView(getApplicationContext());
			description.setText(descriptions[i]);
			description.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Small);
			
			// Pack the title and description into a single LinearLayout
			LinearLayout titleAndDescription = new LinearLayout(getApplicationContext());
			titleAndDescription.setOrientation(LinearLayout.VERTICAL);
			titleAndDescription.addView(title);
			titleAndDescription.addView(description);
			titleAndDescription.setPadding(ACHIEVEMENT_DETAILS_INDENT,0,0,0);
			
			// Create an ImageView to hold the locked or unlocked icon
			ImageView icon = new ImageView(getApplicationContext());
			// Adjusting view bounds keeps the image's aspect ratio inside the max size. Min and
			// max are equal, so the icon is ICON_HEIGHT square.
			icon.setAdjustViewBounds(true);
			icon.setMinimumHeight(ICON_HEIGHT);
			icon.setMinimumWidth(ICON_HEIGHT);
			icon.setMaxHeight(ICON_HEIGHT);
			icon.setMaxWidth(ICON_HEIGHT);
			// A true flag shows the unlocked image, false the locked one.
			icon.setImageResource(achieved[i] ? R.drawable.unlocked : R.drawable.locked);
				
			// pack the icon and the title/description LinearLayout into a single LinearLayout
			LinearLayout titleAndDescriptionAndIcon = new LinearLayout(getApplicationContext());
			titleAndDescriptionAndIcon.addView(icon);
			titleAndDescriptionAndIcon.addView(titleAndDescription);
			titleAndDescriptionAndIcon.setPadding(ACHIEVEMENT_DETAILS_INDENT,ACHIEVEMENT_DETAILS_INDENT,ACHIEVEMENT_DETAILS_INDENT,ACHIEVEMENT_DETAILS_INDENT);
			
			// Add the title and icon LinearLayout to the Achievement List LinearLayout
			achievement_list.addView(titleAndDescriptionAndIcon);
			
			// Add a coloured View as a horizontal separator between each achievement
			View separator = new View(getApplicationContext());
			// A separator follows every entry, including the last one.
			separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ACHIEVEMENT_SEPARATOR_HEIGHT));
			separator.setBackgroundResource(android.R.color.darker_gray);
			achievement_list.addView(separator);
			
		}
	}
}
