/*
 * Serializable registration validation reply. It holds a completion flag, a JWT string, messages
 * and error dictionaries in plain and AR variants, a result code, a timer string and the user.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import vellenix.objects.ws.vellenix.Data.Models.ErrorMessagesDictionary;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;

import java.io.Serializable;

public class RegisterValidationResponse implements Serializable {
    public boolean EmptyPassword;
    public String ErrorMessages;
    public ErrorMessagesDictionary ErrorMessagesDictionary;
    public ErrorMessagesDictionary ErrorMessagesDictionaryAR;
    public boolean IsDone;
    public String JWT;
    public int Language;
    public String Message;
    public String MessageAR;
    public String Result;
    public int ResultId;
    public String Timer;
    public UserModel USer;
}
