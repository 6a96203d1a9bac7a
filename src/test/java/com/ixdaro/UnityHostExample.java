/*
 * Calls the manager's public methods once each, in the order a Unity host would: channel facts,
 * Init, Login, OnLoginServer, Order, an account switch, Logout, then Quit with the exit confirmed.
 * It sets UnityPlayer.currentActivity itself and streams the log to stdout, so the QuickSDK stub
 * lines and the printed callbacks appear interleaved in call order.
 */
package com.ixdaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quicksdk.User;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: does the part of the Unity game (the host), which can't be had here, and calls each
 * game-facing method once. Run with `mvn -q test -Dtest=UnityHostExample`; it prints, it asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Sends Robolectric's captured log to stdout, so the pay and setGameRoleInfo lines print
        // between the callback lines.
        ShadowLog.stream = System.out;
        SDKManagerImpl sdk = new SDKManagerImpl();
        // One printing callback serves as both the user and the order callback, so each result
        // prints with its code.
        SDKCallback print = (code, msg) -> System.out.println("callback code=" + code + " msg=" + msg);

        System.out.println("channel " + sdk.getChannelID() + " " + sdk.getChannelName());
        System.out.println("ShowAgreement=" + sdk.GetConfig("ShowAgreement") + " IsSupportMethod(Order)=" + sdk.IsSupportMethod("Order"));
        System.out.println("Init returned " + sdk.Init(print, print));
        sdk.Login();
        System.out.println("IsLogined=" + sdk.IsLogined());
        sdk.OnLoginServer("{\"Type\":1,\"Server_Id\":\"1\",\"Server_Name\":\"S1\",\"Role_Name\":\"hero\",\"Role_Id\":\"42\","
                + "\"Role_Level\":\"10\",\"Role_VIP\":\"2\",\"Role_Balance\":\"500\",\"Role_Guild\":\"guild\","
                + "\"Role_CreateTime\":\"1700000000\",\"Role_Power\":\"9000\"}");
        // The Payment paid flag starts false and nothing here sets it, so this order reports
        // OrderFailed.
        sdk.Order("{\"Product_Name\":\"60元宝\",\"Product_Price\":6,\"Product_Id\":\"p60\",\"CpOrder_Id\":\"cp-1\","
                + "\"Server_Id\":\"1\",\"Role_Name\":\"hero\",\"Role_Id\":\"42\"}");
        User.getInstance().switchAccount(activity);
        // The test expects the new login 3000 ms after the switch, so idling this long lets the
        // LoginSuccess callback print before Logout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        sdk.Logout();
        sdk.Quit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button confirms the exit. After the looper idles, the test expects the
        // activity to be finishing, so this should print true.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exit confirmed, activity finishing=" + activity.isFinishing());
    }
}
