package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The quote and picture the splash shows for one kind of weather.
 */
public class SplashQuote {
    public String quote;
    public Drawable image;

    public SplashQuote(String quote, Drawable image) {
        this.quote = quote;
        this.image = image;
    }

    public String getQuote() {
        return quote;
    }

    public Drawable getImage() {
        return image;
    }
}
