/*
 * Shows a browser of picture topics: a horizontal strip of topic tags above a ViewPager that has
 * one page per topic, each page listing that topic's image items. onCreate fills topicItems
 * through loadTopics, then builds every page at once through createFragments and loadTopicItems.
 * After that it keeps the strip and the pager in step: a swipe marks the matching tag selected and
 * scrolls the strip to it, and a tag tap moves the pager. topicItems is the shared state, and its
 * index is both the tag position and the page position, so loadTopics must run before
 * createFragments and before any selection by index.
 */
package com.obravia.bratavel.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.bratavel.R;
import com.obravia.bratavel.fragment.FragmentListBrataVel;

import java.util.ArrayList;

import app.bratavel.BrataVelAdapter;
import app.bratavel.BrataVelPagerAdapter;
import app.bratavel.TagAdapter;

import constants.IntentKeys;

import model.PicLayerItem;

import remote.ImageUrlResolver;

/**
 * Serves as its own listener for tag taps from TagAdapter and thumbnail taps from BrataVelAdapter.
 */
public class BrataVelTopicActivity extends AppCompatActivity implements TagAdapter.TagClickListener, BrataVelAdapter.ThumbClickListener {

  public RelativeLayout editLayout;
  public ProgressBar loadingProgressBar;
  public RecyclerView tagRecyclerView;
  public TagAdapter topicAdapter;
  public ImageView backButton;

  /**
   * Topic tags in page order. Each selection pass sets the selected flag only on the item at the
   * chosen index and clears it on every other item, and the strip's highlight follows these flags.
   */
  public ArrayList<PicLayerItem> topicItems = new ArrayList<>();
  public BrataVelPagerAdapter pagerAdapter;
  /**
   * Static, so the value is shared by every instance through the class; onCreate replaces the
   * placeholder with a folder under the app's private files directory.
   */
  public static String brataVelPath = " ";
  public ArrayList<PicLayerItem> itemList = new ArrayList<>();
  public ViewPager mainViewPager;
  /**
   * Static; set at the end of onCreate to the animal topic's label, which is also the first tag
   * loadTopics adds.
   */
  public static String defaultTopic;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bratavel_topic);
    // The permission request is asynchronous, and its result is tagged with request code 141.
    // Setup below goes on at once, whether or not the permission is granted.
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 141);
    FirebaseAnalytics.getInstance(this).logEvent("BrataVelTopicActivity", null);
    // Joined as plain text with a trailing slash, giving <filesDir>/PhotoEditorSN/MultiBrataVel/,
    // so a file name can be appended directly.
    brataVelPath = getFilesDir().toString() + "/PhotoEditorSN/MultiBrataVel/";
    editLayout = (RelativeLayout) findViewById(R.id.layout_edit);
    loadingProgressBar = (ProgressBar) findViewById(R.id.loading_theme);
    tagRecyclerView = (RecyclerView) findViewById(R.id.lv_tag_frame_slot);
    // A horizontal layout makes the tags a single scrolling row instead of a vertical list.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    tagRecyclerView.setLayoutManager(layoutManager);
    // The adapter is created while topicItems is still empty. loadTopics calls
    // notifyDataSetChanged on this adapter, so the adapter must exist before loadTopics runs.
    topicAdapter = new TagAdapter(topicItems, this);
    topicAdapter.setClickListener(this);
    tagRecyclerView.setAdapter(topicAdapter);
    mainViewPager = (ViewPager) findViewById(R.id.vpg_main);
    // Must come after the adapter setup above and before createFragments, which walks topicItems
    // to make one page per tag.
    loadTopics();
    backButton = (ImageView) findViewById(R.id.btn_back);
    backButton.setOnClickListener(this::onBackClick);
    // Every page's item list is built up front. Each topic's images are resolved here, not when
    // the page is first shown, and keep the catalogue's order, which the editor indexes.
    pagerAdapter = new BrataVelPagerAdapter(getSupportFragmentManager(), createFragments());
    mainViewPager.setAdapter(pagerAdapter);

    // Preselect the topic passed in by the caller, then consume the extra
    if (getIntent().getExtras() != null) {
      // Falls back to 0, the animal page, when the extras bundle exists but holds no position key.
      // An index past the last topic matches no item, so every tag ends up cleared, and ViewPager
      // clamps the page to its last one.
      int index = getIntent().getIntExtra(IntentKeys.KEY_TOPIC_POSITION, 0);
      for (int i = 0; i < topicItems.size(); i++) {
        if (i == index){
          topicItems.get(i).setSelected(true);
        } else {
          topicItems.get(i).setSelected(false);
        }
      }
      // The tag flags are set by hand above because the page-change listener is attached only
      // after this block, so this setCurrentItem call does not reach onPageSelected.
      tagRecyclerView.scrollToPosition(index);
      mainViewPager.setCurrentItem(index, true);
      // A later read of this same Intent object no longer finds the position key.
      getIntent().removeExtra(IntentKeys.KEY_TOPIC_POSITION);
    }

    // setOnPageChangeListener replaces any listener set earlier rather than adding a second one.
    mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Carries a swipe over to the tag strip. It scrolls to the tag, flags only that item, then
        // redraws the whole strip, because both the old and the new tag change look.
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
    // Set last, so code that runs earlier in onCreate still sees the previous value, which is null
    // on first launch.
    defaultTopic = getString(R.string.txt_topic_animal);
  }

  @Override
  public void onItemClick(int position) {

  }

  /**
   * Makes one FragmentListBrataVel per topic and passes it the topic's resolved item list and its
   * index, so page i shows topicItems[i]. With the 21 topics from loadTopics, all 21 item lists
   * are built in this one pass.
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
   * Clears the list and refills it in a fixed order, with only the first tag (animal) marked
   * selected, matching page 0, which the pager shows first. This order sets the page indices used
   * by the intent extra and by onTagClick, so inserting a topic shifts every index after it.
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
   * Finds the topic's image set by comparing the label with each localized topic string in turn;
   * the first match wins. Each source string is resolved to a URL and wrapped as an unselected
   * item that carries the topic label, in the source array's order. A label that matches no branch
   * returns an empty list, which gives an empty page.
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
        // Cartoon is the only topic resolved through resolveCartoonUrl; every other branch uses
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

  /**
   * Bound to the back button in onCreate as a method reference; it just closes this activity.
   */
  private void onBackClick (View view) {
    finish();
  }

  @Override
  public void onTagClick(int position) {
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
