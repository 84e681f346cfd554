/*
 * Four click hooks, each handed the AddressModel involved: delete, edit, set as main, and a plain
 * click on the address.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;

public interface OnAddressClickListenner {

    public void onDeleteClicked(AddressModel model);
    public void onEditClicked(AddressModel model);
    public void onSetMainAddressClicked(AddressModel model);
    public void onAddressClicked(AddressModel model);
}
