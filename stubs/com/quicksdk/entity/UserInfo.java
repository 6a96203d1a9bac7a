// Stand-in for the QuickSDK channel SDK's signed-in account: a guest account made up anew.
package com.quicksdk.entity;

import java.util.UUID;

public class UserInfo {
    private final String uid = UUID.randomUUID().toString();
    private final String token = UUID.randomUUID().toString();

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return "guest_" + uid.substring(0, 8);
    }
}
