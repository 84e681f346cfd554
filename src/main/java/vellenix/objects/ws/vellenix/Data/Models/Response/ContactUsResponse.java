/*
 * Holds error and data strings, both null until assigned.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

public class ContactUsResponse {
    public String error;
    public String data;
}
