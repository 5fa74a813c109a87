/*
 * Collects the names of paired Bluetooth devices that are currently connected and returns them in
 * a map under the key "bdn". The constructor looks up BluetoothDevice.isConnected by reflection
 * once. getBluetoothData returns an empty map if that lookup failed, if the Bluetooth permission
 * is missing, or if the adapter is absent or switched off. getConnectedDeviceNames skips devices
 * whose class appears in deviceClasses and Base64-encodes each remaining non-empty name.
 */
package ad.engine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import ad.device.DeviceQuery;
import settings.SdkConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BluetoothDeviceInfoProvider extends PermissionChecker {

    // Device classes whose names are not collected
    public static final int[] deviceClasses = Utils.sortedArray(
            260,
            272,
            268,
            276,
            516,
            520,
            532,
            528,
            524,
            512,
            264,
            256,
            280
    );

    public Method isBtConnected;

    public BluetoothDeviceInfoProvider() {
        // Stays null when the method cannot be found, and getBluetoothData then always returns an
        // empty map.
        Method isBtConnected = null;
        try {
            isBtConnected = BluetoothDevice.class.getMethod("isConnected");
        } catch (final Throwable ignore) {
            // ignore
        }
        this.isBtConnected = isBtConnected;

    }

    public Map getBluetoothData(final DeviceQuery deviceQuery, final Context context) {
        final Map bdata = new HashMap<>();
        if (isBtConnected == null) {
            return bdata;
        }
        if (!hasPermission("android.permission.BLUETOOTH", context)) {
            return bdata;
        }
        final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null && bluetooth.isEnabled()) {
            final List names = getConnectedDeviceNames(bluetooth, isBtConnected);
            // The key is only added when at least one name was found, so callers otherwise get an
            // empty map rather than an empty value.
            if (!names.isEmpty()) {
                final String value = Utils.join(names);
                bdata.put("bdn", value);
            }
        }
        return bdata;

    }


    /**
     * Delegates to getBluetoothData, passing the config as the device query.
     */
    public Map collectDeviceData(final SdkConfig config, final Context context) {
        return getBluetoothData(config, context);
    }

    public static List getConnectedDeviceNames(final BluetoothAdapter bluetooth, final Method isBtConnected) {
        final List deviceNames = new ArrayList<>();

        // Any Throwable, including one from the reflective call, ends the loop, but the names
        // already added are still returned.
        try {
            final Set<BluetoothDevice> bonded = bluetooth.getBondedDevices();
            for (final BluetoothDevice device : bonded) {
                final BluetoothClass bluetoothClass = device.getBluetoothClass();
                if (Arrays.binarySearch(deviceClasses, bluetoothClass.getDeviceClass()) >= 0) {
                    continue;
                }
                // The reflective result is unboxed to a boolean, so a null result would throw and
                // end the loop through the catch below.
                boolean isConnected = (boolean) isBtConnected.invoke(device);
                if (isConnected) {
                    final String name = device.getName();
                    if (!TextUtils.isEmpty(name)) {
                        // getBytes uses the platform default charset, and NO_WRAP keeps each
                        // encoded name on one line with no trailing newline.
                        final byte[] source = name.getBytes();
                        final byte[] encoded = Base64.encode(source, Base64.NO_WRAP);
                        deviceNames.add(new String(encoded, "UTF-8"));
                    }
                }
            }
        } catch (final Throwable ignore) {
            // ignore
        }

        return deviceNames;
    }
}
