/*
 * Shows a three-page onboarding dialog: a ViewPager2 of image and text pages above a RecyclerView
 * row of tabs. onViewCreated binds the views and then builds the pager, because setupPager uses
 * the pager and tab list found by bindViews. The position field is shared by the Next button, tab
 * taps and the page-change callback, and that callback sets labels, Skip visibility and tab
 * selection. Skip, or Next on the last page, calls the optional OnFinishListener and then
 * dismisses. onStart makes the dialog non-cancelable, so these two buttons are the way out.
 */
package remove.background.photo.editor.changebackground.onb.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obravia.baseapp.fragment.BaseDialogFragmentNav;

import java.util.ArrayList;

import onboardingadapter.OnboardingPagerAdapter;
import onboardingadapter.OnboardingTabAdapter;

import onboardingmodel.OnboardingItem;
import onboardingmodel.OnboardingTab;

import transformer.OnboardingPageTransformer;

import remove.background.photo.editor.changebackground.R;

public class OnboardingDialogFragment extends BaseDialogFragmentNav {

    /**
     * Page content, in display order; its size decides which page counts as the last.
     */
    public ArrayList<OnboardingItem> items = new ArrayList<>();

    public OnboardingTabAdapter tabAdapter;

    /**
     * One tab per page, in the same order as items, so a tab index is also a page index.
     */
    public ArrayList<OnboardingTab> tabs = new ArrayList<>();


    /**
     * Index of the current page, starting at 0.
     */
    public int position = 0;

    public TextView nextLabel;
    public TextView skipButton;
    public View nextButton;

    public RecyclerView tabsList;
    public ViewPager2 pager;

    /**
     * Null when the no-argument constructor was used, which is why every call site checks it.
     */
    public OnFinishListener finishListener;

    public OnboardingDialogFragment() {
        // Required empty public constructor
    }

    public OnboardingDialogFragment(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Ends onboarding at once, whichever page is showing.
     */
    private void onSkipClicked(View view) {
        if (finishListener != null) {
            finishListener.onFinish();
        }
        dismiss();
    }

    /**
     * Traced with three items: at positions 0 and 1 the test 0 < 2 or 1 < 2 holds, so the dialog
     * moves on a page; at position 2 it falls through to finish.
     */
    private void onNextClicked(View view) {
        if (position < items.size() - 1) {
            position++;
            // Changing the page also fires onPageSelected, which updates the label, Skip button
            // and tab highlight.
            pager.setCurrentItem((position));
            tabsList.scrollToPosition(position);
            return;
        }

        // Otherwise, stop & dismiss!
        if (finishListener != null) {
            finishListener.onFinish();
        }
        dismiss();
    }


    /**
     * Both lists are cleared first, so a second call (for example when the view is recreated) does
     * not add duplicate pages or tabs. It needs an attached fragment, because getResources is
     * used.
     */
    public final void populateItems() {
        items.clear();
        items.add(new OnboardingItem(R.drawable.img_onboarding_1,
                getResources().getString(R.string.onb_1_head),
                getResources().getString(R.string.onb_1_txt)
        ));
        items.add(new OnboardingItem(R.drawable.img_onboarding_2,
                getResources().getString(R.string.onb_2_head),
                getResources().getString(R.string.onb_2_txt)
        ));
        items.add(new OnboardingItem(R.drawable.img_onboarding_3,
                getResources().getString(R.string.onb_3_head),
                getResources().getString(R.string.onb_3_txt)
        ));

        tabs.clear();
        tabs.add(new OnboardingTab(R.drawable.tab_selected_1, R.drawable.tab_unselected));
        tabs.add(new OnboardingTab(R.drawable.tab_selected_2, R.drawable.tab_unselected));
        // The third tab uses the light pair of selected and unselected drawables.
        tabs.add(new OnboardingTab(R.drawable.tab_selected_light, R.drawable.tab_unselected_light));

    }


    public final void setupPager() {
        populateItems();


        // A tap on a tab sets position and moves the pager; the page callback then highlights the
        // tab.
        tabAdapter = new OnboardingTabAdapter(requireContext(), tabs, position -> {
            this.position = position;
            OnboardingDialogFragment.this.pager.setCurrentItem(position);
        });

        // Three columns, so the three tabs sit side by side in a single row.
        tabsList.setLayoutManager(new GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false));
        tabsList.setAdapter(tabAdapter);
        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(requireActivity(), items);
        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one built, ready for the transformer and for
        // swiping.
        pager.setOffscreenPageLimit(1);


        pager.setPageTransformer(new OnboardingPageTransformer());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                OnboardingDialogFragment.this.position = i;
                // With three items, pages 0 and 1 show the "next" label and the Skip button; page
                // 2 shows the "continue" label and hides Skip, since Next already finishes there.
                if (i < OnboardingDialogFragment.this.items.size() - 1) {
                    OnboardingDialogFragment.this.nextLabel.setText(OnboardingDialogFragment.this.getResources().getString(R.string.next));
                    OnboardingDialogFragment.this.skipButton.setVisibility(View.VISIBLE);
                } else {
                    String last = OnboardingDialogFragment.this.getResources().getString(R.string.str_continue);
                    OnboardingDialogFragment.this.nextLabel.setText(last);
                    OnboardingDialogFragment.this.skipButton.setVisibility(View.GONE);
                }
                OnboardingDialogFragment.this.tabsList.scrollToPosition(i);
                OnboardingDialogFragment.this.tabAdapter.setSelectedPosition(i);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                super.onPageScrolled(i, v, i1);

            }
        });
    }


    /**
     * Must run before setupPager; the click listeners are attached here, so the buttons work only
     * once the pager exists.
     */
    public final void bindViews(View view) {
        nextLabel = view.findViewById(R.id.next_label);
        skipButton = view.findViewById(R.id.skipButton);
        nextButton = view.findViewById(R.id.next_button);
        tabsList = view.findViewById(R.id.tabs_list);
        pager = view.findViewById(R.id.pager);

        skipButton.setOnClickListener(this::onSkipClicked);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stops the back key and outside taps from closing the dialog, so it closes only
            // through Skip or the final Next.
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        setupPager();

    }

    public interface OnFinishListener {
        void onFinish();
    }

}
