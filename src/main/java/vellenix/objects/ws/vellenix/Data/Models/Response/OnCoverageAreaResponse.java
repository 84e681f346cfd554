/*
 * Callback for a coverage-area request: success carries the response, and the other three methods
 * report distinct kinds of failure.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

public interface OnCoverageAreaResponse {
    void onAuthError();

    void onFailure();

    void onServerError();

    void onSuccess(CoverageAreaResponse coverageAreaResponse);
}
