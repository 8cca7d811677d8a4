package com.cynero.motorplus.smartphone;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.cynero.motorplus.tablet.ADMTablet_ListNews;
import com.norbevik.news.ItemNews;

import java.util.ArrayList;

/**
 * Hosts ADM_DetailNews for the article at the "pos" extra, in the list that the starting screen
 * just filled: ADMTablet_ListNews.feednews on a tablet, ADM_ListNews.feedberita on a phone.
 */
public class ADM_FragmentDetail extends FragmentActivity {
	public static ArrayList<ItemNews> detailnews = new ArrayList<ItemNews>();
	public static boolean isTablet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a diagonal of 6 inches or more counts as a tablet, as on the splash screen
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float wi = dm.widthPixels / dm.xdpi;
		float hi = dm.heightPixels / dm.ydpi;
		isTablet = Math.sqrt(wi * wi + hi * hi) >= 6.0;
		detailnews = isTablet ? ADMTablet_ListNews.feednews : ADM_ListNews.feedberita;
		// After a rotation the fragment manager restores the article shown before.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, ADM_DetailNews.newInstance(getIntent().getIntExtra("pos", 0)))
					.commit();
		}
	}
}
