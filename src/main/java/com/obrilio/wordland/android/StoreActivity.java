/*
 * An activity with no behavior beyond the AppCompatActivity it extends.
 */
package com.obrilio.wordland.android;

import android.support.v7.app.AppCompatActivity;

public class StoreActivity extends AppCompatActivity {
}
