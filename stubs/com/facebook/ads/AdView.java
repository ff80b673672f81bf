// Stand-in for the ad network SDK: there is no ad network here, so no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: it stays blank and takes no height, so the screen's own views keep theirs. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /**
     * Does nothing; the SDK's loadAd requests a banner over the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
