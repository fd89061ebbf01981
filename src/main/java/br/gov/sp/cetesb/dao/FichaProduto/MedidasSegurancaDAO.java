/*
 * Stores and reads a product's safety-measures record, which holds emergency-control text and EPI
 * text, in MEDIDAS_SEGURANCA. The writable handle opened in the constructor is shared by the
 * insert, the single-record query and the delete until closeDB. At most one record per product is
 * returned.
 */
package br.gov.sp.cetesb.dao.FichaProduto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.MedidasSeguranca;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

public class MedidasSegurancaDAO {

    /**
     * The order sets the cursor indices: 0 is the id, 1 is the emergency-control text and 2 is
     * EPI.
     */
    private final String[] COLS = {"ID_PRODUTO",
                                 "CONTROLE_EMERGENCIAIS",
                                 "EPI"};

    private SQLiteDatabase db;

    public MedidasSegurancaDAO(Context ctx){
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    /**
     * Throws NullPointerException if the product has no MedidasSeguranca. Otherwise it returns the
     * new row id, or -1 on failure.
     */
    public Long salvar(Produto produto){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], produto.getId());
        cv.put(COLS[1], produto.getMedidasSeguranca().getControleEmergenciais());
        cv.put(COLS[2], produto.getMedidasSeguranca().getEpi());

        return db.insert("MEDIDAS_SEGURANCA", null, cv);
    }

    /**
     * Returns null when nothing matches. When several rows match, the last one the cursor yields
     * is kept.
     */
    public MedidasSeguranca selectIdentificacao(Integer idProduto) {

        MedidasSeguranca medidasSeguranca = null;

        Cursor cursor = db.query(
                "MEDIDAS_SEGURANCA",
                COLS,
                "ID_PRODUTO = " + idProduto,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                medidasSeguranca = getIdentificacao(cursor);
            }
        }

        cursor.close();
        return medidasSeguranca;
    }

    public boolean deleteIdentificacao(){
            // Deletes every row for every product and reports whether any existed.
            return db.delete("MEDIDAS_SEGURANCA", null, null) > 0;
    }

    private MedidasSeguranca getIdentificacao(Cursor cursor) {
        MedidasSeguranca medidasSeguranca = new MedidasSeguranca();

        // All three columns are copied, including the product id.
        medidasSeguranca.setId(cursor.getInt(0));
        medidasSeguranca.setControleEmergenciais(cursor.getString(1));
        medidasSeguranca.setEpi(cursor.getString(2));

        return medidasSeguranca;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
