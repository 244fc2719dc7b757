package doubledecimal.linkitultimateiot;

/**
 * Defines several constants used between the Bluetooth connection handling and the UI.
 */
public interface Constants {

    // Message types sent through the Handler
    int MESSAGE_STATE_CHANGE = 1;
    /**
     * Each code must differ from the others, because the message code alone tells the kinds apart.
     */
    int MESSAGE_READ = 2;
    int MESSAGE_WRITE = 3;
    int MESSAGE_DEVICE_NAME = 4;
    int MESSAGE_TOAST = 5;

    // Key names used in the Handler's message data
    String DEVICE_NAME = "device_name";
    String TOAST = "toast";
}
