package com.huawei.hms.mlsdk.imgseg;

/**
 * Stand-in for Huawei ML Kit's segmentation setting: what to segment (body, image labels or
 * hair) and whether fine edges are asked for.
 */
public class MLImageSegmentationSetting {
    public static final int BODY_SEG = 0;
    public static final int IMAGE_SEG = 1;
    public static final int HAIR_SEG = 2;
    public final boolean exact;
    public final int analyzerType;

    public MLImageSegmentationSetting(boolean exact, int analyzerType) {
        this.exact = exact;
        this.analyzerType = analyzerType;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public static class Factory {
        public boolean exact = true;
        public int analyzerType = BODY_SEG;

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(exact, analyzerType);
        }
    }
}
