/*
 * Stores the two callbacks the game passes to Init and forwards each game-facing call to an
 * abstract do-method that a channel subclass implements. Init has to come first, because it sets
 * the callbacks that onLogout and the subclass later report through. The subclass fills configMap
 * and supportMethod, and the logined flag records the sign-in state that IsLogined reads.
 */
package com.ixdaro;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The base that the game calls: it keeps the game's callbacks and hands each call on to the
 * channel's part, which a subclass fills in.
 */
public abstract class SDKManager {

    protected HashMap<String, String> configMap = new HashMap<String, String>();
    protected ArrayList<String> supportMethod;
    protected boolean logined;
    protected SDKCallback userCallback;
    protected SDKCallback orderCallback;

    public abstract String getChannelID();

    public abstract String getChannelName();

    protected abstract boolean doInit();

    protected abstract void doLogin();

    protected abstract void doLogout();

    protected abstract void doQuit();

    protected abstract void doOrder(String orderInfo);

    protected abstract void onLoginServer(String info);

    /**
     * The callbacks are stored before doInit runs, because a channel can report the init result
     * through userCallback while doInit is still running.
     */
    public boolean Init(SDKCallback userCallback, SDKCallback orderCallback) {
        this.userCallback = userCallback;
        this.orderCallback = orderCallback;
        return doInit();
    }

    public boolean IsLogined() {
        return logined;
    }

    public void Login() {
        doLogin();
    }

    public void Logout() {
        doLogout();
    }

    public void Quit() {
        doQuit();
    }

    public void Order(String orderInfo) {
        doOrder(orderInfo);
    }

    public void OnLoginServer(String info) {
        onLoginServer(info);
    }

    public boolean IsSupportMethod(String name) {
        // Nothing in this class sets supportMethod, so a subclass has to fill it before the first
        // call.
        return supportMethod.contains(name);
    }

    public String GetConfig(String key) {
        return configMap.get(key);
    }

    /**
     * The login flag is cleared before the game is told, so IsLogined already reads false inside
     * the callback. userCallback stays null until Init has run.
     */
    protected void onLogout() {
        logined = false;
        userCallback.invokeWithMsg(SDKCallback.UserResultCode.LogoutSuccess, "Logout Success!");
    }
}
