/*
 * Runs on the main thread after segmentation finishes. It hides the loading indicator, then hands
 * a non-null result and the source bitmap to EditImageActivity.processSegmentation, or reports a
 * null result as a failure. It then stops the analyzer in either case and only prints any
 * exception from stopping it.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

public class PostResultRunnable implements Runnable {
    public final SegmentationTask segmentationTask;
    public final MLImageSegmentation segmentationResult;
    public final Bitmap sourceBitmap;
    public final MLImageSegmentationAnalyzer segmenter;

    @Override
    public void run() {
        this.segmentationTask.activity.showLoading(false);
        if (this.segmentationResult != null) {
            EditImageActivity.processSegmentation(this.segmentationTask.activity, this.segmentationResult, this.sourceBitmap);
        } else {
            EditImageActivity.displayFailure(this.segmentationTask.activity, "imageSegmentationResult is null.");
        }

        // The analyzer is stopped only after the result has been handled, so processing never
        // races with shutdown.
        if (this.segmenter != null) {
            try {
                this.segmenter.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PostResultRunnable(SegmentationTask segmentationTask, MLImageSegmentation segmentationResult, Bitmap sourceBitmap, MLImageSegmentationAnalyzer segmenter) {
        this.segmentationTask = segmentationTask;
        this.segmentationResult = segmentationResult;
        this.sourceBitmap = sourceBitmap;
        this.segmenter = segmenter;
    }
}
