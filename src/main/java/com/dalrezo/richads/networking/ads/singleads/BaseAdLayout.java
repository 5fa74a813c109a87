/*
 * Base RelativeLayout for the single ad views, holding the shared header, content, footer and CTA
 * views, a shimmer placeholder, and the AppLovin MAX and Google native ad objects that subclasses
 * fill in. Colors, drawables, layouts, ids and strings are found by name at runtime through
 * Resources.getIdentifier against the host app's package, so a missing name yields 0 instead of a
 * compile error. The two constructors that take an AttributeSet run verifyAds before the subclass
 * constructor body, while the Context-only constructor skips it. destroyAds ends the ad session
 * and releases any loader or banner view that was set.
 */
package com.dalrezo.richads.networking.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Random;

import ads.config.AdConfig;
import ads.session.AdSessionManager;

public class BaseAdLayout extends RelativeLayout {

    public Context context;

    public LinearLayout headerLayout;
    public LinearLayout contentLayout;
    public LinearLayout footerLayout;
    public LinearLayout ctaLayout;
    public int layoutId;

    /**
     * Returns the runtime class name, so each subclass gets its own tag, e.g. the full name of
     * MediumAdViewSingle.
     */
    public String getTAG() {
        String packageName = this.getClass().getName();
        return packageName;
    }

    /**
     * Null-guarded, so these calls do nothing until shimmerLayout has been assigned.
     */
    public void hideShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.hideShimmer();
        }
    }

    public void showShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.showShimmer(true);
        }
    }

    public TextView titleView;
    public TextView bodyView;
    public Button ctaButton;
    public ViewGroup container;
    public ShimmerFrameLayout shimmerLayout;


    public String ctaText = AdConfig.admobAppIdPrefix;

    /**
     * Installed apps always get "open_app". Otherwise nextInt(5) gives 0 to 4: values 0, 1 and 2
     * each pick one text (1/5 chance each), while 3 and 4 both fall to default, so "install_app"
     * comes up 2/5 of the time. If a name is not found, getStringId returns 0 and getString throws
     * Resources.NotFoundException.
     */
    public String pickButtonText(boolean isInstalled) {
        String buttonText = "";
        if (isInstalled) {
            buttonText = context.getString(getStringId(context, "open_app"));
        } else {
            switch (random.nextInt(5)) {
                case 0:
                    buttonText = context.getString(getStringId(context, "get_it_now"));
                    break;
                case 1:
                    buttonText = context.getString(getStringId(context, "free_install"));
                    break;
                case 2:
                    buttonText = context.getString(getStringId(context, "try_it_now"));
                    break;
                default:
                    buttonText = context.getString(getStringId(context, "install_app"));
                    break;
            }
        }
        return buttonText;
    }

    public boolean isLoaded = false;
    /**
     * Stores the enum ordinal rather than the enum, so BOTTOM is 1 here, and subclasses compare
     * against AdPosition ordinals.
     */
    public int position = AdPosition.BOTTOM.ordinal();
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAdView maxAdView;
    public NativeAd nativeAd;

    /**
     * Ordinal of AdColor, so BLACK is 0.
     */
    public int colorStyle = AdColor.BLACK.ordinal();
    public String appPackage = "com.change.background.editor.photolayer";
    public Random random = new Random();

    /**
     * Ends the session first, then destroys whichever loader or banner is non-null. Either may be
     * null without error.
     */
    public void destroyAds() {
        AdSessionManager.getInstance().endSession();
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        if (maxAdView != null) {
            maxAdView.destroy();
        }

    }

    // Terminates the app when the ad check fails.
    public void verifyAds() {
        boolean verifyOK = BaseAds.checkAds(context);
        getTAG();
        new StringBuilder().append("checkAds: ").append(verifyOK);
        if (!verifyOK) {
            System.exit(0);
        }
    }

    public enum AdPosition {
        TOP, BOTTOM;

        /**
         * Returns a new array in declaration order on each call.
         */
        public static AdPosition[] allValues() {
            return new AdPosition[]{TOP, BOTTOM};
        }
    }

    public enum AdColor {
        BLACK, WHITE;

        public static AdColor[] allValues() {
            return new AdColor[]{BLACK, WHITE};
        }
    }

    public int lastIndex = -1;

    /**
     * Unlike the other two constructors, this one does not call verifyAds.
     */
    public BaseAdLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BaseAdLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs during construction, before the subclass constructor body, so context must already
        // be set.
        verifyAds();
    }

    public BaseAdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        verifyAds();
    }

    public int getTitleColor2() {
        return getColorId(context, "text_color_ads_title2");
    }

    public int getRectBannerPremium() {
        return getDrawableId(context, "bg_native_premium_2");
    }

    public int getBodyColor2() {
        return getColorId(context, "text_color_ads_body2");
    }

    public int getBackgroundColor2() {
        return getColorId(context, "dalrezo_richs_ads_bg2");
    }

    public int getBackgroundColor1() {
        return getColorId(context, "dalrezo_richs_ads_bg");
    }

    public int getRectBannerHouseAds() {
        return getDrawableId(context, "rich_rect_banner");
    }

    public int getCTABtn() {
        return getDrawableId(context, "material_btn_cta");
    }

    public int getLayoutFB() {
        return getLayoutId(context, "df_ad_fb_view");
    }

    public int getLayoutFB2() {
        return getLayoutId(context, "df_ad_fb_view2");
    }

    public int getDefautBannerHouseAds() {
        return getDrawableId(context, "rich_smart_banner");
    }

    public int getDefautIconHouseAds() {
        return getDrawableId(context, "rich_icon_default");
    }

    public int getStringGGPlay() {
        return getStringId(context, "powerads_link_googleplay");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     * The same applies to the four helpers below.
     */
    public static int getColorId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "color", context.getPackageName());
    }

    public static int getDrawableId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "id", context.getPackageName());
    }

    public static int getStringId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "string", context.getPackageName());
    }

}
