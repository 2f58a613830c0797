// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner that never gets an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	/** Every request is answered with no ad. */
	public void loadAd(AdRequest adRequest)
	{
		adListener.onAdFailedToLoad(3); // 3: no ad to fill the request
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
	}
}
