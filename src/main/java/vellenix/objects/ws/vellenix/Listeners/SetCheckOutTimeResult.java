/*
 * Check-out-time result callbacks: success with a SetCheckOutTimeResponse, or a bare failure.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Response.SetCheckOutTimeResponse;

public interface SetCheckOutTimeResult {

    void  onSuccess(SetCheckOutTimeResponse setCheckOutTimeResponse);
    void onFailure();
}
