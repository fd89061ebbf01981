/*
 * Stores and reads a product's observation text in the OBSERVACAO table, keyed by product id. The
 * constructor's writable handle is used by salvar, selectIdentificacao and deleteIdentificacao
 * until closeDB closes it. A lookup yields at most one Observacao.
 */
package br.gov.sp.cetesb.dao.FichaProduto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Observacao;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

public class ObservacaoDAO {

    private final String[] COLS = {"ID_PRODUTO",
                                 "OBSERVACAO"};

    private SQLiteDatabase db;

    public ObservacaoDAO(Context ctx){
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    public Long salvar(Produto produto){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], produto.getId());
        // The text comes straight from Produto.getObservacoes. The return value is the row id, or
        // -1 on failure.
        cv.put(COLS[1], produto.getObservacoes());

        return db.insert("OBSERVACAO", null, cv);
    }

    /**
     * Null when the product has no row. If several rows match, only the last one is returned.
     */
    public Observacao selectIdentificacao(Integer idProduto) {

        Observacao observacao = null;

        Cursor cursor = db.query(
                "OBSERVACAO",
                COLS,
                "ID_PRODUTO = " + idProduto,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                observacao = getIdentificacao(cursor);
            }
        }

        cursor.close();
        return observacao;
    }

    public boolean deleteIdentificacao(){
            // Clears observations for all products and returns true if at least one row was
            // deleted.
            return db.delete("OBSERVACAO", null, null) > 0;
    }

    private Observacao getIdentificacao(Cursor cursor) {
        Observacao observacao = new Observacao();

        // Index 0 is the product id and index 1 is the observation text, following COLS.
        observacao.setId(cursor.getInt(0));
        observacao.setObservacoes(cursor.getString(1));

        return observacao;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
