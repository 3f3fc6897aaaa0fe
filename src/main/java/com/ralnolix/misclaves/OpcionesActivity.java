/*
 * Options screen with an ad banner, a plain-text backup of every stored account, a help page
 * opened by link and a way back. The backup reads the cuentas table sorted by application and pads
 * each value with espacios to widths of 25, 50 and 20. It writes one line per account to
 * misclaves.txt in the app's external files folder. Any IOException during the backup shows a
 * permission message instead of the confirmation.
 */
package com.ralnolix.misclaves;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class OpcionesActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opciones);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void copiaSeguridad(View v)
    {
        try
        {
            File tarjeta = getExternalFilesDir(null);

            File nomFichero = new File(tarjeta, "misclaves.txt");
            // FileOutputStream without append mode replaces any earlier backup, and the writer
            // uses the platform default charset.
            OutputStreamWriter archivo = new OutputStreamWriter(new FileOutputStream(nomFichero));
            AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this, "administracion", null, 1);

            SQLiteDatabase bd = admin.getWritableDatabase();

            Cursor fila = bd.rawQuery("select * from cuentas order by aplicacion", null);
            String aplicacion, usuario, clave, linea;
            while(fila.moveToNext())
            {
                // Columns are read by position, so the first three columns of the table are taken
                // as application, user and key.
                aplicacion = fila.getString(0);
                usuario = fila.getString(1);
                clave = fila.getString(2);

                // Example: "Mail" gets 21 spaces to reach 25, so when no value is longer than its
                // width each line is 95 characters plus the newline.
                aplicacion = espacios(aplicacion, 25);
                usuario = espacios(usuario, 50);
                clave = espacios(clave, 20);

                linea = aplicacion + usuario + clave + "\n";
                archivo.write(linea);
            }
            fila.close();
            bd.close();

            // Flushing and closing before the toast ensures the buffered text is in the file when
            // success is reported.
            archivo.flush();
            archivo.close();

            Toast.makeText(this, R.string.to_Copia, Toast.LENGTH_SHORT).show();
        }
        catch(IOException e)
        {
            // The same message is shown for every IOException, whatever its cause.
            Toast.makeText(this, R.string.to_Permiso, Toast.LENGTH_SHORT).show();
        }
    }

    public void ayuda(View view)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with an http URI hands the page to whichever app handles web links.
        i.setData(Uri.parse("http://www.misclaves.example/app/ayuda/ayuda_mis_claves.html"));
        startActivity(i);
    }

    public void opVolver(View v) { finish(); }

    /**
     * Linear search that returns true at the first exact, case-sensitive match and false for an
     * empty array.
     */
    private boolean existe(String[] archivos, String archbusca){
        // Miramos en todos los archivos a ver si existe
        for(int f = 0; f < archivos.length; f++)
            // Si alguno coincide con el que buscamos, indicamos que lo hemos encontrado
            if(archbusca.equals(archivos[f]))
                return true;
        // Si llegamos hasta aquí es que no lo hemos encontrado
        return false;
    }

    // Rellena la cadena con espacios por la derecha hasta la longitud indicada
    private String espacios(String cadena, Integer espacios)
    {
        // Strings already at or past the target length come back unchanged, not cut; "abc" with 5
        // becomes "abc" plus two spaces.
        Integer longitud = cadena.length();
        for(Integer x = longitud; x < espacios; x++)
            cadena += " ";
        return cadena;
    }

}
