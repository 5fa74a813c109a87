/*
 * Keeps four raw rectangles (screen, visible, parent and window), each paired with a scaled copy.
 * Every setter writes the raw rect and at once recomputes its scaled partner through scaleRect, so
 * each pair stays in step as long as writes go through the setters. Getters return the live Rect
 * objects, not copies.
 */
package ad.engine;

import android.graphics.Rect;

/*
 * Holder для масштабированных Rect'ов
 */
public class ScaledRects {
    public final Rect scaledWindow = new Rect();
    public final Rect scaledScreen = new Rect();
    public final Rect scaledVisible = new Rect();
    public final Rect scaledParent = new Rect();
    public final Rect screen = new Rect();
    public final Rect visibleRect = new Rect();
    public final Rect parentRect = new Rect();
    public final Rect windowRect = new Rect();

    /**
     * Each edge is passed separately through DeviceInfo.scale, and the result overwrites
     * scaledRect in place; the source rect is left unchanged.
     */
    public static void scaleRect(Rect rect, Rect scaledRect) {
        scaledRect.set(DeviceInfo.scale(rect.left), DeviceInfo.scale(rect.top), DeviceInfo.scale(rect.right), DeviceInfo.scale(rect.bottom));
    }

    public static ScaledRects create() {
        return new ScaledRects();
    }

    public Rect getScaledVisible() {
        return this.scaledVisible;
    }

    public void setScreenSize(int w, int h) {
        // The screen rect always starts at the origin, so only the width and height vary.
        this.screen.set(0, 0, w, h);
        scaleRect(this.screen, this.scaledScreen);
    }

    public void setVisibleRect(int left, int top, int right, int bottom) {
        this.visibleRect.set(left, top, right, bottom);
        scaleRect(this.visibleRect, this.scaledVisible);
    }

    public Rect getScaledParent() {
        return this.scaledParent;
    }

    public void setParentRect(int left, int top, int right, int bottom) {
        this.parentRect.set(left, top, right, bottom);
        scaleRect(this.parentRect, this.scaledParent);
    }

    public Rect getScaledWindow() {
        return this.scaledWindow;
    }

    public void setWindowRect(int left, int top, int right, int bottom) {
        this.windowRect.set(left, top, right, bottom);
        scaleRect(this.windowRect, this.scaledWindow);
    }

    public Rect getScaledScreen() {
        return this.scaledScreen;
    }
}
