package com.evrabex.callback;

/**
 * Asks for a report covering the period from startDate to endDate.
 */
public interface ReportSend {
    void callReport(String startDate, String endDate);
}
