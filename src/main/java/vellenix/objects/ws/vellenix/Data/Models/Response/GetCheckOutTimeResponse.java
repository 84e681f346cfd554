/*
 * Holds a Serializable pair of From and To strings, both null until assigned.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import java.io.Serializable;

public class GetCheckOutTimeResponse implements Serializable {
    public String From;
    public String To;
}
