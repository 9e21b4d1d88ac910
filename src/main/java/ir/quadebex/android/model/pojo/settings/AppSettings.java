/*
 * Holds app-wide settings: user id, a storage figure, tab layout, provider and shop
 * configurations, and update details such as minimum version, update text, download addresses and
 * criticality. It is a plain holder with no Gson annotations and no logic. The tabs list is
 * reached through getTabSettings and setTabSettings, and the shop configuration is written through
 * a second setProviderConfig that takes a ShopConfig.
 */
package ir.quadebex.android.model.pojo.settings;

import ir.quadebex.android.model.pojo.settings.providerConfiguration.ProviderConfig;
import ir.quadebex.android.model.pojo.settings.shopConfiguration.ShopConfig;

import java.util.List;

public class AppSettings {
    private String userId;
    /**
     * Boxed like criticality, so both are null until set; unboxing a null, as in int s =
     * getStorage(), throws NullPointerException.
     */
    private Integer storage;
    private List<TabSettings> tabs;
    private ProviderConfig providerConfig;
    /**
     * Kept as a string, so comparing it with an installed version code needs a parse first; a
     * plain string comparison would order "9" after "10".
     */
    private String minVersionCode;
    private String updateText;
    private String downloadLink;
    private String downloadUrl;
    private Integer criticality;
    private String webViewVersion;
    private ShopConfig shopConfig;

    public Integer getCriticality() {
        return criticality;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMinVersionCode() {
        return minVersionCode;
    }

    public ProviderConfig getProviderConfig() {
        return providerConfig;
    }

    public ShopConfig getShopConfig() {
        return shopConfig;
    }

    public Integer getStorage() {
        return storage;
    }

    public List<ir.quadebex.android.model.pojo.settings.TabSettings> getTabSettings() {
        return tabs;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getUserId() {
        return userId;
    }

    public String getWebViewVersion() {
        return webViewVersion;
    }

    public void setCriticality(Integer criticality) {
        this.criticality = criticality;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMinVersionCode(String minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    /**
     * Overloaded by parameter type with the ShopConfig version below, and Java picks the overload
     * from the argument's static type. A bare null argument matches both overloads and fails to
     * compile, so passing a null ProviderConfig needs a cast.
     */
    public void setProviderConfig(ProviderConfig providerConfig) {
        this.providerConfig = providerConfig;
    }

    public void setStorage(Integer storage) {
        this.storage = storage;
    }

    public void setTabSettings(List<ir.quadebex.android.model.pojo.settings.TabSettings> tabs) {
        this.tabs = tabs;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWebViewVersion(String webViewVersion) {
        this.webViewVersion = webViewVersion;
    }

    // Overload that sets the shop configuration.
    public void setProviderConfig(ShopConfig shopConfig) {
        this.shopConfig = shopConfig;
    }

}
