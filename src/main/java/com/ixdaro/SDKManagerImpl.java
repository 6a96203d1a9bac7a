/*
 * Connects a Unity game to the QuickSDK channel SDK for init, login, logout, account switching,
 * payment, exit and role reporting. doInit hangs one notifier on each SDK event and then starts
 * the SDK. SDK results come back later through those notifiers, which turn them into a result code
 * plus a text message on userCallback or orderCallback. Login results are packed with
 * SDKUtil.mapToStr and set the shared logined flag. doOrder and onLoginServer go the other way,
 * unpacking a key-value string with SDKUtil.strToMap into GameRoleInfo and OrderInfo. All SDK
 * calls use UnityPlayer.currentActivity.
 */
package com.ixdaro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class SDKManagerImpl extends SDKManager {

    /**
     * Returned by getChannelID and sent as "channel" in every login result.
     */
    protected static final String CHANNEL_ID = "900043";
    protected static final String CHANNEL_NAME = "朝歌专服";
    
    /**
     * Sent as "user_sdk" in every login result the game receives.
     */
    protected static final String CHANNEL_SDK = "chaoge";
    /**
     * Passed with PRODUCT_CODE to Sdk.init in doInit.
     */
    protected static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
    protected static final String PRODUCT_CODE = "YOUR_PRODUCT_CODE";


    /**
     * Fills the inherited configMap and supportMethod list. The list names the calls this channel
     * handles, and ShowAgreement is stored as the string "false", not a boolean.
     */
    public SDKManagerImpl() {
        configMap.put("ShowAgreement", "false");

        supportMethod = new ArrayList<String>();

        supportMethod.add("IsLogined");

        supportMethod.add("Login");
        supportMethod.add("Logout");
        supportMethod.add("Quit");
        supportMethod.add("Order");
        supportMethod.add("OnLoginServer");
    }

    @Override
    public String getChannelID() {
        return CHANNEL_ID;
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    protected boolean doInit() {
        // The notifiers are chained onto the QuickSDK singleton before Sdk.init below runs, so
        // they are in place when init reports its outcome.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        userCallback.invokeWithMsg(SDKCallback.UserResultCode.InitSuccess, "Init Success!");

                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // The SDK's message and trace are dropped here, so the game only gets
                        // fixed text.
                        userCallback.invokeWithMsg(SDKCallback.UserResultCode.InitFailed, "Init failed!");
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(final UserInfo userInfo) {
                        // A null user produces no callback at all, so logined stays as it was and
                        // the game hears nothing.
                        if (userInfo != null) {
                            HashMap<String, String> tempInfo = new HashMap<String, String>();
                            tempInfo.put("channel", CHANNEL_ID);
                            tempInfo.put("user_sdk", CHANNEL_SDK);
                            tempInfo.put("uid", userInfo.getUID());
                            tempInfo.put("token", userInfo.getToken());
                            tempInfo.put("username", userInfo.getUserName());

                            // The flag is set before the callback, so code run from inside the
                            // callback already sees the user as logged in.
                            logined = true;

                            userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginSuccess, SDKUtil.mapToStr(tempInfo));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancel uses the same LoginFailed code as a real error, so only the
                        // message text tells them apart.
                        userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed, "Login Cancel!");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed, "Login Failed! Message=" + message + " Trace=" + trace);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        onLogout();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // A switch is reported to the game as a logout followed by a fresh login, not
                    // as its own event.
                    public void onSuccess(final UserInfo userInfo) {
                        if (userInfo != null) {
                            onLogout();

                            // new Handler() binds to the calling thread's Looper. The new
                            // account's LoginSuccess is posted 3000 ms after onLogout, so the game
                            // sees the logout first. userInfo is final so the delayed runnable can
                            // read it.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    HashMap<String, String> tempInfo = new HashMap<String, String>();
                                    tempInfo.put("channel", CHANNEL_ID);
                                    tempInfo.put("user_sdk", CHANNEL_SDK);
                                    tempInfo.put("uid", userInfo.getUID());
                                    tempInfo.put("token", userInfo.getToken());
                                    tempInfo.put("username", userInfo.getUserName());

                                    logined = true;

                                    userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginSuccess, SDKUtil.mapToStr(tempInfo));
                                }
                            }, 3000);
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // The success text carries both order ids and the extras string, and the
                        // game must parse them out of this text itself.
                        orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderSuccess, "Order Success! SdkOrderID=" + sdkOrderID + " CpOrderID=" + cpOrderID
                                + " ExtrasParams=" + extrasParams);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed, "Order Failed! Message=" + message + " Trace=" + trace);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        // A cancel is reported with OrderFailed, just like an error.
                        orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed, "Order Cancel!");
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // A confirmed exit closes the current Unity activity.
                        UnityPlayer.currentActivity.finish();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                });
        Sdk.getInstance().init(UnityPlayer.currentActivity, PRODUCT_CODE, PRODUCT_KEY);
        // Returns true as soon as init has been requested. The real outcome comes later through
        // the InitNotifier.
        return true;
    }

    @Override
    protected void doLogin() {
        User.getInstance().login(UnityPlayer.currentActivity);
    }

    @Override
    protected void doLogout() {
        User.getInstance().logout(UnityPlayer.currentActivity);
    }

    @Override
    protected void doQuit() {
        // When the SDK shows its own exit dialog, exit is called directly. Otherwise the game asks
        // first, and exit only runs on the positive button.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            //使用SDK实现的退出
            Sdk.getInstance().exit(UnityPlayer.currentActivity);
        } else {
            //自定义的退出对话框
            new AlertDialog.Builder(UnityPlayer.currentActivity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Sdk.getInstance().exit(UnityPlayer.currentActivity);
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }

    @Override
    protected void doOrder(String orderInfoStr) {
        // Every field below is looked up by exact key, and a missing key gives null.
        HashMap<String, String> tempInfo = SDKUtil.strToMap(orderInfoStr);

        String productName = tempInfo.get("Product_Name");
        // The quantity is the run of leading digits in the product name. For example, "60 Gems"
        // gives 60, and "Gold" gives 1.
        int productCount = getNumbers(productName);
        // With count 60, replace removes every "60" in the name, so "60 Gems" becomes " Gems",
        // keeping the leading space. With count 1 the name stays as it is, so a null name passes
        // through as null and "1 Gem" keeps its "1".
        String goodsName = productCount == 1 ? productName : productName.replace(productCount + "", "");

        // 设置游戏角色信息
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(tempInfo.get("Server_Id"));//区服ID
        roleInfo.setServerName(tempInfo.get("Server_Name"));//区服名称
        roleInfo.setGameRoleName(tempInfo.get("Role_Name"));//角色名称
        roleInfo.setGameRoleID(tempInfo.get("Role_Id"));//角色ID
        roleInfo.setGameUserLevel(tempInfo.get("Role_Level"));//角色等级
        roleInfo.setVipLevel(tempInfo.get("Role_VIP"));//VIP等级
        roleInfo.setGameBalance(tempInfo.get("Role_Balance"));//角色拥有的游戏币数量
        roleInfo.setPartyName(tempInfo.get("Role_Guild"));//角色所属帮派

        // 初始化订单信息
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(tempInfo.get("CpOrder_Id"));//订单ID
        orderInfo.setGoodsName(goodsName);//订单商品名称
        orderInfo.setCount(productCount);//购买商品的数量
        // Integer.parseInt throws NumberFormatException when Product_Price is missing or not a
        // whole number, and then pay is never reached.
        orderInfo.setAmount(Integer.parseInt(tempInfo.get("Product_Price")));//订单总金额
        orderInfo.setGoodsID(tempInfo.get("Product_Id"));//游戏计费点的ID
        // The extras carry the same CpOrder_Id as the order id.
        orderInfo.setExtrasParams(tempInfo.get("CpOrder_Id"));//透传参数

        Payment.getInstance().pay(UnityPlayer.currentActivity, orderInfo, roleInfo);
    }

    @Override
    protected void onLoginServer(String infoStr) {
        HashMap<String, String> tempInfo = SDKUtil.strToMap(infoStr);
        // A missing or non-numeric Type throws NumberFormatException before any role info is sent.
        int roleCreate = Integer.parseInt(tempInfo.get("Type"));
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(tempInfo.get("Server_Id"));//区服ID
        roleInfo.setServerName(tempInfo.get("Server_Name"));//区服名称
        roleInfo.setGameRoleName(tempInfo.get("Role_Name"));//角色名称
        roleInfo.setGameRoleID(tempInfo.get("Role_Id"));//角色ID
        roleInfo.setGameUserLevel(tempInfo.get("Role_Level"));//角色等级
        roleInfo.setVipLevel(tempInfo.get("Role_VIP"));//VIP等级
        roleInfo.setGameBalance(tempInfo.get("Role_Balance"));//角色拥有的游戏币数量
        roleInfo.setPartyName(tempInfo.get("Role_Guild"));//角色所属帮派
        roleInfo.setRoleCreateTime(tempInfo.get("Role_CreateTime"));
        // Party, gender, profession and friend list are not read from infoStr and always get fixed
        // values.
        roleInfo.setPartyId("0");
        roleInfo.setGameRoleGender("无");
        roleInfo.setGameRolePower(tempInfo.get("Role_Power"));
        roleInfo.setPartyRoleId("0");
        roleInfo.setPartyRoleName("无");
        roleInfo.setProfessionId("0");
        roleInfo.setProfession("无");
        roleInfo.setFriendlist("无");

        User.getInstance().setGameRoleInfo(UnityPlayer.currentActivity, roleInfo, roleCreate == 1); //Type为1表示新创建的角色
    }

    /**
     * Reads the ASCII digits at the start of the trimmed text as an int. Null, empty or text
     * without a leading digit gives 1. For example, " 12abc" gives 12.
     */
    public static int getNumbers(String content) {
        String str = "";
        if (content == null || content.isEmpty()) {
            return 1;
        }

        content = content.trim();
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            // Only ASCII '0' to '9' count; full-width or other Unicode digits end the scan.
            if (ch >= '0' && ch <= '9') {
                str += ch;
            } else {
                break;
            }
        }

        if (str.isEmpty()) {
            str = "1";
        }

        // A digit run too long for an int makes parseInt throw NumberFormatException.
        return Integer.parseInt(str);
    }
}
