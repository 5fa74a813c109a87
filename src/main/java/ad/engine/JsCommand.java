/*
 * Checks a JavaScript bridge command name and decides whether it applies only to inline
 * placements. The switch splits known names into three groups: never inline, inline only when the
 * placement is "inline", and always inline. Unknown names are stored as an empty string and are
 * not inline. toString returns the stored name.
 */
package ad.engine;

public class JsCommand {

    public final String commandName;

    public final boolean inline;

    public JsCommand(final String commandName, final String placement) {
        // A null commandName throws NullPointerException, because a switch on a String
        // dereferences it.
        switch (commandName) {
            case "vpaidInit":
            case "close":
            case "setOrientationProperties":
            case "setResizeProperties":
            case "vpaidEvent":
            case "playheadEvent":
                inline = false;
                this.commandName = commandName;
                break;
            case "playVideo":
            case "expand":
                // A null placement gives false, since the constant is the receiver of equals.
                inline = "inline".equals(placement);
                this.commandName = commandName;
                break;
            case "resize":
            case "createCalendarEvent":
            case "open":
            case "storePicture":
                inline = true;
                this.commandName = commandName;
                break;
            default:
                inline = false;
                this.commandName = "";
                break;
        }
    }

    @Override
    public String toString() {
        return commandName;
    }
}
