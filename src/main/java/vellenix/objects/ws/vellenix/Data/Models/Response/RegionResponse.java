/*
 * Region lookup reply holding a list of Region objects, an error string and an integer status,
 * parcelable via Parceler.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import vellenix.objects.ws.vellenix.Data.Models.Region;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class RegionResponse {
    public ArrayList<Region> data;
    public String error;
    public int status;
}
