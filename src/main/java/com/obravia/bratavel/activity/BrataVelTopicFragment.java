/*
 * Offers the same topic browser as an embeddable navigation fragment: a horizontal tag strip over
 * a ViewPager with one page per topic. onCreateView inflates the layout from getLayoutId, fills
 * topicItems, hides the top bar, builds every page through createFragments and loadTopicItems, and
 * ties swipes and tag taps together so strip and pager stay in step. The index in topicItems
 * equals the page index, so loadTopics must run before createFragments. It reads no starting
 * position from its caller, so the pager begins on page 0.
 */
package com.obravia.bratavel.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.fragment.BaseFragmentNav;
import com.obravia.bratavel.R;
import com.obravia.bratavel.fragment.FragmentListBrataVel;

import java.util.ArrayList;

import app.bratavel.BrataVelAdapter;
import app.bratavel.BrataVelPagerAdapter;
import app.bratavel.TagAdapter;

import model.PicLayerItem;

import remote.ImageUrlResolver;

/**
 * Handles its own tag taps and thumbnail taps, just as the activity form does.
 */
public class BrataVelTopicFragment extends BaseFragmentNav implements TagAdapter.TagClickListener, BrataVelAdapter.ThumbClickListener {
  public RelativeLayout topLayout;
  public ProgressBar loadingProgressBar;
  public RecyclerView tagRecyclerView;
  public TagAdapter topicAdapter;

