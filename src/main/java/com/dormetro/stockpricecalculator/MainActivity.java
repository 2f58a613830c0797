/*
 * Turns a single form into a stock trade calculator: it reads a share count, buy and sell prices
 * and two commissions, then shows net costs and proceeds, profit or loss, and return on
 * investment. The calculate, clear and share buttons all work on the same fields. calculate()
 * parses the inputs into the numeric fields and writes formatted results into the result views.
 * The share handler builds its message from those views, so it must run calculate() first. The
 * purchase and sell date fields are shared by the checkboxes, the date picker dialogs and the
 * clear handler, and the screen also drives a banner ad and an interstitial ad.
 */
package com.dormetro.stockpricecalculator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.NumberFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity
{

	/**
	 * Date inputs are display-only text filled from the year/month/day fields below; touching them
	 * opens a picker instead of the keyboard.
	 */
	private EditText purchaseDateInput;
	private EditText sellDateInput;
	private EditText numberOfSharesInput;
	private EditText purchasePriceInput;
	private EditText sellPriceInput;
	private EditText purchaseCommissionInput;
	private EditText sellCommissionInput;
	private EditText stockNameInput;
	private EditText stockSymbolInput;
	private CheckBox purchaseCheck;
	private CheckBox sellCheck;
	/**
	 * Spinner position 0 means the commission is a percentage of the trade value, and position 1
	 * means a flat amount, as calculate() and the share labels treat them.
	 */
	private Spinner purchaseCommissionSpinner;
	private Spinner sellCommissionSpinner;
	private Button calculateButton;
	private Button clearButton;
	private Button shareButton;
	private ScrollView mainScroll;
	private TextView netPurchasePriceView;
	private TextView netPurchaseCommissionView;
	private TextView netSellPriceView;
	private TextView netSellCommissionView;
	private TextView returnOnInvestmentView;
	private TextView profitLossView;
	/**
	 * Set up in onCreate to always show exactly two decimals, using the default locale's grouping,
	 * so 1010 shows as 1,010.00 in an English locale.
	 */
	NumberFormat numberFormat;
	/**
	 * Indexed by the 0-based month numbers that Calendar and DatePicker produce, so index 0 is the
	 * first month.
	 */
	private String[] monthNames;
	/**
	 * These labels are rebuilt on every share click and are only read while building shareText.
	 */
	public String purchaseCommissionLabel;
	public String sellCommissionLabel;
	public String purchaseCheckLabel;
	public String sellCheckLabel;
	public String shareText;
	private AdView adView;
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;
	/**
	 * The currently chosen dates, with months 0-based; the pickers both read and write them, and
	 * the clear button resets them to today.
	 */
	private int purchaseYear;
	private int purchaseMonth;
	private int purchaseDay;
	private int sellYear;
	private int sellMonth;
	private int sellDay;
	/**
	 * Share timestamp parts, filled only when the share message subject is built.
	 */
	private int shareYear;
	private int shareMonth;
	private int shareDay;
	private int shareHour;
	private int shareMinute;
	/**
	 * Parsed inputs and computed results; calculate() overwrites them on every run and the clear
	 * button zeroes them.
	 */
	private int shares = 0;
	private int purchaseCommissionType = 0;
	private int sellCommissionType = 0;
	private double purchasePrice = 0;
	private double purchaseCommission = 0;
	private double sellPrice = 0;
	private double sellCommission = 0;
	private double netPurchasePrice = 0;
	private double netPurchaseCommission = 0;
	private double netSellPrice = 0;
	private double netSellCommission = 0;
	private double returnOnInvestment = 0.0;
	private double profitLoss = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout picks it up.
		setTheme(R.style.AppTheme);
		setContentView(R.layout.activity_main);

		//Initialize value for adView
		adView = (AdView)findViewById(R.id.adView);
		// The banner is only visible while an ad has loaded; a failed load hides it so it takes no
		// space.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded()
			{
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				adView.setVisibility(View.GONE);
			}

		} );
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//Initialize value for interstitialAd
		interstitialAd = new InterstitialAd(this);
		// The interstitial is requested once here and then again after each close, so a later show
		// call usually has an ad ready.
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {

			// Load the next interstitial once the current one is closed
			@Override
			public void onAdClosed()
			{
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}

		});

		//Match value
		purchaseDateInput = (EditText)findViewById(R.id.pdate);
		// Binds every widget this activity reads or writes; all the handlers below depend on these
		// references being set.
		sellDateInput = (EditText)findViewById(R.id.sdate);
		numberOfSharesInput = (EditText)findViewById(R.id.nshares);
		purchasePriceInput = (EditText)findViewById(R.id.pprice);
		sellPriceInput = (EditText)findViewById(R.id.sprice);
		purchaseCommissionInput = (EditText)findViewById(R.id.pcommission);
		sellCommissionInput = (EditText)findViewById(R.id.scommission);
		stockNameInput = (EditText)findViewById(R.id.stockname);
		stockSymbolInput = (EditText)findViewById(R.id.stocksymbol);
		purchaseCheck = (CheckBox)findViewById(R.id.pcheck);
		sellCheck = (CheckBox)findViewById(R.id.scheck);
		purchaseCommissionSpinner = (Spinner)findViewById(R.id.pspinner);
		sellCommissionSpinner = (Spinner)findViewById(R.id.sspinner);
		calculateButton = (Button)findViewById(R.id.calculatebutton);
		clearButton = (Button)findViewById(R.id.clearbutton);
		shareButton = (Button)findViewById(R.id.sharebutton);
		mainScroll = (ScrollView)findViewById(R.id.mainscroll);
		netPurchasePriceView = (TextView)findViewById(R.id.nptprice);
		netPurchaseCommissionView = (TextView)findViewById(R.id.nptcommission);
		netSellPriceView = (TextView)findViewById(R.id.nstprice);
		netSellCommissionView = (TextView)findViewById(R.id.nstcommission);
		profitLossView = (TextView)findViewById(R.id.profitloss);
		returnOnInvestmentView = (TextView)findViewById(R.id.rinvestment);

		//set number format
		numberFormat = NumberFormat.getInstance();
		// Setting both minimum and maximum to 2 gives fixed two-decimal output, for example 17.6
		// shows as 17.60.
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);

		//Spinner
		ArrayAdapter<String> purchaseCommissionAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.commission_array));
		// Both spinners get their own adapter over the same commission options, so their positions
		// line up with the commission types in calculate().
		purchaseCommissionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		purchaseCommissionSpinner.setAdapter(purchaseCommissionAdapter);
		ArrayAdapter<String> sellCommissionAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.commission_array));
		sellCommissionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sellCommissionSpinner.setAdapter(sellCommissionAdapter);

		//month name values
		monthNames = getResources().getStringArray(R.array.month_array);
		//Set initial value of purchase and sell date value
		Calendar purchaseCalendar = Calendar.getInstance();
		// Both dates start as today, so a picker opened before any choice shows the current date.
		purchaseYear = purchaseCalendar.get(Calendar.YEAR);
		purchaseMonth = purchaseCalendar.get(Calendar.MONTH);
		purchaseDay = purchaseCalendar.get(Calendar.DAY_OF_MONTH);
		Calendar sellCalendar = Calendar.getInstance();
		sellYear = sellCalendar.get(Calendar.YEAR);
		sellMonth= sellCalendar.get(Calendar.MONTH);
		sellDay = sellCalendar.get(Calendar.DAY_OF_MONTH);
		String updatedPurchaseDateString = formatDate(purchaseYear,purchaseMonth,purchaseDay);
		purchaseDateInput.setText(updatedPurchaseDateString);
		String updatedSellDateString = formatDate(sellYear,sellMonth,sellDay);
		sellDateInput.setText(updatedSellDateString);

		//purchaseDate and sellDate Checkboxes listener
		purchaseCheck.setOnClickListener(new View.OnClickListener(){

				// The date field is shown only while its checkbox is ticked, and the share text
				// includes the date only in that case.
				@Override
				public void onClick(View v)
				{
					if(((CheckBox)v).isChecked())
					{
						purchaseDateInput.setVisibility(EditText.VISIBLE);
					}else{
						purchaseDateInput.setVisibility(EditText.GONE);
					}
				}
	   		}
		);

		sellCheck.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(((CheckBox)v).isChecked())
					{
						sellDateInput.setVisibility(EditText.VISIBLE);
					}else{
						sellDateInput.setVisibility(EditText.GONE);
					}
				}
	   		}
		);

		//purchaseDate and sellDate input listener
		purchaseDateInput.setOnTouchListener(new View.OnTouchListener(){

				// Returning true consumes the touch, so the field does not take focus or open the
				// keyboard; showDialog(0) opens the purchase date picker built in onCreateDialog.
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					showDialog(0);
					return true;
				}

	   		}
		);

		sellDateInput.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Id 1 selects the sell date picker in onCreateDialog and onPrepareDialog.
					showDialog(1);
					return true;
				}

	   		}
		);

		//set listener for inputs values
		purchasePriceInput.addTextChangedListener(new TextWatcher() {
				// A lone "." is replaced with "0." and the cursor moved to the end, so the field
				// never holds just a point. The setText call fires this watcher again, but "0." no
				// longer matches, so it does not loop.
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(purchasePriceInput.length()>0 && purchasePriceInput.getText().toString().contentEquals("."))
					{
						purchasePriceInput.setText("0.");
						purchasePriceInput.setSelection(purchasePriceInput.getText().length());
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		// Same lone-point handling as the purchase price field.
		sellPriceInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(sellPriceInput.length()>0 && sellPriceInput.getText().toString().contentEquals("."))
					{
						sellPriceInput.setText("0.");
						sellPriceInput.setSelection(sellPriceInput.getText().length());
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		// Same lone-point handling, applied to the purchase commission.
		purchaseCommissionInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(purchaseCommissionInput.length()>0 && purchaseCommissionInput.getText().toString().contentEquals("."))
					{
						purchaseCommissionInput.setText("0.");
						purchaseCommissionInput.setSelection(purchaseCommissionInput.getText().length());
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		// Same lone-point handling, applied to the sell commission.
		sellCommissionInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(sellCommissionInput.length()>0 && sellCommissionInput.getText().toString().contentEquals("."))
					{
						sellCommissionInput.setText("0.");
						sellCommissionInput.setSelection(sellCommissionInput.getText().length());
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		//Calculate Button
		calculateButton.setOnClickListener(new View.OnClickListener(){

				// Only the five numeric fields are required; stock name, symbol and dates are
				// optional. The check is for non-blank text only, so parsing in calculate() still
				// sees whatever the user typed.
				@Override
				public void onClick(View v)
				{
					if (numberOfSharesInput.getText().toString().trim().length() == 0 || purchasePriceInput.getText().toString().trim().length() == 0 || purchaseCommissionInput.getText().toString().trim().length() == 0 || sellPriceInput.getText().toString().trim().length() == 0 || sellCommissionInput.getText().toString().trim().length() == 0)
					{
						Toast.makeText(MainActivity.this,getResources().getString(R.string.mtoast_name), Toast.LENGTH_SHORT).show();
					}else{
						//hide the keyboard before showing the results
						InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						// getCurrentFocus can return null when no view has focus; the keyboard is
						// hidden only when there is a focused view to take the window token from.
						View f = getCurrentFocus();
						if(f!=null)
						{
							inputManager.hideSoftInputFromWindow(f.getWindowToken(),0);
						}
						// Scrolls down so the result views are in sight after calculating.
						mainScroll.scrollTo(0,mainScroll.getBottom());
						calculate();
					}

				}

	   		}
		);

		//Clear Button
		clearButton.setOnClickListener(new View.OnClickListener(){

				// The interstitial is offered only when all five numeric fields are filled, so
				// clearing an already empty form shows no ad.
				@Override
				public void onClick(View v)
				{
					if (numberOfSharesInput.getText().toString().trim().length() > 0 && purchasePriceInput.getText().toString().trim().length() > 0 && purchaseCommissionInput.getText().toString().trim().length() > 0 && sellPriceInput.getText().toString().trim().length() > 0 && sellCommissionInput.getText().toString().trim().length() > 0)
					{
						showInterstitialAd();
					}
					//Clear input and result values
					shares = 0;
					// Both commission types go back to 0, matching the spinners being reset to
					// their first position below.
					purchaseCommissionType = 0;
					sellCommissionType = 0;
					purchasePrice = 0;
					purchaseCommission = 0;
					sellPrice = 0;
					sellCommission = 0;
					netPurchasePrice = 0;
					netPurchaseCommission = 0;
					netSellPrice = 0;
					netSellCommission = 0;
					returnOnInvestment = 0.0;
					profitLoss = 0;
					numberOfSharesInput.setText("");
					purchasePriceInput.setText("");
					purchaseCommissionInput.setText("");
					sellPriceInput.setText("");
					sellCommissionInput.setText("");
					purchaseCommissionSpinner.setSelection(0);
					sellCommissionSpinner.setSelection(0);
					stockNameInput.setText("");
					stockSymbolInput.setText("");
					netPurchasePriceView.setText("");
					netPurchaseCommissionView.setText("");
					netSellPriceView.setText("");
					netSellCommissionView.setText("");
					profitLossView.setText("");
					returnOnInvestmentView.setText("");

					//reset purchase and sell date values
					purchaseCheck.setChecked(false);
					// Unticking the boxes with setChecked does not fire their click listeners, so
					// the date fields are hidden explicitly here.
					sellCheck.setChecked(false);
					purchaseDateInput.setVisibility(EditText.GONE);
					sellDateInput.setVisibility(EditText.GONE);
					// Resetting the stored dates to today also matters for the pickers, since
					// onPrepareDialog loads these values the next time a dialog opens.
					Calendar purchaseCalendar = Calendar.getInstance();
					purchaseYear = purchaseCalendar.get(Calendar.YEAR);
					purchaseMonth = purchaseCalendar.get(Calendar.MONTH);
					purchaseDay = purchaseCalendar.get(Calendar.DAY_OF_MONTH);
					Calendar sellCalendar = Calendar.getInstance();
					sellYear = sellCalendar.get(Calendar.YEAR);
					sellMonth= sellCalendar.get(Calendar.MONTH);
					sellDay = sellCalendar.get(Calendar.DAY_OF_MONTH);
					String updatedPurchaseDateCString = formatDate(purchaseYear,purchaseMonth,purchaseDay);
					purchaseDateInput.setText(updatedPurchaseDateCString);
					String updatedSellDateCString = formatDate(sellYear,sellMonth,sellDay);
					sellDateInput.setText(updatedSellDateCString);

					// Focus moves to the share count field and the keyboard is shown for it, and
					// the form scrolls back to the top for new input.
					numberOfSharesInput.requestFocus();
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					View f = getCurrentFocus();
					if(f!=null)
					{
						inputManager.showSoftInput(f,0);
					}
					mainScroll.scrollTo(0,mainScroll.getTop());

				}

	   		}
		);

		//ShareDetails Button
		shareButton.setOnClickListener(new View.OnClickListener(){

				// Uses the same required-field check as the calculate button, then shows the
				// interstitial if one is loaded and recalculates. Because the message below copies
				// the result views' text, calculate() has to run before shareText is built.
				@Override
				public void onClick(View v)
				{
					if (numberOfSharesInput.getText().toString().trim().length() == 0 || purchasePriceInput.getText().toString().trim().length() == 0 || purchaseCommissionInput.getText().toString().trim().length() == 0 || sellPriceInput.getText().toString().trim().length() == 0 || sellCommissionInput.getText().toString().trim().length() == 0)
					{
						Toast.makeText(MainActivity.this,getResources().getString(R.string.mtoast_name), Toast.LENGTH_SHORT).show();
					}else{
						//Show Interstitial Ad before output values appear
						showInterstitialAd();
						InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						View f = getCurrentFocus();
						if(f!=null)
						{
							inputManager.hideSoftInputFromWindow(f.getWindowToken(),0);
						}
						mainScroll.scrollTo(0,mainScroll.getBottom());
						calculate();
						// Commission labels add a "%" only for percentage mode, so 1.5 shows as
						// 1.5% for type 0 and as plain 1.5 for type 1.
						purchaseCommissionType = purchaseCommissionSpinner.getSelectedItemPosition();
						if(purchaseCommissionType == 0)
						{
							purchaseCommissionLabel = getResources().getString(R.string.pcommission_name)+" : "+purchaseCommissionInput.getText().toString()+"%";
						}else if(purchaseCommissionType == 1)
						{
							purchaseCommissionLabel = getResources().getString(R.string.pcommission_name)+" : "+purchaseCommissionInput.getText().toString();
						}
						sellCommissionType = sellCommissionSpinner.getSelectedItemPosition();
						if(sellCommissionType == 0)
						{
							sellCommissionLabel = getResources().getString(R.string.scommission_name)+" : "+sellCommissionInput.getText().toString()+"%";
						}else if(sellCommissionType == 1)
						{
							sellCommissionLabel = getResources().getString(R.string.scommission_name)+" : "+sellCommissionInput.getText().toString();
						}
						// An unticked date box still produces its label, followed by an empty
						// value.
						if(purchaseCheck.isChecked())
						{
							purchaseCheckLabel = getResources().getString(R.string.pcheck_name)+" : "+purchaseDateInput.getText().toString();
						}else{
							purchaseCheckLabel = getResources().getString(R.string.pcheck_name)+" : ";
						}
						if(sellCheck.isChecked())
						{
							sellCheckLabel = getResources().getString(R.string.scheck_name)+" : "+sellDateInput.getText().toString();
						}else{
							sellCheckLabel = getResources().getString(R.string.scheck_name)+" : ";
						}
						// Lines follow the form order: name, symbol, dates, inputs, then a blank
						// line and the computed results, and the message ends with the app's store
						// page address.
						shareText = getResources().getString(R.string.sname_name)+" : "+stockNameInput.getText().toString()+"\n"+getResources().getString(R.string.symbol_name)+" : "+stockSymbolInput.getText().toString()+"\n"+purchaseCheckLabel+"\n"+sellCheckLabel+"\n"+getResources().getString(R.string.number_name)+" : "+numberOfSharesInput.getText().toString()+"\n"+getResources().getString(R.string.pprice_name)+" : "+purchasePriceInput.getText().toString()+"\n"+purchaseCommissionLabel+"\n"+getResources().getString(R.string.sprice_name)+" : "+sellPriceInput.getText().toString()+"\n"+sellCommissionLabel+"\n\n"+getResources().getString(R.string.npprice_name)+" : "+netPurchasePriceView.getText().toString()+"\n"+getResources().getString(R.string.pcommission_name)+" : "+netPurchaseCommissionView.getText().toString()+"\n"+getResources().getString(R.string.nsprice_name)+" : "+netSellPriceView.getText().toString()+"\n"+getResources().getString(R.string.scommission_name)+" : "+netSellCommissionView.getText().toString()+"\n"+getResources().getString(R.string.pl_name)+" : "+profitLossView.getText().toString()+"\n"+getResources().getString(R.string.return_name)+" : "+returnOnInvestmentView.getText().toString()+'\n'+'\n'+"https://play.google.com/store/apps/details?id=com.dormetro.stockpricecalculator";
						monthNames = getResources().getStringArray(R.array.month_array);
						// The subject is the app name plus the current date and time from
						// formatDateTime.
						Calendar shareCalendar = Calendar.getInstance();
						shareYear = shareCalendar.get(Calendar.YEAR);
						shareMonth = shareCalendar.get(Calendar.MONTH);
						shareDay = shareCalendar.get(Calendar.DAY_OF_MONTH);
						shareHour = shareCalendar.get(Calendar.HOUR_OF_DAY);
						shareMinute = shareCalendar.get(Calendar.MINUTE);
						String shareDateString = formatDateTime(shareYear,shareMonth,shareDay,shareHour,shareMinute);
						Intent i = new Intent(Intent.ACTION_SEND);
						i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+" - "+shareDateString);
						i.putExtra(Intent.EXTRA_TEXT, shareText);
						// Marks the payload as plain text so the chooser offers apps that can send
						// text.
						i.setDataAndType(Uri.parse(""), "text/plain");
						startActivity(Intent.createChooser(i,getResources().getString(R.string.rvia_name)));
					}

				}

	   		}
		);

		
	}
	/**
	 * Builds "<month name> <2-digit day>, <year>"; for example, month index 0 and day 5 give
	 * monthNames[0] followed by " 05, " and the year.
	 */
	private String formatDate(final int year, final int month, final int day)
	{
		StringBuilder updatedDate = new StringBuilder()
			.append(monthNames[month]).append(" ")
			.append(padLeft(day+"","0",2)).append(", ")
			.append(year);
		return updatedDate.toString();
	}

	/**
	 * Same layout as formatDate, followed by hour:minute. The hour is not padded but the minute
	 * is, so 9 and 5 become 9:05.
	 */
	private String formatDateTime(final int year, final int month, final int day, final int hour, final int minute) 
	{
		StringBuilder updatedDateTime = new StringBuilder()
			.append(monthNames[month]).append(" ")
			.append(padLeft(day+"","0",2)).append(", ")
			.append(year).append(" ")
			.append(hour).append(":")
			.append(padLeft(minute+"","0",2));
		return updatedDateTime.toString();

	}
	/**
	 * Prepends c until s reaches len characters. "7" with "0" and 2 gives "07", while "12" or any
	 * longer string comes back unchanged because diff is zero or negative.
	 */
	private static String padLeft(String s, String c, int len)
	{
		int diff = len - s.length();
		for(int i = 0; i < diff; i++)
		{
			s = c + s;
		}
		return s;

	}
//Set calculation commission
	private void calculate()
	{
		// Inputs are parsed from the fields' text each time rather than from earlier values, so
		// results always match what is on screen.
		shares = Integer.parseInt(numberOfSharesInput.getText().toString());
		purchasePrice = Double.parseDouble(purchasePriceInput.getText().toString());
		purchaseCommission = Double.parseDouble(purchaseCommissionInput.getText().toString());
		sellPrice = Double.parseDouble(sellPriceInput.getText().toString());
		sellCommission = Double.parseDouble(sellCommissionInput.getText().toString());

		// The commission type is read from the spinner on every run, so changing the spinner takes
		// effect on the next calculation.
		purchaseCommissionType = purchaseCommissionSpinner.getSelectedItemPosition();
		sellCommissionType = sellCommissionSpinner.getSelectedItemPosition();
//set calculation for Purchase commission type
		if(purchaseCommissionType == 0)
		{
			// Percentage mode adds the commission on top of the cost. For example, 100 shares at
			// 10 with 1% gives 1000 + 10 = 1010, with a commission of 10.
			netPurchasePrice = shares*purchasePrice + (shares*purchasePrice)*(purchaseCommission/100);
			netPurchaseCommission = shares*purchasePrice*(purchaseCommission/100);

		}else if(purchaseCommissionType == 1)
		{

			// Flat mode adds the amount as is: 100 shares at 10 with 5 gives 1005, with a
			// commission of 5.
			netPurchasePrice = shares*purchasePrice + purchaseCommission;
			netPurchaseCommission = purchaseCommission;
		}
//Set calculation for Sell commission type
		if(sellCommissionType == 0)
		{
			// On the sell side the commission is taken off the proceeds: 100 shares at 12 with 1%
			// gives 1200 − 12 = 1188, with a commission of 12.
			netSellPrice = shares*sellPrice - (shares*sellPrice)*(sellCommission/100);
			netSellCommission = shares*sellPrice*(sellCommission/100);

		}else if(sellCommissionType == 1)
		{

			// A flat sell commission is also subtracted: 100 shares at 12 with 5 gives 1195.
			netSellPrice = shares*sellPrice - sellCommission;
			netSellCommission = sellCommission;
		}
//set result calculation for Profitloss and Return on Investment
		profitLoss = netSellPrice - netPurchasePrice;
		// Continuing the 1% example, profit is 1188 − 1010 = 178, and the return is 100 × 178 /
		// 1010, about 17.62 percent of the net purchase cost.
		returnOnInvestment = 100*profitLoss/netPurchasePrice;
//set Profitloss color
		if(profitLoss > 0)
		{
			// Positive, negative and zero profit each get their own text color, so the sign can be
			// seen without reading the number.
			profitLossView.setTextColor(Color.parseColor("#0f9d20"));
		}else if(profitLoss < 0)
		{
			profitLossView.setTextColor(Color.parseColor("#ed1b24"));
		}else if(profitLoss == 0)
		{
			profitLossView.setTextColor(Color.parseColor("#0000ed"));
		}
//set Return On Investment color
		if(returnOnInvestment > 0)
		{
			// The return view uses the same three colors chosen by sign.
			returnOnInvestmentView.setTextColor(Color.parseColor("#0f9d20"));
		}else if(returnOnInvestment < 0)
		{
			returnOnInvestmentView.setTextColor(Color.parseColor("#ed1b24"));
		}else if(returnOnInvestment == 0)
		{
			returnOnInvestmentView.setTextColor(Color.parseColor("#0000ed"));
		}
//set text to View
		netPurchasePriceView.setText(numberFormat.format(netPurchasePrice));
		netSellPriceView.setText(numberFormat.format(netSellPrice));
		netPurchaseCommissionView.setText(numberFormat.format(netPurchaseCommission));
		netSellCommissionView.setText(numberFormat.format(netSellCommission));
		profitLossView.setText(numberFormat.format(profitLoss));
		returnOnInvestmentView.setText(numberFormat.format(returnOnInvestment));
	}
	private void showInterstitialAd()
	{
		// If no interstitial has finished loading, nothing is shown and the caller carries on.
		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Managed dialog ids: 0 is the purchase date and 1 the sell date, matching the showDialog
		// calls in the touch listeners. This runs only when a dialog is first created for an id.
		switch(id)
		{
			case 0:
				return new DatePickerDialog(this,purchaseDateListener,purchaseYear,purchaseMonth,purchaseDay);
			case 1:
				return new DatePickerDialog(this,sellDateListener,sellYear,sellMonth,sellDay);
		}
		return null;
	}
	/**
	 * Saves the picked date into the purchase fields and shows it in the same month name, padded
	 * day and year layout as formatDate.
	 */
	private DatePickerDialog.OnDateSetListener purchaseDateListener = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			purchaseYear = year;
			purchaseMonth = month;
			purchaseDay = day;
			String updatedPurchaseDateString = monthNames[purchaseMonth]+" "+padLeft(""+purchaseDay,"0",2)+", "+purchaseYear;
			purchaseDateInput.setText(updatedPurchaseDateString);
		}
   	};

	/**
	 * Same handling as the purchase listener, but for the sell date fields.
	 */
	private DatePickerDialog.OnDateSetListener sellDateListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			sellYear = year;
			sellMonth = month;
			sellDay = day;
			String updatedSellDateString = monthNames[sellMonth]+" "+padLeft(""+sellDay,"0",2)+", "+sellYear;
			sellDateInput.setText(updatedSellDateString);
		}
   	};

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Runs before every showing of a managed dialog, so the picker shows the current stored
		// date even after the clear button has reset it to today.
		switch(id)
		{
			case 0:
				((DatePickerDialog)dialog).updateDate(purchaseYear,purchaseMonth,purchaseDay);
				break;
			case 1:
				((DatePickerDialog)dialog).updateDate(sellYear,sellMonth,sellDay);
				break;
		}

	}
