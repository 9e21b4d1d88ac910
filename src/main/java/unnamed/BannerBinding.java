/*
 * The string is kept as given; nothing here parses or checks it, so a malformed value reaches
 * AppTheme unchanged.
 */
package unnamed;

/**
 * The colour of a banner, as the server sends it ("#RRGGBB" or "#AARRGGBB"); AppTheme's
 * bannerColor and fadedBannerColor turn it into a colour int.
 */
public class BannerBinding {
    public final String colorHex;

    public BannerBinding(String colorHex) {
        this.colorHex = colorHex;
    }
}
