// Stand-in for OtpView's (com.mukesh:otpview) OnOtpCompletionListener, which is not served.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
