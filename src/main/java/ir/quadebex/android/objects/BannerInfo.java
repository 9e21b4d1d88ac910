package ir.quadebex.android.objects;

/**
 * The banner of a main-page section (MainPageRequest.bannerInfo). Nothing reads its fields, so
 * it declares none.
 */
public class BannerInfo {
}
