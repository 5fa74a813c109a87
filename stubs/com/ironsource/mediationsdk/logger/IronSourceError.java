package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the IronSource mediation SDK (not served): why a load or show failed.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
