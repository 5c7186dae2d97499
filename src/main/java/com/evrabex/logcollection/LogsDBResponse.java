package com.evrabex.logcollection;

/**
 * One batch read for upload from the log-collection event store: the rows as a JSON array and their
 * event ids joined by commas.
 */
public class LogsDBResponse {
    private String data;
    private String eventIdsList;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEventIdsList() {
        return eventIdsList;
    }

    public void setEventIdsList(String eventIdsList) {
        this.eventIdsList = eventIdsList;
    }
}
