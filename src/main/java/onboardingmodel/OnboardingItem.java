package onboardingmodel;

import java.io.Serializable;

/**
 * One onboarding page: image, title (HTML) and text. It travels in the page's arguments.
 */
public class OnboardingItem implements Serializable {
    private final int imageRes;
    private final String title;
    private final String description;

    public OnboardingItem(int imageRes, String title, String description) {
        this.imageRes = imageRes;
        this.title = title;
        this.description = description;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
