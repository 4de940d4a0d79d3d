/*
 * Gets the device location, either blocking with a timeout through getLocation or by forwarding
 * updates to a caller's listener through requestLocation. getLocation starts a worker thread that
 * prepares a Looper, registers GPS and network listeners on it and loops, while the caller waits
 * on that thread object. The first fix is stored in lastResult, all listeners are removed, the
 * looper is quit and the waiter is notified; on timeout the waiter does the removal and the quit
 * itself.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beltevio.wp.app.BelteVioApp;

public class LocationFinder {

    private LocationManager locationManager;
    /**
     * Caller's listener from requestLocation; while null, registerListeners creates
     * SingleUpdateListener instances instead.
     */
    private LocationListener listener;
    private SingleUpdateListener gpsListener;
    private SingleUpdateListener networkListener;
    private Context context;
    /**
     * Set inside LocationThread.run; used both to register listeners and to end the worker's loop.
     */
    private Looper looper;
    private LocationThread locationThread;
    /**
     * Written by the callback on the worker thread and read by getLocation after its wait.
     */
    private LocationResult lastResult;

    public class LocationResult {
        /**
         * Coordinates are the decimal text of the doubles, for example 31.2 becomes "31.2".
         */
        public String latitude;
        public String longitude;
        public String extra;
    }

    public LocationFinder(Context context){
        this.context = context;
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    private class LocationThread extends Thread {
        public void run() {
            this.setName("location thread");
            Log.i(Thread.currentThread().getName(), "--start--");
            // Looper.prepare must come before myLooper and registration so callbacks run on this
            // thread; loop blocks until looper.quit is called.
            Looper.prepare();
            looper = Looper.myLooper();
            registerListeners();
            Looper.loop();
            Log.e(Thread.currentThread().getName(), "--end--");
        }
    }
    private void registerListeners(){
        Log.i(Thread.currentThread().getName(), "registerLocationListener");
        //GPS
        if(isGpsEnabled()){
            if(null == listener){
                gpsListener = new SingleUpdateListener();
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, gpsListener, looper);
            }else{
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, listener, looper);
            }
        }
        //Network
        //模拟器不走定位
        boolean isEmulator = isEmulator();
        // The network provider is skipped on an emulator even when Wi-Fi or cellular looks
        // available.
        if(isNetworkEnabled() && !isEmulator){
            if(null == listener){
                networkListener = new SingleUpdateListener();
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,3000, 0, networkListener, looper);
            }else{
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, listener, looper);
            }
        }
    }

    //判断是否为模拟器
    private boolean isEmulator() {
        // Counts as an emulator when FileUtils.isEmpty accepts the device id, the id equals a
        // fixed value, or the model is sdk or google_sdk; any exception, such as a missing phone
        // permission, yields false.
        try {
            TelephonyManager tm = (TelephonyManager) BelteVioApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            if (FileUtils.isEmpty(device_id) || (device_id != null && device_id.equals("000000000000000")) ) {
                return true;
            }
            if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    public boolean isWifiEnabled(){
        boolean enabled = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //判断是否是WIFI
        if (wifiManager.isWifiEnabled()) {
            enabled = true;
            Log.i(Thread.currentThread().getName(), "");
        }
        return enabled;
    }

    //取消监听
    public void unregisterListeners(){
        // Each listener is removed and nulled only if set, so a second call, from the callback and
        // then the timeout path, does nothing more.
        if(null != listener){
            locationManager.removeUpdates(listener);
            listener = null;
        }
        if(null != gpsListener){
            locationManager.removeUpdates(gpsListener);
            gpsListener = null;
        }
        if(null != networkListener){
            locationManager.removeUpdates(networkListener);
            networkListener = null;
        }
    }
    //Network
    public boolean isNetworkEnabled(){
        // Wi-Fi only needs to be switched on, not connected, for this to be true.
        return isWifiEnabled() || isTelephonyEnabled();
    }

    //是否有基站
    public boolean isTelephonyEnabled(){
        boolean enabled = false;
        //是否有网络
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // An unknown network type is taken as no cellular network.
        if(tm != null && tm.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN){
            enabled = true;
            Log.i(Thread.currentThread().getName(), "isTelephonyEnabled");
        }
        return enabled;
    }

    //是否开启GPS
    public boolean isGpsEnabled(){
        boolean enabled = false;
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            enabled = true;
            Log.i(Thread.currentThread().getName(), "");
        }
        return enabled;
    }

    //获取地址
    public LocationResult getLocation(long timeout) {
        lastResult = null;
        locationThread = new LocationThread();
        locationThread.start();
        // A timeout of zero or less becomes 0, and Object.wait(0) blocks until notify with no time
        // limit; getLocation(10000) waits up to ten seconds.
        if(timeout <=0){
            timeout = 0;
        }
        synchronized (locationThread) {
            try {
                Log.i(Thread.currentThread().getName(), "Waiting for LocationThread to complete...");
                locationThread.wait(timeout);
                Log.i(Thread.currentThread().getName(), "Completed.Now back to main thread");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //超时未定位到：取消监听并结束定位线程
            if (lastResult == null) {
                // With no fix, quitting the looper lets Looper.loop return so the worker thread
                // ends.
                unregisterListeners();
                if (looper != null) {
                    looper.quit();
                }
            }
        }
        locationThread = null;
        return lastResult;
    }

    //请求地址
    public void requestLocation(long timeout, LocationListener listener){
        // Registers using whatever looper currently holds; no worker thread is started and nothing
        // waits.
        this.listener = listener;
        registerListeners();
    }

    private class SingleUpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            Log.i(Thread.currentThread().getName(), "Got New Location of provider:" + location.getProvider());
            // Removing every listener first means the first provider to answer wins and the other
            // stops sending updates.
            unregisterListeners();

            try{
                synchronized (locationThread){
                    if (location.hasAltitude()){
                        Log.i(Thread.currentThread().getName(), "altitude:" + location.getAltitude());
                    }
                    lastResult = parseLatLon("" + location.getLatitude(), "" + location.getLongitude());
                    // Quitting ends the worker's loop, and notify wakes getLocation, which then
                    // returns lastResult.
                    looper.quit();
                    locationThread.notify();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    //封装经纬度
    public LocationResult parseLatLon(String lat, String lon){
        Log.e(Thread.currentThread().getName(), "---parseLatLon---");
        Log.e(Thread.currentThread().getName(), "---" + lon + "---");
        Log.e(Thread.currentThread().getName(), "---" + lat + "---");
        LocationResult result = new LocationResult();
        result.latitude =  lat;
        result.longitude = lon;
        return result;
    }

}
