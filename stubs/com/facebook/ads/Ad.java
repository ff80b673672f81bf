// Stand-in for the ad network SDK: there is no ad network here, so no ad is ever loaded or shown.
package com.facebook.ads;

/**
 * Empty, unlike the SDK's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
