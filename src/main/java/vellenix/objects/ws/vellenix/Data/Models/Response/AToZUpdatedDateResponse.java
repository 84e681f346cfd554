/*
 * Adds one string payload, data, to the inherited error and status fields.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

public class AToZUpdatedDateResponse extends BaseResponse {
    public String data;
}
