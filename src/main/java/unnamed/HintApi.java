/*
 * Network service: a single GET to the "gethint" path yields an observable server response holding
 * a list of hints.
 */
package unnamed;

import java.util.List;

public interface HintApi {
    @GetRequest("gethint")
    ObservableResult<ServerResponse<List<HintItem>>> getHints();
}
