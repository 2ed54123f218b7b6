package unnamed;

/**
 * Holds a string the app keeps hidden. No decoder is written here: decrypt hands back the text it
 * was given, undecoded, and its user takes it as an opaque string.
 */
public class StringCipher {
    public static final String DEFAULT_KEY = "default";

    public String key;
    public String iv;

    public StringCipher(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public static String defaultKey() {
        return DEFAULT_KEY;
    }

    public String decrypt(String text) {
        return text;
    }
}
