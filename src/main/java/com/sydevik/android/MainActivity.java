/*
 * Sets the push app id statically before the parent onCreate hands it to PushManager.
 */
package com.sydevik.android;

import android.os.Bundle;

import com.calroRen.android.SydevikActivity;

public class MainActivity extends SydevikActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {  
         SydevikActivity.setAPP_ID("YOUR_PUSHWOOSH_APP_ID");
        super.onCreate(savedInstanceState);   
    }
}
