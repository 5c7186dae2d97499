/*
 * Supplies three comparators for the lists. Goals sort by a priority parsed from text, chat
 * messages by a parsed timestamp with a text fallback, and schemes by name ignoring case. Values
 * that can't be read are handled inside the comparators rather than thrown.
 */
package com.evrabex.util;

import com.evrabex.model.request.GoalDb;
import com.evrabex.model.response.DBGetChatDetail;
import com.evrabex.model.response.TransactSchemeResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orderings used by the lists: goals by priority, chat messages by time and schemes by name.
 */
public class Sorting {

    /** Goals by their priority, 1 first; a goal without a readable priority goes last. */
    public static final Comparator<GoalDb> COMPARE_BY_GOAL_PRIO = new Comparator<GoalDb>() {
        @Override
        public int compare(GoalDb first, GoalDb second) {
            // Integer.compare avoids the overflow a subtraction would hit against the MAX_VALUE
            // given to unreadable priorities. Priorities "2" and "1" give 1, so "1" sorts first.
            return Integer.compare(priorityOf(first), priorityOf(second));
        }
    };

    /** Chat messages by their "yyyy-MM-dd HH:mm:ss.SSS" time, oldest first. */
    public static final Comparator<DBGetChatDetail> COMPARE_BY_TIME_ASC = new Comparator<DBGetChatDetail>() {
        @Override
        public int compare(DBGetChatDetail first, DBGetChatDetail second) {
            Date firstTime = parseTime(first.getTime());
            Date secondTime = parseTime(second.getTime());
            if (firstTime != null && secondTime != null) {
                return firstTime.compareTo(secondTime);
            }
            // When either time fails to parse, the raw strings are compared as text, and
            // String.valueOf turns a null time into "null".
            return String.valueOf(first.getTime()).compareTo(String.valueOf(second.getTime()));
        }
    };

    /** Schemes by name, ignoring case. */
    public static final Comparator<TransactSchemeResponse.ResponseListObjectBean> COMPARE_BY_NAME =
            new Comparator<TransactSchemeResponse.ResponseListObjectBean>() {
                @Override
                public int compare(TransactSchemeResponse.ResponseListObjectBean first,
                                   TransactSchemeResponse.ResponseListObjectBean second) {
                    // String.valueOf gives a null name the text "null", so it sorts among the n's
                    // instead of throwing.
                    return String.valueOf(first.getSchemeName()).compareToIgnoreCase(String.valueOf(second.getSchemeName()));
                }
            };

    private static int priorityOf(GoalDb goal) {
        try {
            // The priority is turned to text and trimmed, so " 3 " reads as 3.
            return Integer.parseInt(String.valueOf(goal.getgResponseListObject().getGoalPriority()).trim());
        } catch (RuntimeException e) {
            // A missing response object or text like "high" ends here, so that goal sorts after
            // every numbered one.
            return Integer.MAX_VALUE;
        }
    }

    private static Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe and
            // this comparator is a shared static. Locale.ENGLISH keeps parsing the same on every
            // device.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
