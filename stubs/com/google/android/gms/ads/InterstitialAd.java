// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an interstitial that is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener adListener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	/** Every request is answered with no ad, so isLoaded() stays false. */
	public void loadAd(AdRequest adRequest)
	{
		if(adListener != null)
		{
			adListener.onAdFailedToLoad(3); // 3: no ad to fill the request
		}
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
