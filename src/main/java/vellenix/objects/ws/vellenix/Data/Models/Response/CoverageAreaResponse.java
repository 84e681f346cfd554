/*
 * Holds a status flag with error and data strings; the strings start null and status starts false.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

public class CoverageAreaResponse {
    public boolean status;
    public String error;
    public String data;
}
