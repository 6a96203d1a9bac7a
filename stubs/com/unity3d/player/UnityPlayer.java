// Stand-in for the Unity engine, which can't be had here: the engine sets currentActivity to the
// game's activity; here the start and the tests do.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
