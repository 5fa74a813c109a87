package onboardingmodel;

/**
 * The icons of one onboarding tab, selected and not.
 */
public class OnboardingTab {
    private final int selectedRes;
    private final int unselectedRes;

    public OnboardingTab(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public int getUnselectedRes() {
        return unselectedRes;
    }
}
