package css.device.common.util;

/**
 * Error codes of the devices' screens.
 */
public interface DeviceErrorCodes {
}
