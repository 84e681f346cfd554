package vellenix.objects.ws.vellenix.Data.Models;

import org.parceler.Parcel;

/**
 * Parceler type with one field; name defaults to an empty string, not null.
 */
@Parcel
public class Langauge {
    public String name = "";
}
