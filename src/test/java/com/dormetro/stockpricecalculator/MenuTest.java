/*
 * Checks MainActivity's options menu. setUp creates the activity and lets it inflate its menu into
 * a RoboMenu. Each test then selects one item by id and inspects the Intent that Robolectric
 * records as started, without leaving the activity. The about test goes one step further and opens
 * the recorded intent.
 */
package com.dormetro.stockpricecalculator;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private MainActivity activity;
	private RoboMenu menu;

	@Before
	public void setUp()
	{
		activity = Robolectric.setupActivity(MainActivity.class);
		menu = new RoboMenu(activity);
		// The menu is empty until this runs, so findItem in choose() depends on it.
		activity.onCreateOptionsMenu(menu);
	}

	/** Picks the item from the menu that MainActivity inflated and returns the activity it started. */
	private Intent choose(int id)
	{
		activity.onOptionsItemSelected(menu.findItem(id));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aboutOpensTheAboutScreen()
	{
		Intent intent = choose(R.id.aboutmenu);
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		// The recorded intent builds and sets up the about screen, whose first content view is
		// expected to be a text starting with the app name.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		TextView text = (TextView)((ViewGroup)about.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith(activity.getString(R.string.app_name)));
	}

	@Test
	public void shareAppOffersTheDetailsInAChooser()
	{
		Intent chooser = choose(R.id.sharemenu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.via_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Shares fixed resource strings rather than any calculation results.
		assertEquals(activity.getString(R.string.sharedetails_name), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void rateOpensTheAppsMarketPage()
	{
		Intent intent = choose(R.id.ratemenu);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Points the market at this app's own package id.
		assertEquals("market://details?id=com.dormetro.stockpricecalculator", intent.getDataString());
	}

	@Test
	public void moreAppsOpensThePublishersMarketSearch()
	{
		Intent intent = choose(R.id.sparklemenu);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the search prefix is checked; the publisher name after it is not.
		assertTrue(intent.getDataString().startsWith("market://search?q=pub:"));
	}
}
