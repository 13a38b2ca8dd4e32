/*
 * Sprinkles type serializer that writes a Bitmap column as a PNG blob and reads it back by
 * decoding that blob.
 */
package br.com.belnoza.rmvmobile.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import se.emilsjolander.sprinkles.TypeSerializer;

/**
 * Stores a Bitmap column as PNG bytes.
 */
public class BitmapSerializerSprinkles implements TypeSerializer<Bitmap> {

    @Override
    public Bitmap unpack(Cursor cursor, String columnName) {
        byte[] bytes = cursor.getBlob(cursor.getColumnIndex(columnName));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void pack(Bitmap object, ContentValues values, String columnName) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and the decoded image keeps the
        // same pixels. The whole stream becomes the column value.
        object.compress(Bitmap.CompressFormat.PNG, 100, stream);
        values.put(columnName, stream.toByteArray());
    }
}
