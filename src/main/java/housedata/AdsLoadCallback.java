package housedata;

/**
 * Result of a house-ad list load.
 */
public interface AdsLoadCallback {
    void onSuccess();

    void onFailure();
}
