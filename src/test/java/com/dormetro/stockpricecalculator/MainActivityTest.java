/*
 * Drives MainActivity under Robolectric by filling fields, clicking buttons and touching date
 * fields. It then reads back the texts, colours, visibilities, toasts and started intents the
 * activity leaves. Each test gets a freshly created and resumed activity from setUp, and every
 * helper looks up views in that activity, so helpers only work after setUp has run.
 */
package com.dormetro.stockpricecalculator;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp()
	{
		// setup() takes the activity through create, start and resume, so views are laid out and
		// listeners attached before any test touches them.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private String text(int id)
	{
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	/** Fills the five fields that calculate() reads; the spinners pick 0 (percentage) or 1 (flat). */
	private void fill(String shares, String pprice, String pcommission, int ptype, String sprice, String scommission, int stype)
	{
		((EditText)activity.findViewById(R.id.nshares)).setText(shares);
		((EditText)activity.findViewById(R.id.pprice)).setText(pprice);
		((EditText)activity.findViewById(R.id.pcommission)).setText(pcommission);
		((Spinner)activity.findViewById(R.id.pspinner)).setSelection(ptype);
		((EditText)activity.findViewById(R.id.sprice)).setText(sprice);
		((EditText)activity.findViewById(R.id.scommission)).setText(scommission);
		((Spinner)activity.findViewById(R.id.sspinner)).setSelection(stype);
	}

	/** The six results from net purchase price down, and the colour of profit/loss and return on investment. */
	private void assertResults(String colour, String... results)
	{
		// The ids are in the same order as the expected strings, so results must hold at least six
		// values.
		int[] ids = {R.id.nptprice, R.id.nptcommission, R.id.nstprice, R.id.nstcommission, R.id.profitloss, R.id.rinvestment};
		for(int i = 0; i < ids.length; i++)
		{
			assertEquals(results[i], text(ids[i]));
		}
		// Both result texts must carry the same colour; parseColor turns the hex string into the
		// int that getCurrentTextColor returns.
		assertEquals(Color.parseColor(colour), ((TextView)activity.findViewById(R.id.profitloss)).getCurrentTextColor());
		assertEquals(Color.parseColor(colour), ((TextView)activity.findViewById(R.id.rinvestment)).getCurrentTextColor());
	}

	private String today()
	{
		Calendar now = Calendar.getInstance();
		// Builds the date text the screen shows, such as January 05, 2020: the month name is taken
		// from month_array at the zero-based Calendar month, and the day is padded to two digits.
		return String.format("%s %02d, %d", activity.getResources().getStringArray(R.array.month_array)[now.get(Calendar.MONTH)], now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.YEAR));
	}

	private void touch(int id)
	{
		// Sends only a press at (0, 0) with no release, straight to the view rather than through
		// its parent, so the field must react to the down event alone.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void mainScreenOpensWithCommissionTypesAndHiddenDatesOfToday()
	{
		Spinner pspinner = activity.findViewById(R.id.pspinner);
		assertEquals(2, pspinner.getAdapter().getCount());
		assertEquals(activity.getResources().getStringArray(R.array.commission_array)[1], ((Spinner)activity.findViewById(R.id.sspinner)).getAdapter().getItem(1));
		// Both dates start at today even though their fields stay hidden until a checkbox is
		// ticked.
		assertEquals(today(), text(R.id.pdate));
		assertEquals(today(), text(R.id.sdate));
		assertEquals(View.GONE, activity.findViewById(R.id.pdate).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.sdate).getVisibility());
	}

	@Test
	public void bannerWithNoAdIsHiddenAndFollowsTheActivity()
	{
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		// Walks the activity through pause, resume and teardown; the test passes as long as none
		// of these calls throws.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void calculatePercentagePurchaseAndFlatSellGivesGreenProfit()
	{
		// 100 shares at 10 plus 1% commission cost 1000 + 10 = 1010, and selling at 12 less a flat
		// 5 nets 1195. The profit of 185 is 185 / 1010 = 18.32% of the cost, and amounts show
		// thousands separators and two decimals.
		fill("100", "10", "1", 0, "12", "5", 1);
		activity.findViewById(R.id.calculatebutton).performClick();
		assertResults("#0f9d20", "1,010.00", "10.00", "1,195.00", "5.00", "185.00", "18.32");
	}

	@Test
	public void calculateFlatPurchaseAndPercentageSellGivesRedLossAndBlueZero()
	{
		// 10 shares at 10 plus a flat 5 cost 105, and selling at 9 gives 90 less 10% = 81. The
		// loss of 24 is -22.86% of 105 and expects a different colour from a profit.
		fill("10", "10", "5", 1, "9", "10", 0);
		activity.findViewById(R.id.calculatebutton).performClick();
		assertResults("#ed1b24", "105.00", "5.00", "81.00", "9.00", "-24.00", "-22.86");
		// Equal prices with zero commissions give zero profit, which expects a third colour; this
		// second click also shows that results are recomputed over the earlier ones.
		fill("10", "10", "0", 1, "10", "0", 1);
		activity.findViewById(R.id.calculatebutton).performClick();
		assertResults("#0000ed", "100.00", "0.00", "100.00", "0.00", "0.00", "0.00");
	}

	@Test
	public void anEmptyFieldGivesTheToastOnCalculateAndOnShare()
	{
		// A sell commission of a single space counts as empty, so calculation is refused and no
		// result is written.
		fill("100", "10", "1", 0, "12", " ", 1);
		activity.findViewById(R.id.calculatebutton).performClick();
		assertEquals(activity.getString(R.string.mtoast_name), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.nptprice));
		// Reset so the next check sees a toast raised by share, not the one left over from
		// calculate.
		ShadowToast.reset();
		activity.findViewById(R.id.sharebutton).performClick();
		assertEquals(activity.getString(R.string.mtoast_name), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void clearEmptiesEverythingAndResetsTheDates()
	{
		// Flat purchase type 1 is picked so that the reset to position 0 can be seen.
		fill("100", "10", "1", 1, "12", "5", 1);
		((EditText)activity.findViewById(R.id.stockname)).setText("Acme");
		activity.findViewById(R.id.pcheck).performClick();
		activity.findViewById(R.id.scheck).performClick();
		((EditText)activity.findViewById(R.id.pdate)).setText("January 05, 2020");
		activity.findViewById(R.id.calculatebutton).performClick();
		activity.findViewById(R.id.clearbutton).performClick();
		for(int id : new int[] {R.id.nshares, R.id.pprice, R.id.pcommission, R.id.sprice, R.id.scommission, R.id.stockname, R.id.stocksymbol, R.id.nptprice, R.id.nptcommission, R.id.nstprice, R.id.nstcommission, R.id.profitloss, R.id.rinvestment})
		{
			assertEquals("", text(id));
		}
		assertEquals(0, ((Spinner)activity.findViewById(R.id.pspinner)).getSelectedItemPosition());
		assertEquals(0, ((Spinner)activity.findViewById(R.id.sspinner)).getSelectedItemPosition());
		assertFalse(((CheckBox)activity.findViewById(R.id.pcheck)).isChecked());
		assertFalse(((CheckBox)activity.findViewById(R.id.scheck)).isChecked());
		assertEquals(View.GONE, activity.findViewById(R.id.pdate).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.sdate).getVisibility());
		assertEquals(today(), text(R.id.pdate));
	}

	@Test
	public void shareSendsTheResultsWithOnlyTheCheckedDate()
	{
		fill("100", "10", "1", 0, "12", "5", 1);
		((EditText)activity.findViewById(R.id.stocksymbol)).setText("ACME");
		// Only the purchase date box is ticked, and calculate is never clicked, so share must
		// compute the results itself.
		activity.findViewById(R.id.pcheck).performClick();
		activity.findViewById(R.id.sharebutton).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.rvia_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.app_name) + " - "));
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		// The ticked purchase date carries today's date, while the unticked sell date is left
		// blank after its label.
		assertTrue(shared.contains("Symbol : ACME\nPurchase Date : " + today() + "\nSell Date : \nNumber of Shares : 100\n"));
		// A percentage commission is written with a % sign, and a flat one as the bare number.
		assertTrue(shared.contains("Purchase Commission : 1%\nSell Price : 12\nSell Commission : 5\n"));
		assertTrue(shared.contains("Net Purchase Price : 1,010.00\n"));
		assertTrue(shared.contains("Return on Investment (%) : 18.32\n"));
	}

	@Test
	public void dateBoxesShowTheFieldsWhosePickerWritesTheDate()
	{
		activity.findViewById(R.id.scheck).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sdate).getVisibility());
		activity.findViewById(R.id.scheck).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.sdate).getVisibility());

		// The purchase date is still hidden here; the touch reaches it directly and opens a picker
		// preset to the current year.
		touch(R.id.pdate);
		DatePickerDialog picker = (DatePickerDialog)ShadowDialog.getLatestDialog();
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getDatePicker().getYear());
		picker.updateDate(2020, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work queued on the main looper before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("January 05, 2020", text(R.id.pdate));
		// A second picker starts from the date already in the field (2020), not from today.
		touch(R.id.pdate);
		assertEquals(2020, ((DatePickerDialog)ShadowDialog.getLatestDialog()).getDatePicker().getYear());

		touch(R.id.sdate);
		picker = (DatePickerDialog)ShadowDialog.getLatestDialog();
		// Months are zero-based as in Calendar, so 11 is December and 0, above, is January.
		picker.updateDate(2021, 11, 31);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("December 31, 2021", text(R.id.sdate));
	}

	@Test
	public void aLoneDotBecomesZeroDotInEveryPriceAndCommissionField()
	{
		for(int id : new int[] {R.id.pprice, R.id.sprice, R.id.pcommission, R.id.scommission})
		{
			EditText field = activity.findViewById(id);
			field.setText(".");
			assertEquals("0.", field.getText().toString());
			// The cursor ends after the inserted zero and dot, at position 2.
			assertEquals(2, field.getSelectionStart());
		}
	}
}
