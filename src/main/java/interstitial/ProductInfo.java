package interstitial;

/**
 * One product of the house-ad list: its name, store package, logo and banner drawable names and
 * promotion text, and whether it is installed on this device.
 */
public final class ProductInfo {
    public final String name;
    /**
     * A store package name, not a URL; HouseAdBanner builds the market link from it.
     */
    public final String link;
    public final String imageSource;
    /**
     * Drawable name loaded by name through BitmapLoader.
     */
    public final String bannerSource;
    public final String promoText;
    public final boolean installed;

    public ProductInfo(String name, String link, String imageSource, String bannerSource, String promoText, boolean installed) {
        this.name = name;
        this.link = link;
        this.imageSource = imageSource;
        this.bannerSource = bannerSource;
        this.promoText = promoText;
        this.installed = installed;
    }
}
