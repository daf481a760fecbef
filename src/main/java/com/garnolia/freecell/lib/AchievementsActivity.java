/*
 * Shows a list of achievements passed in through the launching Intent's extras, one row per entry:
 * an icon beside a white title and description, then a thin gray divider. The icon is the
 * achievement's own drawable if it was achieved and a locked drawable otherwise. Every size on the
 * screen comes from one density figure computed at the start.
 */
package com.garnolia.freecell.lib;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnolia.freecell.R;

public class AchievementsActivity extends AnalyticsActivity {
	/**
	 * Looks up a drawable by name in this package; Resources.getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	public int getResourceID(String name) {
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements);

	    // dens is the geometric mean of the horizontal and vertical dpi, times the font scale. For
	    // example, xdpi = ydpi = 400 and scaledDensity 2.625 give 1050, so padding is 21 px, icons
	    // are 210 px and dividers are 5 px.
	    DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
	    float dens = (float)Math.sqrt(dm.xdpi*dm.ydpi);
	    dens *= dm.scaledDensity;

		LinearLayout tempLayout = null;
		TextView tempTitle = null;
		TextView tempDescription = null;
		ImageView tempImage = null;
		View tempDiv = null;
		LinearLayout uiParentLayout = null;
		int padding = (int)(0.02*dens);
		
		LinearLayout containerLayout = findViewById(R.id.achievement_list);
		// The four arrays share one index. The loop runs to status.length, so titles, descriptions
		// and identifiers must be at least that long, and absent extras throw.
		String[] titles = getIntent().getExtras().getStringArray("titles");
		String[] descriptions = getIntent().getExtras().getStringArray("descriptions");
		String[] images = getIntent().getExtras().getStringArray("identifiers");
		boolean[] status = getIntent().getExtras().getBooleanArray("achieved");

		for (int x = 0; x < status.length; x++) {
			// UI form a text include title
			tempTitle = new TextView(getApplicationContext());
			tempTitle.setText(titles[x]);
			tempTitle.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Medium);
			tempTitle.setTextColor(getResources().getColor(android.R.color.white));

			// Secondary text include description
			tempDescription = new TextView(getApplicationContext());
			tempDescription.setText(descriptions[x]);
			tempDescription.setTextAppearance(getApplicationContext(),
									android.R.style.TextAppearance_Small);
			tempDescription.setTextColor(getResources().getColor(android.R.color.white));

			tempLayout = new LinearLayout(getApplicationContext());
			tempLayout.setOrientation(LinearLayout.VERTICAL);
			tempLayout.addView(tempTitle);
			tempLayout.addView(tempDescription);
			tempLayout.setPadding(padding, 0, 0, 0);

			tempImage = new ImageView(getApplicationContext());
			// Setting the minimum and maximum to the same value, with adjusted bounds, keeps each
			// icon a fixed square.
			tempImage.setAdjustViewBounds(true);
			int imageSize = (int)(dens*0.2);
			tempImage.setMinimumHeight(imageSize);
			tempImage.setMinimumWidth(imageSize);
			tempImage.setMaxHeight(imageSize);
			tempImage.setMaxWidth(imageSize);
			// The identifier is lower-cased to match the drawable resource name that getResourceID
			// looks up.
			int imageId = getResourceID(images[x].toLowerCase());
			tempImage.setImageResource(status[x] == true ? imageId :
						R.drawable.locked);

			// The default horizontal orientation puts the icon to the left of the text column.
			uiParentLayout = new LinearLayout(getApplicationContext());
			uiParentLayout.addView(tempImage);
			uiParentLayout.addView(tempLayout);
			uiParentLayout.setPadding(padding, padding, padding, padding);

			containerLayout.addView(uiParentLayout);

			// A divider follows every row, including the last one.
			tempDiv = new View(getApplicationContext());
			tempDiv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int)(dens*0.005)));
			tempDiv.setBackgroundResource(android.R.color.darker_gray);
			containerLayout.addView(tempDiv);
		}
	}
}
