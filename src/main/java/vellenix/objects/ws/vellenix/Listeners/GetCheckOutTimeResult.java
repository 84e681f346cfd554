/*
 * Only two outcomes: a GetCheckOutTimeResponse on success or a bare failure.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.GetCheckOutTimeResponse;

public interface GetCheckOutTimeResult {

    void onSuccess(GetCheckOutTimeResponse response);
    void onFailure();

}
