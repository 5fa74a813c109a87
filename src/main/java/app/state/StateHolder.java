/*
 * Holds a text and a boxed flag that starts as null; text has no setter.
 */
package app.state;

public class StateHolder {
    public String text;
    public Boolean flag;

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getText() {
        return text;
    }
}
