/*
 * Runs one-time process setup and then acts as a plain holder that screens read and write through
 * getters and setters. onCreate records the device id and the internal and Downloads paths, and
 * sets up fonts and permissions. Only then does it build and start Koin, so anything Koin builds
 * can already see that state. The held fields start null and stay null until a setter runs. No
 * getter creates or checks a value, so a caller reading before some screen has stored one must
 * handle null.
 */
package com.qualario.its;

import android.app.Application;
import android.os.Environment;

import com.qualario.its.handler.BLEConnectionITS;
import com.qualario.its.handler.IBleConnection;
import com.qualario.its.injection.DependencyModuleKt;
import com.qualario.its.model.ActualState;
import com.qualario.its.model.firebase.Firebase;
import com.qualario.its.model.termotel.Vehicle;
import com.qualario.its.utils.FilesUtils;
import com.qualario.its.utils.FontHelper;
import com.qualario.its.utils.extensions.ContextExtensionKt;
import com.qualario.itslib.AGSDevice;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;

import ru.beldevia.lib.mintpermissions.MintPermissions;

/**
 * The Application: sets the file paths, starts Koin with DependencyModule and the firmware list from
 * Firebase, and holds the state the screens share (the device chosen on each side, its live
 * connection and its last known state).
 */
public class App extends Application {

    private String androidId;
    /**
     * bleConnection and bleConnectionIts are separate slots; setting one leaves the other as it
     * was.
     */
    private IBleConnection bleConnection;
    private BLEConnectionITS bleConnectionIts;
    private AGSDevice deviceIts;
    private AGSDevice deviceMti;
    private AGSDevice deviceIon;
    private Vehicle deviceGprs;
    private ActualState actualState;

    @Override
    public void onCreate() {
        super.onCreate();
        androidId = ContextExtensionKt.getAndroidId(this);
        FontHelper.Companion.init(this);
        FilesUtils.setInternalFilesPath(getFilesDir().getAbsolutePath());
        FilesUtils.setDownloadsFilesPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        MintPermissions.INSTANCE.init(this);
        // Koin is built, given this context and the dependency module, and only then published
        // globally by startKoin; KoinJavaComponent.get looks in that global context, so it must
        // run after startKoin.
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, this);
        koin.modules(DependencyModuleKt.getDependencyModule());
        GlobalContext.INSTANCE.startKoin(koin);
        // The returned instance is not kept; the call only resolves Firebase from Koin so that it
        // is created during startup rather than on first use.
        KoinJavaComponent.get(Firebase.class);
    }

    /**
     * Filled once in onCreate and never changed, since there is no setter.
     */
    public String getAndroidId() { return androidId; }

    public IBleConnection getBleConnection() { return bleConnection; }

    public void setBleConnection(IBleConnection bleConnection) { this.bleConnection = bleConnection; }

    public BLEConnectionITS getBleConnectionIts() { return bleConnectionIts; }

    public void setBleConnectionIts(BLEConnectionITS bleConnectionIts) { this.bleConnectionIts = bleConnectionIts; }

    public AGSDevice getDeviceIts() { return deviceIts; }

    public void setDeviceIts(AGSDevice deviceIts) { this.deviceIts = deviceIts; }

    public AGSDevice getDeviceMti() { return deviceMti; }

    public void setDeviceMti(AGSDevice deviceMti) { this.deviceMti = deviceMti; }

    public AGSDevice getDeviceIon() { return deviceIon; }

    public void setDeviceIon(AGSDevice deviceIon) { this.deviceIon = deviceIon; }

    public Vehicle getDeviceGprs() { return deviceGprs; }

    public void setDeviceGprs(Vehicle deviceGprs) { this.deviceGprs = deviceGprs; }

    public ActualState getActualState() { return actualState; }

    public void setActualState(ActualState actualState) { this.actualState = actualState; }
}
