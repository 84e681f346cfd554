/*
 * Order request made of a number and a list of order strings, both initialized so neither starts
 * out null.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class CreateOrder {
    public String number = "";
    public ArrayList<String> orders = new ArrayList<>();
}
