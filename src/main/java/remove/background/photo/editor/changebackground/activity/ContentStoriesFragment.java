/*
 * Builds the home tab: a list of eight editor shortcuts, an auto-scrolling two-page banner, four
 * feature buttons, and a grid of files from the folder given by PrefsStore.loadSavePath.
 * onCreateView binds the views and fills the lists. onResume rebinds the grid adapter to
 * albumPaths, reloads the folder and restarts the banner timer, which onPause stops. Shortcuts and
 * buttons open the editor directly or through a one-photo picker carrying an edit mode. The
 * collage button opens a multi-photo picker, and onActivityResult stitches its result into one
 * image for the editor. Grid taps pass the whole albumPaths list to the album screen through a
 * static field.
 */
package remove.background.photo.editor.changebackground.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrezo.richads.networking.houseads.PowerAdsHouseRV;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.fragment.BaseFragmentAd;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;
import com.obravia.photoeditor.collage.main.activity.Dalrezo_PhotoAlbumActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.bratavel.activity.EditBrataVelMainActivity;
import com.obravia.bratavel.activity.BrataVelTopicActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppConstants2;

import ads.config.PrefsStore;
import ads.reward.InterstitialAdManager;

import adapter.BannerAdapter;
import adapter.LayerTypeAdapter;

import constants.IntentKeys;

import banner.BannerItem;

import adapter.AlbumGridAdapter;
import imaging.BitmapScaler;
import tools.EditMode;

import remove.background.photo.editor.changebackground.R;

public class ContentStoriesFragment extends BaseFragmentAd implements View.OnClickListener, LayerTypeAdapter.OnLayerTypeListener {

    public GridView albumGrid;
    public RecyclerView recyclerView;
    public AlbumGridAdapter albumAdapter;

    public LinearLayout emptyLayout;

