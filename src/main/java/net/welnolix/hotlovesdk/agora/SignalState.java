package net.welnolix.hotlovesdk.agora;

/**
 * A signalling event posted on EventBus. State 1 login ok, 2 login failed, 0 logout or error
 * (errorCode 103 = logged in elsewhere, 208 = already logged in, 1001 = not in the channel),
 * 3 channel joined, 5 channel join failed, 6 a member left (info = the member's account).
 */
public class SignalState {
    private final int state;
    private final int errorCode;
    private final Object info;

    public SignalState(int state, int errorCode, Object info) {
        this.state = state;
        this.errorCode = errorCode;
        this.info = info;
    }

    public int getState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getInfo() {
        return info;
    }
}
