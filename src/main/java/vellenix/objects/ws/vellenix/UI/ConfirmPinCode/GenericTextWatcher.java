/*
 * Moves focus between the four pin boxes as digits are typed or deleted. Each box gets its own
 * watcher, which holds that box and the shared, ordered array of all four. afterTextChanged picks
 * its case by the box's view id: it moves focus forward when the box holds exactly one character,
 * and back when the box is emptied.
 */
package vellenix.objects.ws.vellenix.UI.ConfirmPinCode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import vellenix.objects.ws.vellenix.R;

public class GenericTextWatcher implements TextWatcher {
        private View view;
        private final EditText[] editText;
    public GenericTextWatcher(View view,EditText[] editText) {
        this.editText = editText;
        this.view = view;
    }

    // Moves focus to the next box after a digit is typed, or back when a box is cleared
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        switch(view.getId()) {

            // Clearing the first box keeps focus, since no box comes before it; typing in the last
            // box keeps focus, since none comes after it. A box holding two or more characters
            // moves focus nowhere.
            case R.id.otp_edit_box1:
                if (text.length() == 1)
                    editText[1].requestFocus();
                break;
            case R.id.otp_edit_box2:
                if (text.length() == 1)
                    editText[2].requestFocus();
                else if (text.length() == 0)
                    editText[0].requestFocus();
                break;
            case R.id.otp_edit_box3:
                if (text.length() == 1)
                    editText[3].requestFocus();
                else if (text.length() == 0)
                    editText[1].requestFocus();
                break;
            case R.id.otp_edit_box4:
                if (text.length() == 0)
                    editText[2].requestFocus();
                break;

        }
        }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }
}
