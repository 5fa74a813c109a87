/*
 * Holds a list of inputs and asks each one to render, but only while the rendering flag is set.
 * startRendering sets the flag and renders at once.
 */
package pipeline;

import java.util.ArrayList;
import java.util.List;

import filter.ImageFilter;
import input.ImageInput;

/**
 * Runs each input through its filters to their outputs while rendering is on.
 */
public class RenderPipeline {
    private final List<ImageInput> inputs = new ArrayList<>();
    private boolean rendering;

    public void addInput(ImageInput input) {
        // Adding the same input twice keeps one entry, so it renders once per pass.
        if (!inputs.contains(input)) {
            inputs.add(input);
        }
    }

    public void startRendering() {
        rendering = true;
        render();
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void render() {
        if (rendering) {
            for (ImageInput input : inputs) {
                input.render();
            }
        }
    }

    public void releaseFilter(ImageFilter filter) {
        filter.release();
    }
}
