/*
 * Shows one onboarding page: in onViewCreated it reads an OnboardingItem from the arguments under
 * "key_onboarding". The item's title is parsed as HTML, the description is shown as plain text,
 * and the image comes from the item's drawable resource.
 */
package remove.background.photo.editor.changebackground.onb.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obravia.baseapp.fragment.BaseFragmentNav;

import onboardingmodel.OnboardingItem;

import remove.background.photo.editor.changebackground.R;

public class OnboardingFragment extends BaseFragmentNav {

    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public OnboardingItem item;

    public OnboardingFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are set here; the caller must add an OnboardingItem under "key_onboarding"
     * before the view is created, or bindViews throws.
     */
    public static OnboardingFragment newInstance() {


        return new OnboardingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);
        imageView = view.findViewById(R.id.img_onboarding);
        Bundle arg = getArguments();

        item = (OnboardingItem) arg.get("key_onboarding");
        // The title, not the description, is the text parsed as HTML; the variable holds the
        // title.
        String descriptionText = item.getTitle();

        // Xử lý mã HTML thành văn bản HTML
        Spanned spanned = Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_COMPACT);

        titleView.setText(spanned);
        // The description is shown as it is, so any HTML tags in it appear as literal text.
        descriptionView.setText(item.getDescription());
        imageView.setImageResource(item.getImageRes());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

    }

}
