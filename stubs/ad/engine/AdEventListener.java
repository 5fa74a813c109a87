package ad.engine;

import media.ImageData;

/**
 * Stand-in for the ad SDK's media event source: the image and the video (a VideoData) of an ad.
 */
public interface AdEventListener {
    ImageData getImage();

    Object getVideo();
}
