package settings;

import ad.device.DeviceQuery;
import ad.params.ProviderParams;

/**
 * Stand-in for the ad SDK's config, the parameter every fingerprint data provider gets.
 */
public class SdkConfig implements ProviderParams, DeviceQuery {
}
