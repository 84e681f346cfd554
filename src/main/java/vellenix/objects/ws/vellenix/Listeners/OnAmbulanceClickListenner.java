/*
 * Two click hooks: one passes a phone string, the other a list of strings.
 */
package vellenix.objects.ws.vellenix.Listeners;

import java.util.List;

public interface OnAmbulanceClickListenner {

    void onPhoneClicked(String phon);
    void onItemClicked(List<String> list);

}
