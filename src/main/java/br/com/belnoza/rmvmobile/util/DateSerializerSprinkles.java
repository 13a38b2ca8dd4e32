/*
 * Sprinkles type serializer that stores a Date column as a long of epoch milliseconds and reads it
 * back into a new Date.
 */
package br.com.belnoza.rmvmobile.util;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

import se.emilsjolander.sprinkles.TypeSerializer;

/**
 * Stores a Date column as its milliseconds since the epoch.
 */
public class DateSerializerSprinkles implements TypeSerializer<Date> {

    @Override
    public Date unpack(Cursor cursor, String columnName) {
        // The round trip keeps millisecond precision; a stored 1000, for example, reads back as
        // one second after the epoch.
        return new Date(cursor.getLong(cursor.getColumnIndex(columnName)));
    }

    @Override
    public void pack(Date object, ContentValues values, String columnName) {
        values.put(columnName, object.getTime());
    }
}
