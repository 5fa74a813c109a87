package constants;

/**
 * Int extras that open the template editor on a template: the topic index (a PicLayerTopic
 * ordinal) and the template's position in that topic; and the topic the browser opens on.
 */
public class IntentKeys {
    public static final String KEY_INDEX = "KEY_INDEX";
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_TOPIC_POSITION = "KEY_TOPIC_POSITION";
}
