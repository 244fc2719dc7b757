/*
 * Shows sensor readings and relay state received as comma-separated text, and reports relay switch
 * taps back to the host activity. The host must implement OnCardSelectedListener, which onAttach
 * checks before onCreateView binds the views. setValues and the other setters write into those
 * views, so they can only run after onCreateView. setValues splits one line into temperature,
 * humidity, smoke and state fields and passes each to its own setter.
 */
package doubledecimal.linkitultimateiot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BluetoothFragment extends Fragment {

    public TextView mTempValue;
    public TextView mHumValue;
    public TextView mSmokeValue;
    public TextView mStatusMessage;
    public AppCompatRadioButton mStatusOn;
    public AppCompatRadioButton mStatusOff;
    public SwitchCompat mRelaySwitch;

    // Container Activity must implement this interface
    OnCardSelectedListener mCallback;

    // The container Activity must implement this interface so the frag can deliver messages
    public interface OnCardSelectedListener {
        /* Called when the relay switch is toggled */
        public void sendMessage(String message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity fails here with a plain ClassCastException, before the
        // listener check below runs.
        Activity activity = (Activity) context;
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            mCallback = (OnCardSelectedListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name so that a host lacking the interface is named in
            // the error.
            throw new ClassCastException(activity.toString()
                    + " must implement OnCardSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);

        mTempValue = root.findViewById(R.id.textViewTempValue);
        mHumValue = root.findViewById(R.id.textViewHumValue);
        mSmokeValue = root.findViewById(R.id.textViewM2QValue);
        mStatusOn = root.findViewById(R.id.radioButtonStateOn);
        mStatusOff = root.findViewById(R.id.radioButtonStateOff);
        mRelaySwitch = root.findViewById(R.id.switchRelay);
        mStatusMessage = root.findViewById(R.id.textViewStatusMessage);

        mRelaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null) {
                    // The switch has already toggled when the click arrives, so its checked state
                    // is the new relay state sent to the host.
                    if(mRelaySwitch.isChecked()){
                        mCallback.sendMessage("On");
                    } else {
                        mCallback.sendMessage("Off");
                    }
                }
            }
        });

        return root;
    }

    private String[] convertStringToArray(String str){
        return str.split(",");
    }

    /**
     * Expects at least four comma-separated fields in the order temperature, humidity, smoke,
     * state, e.g. "23.6,55.2,10.4,On". Fewer fields throw ArrayIndexOutOfBoundsException, and
     * extra fields are ignored.
     */
    public void setValues(String data){
        String[] dataArray = convertStringToArray(data);
        setTemperatureValue(dataArray[0]);
        setHumidityValue(dataArray[1]);
        setSmokeValue(dataArray[2]);
        setStateValue(dataArray[3]);
    }

    private String roundOff(String value){
        // Parses and then rounds to the nearest whole number, e.g. "23.6" becomes "24";
        // non-numeric text throws NumberFormatException.
        return String.valueOf(Math.round(Float.parseFloat(value)));
    }

    public void setTemperatureValue(String value) {
        mTempValue.setText(roundOff(value) + getString(R.string.tempUnitsMetric));
    }

    public void setHumidityValue(String value) {
        mHumValue.setText(roundOff(value) + getString(R.string.percentageUnit));
    }

    public void setSmokeValue(String value) {
        mSmokeValue.setText(roundOff(value) + getString(R.string.percentageUnit));
    }

    public void setStateValue(String state) {
        // Only the exact strings "On" and "Off" check a button; any other value leaves both
        // buttons as they were.
        switch(state){
            case "On":
                mStatusOn.setChecked(true);
                break;
            case "Off":
                mStatusOff.setChecked(true);
                break;
        }
    }

    public void setStatusMessage(String message) { mStatusMessage.setText(message); }
}
