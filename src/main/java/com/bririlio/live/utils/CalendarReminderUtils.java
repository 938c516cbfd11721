/*
 * Adds an event and its alert to the system calendar through the CalendarContract content
 * provider. addCalendarEvent first gets a calendar id from checkAndAddCalendarAccount, which
 * returns the first calendar it finds or inserts a local one as a sync adapter. It then inserts
 * the event, and then a reminder keyed to the new event's id. If a step yields no id the chain
 * stops there, so a reminder is never written without its event.
 */
package com.bririlio.live.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 日历提醒: writes a meeting reminder into the system calendar. The caller holds the calendar
 * permissions.
 */
public class CalendarReminderUtils {

    private static final String CALENDARS_NAME = "bririlio";
    private static final String CALENDARS_ACCOUNT_NAME = "bririlio";
    /**
     * A local account type, so the calendar made here is tied to no sync account on the device.
     */
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;

    /**
     * Adds an event starting at reminderTime (epoch ms) with an alert previousDate days before it
     * (0 = at the start). Nothing is written when no calendar can be found or made.
     */
    public static void addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        // A negative id means the query found no calendar and the insert did not create one.
        long calendarId = checkAndAddCalendarAccount(context);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        // Every event lasts ten minutes: 10 * 60 * 1000 = 600000 ms after the start.
        event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // parseId reads the new event's id from the last path segment of the returned URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // Days become minutes before the start: previousDate 1 gives 1 * 24 * 60 = 1440, so the
        // alert fires a day ahead.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * The first calendar on the device, or a local one made for the app when there is none.
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Only the _ID column is read, and the first row is taken whatever account it belongs to.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The provider accepts a new calendar only from a sync adapter, so the URI carries that
        // flag together with the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri calendarUri = context.getContentResolver().insert(uri, values);
        // -1 tells addCalendarEvent that no calendar is available.
        return calendarUri == null ? -1 : ContentUris.parseId(calendarUri);
    }
}
