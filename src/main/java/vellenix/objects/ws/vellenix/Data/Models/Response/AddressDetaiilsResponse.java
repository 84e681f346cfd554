/*
 * Holds one AddressModel, created up front so the field starts non-null.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;

public class AddressDetaiilsResponse {

    public AddressModel addressModel = new AddressModel();
}
