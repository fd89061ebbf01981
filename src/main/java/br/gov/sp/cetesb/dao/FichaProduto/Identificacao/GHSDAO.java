/*
 * Stores and loads GHS entries in the GHS table, keyed by product id. The constructor's writable
 * handle serves salvar, selectIdentificacao and deleteIdentificacao until closeDB closes it. Each
 * matching row becomes one GHS object, so one product may have several.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.GHS;

import java.util.ArrayList;
import java.util.List;

public class GHSDAO {

    private final String[] COLS = {"ID_PRODUTO",
                                 "GHS"};

    private SQLiteDatabase db;

    public GHSDAO(Context ctx){
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    public Long salvar(GHS ghs){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], ghs.getId());
        cv.put(COLS[1], ghs.getGHS());

        // Returns the inserted row id, or -1 on failure.
        return db.insert("GHS", null, cv);
    }

    /**
     * Returns every GHS row for the product, or an empty list when none match.
     */
    public List<GHS> selectIdentificacao(Integer idProduto) {

        List<GHS> gHSList = new ArrayList<GHS>();

        Cursor cursor = db.query(
                "GHS",
                COLS,
                "ID_PRODUTO = " + idProduto,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                gHSList.add(getIdentificacao(cursor));
            }
        }

        cursor.close();
        return gHSList;
    }

    public boolean deleteIdentificacao(){
            // Clears the table for every product, not just one, and reports whether any row was
            // deleted.
            return db.delete("GHS", null, null) > 0;
    }

    private GHS getIdentificacao(Cursor cursor) {
        GHS ghs = new GHS();

        // Index 0 is ID_PRODUTO and index 1 is GHS, matching the order of COLS.
        ghs.setId(cursor.getInt(0));
        ghs.setGHS(cursor.getString(1));

        return ghs;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
