/*
 * Runs SDKManagerImpl through its game-facing methods under Robolectric, with the QuickSDK and
 * Unity stub classes in place, and checks what reaches the two recording callbacks and the
 * QuickSDK log tag. setUp gives each test a fresh activity and manager, and Init must succeed
 * there. tearDown resets the paid flag on the shared Payment singleton so that one test's
 * setPaid(true) does not carry into the next.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerImplTest {
    /**
     * Role fields with no braces and no trailing comma. Callers wrap them in an object with their
     * own separators, as in "{\"Type\":2," + ROLE + "}".
     */
    private static final String ROLE = "\"Server_Id\":\"1\",\"Server_Name\":\"S1\",\"Role_Name\":\"hero\",\"Role_Id\":\"42\","
            + "\"Role_Level\":\"10\",\"Role_VIP\":\"2\",\"Role_Balance\":\"500\",\"Role_Guild\":\"guild\"";

    /**
     * Each callback is recorded as the code, a space, then msg. For example, InitSuccess gives "0
     * Init Success!".
     */
    private final List<String> user = new ArrayList<String>();
    private final List<String> order = new ArrayList<String>();
    private Activity activity;
    private SDKManagerImpl sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the manager is built and initialised, in place of the engine setting the
        // game's activity.
        UnityPlayer.currentActivity = activity;
        sdk = new SDKManagerImpl();
        assertTrue(sdk.Init((code, msg) -> user.add(code + " " + msg), (code, msg) -> order.add(code + " " + msg)));
    }

    @After
    public void tearDown() {
        Payment.getInstance().setPaid(false);
    }

    /**
     * Returns the newest message under the QuickSDK tag. It throws if nothing was logged, so call
     * it only after pay or setGameRoleInfo has run.
     */
    private String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QuickSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void channelFacts() {
        assertEquals("900043", sdk.getChannelID());
        assertEquals("朝歌专服", sdk.getChannelName());
        assertEquals("false", sdk.GetConfig("ShowAgreement"));
        for (String name : new String[] {"IsLogined", "Login", "Logout", "Quit", "Order", "OnLoginServer"}) {
            assertTrue(name, sdk.IsSupportMethod(name));
        }
        assertFalse(sdk.IsSupportMethod("Share"));
    }

    @Test
    public void initReportsSuccess() {
        assertEquals(List.of(SDKCallback.UserResultCode.InitSuccess + " Init Success!"), user);
    }

    @Test
    public void loginReportsTheAccount() throws Exception {
        sdk.Login();
        String last = user.get(user.size() - 1);
        assertTrue(last.startsWith(SDKCallback.UserResultCode.LoginSuccess + " "));
        // Dropping two characters removes the one-digit code and its space, so "2 {...}" becomes
        // "{...}". This works only while LoginSuccess is a single digit.
        JSONObject json = new JSONObject(last.substring(2));
        assertEquals("900043", json.getString("channel"));
        assertEquals("chaoge", json.getString("user_sdk"));
        for (String key : new String[] {"uid", "token", "username"}) {
            assertFalse(key, json.getString(key).isEmpty());
        }
        assertTrue(sdk.IsLogined());
    }

    @Test
    public void logoutReportsAndClearsLogin() {
        sdk.Login();
        sdk.Logout();
        assertEquals(SDKCallback.UserResultCode.LogoutSuccess + " Logout Success!", user.get(user.size() - 1));
        assertFalse(sdk.IsLogined());
    }

    @Test
    public void accountSwitchLogsOutThenLogsInAfter3000ms() {
        sdk.Login();
        String first = user.get(user.size() - 1);
        // The stub notifies the switch at once with a new account. The test expects a logout
        // report right away and the new login only after 3000 ms on the main looper.
        User.getInstance().switchAccount(activity);
        assertTrue(user.get(user.size() - 1).startsWith(SDKCallback.UserResultCode.LogoutSuccess + " "));
        assertFalse(sdk.IsLogined());
        // At 2999 ms the last report must still be the logout. One more millisecond reaches
        // exactly 3000 and must bring the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(user.get(user.size() - 1).startsWith(SDKCallback.UserResultCode.LogoutSuccess + " "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        String last = user.get(user.size() - 1);
        assertTrue(last.startsWith(SDKCallback.UserResultCode.LoginSuccess + " "));
        // Each stub UserInfo has a random uid and token, so the second login message cannot equal
        // the first.
        assertFalse(last.equals(first));
        assertTrue(sdk.IsLogined());
    }

    @Test
    public void onLoginServerMarksOnlyType1AsNew() {
        // Only Type 1 is expected to give isCreate=true. Type 2 below must log isCreate=false.
        sdk.OnLoginServer("{\"Type\":1," + ROLE + ",\"Role_CreateTime\":\"1700000000\",\"Role_Power\":\"9000\"}");
        assertTrue(lastLog().contains("gameRoleName=hero"));
        assertTrue(lastLog().contains("gameRolePower=9000"));
        assertTrue(lastLog().endsWith("isCreate=true"));
        sdk.OnLoginServer("{\"Type\":2," + ROLE + "}");
        assertTrue(lastLog().endsWith("isCreate=false"));
    }

    @Test
    public void orderUnpaidFailsAndPaidSucceeds() {
        sdk.Order("{\"Product_Name\":\"60元宝\",\"Product_Price\":6,\"Product_Id\":\"p60\",\"CpOrder_Id\":\"cp-1\"," + ROLE + "}");
        // "60元宝" is expected to be split into count 60 from its leading digits and goodsName "元宝".
        // "月卡" has no digits, so below it is expected to get count 1.
        assertTrue(lastLog().contains("goodsName=元宝, count=60, amount=6, goodsID=p60"));
        assertTrue(lastLog().contains("gameRoleName=hero"));
        // While unpaid, the message and trace that the stub billing passes to onFailed must appear
        // in the failure text.
        assertEquals(List.of(SDKCallback.OrderResultCode.OrderFailed + " Order Failed! Message=unpaid Trace=stand-in billing"), order);

        Payment.getInstance().setPaid(true);
        sdk.Order("{\"Product_Name\":\"月卡\",\"Product_Price\":30,\"Product_Id\":\"card\",\"CpOrder_Id\":\"cp-2\"," + ROLE + "}");
        assertTrue(lastLog().contains("goodsName=月卡, count=1, amount=30"));
        String last = order.get(order.size() - 1);
        assertTrue(last, last.startsWith(SDKCallback.OrderResultCode.OrderSuccess + " Order Success! SdkOrderID="));
        // ExtrasParams is expected to equal the CpOrder_Id, so the cp order id must be sent as
        // both values.
        assertTrue(last, last.endsWith(" CpOrderID=cp-2 ExtrasParams=cp-2"));
    }

    @Test
    public void orderWithoutPriceThrowsBeforePayment() {
        try {
            // Without Product_Price the call must throw NumberFormatException before pay, which
            // leaves no log line and no order callback.
            sdk.Order("{\"Product_Name\":\"60元宝\",\"CpOrder_Id\":\"cp-3\"}");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").isEmpty());
        assertTrue(order.isEmpty());
    }

    @Test
    public void quitAsksFirst() {
        // The stub channel shows no exit dialog of its own, so the game's dialog must appear. The
        // negative button must keep the activity running.
        sdk.Quit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        sdk.Quit();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getNumbersReadsLeadingDigits() {
        // A leading space is passed over, and reading stops at the first non-digit, as in "3x5".
        // No digits, or null, gives 1.
        assertEquals(60, SDKManagerImpl.getNumbers(" 60元宝"));
        assertEquals(3, SDKManagerImpl.getNumbers("3x5"));
        assertEquals(1, SDKManagerImpl.getNumbers("月卡"));
        assertEquals(1, SDKManagerImpl.getNumbers(null));
    }

    @Test
    public void strToMapOfNonJsonIsEmpty() {
        assertTrue(SDKUtil.strToMap("not json").isEmpty());
    }
}
