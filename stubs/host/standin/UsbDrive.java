/*
 * Stand-in for a USB mass-storage drive (a USB stick), which the host has no hardware for: a
 * UsbDevice registered in Robolectric's UsbManager (permission granted) with one mass-storage
 * interface (class 8, subclass 6 SCSI, protocol 80 bulk-only) and a bulk IN and a bulk OUT
 * endpoint. Its UsbDeviceConnection (UsbDriveConnection, the shadow the tests apply) hands the
 * bulk transfers to this class, which speaks the bulk-only transport (CBW 'USBC' -> data -> CSW
 * 'USBS') and answers the SCSI commands libaums sends from the blocks of a disk image file.
 */
package standin;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class UsbDrive {
    static final Map<String, UsbDrive> ATTACHED = new HashMap<>();
    private static final int BLOCK = 512;

    private final RandomAccessFile image;
    private ByteBuffer dataIn;    // the data phase of an IN command, being read by the host
    private ByteBuffer dataOut;   // the data phase of WRITE(10), being written by the host
    private long writeOffset;
    private int tag;
    private boolean statusDue;

    private UsbDrive(File image) throws IOException {
        this.image = new RandomAccessFile(image, "rw");
    }

    /** Plugs a drive holding the given disk image into the phone; the app may use it at once. */
    public static UsbDrive attach(Context context, File image) throws IOException {
        UsbInterface usbInterface = new UsbInterface(0, 0, "Mass Storage", 8, 6, 80);
        usbInterface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        UsbDevice device = ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, "/dev/bus/usb/001/002"),
                ClassParameter.from(int.class, 0x0781), ClassParameter.from(int.class, 0x5567),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, "Stand-in"), ClassParameter.from(String.class, "USB Drive"),
                ClassParameter.from(String.class, "1.0"),
                ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[]{configuration}),
                ClassParameter.from(IUsbSerialReader.class, new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                }),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
        UsbDrive drive = new UsbDrive(image);
        ATTACHED.put(device.getDeviceName(), drive);
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return drive;
    }

    /** A bulk OUT transfer from the host: a command block wrapper, or WRITE(10) data. */
    synchronized int out(byte[] buffer, int offset, int length) throws IOException {
        if (dataOut != null) {
            int n = Math.min(length, dataOut.remaining());
            dataOut.put(buffer, offset, n);
            if (!dataOut.hasRemaining()) {
                image.seek(writeOffset);
                image.write(dataOut.array());
                dataOut = null;
                statusDue = true;
            }
            return n;
        }
        ByteBuffer cbw = ByteBuffer.wrap(buffer, offset, length).order(ByteOrder.LITTLE_ENDIAN);
        if (length != 31 || cbw.getInt() != 0x43425355 || statusDue || dataIn != null) {
            return -1; // not a command block wrapper where one is due: the transfer fails
        }
        tag = cbw.getInt();
        int dataLength = cbw.getInt();
        ByteBuffer cdb = ByteBuffer.wrap(buffer, offset + 15, 16).slice();
        int opcode = cdb.get(0) & 0xff;
        long lba = cdb.getInt(2) & 0xffffffffL;
        int blocks = cdb.getShort(7) & 0xffff;
        switch (opcode) {
            case 0x00: // TEST UNIT READY
                statusDue = true;
                break;
            case 0x12: // INQUIRY: direct-access block device, removable
                dataIn = ByteBuffer.allocate(36);
                dataIn.put(1, (byte) 0x80).put(2, (byte) 4).put(3, (byte) 2).put(4, (byte) 31);
                dataIn.position(8);
                dataIn.put("Standin USB Drive       1.0 ".getBytes("US-ASCII"));
                dataIn.position(0).limit(Math.min(36, dataLength));
                break;
            case 0x25: // READ CAPACITY(10): last block address and block length
                dataIn = ByteBuffer.allocate(8).putInt((int) (image.length() / BLOCK - 1)).putInt(BLOCK);
                dataIn.flip();
                break;
            case 0x28: // READ(10)
                byte[] data = new byte[blocks * BLOCK];
                image.seek(lba * BLOCK);
                image.readFully(data);
                dataIn = ByteBuffer.wrap(data);
                break;
            case 0x2a: // WRITE(10)
                writeOffset = lba * BLOCK;
                dataOut = ByteBuffer.allocate(blocks * BLOCK);
                break;
            default:
                // A real drive ends an unknown command with a failed status; this stub throws
                // instead.
                throw new IllegalStateException("SCSI command 0x" + Integer.toHexString(opcode) + " is not answered");
        }
        return length;
    }

    /** A bulk IN transfer to the host: the data of an IN command, then the command status wrapper. */
    synchronized int in(byte[] buffer, int offset, int length) {
        if (dataIn != null) {
            int n = Math.min(length, dataIn.remaining());
            dataIn.get(buffer, offset, n);
            if (!dataIn.hasRemaining()) {
                dataIn = null;
                statusDue = true;
            }
            return n;
        }
        if (!statusDue || length < 13) {
            return -1;
        }
        statusDue = false;
        // Status is always 0 (passed) with a residue of 0, even when INQUIRY sends fewer bytes
        // than asked for; a real drive reports the difference.
        ByteBuffer.wrap(buffer, offset, 13).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x53425355).putInt(tag).putInt(0).put((byte) 0);
        return 13;
    }
}
