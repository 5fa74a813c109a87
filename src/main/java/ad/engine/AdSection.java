/*
 * A mutable node in a tree of ad sections. Each section has a fixed type and an optional name,
 * plus child sections, a list of key/value statistics and many optional display and playback
 * settings. Int and float settings start at -1 so that an unset value can be told apart from zero.
 * Boolean settings are nullable, so null means the setting was not given. Getters return the
 * fields themselves, except getItems, which returns a copy, and getStatsByType, which builds a
 * filtered list. addChild does not set the child's parent field.
 */
package ad.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdSection {
    @NonNull
    public final String type;
    @NonNull
    public final ArrayList<AdSection> children;
    @NonNull
    public final ArrayList<KeyValue> stats;
    @Nullable
    public final String name;
    @Nullable
    public com.my.target.e_2 banner;
    @Nullable
    public AdAsset image;
    /**
     * Null until set. addItems may adopt the caller's list as this field, so this list can be
     * shared with the caller.
     */
    @Nullable
    public ArrayList items;
    @Nullable
    public ArrayList extras;
    public int position;
    public int repeat;
    public boolean active;
    public boolean ended;
    /**
     * The boxed Booleans are tri-state: null means no value was given, which is distinct from
     * false.
     */
    public Boolean ready;
    public Boolean autoPlay;
    public Boolean replay;
    public Boolean finished;
    public Boolean skippable;
    public Boolean hideControls;
    public Boolean closeable;
    public Boolean muted;
    /**
     * Neither the constructor nor addChild assigns this field, so it stays null unless it is set
     * directly.
     */
    public AdSection parent;
    @Nullable
    public String title;
    @Nullable
    public String text;
    /**
     * Created once per section by AdStatistics.create and never replaced.
     */
    @NonNull
    public final AdStatistics config;
    public int index;
    public int timeout;
    public int priority;
    public Boolean clickable;
    public Boolean sound;
    public Boolean expandable;
    public Boolean visible;
    public int slot;
    public float ratio;
    public float scale;
    public float fraction;

    /**
     * Every int and float setting except index starts at -1, which marks it as unset. index starts
     * at 0 and the Boolean fields start null.
     */
    public AdSection(@NonNull String type, @Nullable String name) {
        this.children = new ArrayList<>();
        this.stats = new ArrayList<>();
        this.config = AdStatistics.create();
        this.priority = -1;
        this.ratio = -1.0f;
        this.scale = -1.0f;
        this.fraction = -1.0f;
        this.position = -1;
        this.slot = -1;
        this.repeat = -1;
        this.timeout = -1;
        this.type = type;
        this.name = name;
    }

    @NonNull
    public static AdSection create(@NonNull String type, @Nullable String name) {
        return new AdSection(type, name);
    }

    /**
     * Creates a section with the given type and a null name.
     */
    @NonNull
    public static AdSection createNamed(@NonNull String type) {
        return create(type, null);
    }

    @Nullable
    public AdAsset getImage() {
        return this.image;
    }

    @Nullable
    public AdSection getParent() {
        return this.parent;
    }

    @Nullable
    public String getText() {
        return this.text;
    }

    @Nullable
    public ArrayList getItems() {
        // Returns a shallow copy, so callers cannot add or remove entries in this section's list,
        // although the elements are shared. A null field gives null.
        return this.items != null ? new ArrayList(this.items) : null;
    }

    @Nullable
    public ArrayList getExtras() {
        // Returns the stored list itself, so changes made through it alter this section.
        return this.extras;
    }

    @NonNull
    public ArrayList<AdSection> getChildren() {
        return this.children;
    }

    @Nullable
    public com.my.target.e_2 getBanner() {
        return this.banner;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    @Nullable
    public Boolean getCloseable() {
        return this.closeable;
    }

    public int getIndex() {
        return this.index;
    }

    public float getRatio() {
        return this.ratio;
    }

    @Nullable
    public Boolean getClickable() {
        return this.clickable;
    }

    @Nullable
    public Boolean getVolumeOn() {
        // Reads the sound field, and setVolumeOn writes the same field.
        return this.sound;
    }

    public float getScale() {
        return this.scale;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public int getPriority() {
        return this.priority;
    }

    @NonNull
    public AdStatistics getConfig() {
        return this.config;
    }

    @Nullable
    public Boolean getAutoPlay() {
        return this.autoPlay;
    }

    @Nullable
    public Boolean getReplay() {
        return this.replay;
    }

    @Nullable
    public Boolean getSkippable() {
        return this.skippable;
    }

    @Nullable
    public Boolean getExpandable() {
        return this.expandable;
    }

    @Nullable
    public Boolean getMuted() {
        return this.muted;
    }

    @Nullable
    public Boolean getReady() {
        return this.ready;
    }

    @Nullable
    public Boolean getHideControls() {
        return this.hideControls;
    }

    @Nullable
    public Boolean getFinished() {
        return this.finished;
    }

    @Nullable
    public Boolean getVisible() {
        return this.visible;
    }

    public float getFraction() {
        return this.fraction;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isEnded() {
        return this.ended;
    }

    /**
     * Walks the stats in order and keeps the entries whose key equals type. For example, keys "a",
     * "b", "a" with type "a" give a two-element list. The result is never null: no match gives an
     * empty list. The comparison is case-sensitive and calls type.equals, so a null key never
     * matches.
     */
    @NonNull
    public ArrayList<KeyValue> getStatsByType(@NonNull String type) {
        ArrayList<KeyValue> arrayList = new ArrayList<>();
        Iterator<KeyValue> it = stats.iterator();
        while (it.hasNext()) {
            KeyValue next = it.next();
            if (type.equals(next.getKey())) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setImage(@Nullable AdAsset image) {
        this.image = image;
    }

    public void setBanner(@Nullable com.my.target.e_2 banner) {
        this.banner = banner;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setItems(@Nullable ArrayList arrayList) {
        items = arrayList;
    }

    public void setScale(float f) {
        scale = f;
    }

    public void setExpandable(@Nullable Boolean bool) {
        expandable = bool;
    }

    public void setClickable(@Nullable Boolean bool) {
        clickable = bool;
    }

    public void setExtras(@Nullable ArrayList arrayList) {
        extras = arrayList;
    }

    public void setVolumeOn(@Nullable Boolean bool) {
        sound = bool;
    }

    public void setActive(boolean z) {
        active = z;
    }

    public void setEnded(boolean z) {
        ended = z;
    }

    public void setRatio(float f) {
        ratio = f;
    }

    public void setPriority(int i) {
        priority = i;
    }

    public void setAutoPlay(@Nullable Boolean bool) {
        autoPlay = bool;
    }

    public void setSkippable(@Nullable Boolean bool) {
        skippable = bool;
    }

    public void setCloseable(@Nullable Boolean bool) {
        closeable = bool;
    }

    public void setVisible(@Nullable Boolean bool) {
        visible = bool;
    }

    public void setReplay(@Nullable Boolean bool) {
        replay = bool;
    }

    public void setReady(@Nullable Boolean bool) {
        ready = bool;
    }

    public void setMuted(@Nullable Boolean bool) {
        muted = bool;
    }

    public void setHideControls(@Nullable Boolean bool) {
        hideControls = bool;
    }

    public void setFraction(float f) {
        fraction = f;
    }

    public void setPosition(int i) {
        position = i;
    }

    public void setRepeat(int i) {
        repeat = i;
    }

    public void setTimeout(int i) {
        timeout = i;
    }

    public void setFinished(@Nullable Boolean bool) {
        finished = bool;
    }

    public void addChild(@NonNull AdSection adSection) {
        children.add(adSection);
    }

    public void addStat(@NonNull KeyValue keyValue) {
        stats.add(keyValue);
    }

    /**
     * If no list is held yet, the given list (possibly null) becomes the field itself, so later
     * additions also go into the caller's list. Otherwise a non-null input is appended and a null
     * input is ignored. For example, [x] plus [y, z] gives [x, y, z].
     */
    public void addItems(@Nullable ArrayList arrayList) {
        if (items == null) {
            items = arrayList;
        } else if (arrayList != null) {
            items.addAll(arrayList);
        }
    }
}
