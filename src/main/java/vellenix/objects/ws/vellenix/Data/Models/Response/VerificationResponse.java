/*
 * Verification reply that adds a data string to the fields it inherits from BaseResponse.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

public class VerificationResponse extends BaseResponse {
    public String data;
}
