/*
 * Loads AdMob ads: a banner into a caller's AdView, and an interstitial that shows itself once
 * loaded. showInterstitialAd builds a fresh interstitial and request, and its load listener calls
 * showInterstitial, which reads the field, so showInterstitial needs an earlier showInterstitialAd
 * call.
 */
package com.jalroro.flames.ui.utilities;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdUtility {

    /**
     * Each showInterstitialAd call replaces it.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Static, so all instances share it; each showInterstitialAd call overwrites it.
     */
    static AdRequest adRequest;

    public void callMyBannerAd(Context context, AdView mAdView) {

        // The completion callback is empty, so the banner load below does not wait on
        // initialization.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //adview
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the local request, which shadows the static field and leaves it unchanged.
        mAdView.loadAd(adRequest);
    }

    public void showInterstitialAd(Activity activity,String interstitialAdID) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(interstitialAdID);
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    public void showInterstitial() {
        // Shows only a fully loaded ad; otherwise the call does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
