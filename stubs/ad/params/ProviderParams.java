package ad.params;

/**
 * Stand-in for the ad SDK's data provider parameters (settings.SdkConfig is one).
 */
public interface ProviderParams {
}
