// Plain stand-in for Google Play services' Events API, written for this project (no real
// service): adds increments to the events held by the in-memory GameServer and lists them with
// their values in the console's order.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Events {

    public static final class LoadEventsResult {
        private final List<Event> events;

        LoadEventsResult(List<Event> events) {
            this.events = events;
        }

        /**
         * A List here; the real result gives an EventBuffer.
         */
        public List<Event> getEvents() {
            return events;
        }

        public void release() {
            events.clear();
        }
    }

    public Events() {
    }

    public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        GameServer.requireConnected(client);
        GameServer.get().incrementEvent(eventId, incrementAmount);
    }

    public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload) {
        GameServer.requireConnected(client);
        List<Event> list = new ArrayList<>();
        for (Map.Entry<String, Long> event : GameServer.get().getEvents().entrySet()) {
            list.add(new Event(event.getKey(), event.getValue()));
        }
        return new PendingResult<>(new LoadEventsResult(list));
    }
}
