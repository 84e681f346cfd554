/*
 * Two cart delete hooks: one receives a DrugModel, the other an AttatchmentModel for a
 * prescription image.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;

public interface OnCartClickListenner {

    void onDeleteProductCartClicked(DrugModel drug);

    void onDeletePrescrptiontCartClicked(AttatchmentModel img);
}
