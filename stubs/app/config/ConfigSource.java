package app.config;

/**
 * Stand-in for the ad SDK's config source type that SdkInstanceProvider implements.
 */
public interface ConfigSource {
}
