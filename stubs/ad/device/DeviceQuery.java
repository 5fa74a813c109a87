package ad.device;

/**
 * Stand-in for the ad SDK's device query parameters (settings.SdkConfig is one).
 */
public interface DeviceQuery {
}