//Create Option Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		// Returning true makes the inflated menu appear.
		return true;

	}
//Intent Menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// About opens AboutActivity. Share sends a fixed promotional text through a chooser. The
		// rate and more-apps items open store URIs with ACTION_VIEW.
		Intent intent;
		String url;
		switch(item.getItemId())
		{
			case R.id.aboutmenu:
				intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.sharemenu:
				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharedetails_name));
				i.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
				i.setDataAndType(Uri.parse(""), "text/plain");
				intent = Intent.createChooser(i,getResources().getString(R.string.via_name));
				startActivity(intent);
				break;
			case R.id.ratemenu:
				intent = new Intent(Intent.ACTION_VIEW);
				url = "market://details?id=com.dormetro.stockpricecalculator";
				intent.setData(Uri.parse(url));
				startActivity(intent);
				break;
			case R.id.sparklemenu:
				intent = new Intent(Intent.ACTION_VIEW);
				url = "market://search?q=pub:\"Example Publisher\"";
				intent.setData(Uri.parse(url));
				startActivity(intent);
				break;

		}
		// After handling the item, the call is still passed to the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy()
	{
		// The banner is torn down before the activity is destroyed.
		if(adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// The banner is paused before the activity pauses and resumed after it resumes, so it only
		// works while the screen is in front.
		if(adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if(adView != null)
		{
			adView.resume();
		}
	}
	}
