package app.language;

/**
 * A display language, by the name shown on the language screen.
 */
public class Language {
    private final String name;

    public Language(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
