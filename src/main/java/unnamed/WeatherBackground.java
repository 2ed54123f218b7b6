package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A background picture of the dynamic style and the key it is stored under.
 */
public class WeatherBackground {
    public String key;
    public Drawable drawable;

    public WeatherBackground(String key, Drawable drawable) {
        this.key = key;
        this.drawable = drawable;
    }

    public String getKey() {
        return key;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
