/*
 * Sends AVTransport actions to the renderer that DeviceManager holds as current.
 * getAVTransportService looks the service up on that device once and caches it, so resetCurrDevice
 * must be called whenever the current device changes, or actions keep going to the old one. Each
 * public action first goes through check, then runs asynchronously on ClingManager's control
 * point, and its ControlCallback gets exactly one onSuccess or onError. playNew chains two
 * actions: it loads the uri with its metadata and sends Play only after that succeeds.
 */
package com.mibenex.qiyiquan.manager;

import com.mibenex.qiyiquan.callback.ControlCallback;
import com.mibenex.qiyiquan.entity.ClingDevice;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;

/**
 * Sends the cast actions (set uri, play, pause, stop) to the AVTransport service of the current
 * device and reports each outcome through a ControlCallback.
 */
public class ControlManager {

    /**
     * Passed to onError when there is no service or no control point; failures that come without a
     * response get 0 from errorCode instead.
     */
    public static final int ERROR_NO_DEVICE = -1;

    private static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");

    private static volatile ControlManager instance;

    private Service avTransportService;

    private ControlManager() {
    }

    /**
     * The volatile field with the second null test inside the lock means two threads never build
     * two managers, and no thread sees a half-built one.
     */
    public static ControlManager getInstance() {
        if (instance == null) {
            synchronized (ControlManager.class) {
                if (instance == null) {
                    instance = new ControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the service of the earlier device, so the next action goes to the current one.
     */
    public void resetCurrDevice() {
        avTransportService = null;
    }

    private Service getAVTransportService() {
        // With no current device, null is returned and nothing is cached, so a later call looks
        // again once a device has been chosen.
        if (avTransportService == null) {
            ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
            if (device != null && device.getDevice() != null) {
                avTransportService = device.getDevice().findService(AV_TRANSPORT);
            }
        }
        return avTransportService;
    }

    /**
     * Sets the url with its DIDL metadata on the device, then plays it.
     */
    public void playNew(String url, String metadata, final ControlCallback callback) {
        Service service = getAVTransportService();
        if (!check(service, callback)) {
            return;
        }
        // Play is sent from this action's success, so it never reaches the renderer before the uri
        // is set; if setting the uri fails, Play is not sent and only the error is reported.
        execute(new SetAVTransportURI(service, url, metadata) {
            @Override
            public void success(ActionInvocation invocation) {
                play(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                callback.onError(errorCode(operation), defaultMsg);
            }
        });
    }

    public void play(final ControlCallback callback) {
        Service service = getAVTransportService();
        // Unlike playNew, this resumes or starts whatever uri the renderer already holds.
        if (check(service, callback)) {
            execute(new Play(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    callback.onSuccess();
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    callback.onError(errorCode(operation), defaultMsg);
                }
            });
        }
    }

    public void pause(final ControlCallback callback) {
        Service service = getAVTransportService();
        if (check(service, callback)) {
            execute(new Pause(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    callback.onSuccess();
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    callback.onError(errorCode(operation), defaultMsg);
                }
            });
        }
    }

    public void stop(final ControlCallback callback) {
        Service service = getAVTransportService();
        if (check(service, callback)) {
            execute(new Stop(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    callback.onSuccess();
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    callback.onError(errorCode(operation), defaultMsg);
                }
            });
        }
    }

    /**
     * Reports the missing device or stack and returns false when the action can't be sent.
     */
    private boolean check(Service service, ControlCallback callback) {
        // A null control point means ClingManager.init has not run yet; both cases give the same
        // ERROR_NO_DEVICE code with the same message.
        if (service == null || ClingManager.getInstance().getControlPoint() == null) {
            callback.onError(ERROR_NO_DEVICE, "未连接设备");
            return false;
        }
        return true;
    }

    private void execute(ActionCallback action) {
        // The control point is used without a null test, so callers must pass check first. Cling
        // runs the action on its own worker threads, so success and failure callbacks are not on
        // the main thread.
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        controlPoint.execute(action);
    }

    private static int errorCode(UpnpResponse operation) {
        // Example: a renderer answering with HTTP 500 gives 500; a failure with no response at
        // all, such as a connection that could not be made, gives 0.
        return operation == null ? 0 : operation.getStatusCode();
    }
}
