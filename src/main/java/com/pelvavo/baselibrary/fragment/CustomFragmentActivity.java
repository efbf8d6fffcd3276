package com.pelvavo.baselibrary.fragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens that host fragments.
 */
public class CustomFragmentActivity extends AppCompatActivity {
}
