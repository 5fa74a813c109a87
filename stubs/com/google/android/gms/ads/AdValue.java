package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the paid value of one impression, in
 * micros of its currency.
 */
public class AdValue {
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(String currencyCode, long valueMicros) {
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
