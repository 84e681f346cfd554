/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

public class GetAddressesResponse {
}
