/*
 * A named stat with a visibility percent, a duration and a visible flag, which create() builds
 * under the fixed name "ovvStat".
 */
package ad.engine;

import androidx.annotation.NonNull;

public final class OvvStat extends BaseStat {

    /**
     * Both floats start at -1.0, so a reading of -1 means no setter has run or it was given -1.
     */
    public float percent = -1.0F;
    public float duration = -1.0F;
    public boolean visible;

    public OvvStat(@NonNull String name, @NonNull String url, int type) {
        super(name, url, type);
    }

    @NonNull
    public static OvvStat create(@NonNull String url, int type) {
        return new OvvStat("ovvStat", url, type);
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getDuration() {
        return duration;
    }

    public float getPercent() {
        return percent;
    }

    public boolean isVisible() {
        return visible;
    }

}
