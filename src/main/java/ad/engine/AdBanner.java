/*
 * Holds the settings of one ad banner as public mutable fields with matching getters and setters;
 * the class is abstract, so only subclasses such as InteractiveAdSection are instantiated. Strings
 * marked NonNull start as empty strings, except navigationType, which starts as "web"; sectionType
 * starts as DEFAULT and skipVisible as true, while the Nullable fields start null. Setters store
 * what they are given with no checks, and because the fields are public, code can also write them
 * directly. getCtaText is the one getter that derives its result, and getAnalytics and
 * getStatHolder return the same holder.
 */
package ad.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import media.ImageData;
import com.my.target.e_2;

/**
 * AdBanner model class.
 * This class contains the parameters of the banner.
 */
public abstract class AdBanner {
    /**
     * Created once per banner and final, so every caller of getAnalytics or getStatHolder records
     * into the same holder for the banner's whole lifetime.
     */
    @NonNull
    public final AdStatistics analytics = AdStatistics.create();
    /**
     * Created once per banner; getUrlBuilder hands out this same instance each time rather than a
     * new one.
     */
    @NonNull
    public final UrlBuilder urlBuilder = UrlBuilder.create();
    @Nullable
    public e_2 promoBanner;
    @NonNull
    public String title = "";
    @NonNull
    public String bundleId = "";
    @NonNull
    public String description = "";
    @NonNull
    public String clickUrl = "";
    @NonNull
    public String packageName = "";
    @NonNull
    public String impressionUrl = "";
    @NonNull
    public String landingUrl = "";
    /**
     * Read by getCtaText: only the exact value "store" selects the "Install" label, while the
     * default "web" and any other value select "Visit".
     */
    @NonNull
    public String navigationType = "web";
    @NonNull
    public String videoUrl = "";
    @NonNull
    public SectionType sectionType = SectionType.DEFAULT;
    public boolean interactive = false;
    /**
     * Like height, rating, duration and width, this starts at Java's default of zero, and its
     * setter accepts any value, including negatives; no range is enforced here.
     */
    public float aspectRatio;
    public boolean autoplay = false;
    public boolean closable = false;
    public int height;
    public float rating;
    public int duration;
    /**
     * Null until setMainImage is called, as iconImage is until setIconImage; their getters can
     * return null.
     */
    @Nullable
    public ImageData mainImage;
    @NonNull
    public String skipText = "";
    public int width;
    /**
     * Defaults to 0, and setPriority accepts any int.
     */
    public int priority = 0;
    @NonNull
    public String endCardText = "";
    @Nullable
    public ImageData iconImage;
    @Nullable
    public String category;
    /**
     * Null means no explicit label, so getCtaText falls back to a label chosen from
     * navigationType; storing any string, even an empty one, turns that fallback off.
     */
    @Nullable
    public String ctaText;
    /**
     * Starts true, unlike interactive, autoplay and closable, which start false.
     */
    public boolean skipVisible = true;
    @Nullable
    public String disclaimer;
    @Nullable
    public String domain;
    @Nullable
    public String brandName;
    @Nullable
    public AdAsset endCard;
    @Nullable
    public String adTag;
    @Nullable
    public String deeplink;
    @Nullable
    public String id;

    @NonNull
    public String getSkipText() {
        return skipText;
    }

    @Nullable
    public String getDomain() {
        return domain;
    }

    @NonNull
    public UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    public void setPromoBanner(@Nullable e_2 promoBanner) {
        this.promoBanner = promoBanner;
    }

    public void setVideoUrl(@NonNull String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setClickUrl(@NonNull String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setDisclaimer(@Nullable String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public void setSectionType(@NonNull SectionType sectionType) {
        this.sectionType = sectionType;
    }

    public void setCategory(@Nullable String category) {
        this.category = category;
    }

    /**
     * The NonNull annotation is not checked at run time, so passing null here brings back the
     * navigationType fallback in getCtaText.
     */
    public void setCtaText(@NonNull String ctaText) {
        this.ctaText = ctaText;
    }

    public void setBrandName(@Nullable String brandName) {
        this.brandName = brandName;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLandingUrl(@NonNull String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Nullable
    public e_2 getPromoBanner() {
        return promoBanner;
    }

    public void setMainImage(@Nullable ImageData mainImage) {
        this.mainImage = mainImage;
    }

    @NonNull
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setEndCardText(@NonNull String endCardText) {
        this.endCardText = endCardText;
    }

    @NonNull
    public String getClickUrl() {
        return clickUrl;
    }

    public void setIconImage(@Nullable ImageData iconImage) {
        this.iconImage = iconImage;
    }

    @Nullable
    public String getDisclaimer() {
        return disclaimer;
    }

    public void setSkipVisible(boolean skipVisible) {
        this.skipVisible = skipVisible;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public void setNavigationType(@NonNull String navigationType) {
        this.navigationType = navigationType;
    }

    @NonNull
    public SectionType getSectionType() {
        return sectionType;
    }

    public void setEndCard(@Nullable AdAsset endCard) {
        this.endCard = endCard;
    }

    @Nullable
    public String getCategory() {
        return category;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Returns ctaText when it is set and otherwise derives a label from navigationType: with
     * ctaText null and navigationType "store" the result is "Install", with navigationType "web"
     * it is "Visit", and with ctaText "Play" it is "Play" whatever the navigation type.
     */
    @NonNull
    public String getCtaText() {
        if (ctaText == null) {
            // The literal comes first so that a navigationType set to null through the public
            // field yields "Visit" instead of throwing.
            if ("store".equals(navigationType)) {
                return "Install";
            } else {
                return "Visit";
            }
        }
        return ctaText;
    }

    public void setAdTag(@Nullable String adTag) {
        this.adTag = adTag;
    }

    @Nullable
    public String getBrandName() {
        return brandName;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setImpressionUrl(@NonNull String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public void setBundleId(@NonNull String bundleId) {
        this.bundleId = bundleId;
    }

    public int getPriority() {
        return priority;
    }

    public void setDeeplink(@Nullable String deeplink) {
        this.deeplink = deeplink;
    }

    @NonNull
    public String getLandingUrl() {
        return landingUrl;
    }

    public void setSkipText(@NonNull String skipText) {
        this.skipText = skipText;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setDomain(@Nullable String domain) {
        this.domain = domain;
    }

    public int getHeight() {
        return height;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Nullable
    public ImageData getMainImage() {
        return mainImage;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @NonNull
    public String getEndCardText() {
        return endCardText;
    }

    @Nullable
    public ImageData getIconImage() {
        return iconImage;
    }

    @NonNull
    public String getNavigationType() {
        return navigationType;
    }

    @Nullable
    public AdAsset getEndCard() {
        return endCard;
    }

    @Nullable
    public String getAdTag() {
        return adTag;
    }

    public float getRating() {
        return rating;
    }

    @NonNull
    public AdStatistics getAnalytics() {
        return analytics;
    }

    @NonNull
    public String getImpressionUrl() {
        return impressionUrl;
    }

    @NonNull
    public String getBundleId() {
        return bundleId;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public boolean isSkipVisible() {
        return skipVisible;
    }

    @Nullable
    public String getDeeplink() {
        return deeplink;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public String getId() {
        return id;
    }

    /**
     * The same holder as getAnalytics().
     */
    @NonNull
    public AdStatistics getStatHolder() {
        return analytics;
    }
}
