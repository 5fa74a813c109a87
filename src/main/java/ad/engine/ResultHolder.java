/*
 * Holds one load result shared across processing steps. It starts null, and setResultOnce keeps
 * the first value, so setting NO_AD and then another result leaves NO_AD.
 */
package ad.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ResultHolder {
    @Nullable
    public LoadResult result;

    @Nullable
    public LoadResult getResult() {
        return result;
    }

    @NonNull
    public static ResultHolder create() {
        return new ResultHolder();
    }

    public void setResultOnce(@NonNull LoadResult result) {
        if (this.result != null) {
            return;
        }
        this.result = result;
    }
}
