/*
 * Opens the SQLite database that stores accounts; on first open it creates the cuentas table, and
 * onUpgrade leaves the existing table untouched when the version number rises.
 */
package com.ralnolix.misclaves;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class AdminSQLiteOpenHelper extends SQLiteOpenHelper
{
    public AdminSQLiteOpenHelper(Context context, String nombre, CursorFactory factory, int version)
    {
        super(context, nombre, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase bd)
    {
        // Each row is one saved account as three text columns: application, user and password,
        // with no key or uniqueness constraint.
        bd.execSQL("create table cuentas(aplicacion text, usuario text, clave text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int versionAnterior, int versionNueva)
    {
    }
}
