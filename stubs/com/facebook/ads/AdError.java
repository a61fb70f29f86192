// Stand-in for the Audience Network ads SDK (see AdView): why an ad failed. The stand-in's ads never fail.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
