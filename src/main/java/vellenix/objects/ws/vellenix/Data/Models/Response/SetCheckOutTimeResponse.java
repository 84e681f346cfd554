/*
 * Serializable reply whose only field is a nullable IsDone flag.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import java.io.Serializable;

public class SetCheckOutTimeResponse implements Serializable {
    public Boolean IsDone;
}
