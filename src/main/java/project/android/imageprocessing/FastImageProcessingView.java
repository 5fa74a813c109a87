/*
 * A view that forwards render requests to the pipeline set on it.
 */
package project.android.imageprocessing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pipeline.RenderPipeline;

/**
 * The surface a render pipeline draws through; a render request runs the pipeline.
 */
public class FastImageProcessingView extends View {
    private RenderPipeline pipeline;

    public FastImageProcessingView(Context context) {
        super(context);
    }

    public FastImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void requestRender() {
        // Before setPipeline, or after it is given null, a request does nothing.
        // RenderPipeline.render also does nothing while rendering is paused.
        if (pipeline != null) {
            pipeline.render();
        }
    }
}
