package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;

import java.util.List;

/**
 * Callbacks for a page of the user's uploads; only onSuccess carries data, as a list.
 */
public interface MyUploadsResult {
    void onSuccess(List<AttatchmentModel> uploads);
    void onFailure();
    void onAuthError();
    void onServerError();
}
