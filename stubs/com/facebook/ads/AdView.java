// Stand-in for the Audience Network ads SDK (an ad service, not rebuilt here: no SDK, no network):
// a banner that, once loaded, shows a plain grey bar of its size's height in place of an ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private final AdSize adSize;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd() {
        loaded = true;
        requestLayout();
    }

    public void destroy() {
        loaded = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = loaded ? Math.round(adSize.height * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }
}
