// Stand-in for Google Mobile Ads' listener: the stand-in ads never call it.
package com.google.android.gms.ads;

/**
 * The library's listener has more callbacks, such as onAdOpened and onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
