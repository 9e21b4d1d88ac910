/*
 * Describes one tab: its key, title, optional web view URL, visibility and its position, given by
 * displayOrder.
 */
package ir.quadebex.android.model.pojo.settings;

public class TabSettings {
    /**
     * displayOrder and visible are boxed, so they stay null when unset. Sorting by getDisplayOrder
     * or testing if (getVisible()) then throws NullPointerException on unboxing.
     */
    private Integer displayOrder;
    private String tabKey;
    private String title;
    private Boolean visible;
    private String webviewUrl;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public String getTabKey() {
        return tabKey;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }
}
