/*
 * Writes and reads risk label rows in the ROTULOS_RISCO table, tied to a product by ID_PRODUTO and
 * optionally filtered by risk number. Both reads build each result through getRotuloRisco, which
 * copies only the label text.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.RotuloRisco;

import java.util.ArrayList;
import java.util.List;

public class RotuloRiscoDAO{
    private SQLiteDatabase db;

    public RotuloRiscoDAO(Context context){
        DBCore dbCore = new DBCore(context);
        db = dbCore.getWritableDatabase();
    }

    /**
     * Index order matters: salvar writes by index and getRotuloRisco reads the label at index 2.
     */
    private final String[] COLS = new String[]{
            "ID_PRODUTO",
            "NUMERO_RISCO",
            "ROTULOS_RISCO"
    };

    //SALVAR DADOS
    public Long salvar(RotuloRisco rotuloRisco){
        // A null number or label list is stored as an empty string, and labels are stored through
        // toString(). A row saved with a null number is therefore found later by passing "" as
        // numeroRisco, not null.
        ContentValues values = new ContentValues();
        values.put(COLS[0], rotuloRisco.getId());
        values.put(COLS[1], rotuloRisco.getNumeroRisco() != null ? rotuloRisco.getNumeroRisco(): "");
        values.put(COLS[2], rotuloRisco.getRotulosRisco() != null ? rotuloRisco.getRotulosRisco().toString(): "");

        return db.insert("ROTULOS_RISCO", null, values);
    }

    //SELECIONAR DADOS
    public List<RotuloRisco> selectIdentificacao(Integer idProduto, String numeroRisco){
        List<RotuloRisco> list = new ArrayList<>();

        // The id is quoted as text, and SQLite type affinity still compares it with an integer
        // column. A null numeroRisco becomes the string "null" through String.valueOf, not SQL
        // NULL.
        Cursor cursor = db.query("ROTULOS_RISCO", COLS, "ID_PRODUTO = '" + idProduto + "' AND NUMERO_RISCO = ?", new String[]{String.valueOf(numeroRisco)}, null, null, null);

        // Zero matches leave the list empty rather than returning null.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                list.add(getRotuloRisco(cursor));
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every label row of the product, whatever its risk number; a null id becomes the text
     * 'null' inside the filter.
     */
    public List<RotuloRisco> selectIdentificacao(Integer idProduto){
        List<RotuloRisco> list = new ArrayList<>();

        Cursor cursor = db.query("ROTULOS_RISCO", COLS, "ID_PRODUTO = '" + idProduto + "'", null, null, null, null);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                list.add(getRotuloRisco(cursor));
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Removes all rows of every product; returns true only when at least one row was deleted.
     */
    public boolean deleteIdentificacao(){
        return db.delete("ROTULOS_RISCO",null, null) > 0;
    }

    private RotuloRisco getRotuloRisco(Cursor cursor) {
        RotuloRisco rotuloRisco = new RotuloRisco();

        // Only the label column is copied; the row's id and risk number are not set on the result.
        rotuloRisco.setRotulosRisco(cursor.getString(2));


        return rotuloRisco;
    }

    /**
     * Guarded by isOpen so a second close does nothing.
     */
    public void closeDB(){
        if(db.isOpen())
            db.close();
    }
}
