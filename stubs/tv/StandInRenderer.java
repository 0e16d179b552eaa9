// Stand-in for a TV: a plain UPnP media renderer (AVTransport + RenderingControl) that records
// what it was told. Tests and the start example add it to the app's registry; not a real device.
package tv;

import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;
import org.fourthline.cling.support.avtransport.AVTransportErrorCode;
import org.fourthline.cling.support.avtransport.AVTransportException;
import org.fourthline.cling.support.avtransport.AbstractAVTransportService;
import org.fourthline.cling.support.model.Channel;
import org.fourthline.cling.support.model.DeviceCapabilities;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.StorageMedium;
import org.fourthline.cling.support.model.TransportAction;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportSettings;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.renderingcontrol.AbstractAudioRenderingControl;

public final class StandInRenderer {
    public volatile String uri;
    public volatile String metadata;
    public volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    public final LocalDevice device;

    public StandInRenderer(String name) throws ValidationException {
        device = new LocalDevice(new DeviceIdentity(new UDN("stand-in-" + name)),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails(name),
                new LocalService<?>[]{bind(AbstractAVTransportService.class, new Transport()),
                        bind(AbstractAudioRenderingControl.class, new Volume())});
    }

    private static <T> LocalService<T> bind(Class<T> type, T impl) {
        @SuppressWarnings("unchecked")
        LocalService<T> service = new AnnotationLocalServiceBinder().read(type);
        service.setManager(new DefaultServiceManager<T>(service, type) {
            @Override
            protected T createServiceInstance() {
                return impl;
            }
        });
        return service;
    }

    private final class Transport extends AbstractAVTransportService {
        @Override public void setAVTransportURI(UnsignedIntegerFourBytes id, String u, String meta) { uri = u; metadata = meta; state = TransportState.STOPPED; }
        /**
         * The next URI is dropped and nothing queues after the current media, whereas a renderer
         * that supports AVTransport's SetNextAVTransportURI plays it when the current item ends.
         */
        @Override public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String u, String meta) { }
        @Override public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) { return new MediaInfo(uri, metadata); }
        @Override public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) { return new TransportInfo(state); }
        /**
         * Position info is always a fresh default, so a controller polling it sees no track
         * progress, unlike a real renderer, which reports where playback is.
         */
        @Override public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) { return new PositionInfo(); }
        @Override public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) { return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK}); }
        @Override public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) { return new TransportSettings(); }
        @Override public void stop(UnsignedIntegerFourBytes id) { state = uri == null ? TransportState.NO_MEDIA_PRESENT : TransportState.STOPPED; }
        /** Like a TV, it can't play or pause before it was given media. */
        @Override public void play(UnsignedIntegerFourBytes id, String speed) throws AVTransportException { requireMedia(); state = TransportState.PLAYING; }
        @Override public void pause(UnsignedIntegerFourBytes id) throws AVTransportException { requireMedia(); state = TransportState.PAUSED_PLAYBACK; }
        @Override public void record(UnsignedIntegerFourBytes id) { }
        /**
         * Seek, next, previous, record and the two mode setters accept any argument and do
         * nothing, so state and position stay as they were, whereas an AVTransport renderer that
         * supports them moves or switches playback.
         */
        @Override public void seek(UnsignedIntegerFourBytes id, String unit, String target) { }
        @Override public void next(UnsignedIntegerFourBytes id) { }
        @Override public void previous(UnsignedIntegerFourBytes id) { }
        @Override public void setPlayMode(UnsignedIntegerFourBytes id, String mode) { }
        @Override public void setRecordQualityMode(UnsignedIntegerFourBytes id, String mode) { }
        @Override protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) { return new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Stop}; }
        @Override public UnsignedIntegerFourBytes[] getCurrentInstanceIds() { return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()}; }

        private void requireMedia() throws AVTransportException {
            if (uri == null) {
                throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "no media");
            }
        }
    }

    private static final class Volume extends AbstractAudioRenderingControl {
        private boolean mute;
        private long volume = 50;
        @Override public boolean getMute(UnsignedIntegerFourBytes id, String ch) { return mute; }
        @Override public void setMute(UnsignedIntegerFourBytes id, String ch, boolean m) { mute = m; }
        @Override public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes id, String ch) { return new UnsignedIntegerTwoBytes(volume); }
        @Override public void setVolume(UnsignedIntegerFourBytes id, String ch, UnsignedIntegerTwoBytes v) { volume = v.getValue(); }
        @Override protected Channel[] getCurrentChannels() { return new Channel[]{Channel.Master}; }
        @Override public UnsignedIntegerFourBytes[] getCurrentInstanceIds() { return new UnsignedIntegerFourBytes[]{new UnsignedIntegerFourBytes(0)}; }
    }
}
