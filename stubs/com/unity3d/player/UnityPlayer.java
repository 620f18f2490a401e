/*
 * Stand-in for the Unity engine's UnityPlayer (not rebuilt here): only the member this project
 * calls. It logs, under the tag "Unity", which object, method and message arrived, so a run shows
 * what the game would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String message) {
        Log.i("Unity", "UnitySendMessage(" + obj + ", " + method + ", " + message + ")");
    }
}
