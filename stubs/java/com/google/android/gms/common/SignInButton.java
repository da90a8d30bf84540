// Plain stand-in for Google Play services' SignInButton, written for this project (no real
// service): an ordinary button labelled "Google ile giriş".
package com.google.android.gms.common;

import android.content.Context;
import android.widget.Button;

public class SignInButton extends Button {

    public SignInButton(Context context) {
        super(context);
        setAllCaps(false);
        // A fixed label here; the real button shows its own localized text.
        setText("Google ile giriş");
    }
}
