/*
 * Tests the engine's classes directly with plain JUnit and no Android runner. Each test builds its
 * inputs through the classes' create methods or constructors. Returned objects are checked by
 * identity with assertSame, so returning a copy instead of the given instance fails.
 */
package ad.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import media.ImageData;

/**
 * Rules of the ad engine's own classes: the request queue order, JS command inlining, the
 * interstitial processor's outcomes and image choice, the settings parser and the CTA fallback.
 */
public class AdEngineRulesTest {

    @Test
    public void queuePollsHighestPriorityFirstAndEqualOnesInInsertionOrder() {
        SortedRequestQueue queue = SortedRequestQueue.create();
        // Two tasks share priority 5 to show that ties keep insertion order: firstMid goes in
        // before secondMid and must come out first.
        PrioritizedTask low = () -> 1, firstMid = () -> 5, high = () -> 9, secondMid = () -> 5;
        queue.insertSorted(low);
        queue.insertSorted(firstMid);
        queue.insertSorted(high);
        queue.insertSorted(secondMid);
        assertSame(high, queue.poll());
        assertSame(firstMid, queue.poll());
        assertSame(secondMid, queue.poll());
        assertSame(low, queue.poll());
        assertFalse(queue.hasItems());
        // An emptied queue reports no items, and poll returns null instead of throwing.
        assertNull(queue.poll());
    }

    @Test
    public void jsCommandsAreInlineByNameAndPlacement() {
        // Inlining depends on the command name as well as the placement. playVideo is inline with
        // the inline placement, and resize with the interstitial placement. expand with no
        // placement is not inline, and close is not inline even with the inline placement. An
        // unknown name is stored as an empty name and is not inline.
        assertTrue(new JsCommand("playVideo", "inline").inline);
        assertFalse(new JsCommand("expand", null).inline);
        assertTrue(new JsCommand("resize", "interstitial").inline);
        assertFalse(new JsCommand("close", "inline").inline);
        JsCommand unknown = new JsCommand("launchRockets", "inline");
        assertEquals("", unknown.commandName);
        assertFalse(unknown.inline);
    }

    @Test
    public void interstitialSlotIsKeptForQueuedRequestsElseTheFirstOutcomeIsRecorded() {
        InterstitialAdProcessor processor = InterstitialAdProcessor.create();
        AdConfig config = new AdConfig(1, "fullscreen");

        InterstitialAdSlot queued = new InterstitialAdSlot();
        SortedRequestQueue queue = SortedRequestQueue.create();
        queue.insertSorted(() -> 1);
        queued.setListener(queue);
        ResultHolder kept = ResultHolder.create();
        // A slot whose listener queue still holds a request is returned as it is, and no result is
        // recorded.
        assertSame(queued, processor.process(queued, config, kept, null));
        assertNull(kept.getResult());

        ResultHolder empty = ResultHolder.create();
        // An empty slot yields null and records NO_ITEMS.
        assertNull(processor.process(new InterstitialAdSlot(), config, empty, null));
        assertEquals(LoadResult.NO_ITEMS, empty.getResult());

        InterstitialAdSlot unknownItem = new InterstitialAdSlot();
        unknownItem.adItem = new BaseAdItem() {
        };
        ResultHolder notShown = ResultHolder.create();
        // An ad item of no known kind yields null and records NOT_DISPLAYABLE.
        assertNull(processor.process(unknownItem, config, notShown, null));
        assertEquals(LoadResult.NOT_DISPLAYABLE, notShown.getResult());
        // Reusing the holder for an empty slot leaves NOT_DISPLAYABLE in place, so the first
        // outcome written to a holder is the one kept.
        processor.process(new InterstitialAdSlot(), config, notShown, null);
        assertEquals(LoadResult.NOT_DISPLAYABLE, notShown.getResult());
    }

    @Test
    public void bestImageIsTheLargestFittedAreaUntilOneIsNotLarger() {
        ImageData wide = ImageData.of("wide", 1200, 800);
        ImageData square = ImageData.of("square", 2000, 2000);
        ImageData portrait = ImageData.of("portrait", 1080, 1920);
        InterstitialAdProcessor processor = InterstitialAdProcessor.create();
        // The list runs empty, wide, square, small, portrait. square beats wide, and then small is
        // not larger, so portrait, which comes later in the list, is never compared.
        assertSame(square, processor.selectBestImage(Arrays.asList(
                ImageData.of("empty", 0, 0), wide, square, ImageData.of("small", 100, 100), portrait), 1080, 1920));
        // Fitted into 1080×1920, wide scales to 1080×720, which covers less than portrait's full
        // 1080×1920, so portrait wins.
        assertSame(portrait, processor.selectBestImage(Arrays.asList(wide, portrait), 1080, 1920));
        // An image with no area gives null instead of being chosen.
        assertNull(processor.selectBestImage(Arrays.asList(ImageData.of("empty", 0, 10)), 1080, 1920));
    }

    @Test
    public void settingsSetAdditionalAdsOnlyWhenGiven() throws Exception {
        SettingsParser parser = SettingsParser.create();
        BannerSection section = new BannerSection();
        parser.applySettings(new JSONObject("{\"settings\":{\"hasAdditionalAds\":true}}"), section);
        assertTrue(section.hasAdditionalAds());
        // A settings object without the key leaves the earlier true unchanged.
        parser.applySettings(new JSONObject("{\"settings\":{}}"), section);
        assertTrue(section.hasAdditionalAds());
        // The string "false" is read as false, so the value does not have to be a JSON boolean.
        parser.applySettings(new JSONObject("{\"settings\":{\"hasAdditionalAds\":\"false\"}}"), section);
        assertFalse(section.hasAdditionalAds());
    }

    @Test
    public void ctaTextFallsBackByNavigationType() {
        BannerAd2 banner = new BannerAd2();
        // With no CTA text set, the default navigation type gives Visit, and store gives Install.
        assertEquals("Visit", banner.getCtaText());
        banner.setNavigationType("store");
        assertEquals("Install", banner.getCtaText());
        // An explicitly set empty string is returned as it is instead of the fallback.
        banner.setCtaText("");
        assertEquals("", banner.getCtaText());
    }
}
