/*
 * Mutable holder for a slot's name, level and active flag. active starts false, and name changes
 * only through the public field.
 */
package app.model;

/**
 * Mutable name, level and active flag.
 */
public class SlotState {
    public String name;
    public int level;
    public boolean active = false;

    public String getName() { return name; }
    public int getLevel() { return level; }
    public boolean isActive() { return active; }

    public void setActive(boolean active) {
        this.active = active;
    }

    public SlotState(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
