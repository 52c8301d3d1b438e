package app.bluetooth;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

/**
 * Receives device and service discovery callbacks.
 */
public interface DeviceDiscoveryListener {

    /**
     * Inquiry codes for inquiryCompleted. Each value equals its javax.bluetooth.DiscoveryListener
     * counterpart, so stack codes compare without mapping; changing one breaks that match.
     */
    int INQUIRY_COMPLETED = 0;
    int INQUIRY_TERMINATED = 5;
    int INQUIRY_ERROR = 7;
    /**
     * Service search codes for serviceSearchCompleted's respCode. They share the 0 to 7 range with
     * the inquiry codes, so every value must stay distinct.
     */
    int SERVICE_SEARCH_COMPLETED = 1;
    int SERVICE_SEARCH_ERROR = 3;
    int SERVICE_SEARCH_NO_RECORDS = 4;
    int SERVICE_SEARCH_TERMINATED = 2;
    int SERVICE_SEARCH_DEVICE_NOT_REACHABLE = 6;

    /**
    * Gets called when a new device was discovered.
    * @param remoteDevice The remote device.
     * @param deviceClass The device class.
    */
    void deviceDiscovered(final RemoteDevice remoteDevice, final DeviceClass deviceClass);

    /**
     * Gets called when some services were discovered on the remote
     * device.
     * @param transID The transaction ID.
     * @param servRecord An array of the discovered services.
     */
    void servicesDiscovered(final int transID,final ServiceRecord[] servRecord);

    /**
     * Gets called when the service discovery is over.
     * @param transID The transaction ID.
     * @param respCode The response code.
     */
    void serviceSearchCompleted(final int transID, final int respCode);

    /**
     * Gets called when the device discovery is over.
     * @param discType The discovery type.
     */
    void inquiryCompleted(final int discType);
}