  /**
   * Tag list in page order; only the item at the current index carries the selected flag after
   * each selection pass.
   */
  public ArrayList<PicLayerItem> topicItems = new ArrayList<>();
  public BrataVelPagerAdapter pagerAdapter;
  public static String brataVelPath = " ";
  public ArrayList<PicLayerItem> itemList = new ArrayList<>();
  public ViewPager mainViewPager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Logs the same event name as the activity, so analytics counts the two entry points as one
    // event.
    FirebaseAnalytics.getInstance(getActivity()).logEvent("BrataVelTopicActivity", null);
    // attachToRoot is false because the fragment's container attaches the returned view itself.
    View view = inflater.inflate(getLayoutId(), container, false);
    // Goes through the host activity, so the result is delivered to the activity and not to this
    // fragment; view setup carries on without waiting for it.
    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 141);
    // This static field is separate from the activity's brataVelPath, although both are given the
    // same path.
    brataVelPath = getActivity().getFilesDir().toString() + "/PhotoEditorSN/MultiBrataVel/";
    loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_theme);
    tagRecyclerView = (RecyclerView) view.findViewById(R.id.lv_tag_frame_slot);
    // Context comes from the fragment's host, which is attached while onCreateView runs.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    tagRecyclerView.setLayoutManager(layoutManager);
    // Must be created before loadTopics, which calls notifyDataSetChanged on it.
    topicAdapter = new TagAdapter(topicItems, getContext());
    topicAdapter.setClickListener(this);
    tagRecyclerView.setAdapter(topicAdapter);
    mainViewPager = (ViewPager) view.findViewById(R.id.vpg_main);
    // Runs before createFragments, which needs the full tag list to make one page per topic.
    loadTopics();
    topLayout = view.findViewById(R.id.rl_top);
    // The layout is shared with the activity, and its top bar is hidden here because this fragment
    // wires no back button.
    topLayout.setVisibility(View.GONE);
    // Page fragments are registered through this fragment's child manager, not the host
    // activity's fragment manager.
    pagerAdapter = new BrataVelPagerAdapter(getChildFragmentManager(), createFragments());
    mainViewPager.setAdapter(pagerAdapter);
    mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // On a swipe it scrolls the strip to the tag, flags only that item and redraws every tag
        // so the old highlight clears.
        tagRecyclerView.scrollToPosition(position);
        for (int i = 0; i < topicItems.size(); i++) {
          if (i == position){
            topicItems.get(i).setSelected(true);
          } else {
            topicItems.get(i).setSelected(false);
          }
        }
        topicAdapter.notifyDataSetChanged();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Called last, once the pager and listener are set up, so an override can use every view
    // looked up above.
    initViews(view);
    return view;
  }

  @Override
  public void onItemClick(int position) {

  }

  /**
   * Builds one page per topic, in topicItems order, each with its index and its resolved item
   * list; every topic's list is built here, before any page is shown.
   */
  public final ArrayList<Fragment> createFragments() {
    ArrayList<Fragment> fragments = new ArrayList<>();
    for (int i = 0; i < topicItems.size(); i++) {
      FragmentListBrataVel fragmentFrame = new FragmentListBrataVel(loadTopicItems(topicItems.get(i).getName()), i);
      fragments.add(fragmentFrame);
    }
    return fragments;
  }

  /**
   * getString needs the fragment attached to a context, which holds during onCreateView. The first
   * tag starts selected to match page 0, and the order here fixes every page index.
   */
  public final void loadTopics() {
    topicItems.clear();
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_animal), true));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_big_car), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_big_man), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_bling), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_cartoon), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_christmas), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_double), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_drip), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_fashion_frame), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_halloween), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_lightning), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_magic), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_new_year), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_one_stock), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_plastic), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_science_fiction), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_spiral), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_steam), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_the_fire), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_true_love), false));
    topicItems.add(new PicLayerItem(getString(R.string.txt_topic_upside_down), false));
    topicAdapter.notifyDataSetChanged();
  }

  /**
   * Compares the label with each topic string and fills the list from the first matching image
   * array, resolving each entry to a URL and tagging it with the topic label. An unknown label
   * falls through every branch and gives an empty list.
   */
  public final ArrayList<PicLayerItem> loadTopicItems(String topic) {
    ArrayList<PicLayerItem> temp = new ArrayList<>();
    if (topic.equals(getString(R.string.txt_topic_animal))) {
      for (String url : ImageUrlResolver.ANIMAL_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_animal), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_big_car))) {
      for (String url : ImageUrlResolver.BIG_CAR_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_big_car), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_big_man))) {
      for (String url : ImageUrlResolver.BIG_MAN_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_big_man), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_bling))) {
      for (String url : ImageUrlResolver.BLING_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_bling), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_cartoon))) {
      for (String url : ImageUrlResolver.CARTOON_IMAGES) {
        // Only the cartoon topic goes through resolveCartoonUrl; every other topic uses
        // resolveUrl.
        temp.add(new PicLayerItem(ImageUrlResolver.resolveCartoonUrl(url), getString(R.string.txt_topic_cartoon), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_christmas))) {
      for (String url : ImageUrlResolver.CHRISTMAS_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_christmas), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_double))) {
      for (String url : ImageUrlResolver.DOUBLE_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_double), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_drip))) {
      for (String url : ImageUrlResolver.DRIP_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_drip), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_fashion_frame))) {
      for (String url : ImageUrlResolver.FASHION_FRAME_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_fashion_frame), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_halloween))) {
      for (String url : ImageUrlResolver.HALLOWEEN_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_halloween), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_lightning))) {
      for (String url : ImageUrlResolver.LIGHTNING_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_lightning), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_magic))) {
      for (String url : ImageUrlResolver.MAGIC_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_magic), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_new_year))) {
      for (String url : ImageUrlResolver.NEW_YEAR_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_new_year), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_one_stock))) {
      for (String url : ImageUrlResolver.ONE_STOCK_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_one_stock), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_plastic))) {
      for (String url : ImageUrlResolver.PLASTIC_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_plastic), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_science_fiction))) {
      for (String url : ImageUrlResolver.SCIENCE_FICTION_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_science_fiction), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_spiral))) {
      for (String url : ImageUrlResolver.SPIRAL_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_spiral), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_steam))) {
      for (String url : ImageUrlResolver.STEAM_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_steam), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_the_fire))) {
      for (String url : ImageUrlResolver.THE_FIRE_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_the_fire), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_true_love))) {
      for (String url : ImageUrlResolver.TRUE_LOVE_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_true_love), false));
      }
    }
    else if (topic.equals(getString(R.string.txt_topic_upside_down))) {
      for (String url : ImageUrlResolver.UPSIDE_DOWN_IMAGES) {
        temp.add(new PicLayerItem(ImageUrlResolver.resolveUrl(url), getString(R.string.txt_topic_upside_down), false));
      }
    }
    return temp;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * onCreateView inflates whatever this returns, so every id looked up there must exist in this
   * layout.
   */
  public int getLayoutId() {
    return R.layout.activity_bratavel_topic;
  }

  public void initViews(View v) {

  }

  @Override
  public void onTagClick(int position) {
    // Flags the tapped tag and clears the rest, then turns the pager. When the page really
    // changes, onPageSelected also runs and applies the same flags again.
    for (int i = 0; i < topicItems.size(); i++) {
      if (i == position){
        topicItems.get(i).setSelected(true);
      } else {
        topicItems.get(i).setSelected(false);
      }
    }
    mainViewPager.setCurrentItem(position);
    topicAdapter.notifyDataSetChanged();
  }
}
