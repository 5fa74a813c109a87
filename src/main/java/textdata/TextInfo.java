package textdata;

import android.graphics.Color;

/**
 * What the text editor returns: the text and how it is drawn.
 */
public class TextInfo {
    public String text = "";
    public int textColor = Color.WHITE;
    public float textSize = 64f;

    public TextInfo() {
    }

    public TextInfo(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
}
