/*
 * Shows one banner entry, read from the arguments under "key photo", as a full-size image with a
 * title, and reports taps on the action area to a PhotoSelectListener. The fragment type comes
 * through the constructor, is written to saved state under "fragment type", and is restored in
 * onCreate when it is missing. When the type equals hideTextType, the title and subtitle are
 * hidden. Views are looked up in onCreateView and filled in onViewCreated, so the lookups must
 * come first.
 */
package remove.background.photo.editor.changebackground.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obravia.baseapp.fragment.BaseFragmentNav;

import remove.background.photo.editor.changebackground.R;

public class PhotoFragmentMain extends BaseFragmentNav {
    public banner.BannerItem photo;
    /**
     * Public and not final, so any code can change the value that onViewCreated compares against.
     */
    public static String hideTextType = "TYPE_HIDE_TEXT";
    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout actionLayout;
    public PhotoSelectListener listener;
    public String fragmentType;

    /**
     * This is the constructor used when the fragment is recreated from saved state, so
     * fragmentType starts null in that case.
     */
    public PhotoFragmentMain(){

    }

    public PhotoFragmentMain(String type) {
        this.fragmentType = type;
    }
    public static PhotoFragmentMain newInstance(String type) {
        PhotoFragmentMain fragment = new PhotoFragmentMain(type);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // The value is restored only when the field is still null, so a type passed to the
        // constructor is never overwritten by saved state.
        if (savedInstanceState != null && fragmentType == null) {
            fragmentType = savedInstanceState.getString("fragment type");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("fragment type", fragmentType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo, container, false);

        imageView = root.findViewById(R.id.image_view);
        titleView = root.findViewById(R.id.title_view);
        subtitleView = root.findViewById(R.id.subtitle_view);

        actionLayout = root.findViewById(R.id.action_layout);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Arguments must be set and hold a banner.BannerItem under "key photo"; if either is
        // absent, this line or the next throws.
        photo = (banner.BannerItem) arg.get("key photo");
        int imgId = photo.getImageRes();
        String title = photo.getTitle();


        imageView.setImageResource(imgId);
        titleView.setText(title);

        // Calling equals on the constant means a null fragmentType gives false, so the text stays
        // visible.
        boolean isHideText = hideTextType.equals(fragmentType);

        // Both branches set visibility explicitly, so the result never depends on the layout's
        // default.
        if (isHideText){
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);
        }

        actionLayout.setOnClickListener(this::onActionClicked);
    }

    private void onActionClicked(View view) {
        // setListener must be called before the action area is tapped, because the listener is
        // used here without a check.
        listener.onPhotoSelected(photo);
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }


    public interface PhotoSelectListener {
        void onPhotoSelected(banner.BannerItem photo);
    }

}
