/*
 * Stand-in for the kernel side of an open USB device (android.hardware.usb.UsbDeviceConnection),
 * as a Robolectric shadow that tests apply with @Config(shadows = UsbDriveConnection.class):
 * bulk transfers go to the UsbDrive attached under the connection's device name, the
 * mass-storage class request GET MAX LUN answers one logical unit, and the interface can be
 * claimed. (Robolectric's own shadow only writes bulk OUT data to a pipe.)
 */
package standin;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@Implements(UsbDeviceConnection.class)
public class UsbDriveConnection {
    @RealObject
    private UsbDeviceConnection realConnection;

    private UsbDrive drive() {
        UsbDevice device = ReflectionHelpers.getField(realConnection, "mDevice");
        return UsbDrive.ATTACHED.get(device.getDeviceName());
    }

    @Implementation
    protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
        return true;
    }

    /** Only GET MAX LUN (class request 0xFE on the interface): the drive has LUN 0 alone. */
    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        // Other control requests get -1 here; a real connection passes any request on to the
        // device.
        if (requestType != 0xA1 || request != 0xFE || length < 1) {
            return -1;
        }
        buffer[0] = 0;
        return 1;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        try {
            return endpoint.getDirection() == UsbConstants.USB_DIR_IN
                    ? drive().in(buffer, offset, length) : drive().out(buffer, offset, length);
        } catch (IOException e) {
            return -1;
        }
    }
}
