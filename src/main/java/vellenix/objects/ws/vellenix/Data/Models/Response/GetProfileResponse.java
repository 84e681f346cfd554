/*
 * A flat set of public fields with no defaults or behaviour: fifteen strings start null, and the
 * int fields language and Gender start at 0. Nothing here checks or links the fields, such as
 * Password against PasswordConfirm.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

public class GetProfileResponse {
    public String UserId;
    public String NickName;
    public int language;
    public int Gender;
    public String GroupId;
    public String PhoneNo;
    public String PinCode;
    public String RegistrationCode;
    public String EncryptedPinCode;
    public String Email;
    public String DeviceId;
    public String Password;
    public String PasswordConfirm;
    public String BirthDate;
    public String ProfilePic;
    public String PayerId;
    public  String checkTermsConditions;
}
