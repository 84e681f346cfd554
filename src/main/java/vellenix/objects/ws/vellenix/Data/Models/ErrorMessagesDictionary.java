/*
 * Serializable set of error messages, one per form field. Every field starts null until a message
 * is assigned, and phone and PhoneNo are separate fields.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.io.Serializable;

public class ErrorMessagesDictionary implements Serializable {
    public String Email = null;
    public String NickName = null;
    public String PhoneNo = null;
    public String BirthDate = null;
    public String Password = null;
    public String Gender = null;
    public String checkTermsConditions = null;
    public String phone = null;
}
