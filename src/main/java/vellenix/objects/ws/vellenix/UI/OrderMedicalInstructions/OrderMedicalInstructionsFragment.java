/*
 * Fragment that inflates the medical instructions layout as its view and does no other setup.
 */
package vellenix.objects.ws.vellenix.UI.OrderMedicalInstructions;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vellenix.objects.ws.vellenix.R;

public class OrderMedicalInstructionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_medical_instructions, container, false);

        return view;
    }
}
