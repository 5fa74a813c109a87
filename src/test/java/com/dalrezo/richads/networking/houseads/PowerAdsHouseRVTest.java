/*
 * Tests the house-ad strip, a list that fills from a JSON array of apps fetched from
 * AdConfig.houseAdsUrl into the shared HouseAdsData.items. Its applyVisibility hides or shows both
 * itself and a given container. Both the URL and the items are static, so setUp and tearDown empty
 * the items and tearDown restores the URL. One test cuts off the network and expects both views
 * GONE. The other points the URL at a temporary file and waits for the fetch before checking the
 * rows.
 */
package com.dalrezo.richads.networking.houseads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import ads.config.AdConfig;
import housedata.HouseAdsData;
import remove.background.photo.editor.changebackground.R;

@RunWith(RobolectricTestRunner.class)
public class PowerAdsHouseRVTest {
    /**
     * Captured when the test object is built, so tearDown can put the URL back after a test
     * changes it.
     */
    private final String defaultUrl = AdConfig.houseAdsUrl;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        HouseAdsData.items.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        AdConfig.houseAdsUrl = defaultUrl;
        HouseAdsData.items.clear();
    }

    @Test
    public void stripHidesWhenEmpty() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reports no connectivity, so the strip has nothing to show.
        shadowOf(cm).setActiveNetworkInfo(null);
        PowerAdsHouseRV strip = new PowerAdsHouseRV(activity);
        strip.applyVisibility(container);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void stripListsItemsFromLocalSource() throws Exception {
        File source = File.createTempFile("house_ads", ".json");
        // Two entries with empty icons; their order matters, since the first row is checked by
        // name below.
        Files.write(source.toPath(), ("[{\"name\":\"Sketch\",\"icon\":\"\",\"package\":\"a.sketch\"},"
                + "{\"name\":\"Collage\",\"icon\":\"\",\"package\":\"a.collage\"}]").getBytes("UTF-8"));
        // A file: URI makes the fetch read the temporary file instead of the network.
        AdConfig.houseAdsUrl = source.toURI().toString();
        PowerAdsHouseRV strip = new PowerAdsHouseRV(activity);
        container.addView(strip);
        // The fetch fills the items off the main looper's direct control, so this polls up to 500
        // times: a 10 ms sleep, then idle to run anything posted. That caps the wait near five
        // seconds, and if nothing arrives the assertions below fail.
        for (int i = 0; i < 500 && HouseAdsData.items.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        strip.applyVisibility(container);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(2, strip.getAdapter().getItemCount());
        // Measuring and laying out at an exact 1000 x 1000 makes the list bind and attach its
        // rows, so getChildAt(0) exists.
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        strip.measure(spec, spec);
        strip.layout(0, 0, 1000, 1000);
        assertEquals("Sketch", ((TextView) strip.getChildAt(0).findViewById(R.id.house_ad_name)).getText().toString());
    }
}
