// Stand-in for the ad network SDK: there is no ad network here, so no ad is ever loaded or shown.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Only a message; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
