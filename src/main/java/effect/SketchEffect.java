package effect;

import filter.ImageFilter;

/**
 * One pencil-sketch style: the line width (blur radius), the line darkness, the ink and paper
 * colours, or the photo's own colours as ink.
 */
public abstract class SketchEffect {
    private final int radius;
    private final float darkness;
    private final int ink;
    private final int paper;
    private final boolean colourInk;

    protected SketchEffect(int radius, float darkness, int ink, int paper, boolean colourInk) {
        this.radius = radius;
        this.darkness = darkness;
        this.ink = ink;
        this.paper = paper;
        this.colourInk = colourInk;
    }

    public ImageFilter createFilter() {
        return new ImageFilter(radius, darkness, ink, paper, colourInk);
    }
}
