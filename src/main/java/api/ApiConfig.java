/*
 * Eager singleton holding the base URL and API key that ApiClient reads on every call; both stay
 * null until set.
 */
package api;

/** Where the push client's REST API is (its base URL, ending in "/api/") and the app's key for it. */
public class ApiConfig {
    private static final ApiConfig instance = new ApiConfig();
    /**
     * volatile, so a value set on one thread is seen by whichever thread next builds a request.
     */
    private volatile String baseUrl;
    private volatile String apiKey;

    public static ApiConfig getInstance() {
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