    public ArrayList<Integer> iconIds = new ArrayList<>();
    /**
     * loadFiles fills imagePaths and albumPaths with the same absolute paths. albumPaths is the
     * list that the grid adapter and the album screen use.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> albumPaths = new ArrayList<>();
    public ArrayList<Object> pendingItems = new ArrayList<>();

    public ArrayList extralist = new ArrayList();
    public LinearLayout changeBgButton;

    public LinearLayout collageButton;

    public LinearLayout frameButton;

    public LinearLayout editorButton;

    public ViewPager2 viewPager;
    public ArrayList<BannerItem> items = new ArrayList<>();
    /**
     * Null until startAutoScroll builds it during onCreateView. onResume and onPause run later and
     * rely on it being set.
     */
    public Runnable sliderRunnable = null;
    /**
     * Bound to the main looper, so banner moves run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    private void onAlbumItemClick(AdapterView parent, View v, int position, long id) {
        // The static field gets this same list object, not a copy, so a later loadFiles that
        // clears and refills albumPaths also changes what the field holds. The tapped position is
        // not used, and the album screen receives every path.
        AppConstants2.selectedAlbumPaths = albumPaths;
        Intent intent = new Intent(getContext(), Dalrezo_PhotoAlbumActivity.class);
        InterstitialAdManager.startActivityWhenClosed(requireActivity(), intent);
    }

    public final ArrayList<Integer> getIconIds() {
        // The order matches positions 0–7 in onLayerTypeSelected. The list is cleared before the
        // icons are appended.
        iconIds.clear();
        iconIds.add(R.drawable.ic_splash_backgrounds_editor);
        iconIds.add(R.drawable.ic_splash_sticker);
        iconIds.add(R.drawable.ic_splash_filter);
        iconIds.add(R.drawable.ic_splash_soul_symbol);
        iconIds.add(R.drawable.ic_splash_ar);
        iconIds.add(R.drawable.ic_splash_layouts);
        iconIds.add(R.drawable.ic_splash_animation);
        iconIds.add(R.drawable.ic_splash_collage);
        return iconIds;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void openCollagePicker() {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("CLICK_BTN_COLLAGE_EVENT", null);
        Intent intent = new Intent(getContext(), PickImageActivity.class);
        // The picker allows 2 to 9 photos. Request code 1001 is the only one onActivityResult
        // accepts.
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        safedk_Fragment_startActivityForResult(this, intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK) {
            return;
        }
        // The collage picker's photos become one grid image, a square cell each in the picked
        // order, that the editor opens as it opens a picked photo.
        ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
        // Columns are the rounded-up square root of the photo count, and rows are the rounded-up
        // quotient. For example, 5 photos give 3 columns and (5 + 2) / 3 = 2 rows, so the canvas
        // is 3 cells wide and 2 high with the last cell left white. Integer division keeps the
        // width at or below BitmapScaler.MAX_SIDE.
        int columns = (int) Math.ceil(Math.sqrt(paths.size()));
        int cell = BitmapScaler.MAX_SIDE / columns;
        Bitmap collage = Bitmap.createBitmap(columns * cell, (paths.size() + columns - 1) / columns * cell, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(collage);
        for (int i = 0; i < paths.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels, so the sample
            // size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(i), options);
            // The sample size is the shorter side divided by the cell size, at least 1, and the
            // decoder rounds it down to a power of two. With a 300 pixel cell, a 4000 by 3000
            // photo gives 10, which becomes 8 and decodes to 500 by 375, still covering the cell.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / cell);
            options.inJustDecodeBounds = false;
            Bitmap photo = BitmapFactory.decodeFile(paths.get(i), options);
            // A file that cannot be decoded is skipped, and its cell stays white.
            if (photo == null) {
                continue;
            }
            // The middle square of the photo fills its cell.
            int side = Math.min(photo.getWidth(), photo.getHeight());
            int left = (photo.getWidth() - side) / 2, top = (photo.getHeight() - side) / 2;
            // Cells fill row by row. For example, index 4 with 3 columns lands at column 1, row 1,
            // so x and y are both one cell.
            int x = i % columns * cell, y = i / columns * cell;
            canvas.drawBitmap(photo, new Rect(left, top, left + side, top + side), new Rect(x, y, x + cell, y + cell), null);
        }
        // The timestamp in the name keeps each collage a separate cache file. PNG is lossless, so
        // the quality value has no effect. A write failure returns before the editor is opened.
        File file = new File(requireContext().getCacheDir(), "collage_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            collage.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(getContext(), EditImageActivity.class);
        // The editor receives the single collage path as a String, under the same key the picker
        // used for its list.
        intent.putExtra("SELECTED_PHOTOS", file.getAbsolutePath());
        intent.putExtra("TYPE_FEATURE", EditMode.NONE.ordinal());
        safedk_Fragment_startActivity(this, intent);
    }

    public final void openImagePicker(int editMode) {
        // This picker is started with the host activity, not the fragment, and request code 233 is
        // not handled in this class. The edit mode travels with the request.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setPreviewEnabled(false).start(getActivity(), 233, editMode);
    }

    @Override
    public void onLayerTypeSelected(int position) {
        Intent intent = new Intent(getContext(), EditBrataVelMainActivity.class);
        // Each case matches the icon at the same position in getIconIds; for example, position 2
        // sends index 12 and position 6. A position outside 0 to 7 falls through the switch and
        // opens the editor with neither extra.
        switch (position) {
            case 0:
                intent.putExtra(IntentKeys.KEY_INDEX, 5);
                intent.putExtra(IntentKeys.KEY_POSITION, 0);
                break;
            case 1:
                intent.putExtra(IntentKeys.KEY_INDEX, 12);
                intent.putExtra(IntentKeys.KEY_POSITION, 0);
                break;
            case 2:
                intent.putExtra(IntentKeys.KEY_INDEX, 12);
                intent.putExtra(IntentKeys.KEY_POSITION, 6);
                break;
            case 3:
                intent.putExtra(IntentKeys.KEY_INDEX, 13);
                intent.putExtra(IntentKeys.KEY_POSITION, 1);
                break;
            case 4:
                intent.putExtra(IntentKeys.KEY_INDEX, 15);
                intent.putExtra(IntentKeys.KEY_POSITION, 13);
                break;
            case 5:
                intent.putExtra(IntentKeys.KEY_INDEX, 15);
                intent.putExtra(IntentKeys.KEY_POSITION, 7);
                break;
            case 6:
                intent.putExtra(IntentKeys.KEY_INDEX, 16);
                intent.putExtra(IntentKeys.KEY_POSITION, 9);
                break;
            case 7:
                intent.putExtra(IntentKeys.KEY_INDEX, 11);
                intent.putExtra(IntentKeys.KEY_POSITION, 8);
                break;
        }
        safedk_Fragment_startActivity(this, intent);
    }

    public final void loadFiles(@Nullable String savePath) {
        // Both lists are cleared first, so an empty or missing folder leaves them empty rather
        // than holding old paths.
        albumPaths.clear();
        imagePaths.clear();
        File file = new File(savePath);
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null || files.length == 0) {
            return;
        }
        List<File> list = Arrays.asList((File[]) Arrays.copyOf(files, files.length));
        if (!list.isEmpty()) {
            for (File f : list) {
                // Only regular files are kept, in the unsorted order listFiles returns. The first
                // file found swaps the empty view for the grid.
                if (f.exists() && f.isFile()) {
                    f.getAbsolutePath();
                    albumPaths.add(f.getAbsolutePath());
                    imagePaths.add(f.getAbsolutePath());
                    albumGrid.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void setupRecyclerView() {
        // Two vertical columns of staggered cells. Moving items between spans lets the layout
        // close gaps as cells of different heights settle.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        LayerTypeAdapter adapter = new LayerTypeAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        // The positions of these eight icon ids come back through onLayerTypeSelected, because
        // this fragment is the adapter's listener.
        adapter.setItems(getIconIds());
    }

    public final void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.viewPager2);

        items.clear();
        items.add(new BannerItem(R.drawable.img_splash_remove_bg, getResources().getString(R.string.html_remove_bg)));
        items.add(new BannerItem(R.drawable.img_splash_change_bg, getResources().getString(R.string.change_bg_slide)));

        // Every banner opens the picker in background-changer mode, whichever item is tapped.
        BannerAdapter adapter = new BannerAdapter(requireActivity(), items, new BannerAdapter.BannerItemListener() {
            @Override
            public void onBannerClick(BannerItem item) {
                launchPicker(ContentStoriesFragment.this, EditMode.BACKGROUND_CHANGER.ordinal());
            }
        }, "");

        viewPager.setAdapter(adapter);

        viewPager.setOffscreenPageLimit(1);

        // With two items, the timer switches between pages 0 and 1.
        startAutoScroll(items.size());

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    // Advances the banner pager every few seconds, wrapping back to the first page.
    public final void startAutoScroll(int itemCount) {
        final int slideDelay = 4000;
        sliderRunnable = new Runnable() {
            @Override
            public void run() {
                int nextItem = viewPager.getCurrentItem() + 1;
                // Reaching itemCount wraps to page 0, so with 2 items page 1 goes to 0 and page 0
                // goes to 1.
                if (nextItem >= itemCount) {
                    nextItem = 0;
                }
                viewPager.setCurrentItem(nextItem);
                // Each run reposts itself, so the loop continues until removeCallbacks drops the
                // pending post.
                handler.postDelayed(sliderRunnable, slideDelay);
            }
        };
        // The first run is posted with no delay, so the banner advances once right away and then
        // every 4000 ms.
        handler.post(sliderRunnable);
    }

    @Override
    public void onClick(View v) {
        // Each button logs its own analytics event and opens the picker with its edit mode; the
        // collage event is logged inside openCollagePicker. The create-new-collection view opens
        // the topic screen instead.
        if (v.getId() == R.id.create_new_collection) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("SPLASH_PREMIUM_EVENT", null);
            safedk_Fragment_startActivity(this, new Intent(getContext(), BrataVelTopicActivity.class));
        } else if (v.getId() == R.id.change_bg_button) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("CLICK_BTN_CHANGE_BG_EVENT", null);
            openImagePicker(EditMode.REMOVE_BACKGROUND.ordinal());
        } else if (v.getId() == R.id.collage_button) {
            openCollagePicker();
        } else if (v.getId() == R.id.frame_button) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("CLICK_BTN_FRAME_EVENT", null);
            openImagePicker(EditMode.SPIRAL.ordinal());
        } else if (v.getId() == R.id.editor_button) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("CLICK_BTN_EDITOR_EVENT", null);
            openImagePicker(EditMode.NONE.ordinal());
        }
    }

    /**
     * Static entry point used by the banner click listener.
     */
    public static void launchPicker(ContentStoriesFragment stories, int mode) {
        stories.openImagePicker(mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // recyclerView must be found before setupRecyclerView runs. emptyLayout and albumGrid must
        // be found before loadFiles, which changes their visibility.
        recyclerView = view.findViewById(R.id.rv_topics_editor);
        new PowerAdsHouseRV(requireContext()).applyVisibility(view.findViewById(R.id.layout_ads));
        setupRecyclerView();
        setupViewPager(view);
        emptyLayout = view.findViewById(R.id.empty_view);
        emptyLayout.setVisibility(View.VISIBLE);
        albumGrid = view.findViewById(R.id.recent_creations);
        changeBgButton = view.findViewById(R.id.change_bg_button);
        collageButton = view.findViewById(R.id.collage_button);
        frameButton = view.findViewById(R.id.frame_button);
        editorButton = view.findViewById(R.id.editor_button);
        changeBgButton.setOnClickListener(this);
        collageButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        editorButton.setOnClickListener(this);
        view.findViewById(R.id.create_new_collection).setOnClickListener(this);
        // The folder is loaded once here. onResume reloads it and rebuilds the grid adapter.
        loadFiles(PrefsStore.loadSavePath());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is created on each resume, over the same albumPaths list that loadFiles
        // refills just below.
        albumAdapter = new AlbumGridAdapter(getActivity(), albumPaths);
        albumGrid.setAdapter(albumAdapter);
        albumGrid.setOnItemClickListener((parent, v, position, id) -> onAlbumItemClick(parent, v, position, id));
        // Visibility is reset to the empty view first, so the grid shows only if loadFiles finds
        // at least one file.
        albumGrid.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadFiles(PrefsStore.loadSavePath());
        // The banner moves on only while this tab is on screen.
        handler.removeCallbacks(sliderRunnable);
        // Removing the callback first keeps a single timer chain, since the chain started in
        // onCreateView may still be pending. Posting again advances the banner at once.
        handler.post(sliderRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(sliderRunnable);
    }

    /**
     * Logs the call, then starts the activity for a result unless the intent is null. In this
     * class only openCollagePicker uses it, with request code 1001.
     */
    public static void safedk_Fragment_startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs the call, then starts the activity unless the intent is null. Every caller in this
     * class passes a newly built intent.
     */
    public static void safedk_Fragment_startActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
