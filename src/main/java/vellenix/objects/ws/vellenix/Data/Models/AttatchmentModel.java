/*
 * Holds one attachment as three strings: base64Key, file name and content type.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class AttatchmentModel {
    public String base64Key;
    public String Filename;
    public String contentType;
}
