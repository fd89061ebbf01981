/*
 * Persists and reads precautionary-phrase rows in FRASES_PRECAUCAO, keyed by product id. One
 * writable handle is opened in the constructor and shared by the insert, the query and the delete
 * until closeDB releases it. Each matching row becomes a FrasePrecaucao, so a product can map to
 * several.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.FrasePrecaucao;

import java.util.ArrayList;
import java.util.List;

public class FrasePrecaucaoDAO {

    /**
     * Cursor indices follow this order: 0 is the product id and 1 is the phrase text.
     */
    private final String[] COLS = {"ID_PRODUTO",
                                 "FRASES_PRECAUCAO"};

    private SQLiteDatabase db;

    public FrasePrecaucaoDAO(Context ctx){
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    public Long salvar(FrasePrecaucao frasePrecaucao){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], frasePrecaucao.getId());
        // A null phrase value is stored as an empty string rather than as SQL NULL; any other
        // value is stored through its toString().
        cv.put(COLS[1], (frasePrecaucao.getFrasesPrecaucao() != null ? frasePrecaucao.getFrasesPrecaucao().toString() : ""));

        // Gives back the new row id, or -1 if SQLite rejects the insert.
        return db.insert("FRASES_PRECAUCAO", null, cv);
    }

    /**
     * An empty list, never null, comes back when the product has no rows.
     */
    public List<FrasePrecaucao> selectIdentificacao(Integer idProduto) {

        List<FrasePrecaucao> frasePrecaucaoList = new ArrayList<FrasePrecaucao>();

        Cursor cursor = db.query(
                "FRASES_PRECAUCAO",
                COLS,
                "ID_PRODUTO = " + idProduto,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                frasePrecaucaoList.add(getIdentificacao(cursor));
            }
        }

        cursor.close();
        return frasePrecaucaoList;
    }

    public boolean deleteIdentificacao(){
            // Deletes all rows in the table regardless of product and returns true only if
            // something was removed.
            return db.delete("FRASES_PRECAUCAO", null, null) > 0;
    }

    private FrasePrecaucao getIdentificacao(Cursor cursor) {
        FrasePrecaucao frasePrecaucao = new FrasePrecaucao();

        // Both the id and the text are copied, so each returned item keeps its product id.
        frasePrecaucao.setId(cursor.getInt(0));
        frasePrecaucao.setFrasesPrecaucao(cursor.getString(1));

        return frasePrecaucao;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
