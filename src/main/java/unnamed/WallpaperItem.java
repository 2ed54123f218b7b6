package unnamed;

/**
 * A wallpaper the user collected: its name, where it comes from, and whether it is in use.
 */
public class WallpaperItem {
    public String name;
    public String path;
    public boolean used;

    public WallpaperItem(String name, String path, boolean used) {
        this.name = name;
        this.path = path;
        this.used = used;
    }

    public String getName() {
        return name;
    }
}
