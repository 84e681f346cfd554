/*
 * Two hooks: a no-argument content-change signal and a click carrying the tapped AttatchmentModel.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;

public interface OnPrescriptionShowItemClickListener {

    public void onContentprescrptionChanged();
    public void onPrescriptionItemClicked(AttatchmentModel img);
}
