// Plain stand-in for Google Play services' Event, written for this project (no real service): one
// event of the in-memory GameServer with its id and the player's value.
package com.google.android.gms.games.event;

public final class Event {
    private final String eventId;
    private final long value;

    Event(String eventId, long value) {
        this.eventId = eventId;
        this.value = value;
    }

    public String getEventId() {
        return eventId;
    }

    public long getValue() {
        return value;
    }
}
