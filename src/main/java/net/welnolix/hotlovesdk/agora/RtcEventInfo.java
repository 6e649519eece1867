package net.welnolix.hotlovesdk.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * A voice engine event posted on EventBus: 2 join error, 4 volumes (in volumes), 5 the engine asks
 * for a new channel key, 7 the room should join its signalling channel again.
 */
public class RtcEventInfo {
    public int event;
    public IRtcEngineEventHandler.AudioVolumeInfo[] volumes;

    public RtcEventInfo(int event) {
        this.event = event;
    }
}
