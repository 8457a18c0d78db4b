/*
 * Builds one RSSContentFragment for each row of an entries cursor. createFragment reads the title
 * and link columns and takes the entry HTML from RSSClassicContentActivity.getEntryHtml. It turns
 * pubdate into relative text with EntryListAdapter.getRelativeDate, then passes these together
 * with the owning activity's contentOptions to RSSContentFragment.newInstance.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class ContentPagerAdapter extends CursorFragmentPagerAdapter {

	final RSSClassicContentActivity activity;

	public ContentPagerAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fm, Cursor cursor) {
		super(context, fm, cursor);
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(Context context, Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks title, link or
		// pubdate.
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		String html = RSSClassicContentActivity.getEntryHtml(cursor);

		// timeAgo stays an empty string when pubdate is null, empty or unparseable, so the
		// fragment never receives null for the date.
		String timeAgo = "";
		String pubDateString = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		if (pubDateString != null && !pubDateString.equals("")) {
			Date pubDateValue = RelativeDates.parseDate(pubDateString);
			Date currentDate = new Date();
			if (pubDateValue != null) {
				timeAgo =  EntryListAdapter.getRelativeDate(context, pubDateValue, currentDate);
			}
		}
		return RSSContentFragment.newInstance(title, link, html, timeAgo, activity.contentOptions);			
	}

}
