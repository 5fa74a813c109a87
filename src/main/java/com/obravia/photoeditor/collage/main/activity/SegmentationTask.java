/*
 * Runs image segmentation on a bitmap. It wraps the bitmap in a frame and starts the analyzer's
 * asynchronous analysis. On success, a PostResultRunnable carrying the result, bitmap and analyzer
 * is posted to the main looper one second later. On failure, the loading indicator is hidden, the
 * analyzer is stopped and the exception's message is shown.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

public class SegmentationTask implements Runnable {
    public final Bitmap bitmap;
    public final EditImageActivity activity;
    public final MLImageSegmentationAnalyzer analyzer;

    private void onSegmentationSuccess(Bitmap bitmap, MLImageSegmentationAnalyzer analyzer, MLImageSegmentation segmentation) {
        // Posting through a main-looper Handler keeps the UI work on the main thread, whichever
        // thread delivers the success callback. The 1000L delay is one second.
        new Handler(Looper.getMainLooper()).postDelayed(new PostResultRunnable(this, segmentation, bitmap, analyzer), 1000L);
    }

    private void onSegmentationFailure(MLImageSegmentationAnalyzer analyzer, Exception exception) {
        this.activity.showLoading(false);
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // getMessage can be null, and it is passed on to displayFailure as is.
        EditImageActivity.displayFailure(this.activity, exception.getMessage());
    }

    @Override
    public void run() {
        MLFrame mlFrame = new MLFrame.Creator().setBitmap(this.bitmap).create();
        this.analyzer.asyncAnalyseFrame(mlFrame)
                .addOnSuccessListener(segmentation -> this.onSegmentationSuccess(bitmap, analyzer, segmentation))
                .addOnFailureListener(e -> this.onSegmentationFailure(analyzer, e));
    }

    public SegmentationTask(EditImageActivity activity, Bitmap bitmap, MLImageSegmentationAnalyzer analyzer) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.analyzer = analyzer;
    }
}
