/*
 * Runs MainActivity under Robolectric and drives it through the menu, a shadow Bluetooth adapter
 * and a shadow socket. The tests check the status line, panel values, charts, toasts and the bytes
 * written to the board. The service connects and reads on its own thread, so await polls a
 * condition and idles the main looper between tries to deliver the posted handler messages.
 */
package doubledecimal.linkitultimateiot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.InputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BluetoothFragment panel = activity.mBluetoothFragment;

    private String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

    private static void await(BooleanSupplier done) throws Exception {
        // 500 tries of 10 ms give about five seconds; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pairs one device named Board, enables the adapter, clicks Connect, picks the first dialog
     * item and waits for the connected status. It then returns the shadow of the service's socket,
     * so a test can feed input and read output.
     */
    private ShadowBluetoothSocket connect() throws Exception {
        var board = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(board).setName("Board");
        var adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        adapter.setBondedDevices(Collections.singleton(board));
        shadowOf(activity).clickMenuItem(R.id.connect);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Board", dialog.getItems()[0]);
        dialog.clickOnItem(0);
        await(() -> text(R.id.textViewStatusMessage).equals("Connected to Board"));
        return shadowOf(activity.mService.mSocket);
    }

    @Test
    public void startShowsPanelAndCharts() {
        assertEquals("Not connected", text(R.id.textViewStatusMessage));
        assertNotNull(activity.findViewById(R.id.chart3));
    }

    @Test
    public void boardLinesReachPanelAndChartsUntilTheLinkIsLost() throws Exception {
        ShadowBluetoothSocket socket = connect();
        // readLine strips the line end, so the panel gets 23.6,45.2,12.9,On, and the expected text
        // shows 23.6 as 24°C and 12.9 as 13%.
        socket.getInputStreamFeeder().write("23.6,45.2,12.9,On\r\n".getBytes());
        await(() -> text(R.id.textViewTempValue).equals("24°C"));
        assertEquals("45%", text(R.id.textViewHumValue));
        assertEquals("13%", text(R.id.textViewM2QValue));
        assertTrue(panel.mStatusOn.isChecked());
        for (int id : new int[] {R.id.chart1, R.id.chart2, R.id.chart3}) {
            var data = ((LineChart) activity.findViewById(id)).getData();
            assertEquals(1, data.getXValCount());
            assertEquals(1, data.getDataSetByIndex(0).getEntryCount());
        }
        // Ending the input makes readLine return null, and the worker then calls fail with
        // connection_lost.
        socket.getInputStreamFeeder().close();
        await(() -> text(R.id.textViewStatusMessage).equals("Not connected"));
        assertEquals("Connection lost", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relaySwitchSendsNothingUntilConnected() throws Exception {
        panel.mRelaySwitch.performClick();
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
        InputStream board = connect().getOutputStreamSink();
        panel.mRelaySwitch.performClick();
        panel.mRelaySwitch.performClick();
        // The click before connecting reached no socket; the two clicks after it send Off then On
        // with nothing between them.
        assertEquals("OffOn", new String(board.readNBytes(board.available())));
    }

    @Test
    public void valuesRoundHalfUpAndStateMatchesExactly() {
        // -1.5 gives -1 and 23.5 gives 24, which is rounding half toward positive infinity.
        panel.setValues("-1.5,23.5,0,Off");
        assertEquals("-1°C", text(R.id.textViewTempValue));
        assertEquals("24%", text(R.id.textViewHumValue));
        assertTrue(panel.mStatusOff.isChecked());
        panel.setValues("1,2,3,On");
        // The state match is case-sensitive, so off leaves On checked.
        panel.setValues("1,2,3,off");
        assertTrue(panel.mStatusOn.isChecked() && !panel.mStatusOff.isChecked());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> panel.setValues("1,2,3,,"));
        assertThrows(NumberFormatException.class, () -> panel.setValues("a,2,3,On"));
    }

    @Test
    public void yLabelsTruncate() {
        // IntegerFormatter is an inner class, so it needs a GraphFragment instance; 14.7 gives 14
        // because the fraction is dropped, not rounded.
        assertEquals("14", new GraphFragment().new IntegerFormatter().getFormattedValue(14.7f, null));
    }
}
