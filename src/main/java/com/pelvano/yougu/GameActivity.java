/*
 * The activity that hosts the game; it passes its activity results on to Utility, as the photo
 * picker needs.
 */
package com.pelvano.yougu;

import android.content.Intent;

import com.pelvano.Utility;
import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utility.Instance().onActivityResult(this, requestCode, resultCode, data);
    }
}
