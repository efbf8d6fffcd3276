package com.pelvavo.baselibrary.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens that host fragments. Its fragments are placed through
 * getFragmentManagerWrapper (also fragmentHelper). As a Handler.Callback it takes the messages of
 * handlers made with it; it handles none itself.
 */
public class CustomFragmentActivity extends AppCompatActivity implements Handler.Callback {

    private FragmentManagerWrapper fragmentManagerWrapper;

    public FragmentManagerWrapper getFragmentManagerWrapper() {
        if (fragmentManagerWrapper == null) {
            fragmentManagerWrapper = new FragmentManagerWrapper(getSupportFragmentManager());
        }
        return fragmentManagerWrapper;
    }

    public FragmentManagerWrapper fragmentHelper() {
        return getFragmentManagerWrapper();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
