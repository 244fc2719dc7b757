/*
 * Hosts the panel fragment and the graph fragment, lets the user pick a paired device from the
 * Connect menu item, and passes each text line that BluetoothService reads to both fragments. Text
 * the panel wants to send arrives through sendMessage and goes to the service, with a toast when
 * there is no link.
 */
package doubledecimal.linkitultimateiot;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

/** The readings panel above the charts, fed by the board that "Connect" links. */
public class MainActivity extends AppCompatActivity implements BluetoothFragment.OnCardSelectedListener {

    // Status messages by BluetoothService state
    private static final int[] STATUS = {R.string.not_connected, R.string.connecting, R.string.connected_to};

    private GraphFragment mGraphFragment;
    private String mConnectedDeviceName;
    BluetoothFragment mBluetoothFragment;
    BluetoothService mService;

    /**
     * Runs on the main looper, so messages posted from the service's worker thread update the
     * fragments on the UI thread; what values with no case here are dropped.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case Constants.MESSAGE_STATE_CHANGE:
                // arg1 is the service state and indexes STATUS. DEVICE_NAME is posted before
                // STATE_CONNECTED, so the connected text gets the new name as its format argument.
                mBluetoothFragment.setStatusMessage(getString(STATUS[msg.arg1], mConnectedDeviceName));
                break;
            case Constants.MESSAGE_DEVICE_NAME:
                mConnectedDeviceName = msg.getData().getString(Constants.DEVICE_NAME);
                break;
            case Constants.MESSAGE_READ:
                mBluetoothFragment.setValues((String) msg.obj);
                mGraphFragment.addEntry((String) msg.obj);
                break;
            case Constants.MESSAGE_TOAST:
                toast(msg.getData().getString(Constants.TOAST));
                break;
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mBluetoothFragment = (BluetoothFragment) getSupportFragmentManager().findFragmentById(R.id.bluetoothFragment);
        mGraphFragment = (GraphFragment) getSupportFragmentManager().findFragmentById(R.id.graphFragment);
        // The fragments are looked up first because the handler uses them for messages the service
        // posts during connect.
        mService = new BluetoothService(this, mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop clears mSocket, so when the closed socket ends the worker's reads, the worker
        // finishes without a toast.
        mService.stop();
    }

    private void toast(String text) { Toast.makeText(this, text, Toast.LENGTH_SHORT).show(); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // The one item, Connect: picks a paired device by name.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            toast(getString(R.string.bluetooth_off));
            return true;
        }
        BluetoothDevice[] devices = adapter.getBondedDevices().toArray(new BluetoothDevice[0]);
        String[] names = new String[devices.length];
        for (int i = 0; i < devices.length; i++) names[i] = devices[i].getName();
        // devices and names share indexes, so which from the dialog picks the matching device.
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> mService.connect(devices[which])).show();
        return true;
    }

    @Override
    public void sendMessage(String message) {
        // false from write means there is no link. The text goes out as bytes in the default
        // charset, which is UTF-8 on Android.
        if (!mService.write(message.getBytes())) toast(getString(R.string.not_connected));
    }
}
