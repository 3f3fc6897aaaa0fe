/*
 * Drives the new-account and options screens under Robolectric by clicking buttons found by their
 * visible text, then checks toasts, field focus, the cuentas table, the backup file and the
 * started intent. Each test gets its own activities from the field initialisers, and reads the
 * table back through AdminSQLiteOpenHelper with the name "administracion" and version 1.
 */
package com.ralnolix.misclaves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MisClavesTest
{
    private final NuevaCuentaActivity nueva = Robolectric.buildActivity(NuevaCuentaActivity.class).setup().get();
    private final OpcionesActivity opciones = Robolectric.buildActivity(OpcionesActivity.class).setup().get();
    /**
     * The backup file the options screen is expected to write in the app's external files
     * directory.
     */
    private final File copia = new File(opciones.getExternalFilesDir(null), "misclaves.txt");

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, and only
     * the first match is clicked; if nothing matches, get(0) throws.
     */
    private void pulsar(Activity pantalla, String boton)
    {
        ArrayList<View> vistas = new ArrayList<>();
        pantalla.getWindow().getDecorView().findViewsWithText(vistas, boton, View.FIND_VIEWS_WITH_TEXT);
        vistas.get(0).performClick();
    }

    private EditText campo(int id)
    {
        return nueva.findViewById(id);
    }

    /**
     * Passing an empty string leaves that field blank, which is how the tests trigger each
     * rejection.
     */
    private void guardar(String aplicacion, String usuario, String clave)
    {
        campo(R.id.nc_etAplicacion).setText(aplicacion);
        campo(R.id.nc_etUsuario).setText(usuario);
        campo(R.id.nc_etClave).setText(clave);
        pulsar(nueva, "Guardar");
    }

    /**
     * group_concat joins every row with commas, so the expected string only holds when the table
     * contains exactly the one account "correo ana secreta"; any rejected save that still inserted
     * a row would fail here.
     */
    private void comprobar(int aviso, int foco)
    {
        assertEquals(nueva.getString(aviso), ShadowToast.getTextOfLatestToast());
        assertTrue(campo(foco).isFocused());
        assertEquals("correo ana secreta", DatabaseUtils.stringForQuery(new AdminSQLiteOpenHelper(nueva, "administracion", null, 1)
                .getReadableDatabase(), "select group_concat(aplicacion || ' ' || usuario || ' ' || clave) from cuentas", null));
    }

    private void comprobarVacio()
    {
        // The concatenation is empty only if all three fields are empty.
        assertEquals("", "" + campo(R.id.nc_etAplicacion).getText() + campo(R.id.nc_etUsuario).getText() + campo(R.id.nc_etClave).getText());
    }

    @Test
    public void guardarAlmacenaLaCuentaYLimpiaElFormulario()
    {
        guardar("correo", "ana", "secreta");
        comprobar(R.string.to_RegGuardado, R.id.nc_etAplicacion);
        comprobarVacio();
    }

    @Test
    public void guardarRechazaCamposVaciosYAplicacionRepetida()
    {
        guardar("correo", "ana", "secreta");
        // "correo" already exists here, yet the expected warning is the empty user, so blank
        // fields are checked before the duplicate application.
        guardar("correo", "", "otra");
        comprobar(R.string.to_UsuVacio, R.id.nc_etUsuario);
        guardar("", "luis", "otra");
        comprobar(R.string.to_ApliVacio, R.id.nc_etAplicacion);
        guardar("correo", "luis", "");
        comprobar(R.string.to_ClaVacio, R.id.nc_etClave);
        // All fields are filled, so only the repeated application name causes the rejection.
        guardar("correo", "luis", "otra");
        comprobar(R.string.to_ApliExiste, R.id.nc_etAplicacion);
    }

    @Test
    public void limpiarVaciaLosCamposYEnfocaLaAplicacion()
    {
        // A rejected save leaves the fields filled, giving Limpiar something to clear.
        guardar("correo", "", "otra");
        pulsar(nueva, "Limpiar");
        comprobarVacio();
        assertTrue(campo(R.id.nc_etAplicacion).isFocused());
    }

    @Test
    public void volverCierraCadaPantalla()
    {
        pulsar(nueva, "Volver");
        pulsar(opciones, "Volver");
        assertTrue(nueva.isFinishing() && opciones.isFinishing());
    }

    @Test
    public void copiaSeguridadEscribeLasCuentasOrdenadasYRellenas() throws Exception
    {
        guardar("web", "ana", "secreta");
        guardar("correo", "luis", "otra");
        pulsar(opciones, "Copia de seguridad");
        assertEquals(nueva.getString(R.string.to_Copia), ShadowToast.getTextOfLatestToast());
        // Rows come out sorted by application, so "correo" precedes "web" despite being saved
        // second; each field is left-aligned and padded to 25, 50 and 20 characters, and each line
        // ends with a newline.
        assertEquals(String.format("%-25s%-50s%-20s\n%-25s%-50s%-20s\n", "correo", "luis", "otra", "web", "ana", "secreta"),
                new String(Files.readAllBytes(copia.toPath()), "UTF-8"));
    }

    @Test
    public void copiaSeguridadAvisaSiNoPuedeEscribir()
    {
        // A directory at the backup path makes writing the file fail, which should produce the
        // permission warning.
        assertTrue(copia.mkdirs());
        pulsar(opciones, "Copia de seguridad");
        assertEquals(nueva.getString(R.string.to_Permiso), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ayudaAbreLaPaginaDeAyuda()
    {
        pulsar(opciones, "Ayuda");
        Intent i = shadowOf(opciones).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.misclaves.example/app/ayuda/ayuda_mis_claves.html", i.getDataString());
    }
}
