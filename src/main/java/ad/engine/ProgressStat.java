/*
 * A statistic whose key is always "playheadReachedValue", with the given string as its value. Its
 * two float fields stay -1 until they are set.
 */
package ad.engine;

public class ProgressStat extends KeyValue {
    public float value = -1.0f;
    public float pvalue = -1.0f;

    public ProgressStat(String value) {
        super("playheadReachedValue", value);
    }

    public static ProgressStat create(String value) {
        return new ProgressStat(value);
    }

    public void setPValue(float pvalue) {
        this.pvalue = pvalue;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getPValue() {
        return pvalue;
    }

    /**
     * Returns the float field, which is separate from the string value passed to the constructor.
     */
    public float getValue2() {
        return value;
    }

    @Override
    public String toString() {
        return "ProgressStat{" +
                "value=" + value +
                ", pvalue=" + pvalue +
                '}';
    }
}
