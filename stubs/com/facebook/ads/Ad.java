// Stand-in for the Audience Network ads SDK (an ad service, not rebuilt here; see AdView): an ad.
package com.facebook.ads;

public interface Ad {
}
