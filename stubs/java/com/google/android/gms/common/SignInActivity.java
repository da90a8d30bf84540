// Plain stand-in for the Google sign-in screen of Google Play services, written for this project
// (no real service): shows the device account of the in-memory game server with "OK" (signs it
// in, RESULT_OK) and "İptal" (RESULT_CANCELED). Built in code, no layout resources.
package com.google.android.gms.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.GameServer;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Google Play Oyunlar");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView prompt = new TextView(this);
        prompt.setText("Bu hesapla oturum açılsın mı?");
        root.addView(prompt);

        TextView account = new TextView(this);
        account.setText(GameServer.get().getAccountName());
        account.setTextSize(20);
        account.setPadding(0, padding, 0, padding);
        root.addView(account);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameServer.get().signIn();
                setResult(RESULT_OK);
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("İptal");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        buttons.addView(ok);
        buttons.addView(cancel);
        root.addView(buttons);

        setContentView(root);
    }
}
