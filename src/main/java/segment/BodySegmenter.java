/*
 * Scales the photo down by sampleSize and runs a fresh segmentation analyzer on it asynchronously.
 * The returned foreground is painted over backgroundColor into a new bitmap, which goes to
 * callback.onSuccess. Missing input, an empty result or an analyzer failure goes to
 * callback.onFailure instead. The callback must be set before segment, because a null source fails
 * at once. Both the callback and backgroundColor are read when the analyzer answers.
 */
package segment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;

/**
 * Body segmentation through the ML analyzer: the person of the photo on the background colour,
 * at the photo's size divided by the sample size.
 */
public class BodySegmenter implements Segmenter {
    public final Context context;
    public final MLImageSegmentationSetting setting;
    public final Bitmap bitmap;
    public final int sampleSize;
    public int backgroundColor;
    public Callback callback;

    public BodySegmenter(Context context, MLImageSegmentationSetting setting, Bitmap bitmap, int sampleSize) {
        this.context = context;
        this.setting = setting;
        this.bitmap = bitmap;
        // A sampleSize of 0 or less is treated as 1, which also keeps the integer division below
        // from throwing ArithmeticException.
        this.sampleSize = Math.max(1, sampleSize);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void segment(Bitmap source) {
        if (source == null) {
            callback.onFailure();
            return;
        }
        // For example, a 1000 × 800 photo with sampleSize 3 becomes 333 × 266. Math.max keeps each
        // side at least 1 pixel when sampleSize exceeds it.
        Bitmap input = sampleSize == 1 ? source : Bitmap.createScaledBitmap(source,
                Math.max(1, source.getWidth() / sampleSize), Math.max(1, source.getHeight() / sampleSize), true);
        MLFrame frame = new MLFrame.Creator().setBitmap(input).create();
        // A new analyzer is made for each call and stopped in both the success and the failure
        // listener.
        MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        analyzer.asyncAnalyseFrame(frame)
                .addOnSuccessListener(result -> {
                    stopAnalyzer(analyzer);
                    Bitmap foreground = result == null ? null : result.getForeground();
                    if (foreground == null) {
                        callback.onFailure();
                        return;
                    }
                    // Uses ARGB_8888 at the foreground's own size, so the output can keep the
                    // alpha of a transparent backgroundColor.
                    Bitmap out = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(out);
                    // backgroundColor defaults to 0, which is fully transparent, so without
                    // setBackgroundColor the output keeps only the person.
                    canvas.drawColor(backgroundColor);
                    canvas.drawBitmap(foreground, 0, 0, null);
                    callback.onSuccess(out);
                })
                .addOnFailureListener(e -> {
                    stopAnalyzer(analyzer);
                    callback.onFailure();
                });
    }

    private static void stopAnalyzer(MLImageSegmentationAnalyzer analyzer) {
        try {
            analyzer.stop();
        } catch (IOException e) {
            // The analyzer is no longer used.
        }
    }

    public interface Callback {
        void onFailure();

        void onSuccess(Bitmap bitmap);
    }
}
