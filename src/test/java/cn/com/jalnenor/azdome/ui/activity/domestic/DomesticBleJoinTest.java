package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.sydalin.SydaLinManager;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;

/**
 * The domestic home screen finds the camera over BLE, reads its Wi-Fi name and password from it,
 * joins that network and probes the cameras again. Robolectric's shadows play the phone's radios
 * (scan result, GATT connection, notification) and the test plays the camera's BLE side.
 */
@RunWith(RobolectricTestRunner.class)
public class DomesticBleJoinTest {
    private static final String MAC = "00:11:22:33:44:55";

    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void bleHandsOverTheWifiAndTheLiveViewOpens() throws Exception {
        // The manager is a process-wide singleton holding an earlier test's adapter.
        Field instance = SydaLinManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The user grants all but notifications: the denial path checks Bluetooth and scans.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the permission request
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        StandInRule.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());

        // The camera advertises; its row appears in the list dialog and the user picks it.
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("LD-Dash_A1");
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, advert("LD-Dash_A1"), -50, 0));
        }
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.ble_list_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        // The GATT link: the camera's service, then the app's request {1} on ...9100's partner.
        StandInRule.waitFor(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("15f1e600-a277-43fc-a484-dd39ef8a9100"), 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("15f1e601-a277-43fc-a484-dd39ef8a9100"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("15f1e602-a277-43fc-a484-dd39ef8a9100"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(MAC);
        StandInRule.waitFor(() -> shadowOf(gatt).getLatestWrittenBytes() != null);

        // The camera answers with its Wi-Fi; the phone adds that network and joins it.
        notify.setValue(("{\"ssid\":\"" + standIn.camera.getWifiName() + "\",\"pwd\":\""
                + standIn.camera.getWifiPassword() + "\"}").getBytes(StandardCharsets.UTF_8));
        // Sent again until the app has it: its subscription to the notification may come after the write.
        SydaLinManager manager = SydaLinManager.getInstance(app);
        StandInRule.waitFor(() -> {
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            return !manager.cache.getString("ssid_cache", "").isEmpty();
        });
        StandInRule.waitFor(() -> !wifi.getConfiguredNetworks().isEmpty());
        assertEquals("\"" + standIn.camera.getWifiName() + "\"", wifi.getConfiguredNetworks().get(0).SSID);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(standIn.camera.getWifiName());
        shadowOf(joined).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 0, 33}));
        shadowOf(wifi).setConnectionInfo(joined);

        // Joined: every family is probed again and the camera's live view opens.
        StandInRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveHiActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An advertisement with the flags and the complete local name. */
    private static ScanRecord advert(String name) {
        byte[] text = name.getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[text.length + 5];
        bytes[0] = 2;
        bytes[1] = 1;
        bytes[2] = 6;
        bytes[3] = (byte) (text.length + 1);
        bytes[4] = 9;
        System.arraycopy(text, 0, bytes, 5, text.length);
        return ScanRecord.parseFromBytes(bytes);
    }
}
