/*
 * Connects to one paired device over an RFCOMM socket, reads its newline-ended text on a worker
 * thread, and reports state changes, the device name, each line, each write and each failure as
 * Messages to the given Handler. connect first drops any earlier link. mSocket marks the current
 * link. The worker thread and fail compare their own socket with it under the object lock, so a
 * thread from a replaced or stopped link stays silent.
 */
package doubledecimal.linkitultimateiot;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/** The link to the board over RFCOMM, reported to the activity's Handler as {@link Constants} says. */
public class BluetoothService {

    /**
     * Sent as arg1 of MESSAGE_STATE_CHANGE, and MainActivity uses them as indexes into its STATUS
     * array, so they must stay 0, 1 and 2.
     */
    public static final int STATE_NONE = 0, STATE_CONNECTING = 1, STATE_CONNECTED = 2;

    private final Context mContext;
    private final Handler mHandler;
    private int mState;
    // A thread whose socket is no longer this one stays quiet.
    BluetoothSocket mSocket;

    public BluetoothService(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    private void send(int what, String key, String value) {
        Message msg = mHandler.obtainMessage(what);
        msg.getData().putString(key, value);
        mHandler.sendMessage(msg);
    }

    public synchronized void connect(BluetoothDevice device) {
        stop();
        setState(STATE_CONNECTING);
        try {
            mSocket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        } catch (IOException e) {
            // stop() has just set mSocket to null, so fail(null, …) matches it and the toast is
            // sent.
            fail(null, R.string.connection_failed);
            return;
        }
        BluetoothSocket socket = mSocket;
        new Thread(() -> {
            try {
                socket.connect();
            } catch (IOException e) {
                fail(socket, R.string.connection_failed);
                return;
            }
            // Inside the lambda, this is the service, so this block shares the lock of connect,
            // write, fail and stop and cannot run in between their steps.
            synchronized (this) {
                if (mSocket != socket) return;
                send(Constants.MESSAGE_DEVICE_NAME, Constants.DEVICE_NAME, device.getName());
                setState(STATE_CONNECTED);
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    mHandler.obtainMessage(Constants.MESSAGE_READ, line).sendToTarget();
                }
            } catch (IOException e) {
                // lost
            }
            // Reached at end of stream or on a read error, including the error caused when stop
            // closes the socket; in that case mSocket no longer matches and fail stays quiet.
            fail(socket, R.string.connection_lost);
        }).start();
    }

    /** Returns false, sending nothing, while not connected. */
    public synchronized boolean write(byte[] out) {
        if (mState != STATE_CONNECTED) return false;
        try {
            mSocket.getOutputStream().write(out);
            mHandler.obtainMessage(Constants.MESSAGE_WRITE, out).sendToTarget();
        } catch (IOException e) {
            fail(mSocket, R.string.connection_lost);
        }
        // Still returns true when the write threw; that loss is reported only through the toast
        // from fail.
        return true;
    }

    private synchronized void fail(BluetoothSocket socket, int text) {
        if (mSocket != socket) return;
        send(Constants.MESSAGE_TOAST, Constants.TOAST, mContext.getString(text));
        stop();
    }

    public synchronized void stop() {
        try {
            if (mSocket != null) mSocket.close();
        } catch (IOException e) {
            // closed all the same
        }
        mSocket = null;
        setState(STATE_NONE);
    }
}
