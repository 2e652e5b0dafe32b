// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad service is reached. loadAd marks
// the ad loaded at once, and show logs it and uses it up. Only the members that the result screens
// call are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d("InterstitialAd", "Stand-in interstitial shown for " + adUnitId);
        loaded = false;
    }
}
