package com.ixdaro;

/**
 * The callback that the game hands in to SDKManager.Init; each result of the channel SDK reaches
 * the game as a code and a message.
 */
public interface SDKCallback {

    void invokeWithMsg(int code, String msg);

    /**
     * Codes for the user callback; they overlap the order codes (InitSuccess and OrderSuccess are
     * both 0).
     */
    interface UserResultCode {
        int InitSuccess = 0;
        int InitFailed = 1;
        int LoginSuccess = 2;
        int LoginFailed = 3;
        int LogoutSuccess = 4;
    }

    interface OrderResultCode {
        int OrderSuccess = 0;
        int OrderFailed = 1;
    }
}
