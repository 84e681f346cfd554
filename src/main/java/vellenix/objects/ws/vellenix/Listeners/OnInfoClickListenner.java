/*
 * Click hook receiving the tapped Info item.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.Info;

public interface OnInfoClickListenner {

    void onItemClicked(Info info);
}
