/*
 * Lets the user enter an application name, a user and a key and stores them as one row of the
 * cuentas table in the "administracion" SQLite database. onCreate loads the layout, starts an ad
 * banner and looks up the three text fields, which the public View-taking methods then read and
 * reset. guardar checks the fields in order, refuses an application name that is already stored,
 * inserts the row and then calls limpiar to reset the form.
 */
package com.ralnolix.misclaves;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NuevaCuentaActivity extends AppCompatActivity
{
    /**
     * Set in onCreate; guardar and limpiar dereference them, so they rely on onCreate having run
     * first.
     */
    private EditText etAplicacion, etUsuario, etClave;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nueva_cuenta);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        etAplicacion = findViewById(R.id.nc_etAplicacion);
        etUsuario	 = findViewById(R.id.nc_etUsuario);
        etClave		 = findViewById(R.id.nc_etClave);
    }

    public void guardar(View v)
    {
        // The database is opened before validation, and the single close at the end covers every
        // path, including rejected input.
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this, "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();

        String aplicacion = etAplicacion.getText().toString();
        String usuario	  = etUsuario.getText().toString();
        String clave	  = etClave.getText().toString();

        // Checks stop at the first empty field: with application and user both blank, only the
        // application message shows and focus goes to that field.
        if(aplicacion.isEmpty())
        {
            Toast.makeText(this, R.string.to_ApliVacio, Toast.LENGTH_SHORT).show();
            etAplicacion.requestFocus();
        }
        else if(usuario.isEmpty())
        {
            Toast.makeText(this, R.string.to_UsuVacio, Toast.LENGTH_SHORT).show();
            etUsuario.requestFocus();
        }
        else if(clave.isEmpty())
        {
            Toast.makeText(this, R.string.to_ClaVacio, Toast.LENGTH_SHORT).show();
            etClave.requestFocus();
        }
        else
        {
            // The application name works as a unique key here: any matching row, whatever its
            // user, blocks the insert. The name is bound as a parameter rather than spliced into
            // the SQL.
            String sql = "select * from cuentas where aplicacion=?";
            Cursor fila = bd.rawQuery(sql, new String[]{aplicacion});
            if(fila.getCount() > 0)
            {
                Toast.makeText(this, R.string.to_ApliExiste, Toast.LENGTH_SHORT).show();
                etAplicacion.requestFocus();
            }
            else
            {
                // The form is cleared only after an insert, so on every rejection the typed values
                // stay for correction.
                ContentValues registro = new ContentValues();
                registro.put("aplicacion", aplicacion);
                registro.put("usuario", usuario);
                registro.put("clave", clave);

                bd.insert("cuentas", null, registro);

                this.limpiar(v);
                Toast.makeText(this, R.string.to_RegGuardado, Toast.LENGTH_SHORT).show();
            }
            // The cursor exists only in this branch, so it is closed here rather than beside
            // bd.close().
            fila.close();
        }
        bd.close();
    }

    /**
     * v is ignored, which lets guardar call this with its own view argument.
     */
    public void limpiar(View v)
    {
        etAplicacion.setText("");
        etUsuario.setText("");
        etClave.setText("");
        etAplicacion.requestFocus();
    }

    public void ncVolver(View v) { finish(); }
}
