package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Asks the server to call the user back about a device.
 */
public class DeviceCallBack implements Serializable {
}
