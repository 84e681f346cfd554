/*
 * Serializable user profile with contact details, password and its confirmation, registration and
 * PIN codes, picture, payer, group and device ids. Gender and language are ints here, while
 * RegisterBackupModel keeps Gender as a string.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String UserId;
    public String NickName;
    public String Email;
    public String PhoneNo;
    public String Password;
    public String BirthDate;

    public String PasswordConfirm;
    public int Gender;

    public int language;

    public String RegistrationCode;

    public String PinCode;
    public String EncryptedPinCode;

    public String checkTermsConditions;

    public String ProfilePic;
    public String PayerId;
    public String GroupId;

    public String DeviceId;

}
