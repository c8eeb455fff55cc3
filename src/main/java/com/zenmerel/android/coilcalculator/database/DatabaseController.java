/*
 * Reads wire rows through the shared Database helper. getWireList returns the gauge column of
 * every row in query order, for filling a picker. getWire finds one gauge by exact match and
 * builds a Wire from its two diameter columns and its resistance column.
 */
package com.zenmerel.android.coilcalculator.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmerel.android.coilcalculator.util.Wire;

import java.util.ArrayList;
import java.util.Locale;

public final class DatabaseController {

    private final Database mDatabase;

    public DatabaseController(Database database) {
        mDatabase = database;
    }

    public ArrayList<String> getWireList() {
        ArrayList<String> wires = new ArrayList<>();
        // Table and column names are formatted in from Wire constants, while the gauge value in
        // getWire is bound as a query parameter.
        String query = String.format(Locale.US, "SELECT %s FROM %s", Wire.WIRE_GAUGE, Wire.WIRES_TABLE);
        SQLiteDatabase sqLiteDatabase = mDatabase.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext())
            wires.add(cursor.getString(0));
        cursor.close();
        return wires;
    }

    public Wire getWire(String gauge) {
        String query = String.format(Locale.US, "SELECT %s, %s, %s FROM %s WHERE GAUGE = ?",
                Wire.WIRE_DIAMETER, Wire.WIRE_DIAMETER_IN, Wire.WIRE_RESISTANCE, Wire.WIRES_TABLE);

        SQLiteDatabase sqLiteDatabase = mDatabase.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{gauge});
        // Only the first matching row is read, and the gauge must exist; the only caller shown
        // passes a name that came from getWireList.
        cursor.moveToFirst();

        Wire wire = new Wire();
        wire.setDiameter(cursor.getFloat(0));
        wire.setDiameterInch(cursor.getFloat(1));
        wire.setResistancePerMeter(cursor.getFloat(2));
        cursor.close();

        return wire;
    }
}
