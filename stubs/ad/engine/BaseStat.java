package ad.engine;

/**
 * Stand-in for the ad SDK's tracking stat: a name, the URL to call and a type.
 */
public class BaseStat {
    public final String name;
    public final String url;
    public final int type;

    public BaseStat(String name, String url, int type) {
        this.name = name;
        this.url = url;
        this.type = type;
    }
}
