package com.dorrotor.dzeventscollector;

/**
 * One batch read for upload from the DZ event store: the rows as a JSON array and their
 * event ids joined by commas.
 */
public class DZDBResponse {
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
