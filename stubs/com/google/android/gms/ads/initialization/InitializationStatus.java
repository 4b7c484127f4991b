// Stand-in for Google Mobile Ads, which no registry here serves: only what the app calls.
package com.google.android.gms.ads.initialization;

/** What the ads SDK tells when it has started; the app reads nothing of it. */
public interface InitializationStatus {
}
