/*
 * Server reply for a pharmacy list: a status flag, an error text and the pharmacies.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import vellenix.objects.ws.vellenix.Data.Models.PharmacyModel;

import java.util.ArrayList;

public class PharmaciesResponse {
    public boolean status;
    public String error;
    public ArrayList<PharmacyModel> data;
}
