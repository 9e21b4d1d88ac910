/*
 * Describes one main-page entry: an integer display order, banner information and list
 * information. Either object member may be null.
 */
package ir.quadebex.android.objects;

public class MainPageRequest {

    /**
     * Primitive, so it defaults to 0 when unset.
     */
    public int displayOrder;
    public BannerInfo bannerInfo;
    public MainPageListInfo listInfo;


    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public MainPageListInfo getListInfo() {
        return listInfo;
    }

    public void setListInfo(MainPageListInfo listInfo) {
        this.listInfo = listInfo;
    }
}
