/*
 * Holds an item's integer code, label and Owner in public mutable fields; the constructor takes
 * them in code, owner, label order.
 */
package app.model2;

import app.data.Owner;

public class ItemRecord {
    public int code;
    public String label;
    public Owner owner;

    public ItemRecord(int code2, Owner owner2, String label2) {
        this.code = code2;
        this.owner = owner2;
        this.label = label2;
    }

    public int getCode() {
        return this.code;
    }

    public Owner getOwner() {
        return this.owner;
    }

    public String getLabel() {
        return this.label;
    }
}
