package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Registers this device for push messages.
 */
public class UserDeviceRegistration implements Serializable {
}
