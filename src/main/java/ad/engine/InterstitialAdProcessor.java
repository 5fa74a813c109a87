/*
 * Prepares an interstitial slot for display by dispatching its ad item to a handler chosen by
 * runtime type. processAd returns the slot when it has no item but its queue still holds requests,
 * or when dispatch succeeds. Otherwise it records NO_ITEMS or NOT_DISPLAYABLE on the result holder
 * and returns null. Each handler gathers the item's images into a list and passes it to a1_2
 * together with the config format and the end-card text. handleSizedAd uses selectBestImage to
 * pick portrait and landscape creatives for the screen, and handleStandardAd dispatches any
 * fallback item recursively.
 */
package ad.engine;

import android.content.Context;
import android.graphics.Point;

import media.ImageData;
import ad.models.VideoData;

import com.my.target.a1_2;
import com.my.target.e_2;
import com.my.target.y1_2;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdProcessor extends AdProcessor {

    public static InterstitialAdProcessor create() {
        return new InterstitialAdProcessor();
    }

    @Override
    public ListenerHolder process(
            final ListenerHolder adHolder,
            final AdConfig config,
            final ResultHolder resultHolder,
            final Context context) {
        // The cast assumes the holder is an InterstitialAdSlot; any other type throws
        // ClassCastException.
        return processAd((InterstitialAdSlot) adHolder, config, resultHolder, context);
    }

    public InterstitialAdSlot processAd(
            InterstitialAdSlot slot,
            final AdConfig config,
            final ResultHolder resultHolder,
            final Context context) {
        final BaseAdItem adUnit = slot.getAdItem();

        if (adUnit == null) {
            // With no item yet, pending queue requests keep the slot usable, so no result is
            // recorded.
            final SortedRequestQueue queue = slot.getQueue();
            if (queue != null && queue.hasItems()) {
                return slot;
            }
            resultHolder.setResultOnce(LoadResult.NO_ITEMS);
        } else if (dispatchAd(context, config, adUnit)) {
            return slot;
        } else {
            resultHolder.setResultOnce(LoadResult.NOT_DISPLAYABLE);
        }

        return null;
    }

    // Picks the image with the largest visible area when scaled to fit the display;
    // stops at the first image that is not larger than the previous best.
    public final ImageData selectBestImage(
            final List images,
            final int displayWidth,
            final int displayHeight) {

        if (images.isEmpty()) {
            return null;
        }

        // A zero height would make displayRatio infinite or NaN, so both dimensions are checked
        // before the division.
        if (displayHeight == 0 || displayWidth == 0) {
            Log2.warn("InterstitialAdResultProcessor: Display size is zero");
            return null;
        }

        ImageData bestImage = null;
        float maxArea = 0;
        final float displayRatio = (float) displayWidth / (float) displayHeight;

        for (final ImageData image : (List<ImageData>) images) {
            // Skipping non-positive sizes keeps imageRatio from dividing by zero; such images do
            // not end the loop.
            if (image.getWidth() <= 0 || image.getHeight() <= 0) {
                continue;
            }

            final float imageRatio = (float) image.getWidth() / (float) image.getHeight();
            final float viewWidth;
            final float viewHeight;

            // Images no larger than the display keep their size, and larger ones are scaled to
            // fit. Example: on a 1080x1920 display (ratio 0.5625) with a 600x800 image (ratio
            // 0.75), the else branch runs: width stays 600, height is 600 / 0.75 = 800, and the
            // area is 480000.
            if (displayRatio >= imageRatio) {
                viewHeight = image.getHeight() > displayHeight
                        ? displayHeight
                        : image.getHeight();
                viewWidth = imageRatio * viewHeight;
            } else {
                viewWidth = image.getWidth() > displayWidth
                        ? displayWidth
                        : image.getWidth();
                viewHeight = viewWidth / imageRatio;
            }

            final float area = viewWidth * viewHeight;
            // Because of the break, the result depends on list order: areas of 100, 50 and 200
            // yield the first image.
            if (area > maxArea) {
                maxArea = area;
                bestImage = image;
            } else {
                break;
            }
        }

        return bestImage;
    }

    public final void sendAdImages(
            final SimpleAdItem interstitialAd,
            final AdConfig config,
            final Context context) {

        final List images = new ArrayList<>();

        final e_2 banner = interstitialAd.getPromoBanner();
        if (banner != null) {
            images.add(banner.e());
        }

        final ImageData icon = interstitialAd.getIcon();
        if (icon != null) {
            images.add(icon);
        }

        final a1_2 imageService = a1_2.d(images);

        imageService.a(config.getFormat(), interstitialAd.getEndCardText()).f(context);
    }

    public final boolean dispatchAd(
            final Context context,
            final AdConfig config,
            final BaseAdItem adUnit) {

        // The first matching check wins. Any other type returns false, which processAd records as
        // NOT_DISPLAYABLE.
        if (adUnit instanceof BannerAd) {
            return handleStandardAd((BannerAd) adUnit, config, context);
        }
        else if (adUnit instanceof CompanionBanner) {
            return handleSizedAd((CompanionBanner) adUnit, config, context);
        }
        else if (adUnit instanceof SimpleAdItem) {
            sendAdImages((SimpleAdItem) adUnit, config, context);
            // Simple items always count as displayable, even when no image was gathered.
            return true;
        }

        return false;
    }

    public final boolean handleStandardAd(
            final BannerAd adUnit,
            final AdConfig config,
            final Context context) {

        final List images = new ArrayList<>();

        final AdEventListener listener = adUnit.getEventListener();
        if (listener != null) {
            if (listener.getImage() != null) {
                images.add(listener.getImage());
            }

            final VideoData video = (VideoData) listener.getVideo();
            // When a ready video has no fallback and the unit has fallback enabled, the unit is
            // rejected before any images are sent.
            if (video != null && video.isReady()) {
                y1_2.a(video).c(context);
                if (video.getFallback() == null && adUnit.isFallbackEnabled()) {
                    return false;
                }
            }
        }

        if (adUnit.getIconImage() != null) {
            images.add(adUnit.getIconImage());
        }

        if (adUnit.getMainImage() != null) {
            images.add(adUnit.getMainImage());
        }

        if (adUnit.getIcon() != null) {
            images.add(adUnit.getIcon());
        }

        if (adUnit.getEndCardImage() != null) {
            images.add(adUnit.getEndCardImage());
        }

        if (adUnit.getPromoBanner() != null) {
            images.add(adUnit.getPromoBanner().e());
        }

        final ImageData settingsImage = adUnit.getSettings().getImage();
        if (settingsImage != null) {
            images.add(settingsImage);
        }

        final List<BannerAd2> secondaryBanners = adUnit.getCompanions();
        if (!secondaryBanners.isEmpty()) {
            for (final BannerAd2 secondaryBanner : secondaryBanners) {
                final ImageData img = secondaryBanner.getImage();
                if (img != null) {
                    images.add(img);
                }
            }
        }

        final BaseAdItem fallback = adUnit.getFallbackItem();
        // A fallback that cannot be dispatched is dropped instead of failing the whole unit. A
        // fallback that can be dispatched has its images sent by its own handler.
        if (fallback != null && !dispatchAd(context, config, fallback)) {
            adUnit.setFallbackItem(null);
        }

        if (images.size() > 0) {
            final a1_2 imageService = a1_2.d(images);
            imageService.a(config.getFormat(), adUnit.getEndCardText()).f(context);
        }

        // Returns true even when no images were collected; only the video check above can reject
        // this kind of unit.
        return true;
    }

    public final boolean handleSizedAd(
            final CompanionBanner adUnit,
            final AdConfig config,
            final Context context) {

        final List images = new ArrayList<>();

        final Point screenSize = DeviceInfo.getScreenSize(context);
        // Impressions are fitted to a portrait display, with the short side as the width, and
        // clicks to a landscape one. Example: a 1920x1080 screen gives 1080x1920 for impressions
        // and 1920x1080 for clicks.
        ImageData impressionCreative = selectBestImage(
                adUnit.getImpressions(),
                Math.min(screenSize.x, screenSize.y),
                Math.max(screenSize.x, screenSize.y)
        );
        if (impressionCreative != null) {
            images.add(impressionCreative);
            // The chosen portrait creative is stored on the unit with setImage, and the landscape
            // one below with setVideo.
            adUnit.setImage(impressionCreative);
        }

        ImageData clickCreative = selectBestImage(
                adUnit.getClicks(),
                Math.max(screenSize.x, screenSize.y),
                Math.min(screenSize.x, screenSize.y)
        );
        if (clickCreative != null) {
            images.add(clickCreative);
            adUnit.setVideo(clickCreative);
        }

        // The icon is only added when at least one creative was selected.
        if (impressionCreative != null || clickCreative != null) {
            final ImageData icon = adUnit.getIcon();
            if (icon != null) {
                images.add(icon);
            }
        }

        final e_2 card = adUnit.getPromoBanner();
        if (card != null) {
            images.add(card.e());
        }

        if (images.size() > 0) {
            final a1_2 service = a1_2.d(images);
            service.a(config.getFormat(), adUnit.getEndCardText()).f(context);
            // Success needs at least one chosen creative whose bitmap is already set at this
            // point; the icon and promo images alone do not count.
            return (impressionCreative != null && impressionCreative.getBitmap() != null)
                    || (clickCreative != null && clickCreative.getBitmap() != null);
        }

        // With no images at all the unit is rejected.
        return false;
    }
}
