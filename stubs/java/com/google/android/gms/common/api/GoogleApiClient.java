// Plain stand-in for Google Play services' GoogleApiClient, written for this project (no real
// service): connects to the in-memory game server (GameServer). connect() reports onConnected
// on the main looper when the device account is signed in, else onConnectionFailed with a
// ConnectionResult whose resolution is the stand-in sign-in screen (SignInActivity).
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInActivity;
import com.google.android.gms.games.GameServer;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** An API a client is built with; Games.API is the only one here. */
    public static final class Api {
        private final String name;

        public Api(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static final class Builder {
        private final Context context;
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context, ConnectionCallbacks callbacks,
                       OnConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connecting;
    // The sign-in this client is connected under; a sign-out or a server reset ends it.
    private Object signIn;
    private int attempt;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return signIn != null && signIn == GameServer.get().currentSignIn();
    }

    public void connect() {
        if (connecting || isConnected()) {
            return;
        }
        signIn = null;
        connecting = true;
        final int thisAttempt = ++attempt;
        GameServer.post(new Runnable() {
            @Override
            public void run() {
                if (connecting && attempt == thisAttempt) {
                    finishConnect();
                }
            }
        });
    }

    private void finishConnect() {
        connecting = false;
        GameServer server = GameServer.get();
        Object current = server.currentSignIn();
        if (current != null) {
            signIn = current;
            server.countSession();
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        } else if (failedListener != null) {
            failedListener.onConnectionFailed(new ConnectionResult(
                    ConnectionResult.SIGN_IN_REQUIRED, new Intent(context, SignInActivity.class)));
        }
    }

    public void disconnect() {
        connecting = false;
        signIn = null;
        attempt++;
    }

    /** Forgets (signs out) the device account and connects again, which then asks for sign-in. */
    public void clearDefaultAccountAndReconnect() {
        if (!isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        GameServer.get().signOut();
        disconnect();
        connect();
    }
}
