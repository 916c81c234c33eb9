/*
 * Turns an AudioDeviceInfo into text for joinToString; kind picks the format.
 */
package unnamed;

import android.media.AudioDeviceInfo;

/**
 * Kind 1 gives a device's product name and type, for diagnostics. Kind 2 gives its product name.
 */
public final class DeviceNameFormatter {
    public final int kind;

    public DeviceNameFormatter(int kind) {
        this.kind = kind;
    }

    public String invoke(Object device) {
        // Any element that is not an AudioDeviceInfo fails this cast.
        AudioDeviceInfo info = (AudioDeviceInfo) device;
        if (kind == 1) {
            // For example, a device named Speaker with type 2 becomes "Speaker(2)".
            return info.getProductName() + "(" + info.getType() + ")";
        }
        return String.valueOf(info.getProductName());
    }
}
