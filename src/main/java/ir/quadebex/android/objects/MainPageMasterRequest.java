/*
 * Wraps a list of MainPageRequest entries in a single object, accessed through a getter and
 * setter.
 */
package ir.quadebex.android.objects;

import java.util.List;

public class MainPageMasterRequest {
    List<MainPageRequest> mainPageRequests;

    public List<MainPageRequest> getMainPageRequests() {
        return mainPageRequests;
    }

    public void setMainPageRequests(List<MainPageRequest> mainPageRequests) {
        this.mainPageRequests = mainPageRequests;
    }
}
