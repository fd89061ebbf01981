/*
 * Persists and reads hazard-phrase rows in the FRASES_PERIGO table, keyed by product id. The
 * constructor opens one writable handle that salvar, selectIdentificacao and deleteIdentificacao
 * share, so closeDB should come after the last of those calls. A product can have several rows,
 * and each one becomes a FrasesPerigo through getIdentificacao.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.FrasesPerigo;

import java.util.ArrayList;
import java.util.List;

public class FrasePerigoDAO {

    /**
     * The array order fixes the cursor indices used below: 0 is ID_PRODUTO and 1 is FRASES_PERIGO.
     */
    private final String[] COLS = {"ID_PRODUTO",
                                 "FRASES_PERIGO"};

    private SQLiteDatabase db;

    public FrasePerigoDAO(Context ctx){
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 when the insert fails.
     */
    public Long salvar(FrasesPerigo frasesPerigo){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], frasesPerigo.getId());
        cv.put(COLS[1], frasesPerigo.getFrasesPerigo());

        return db.insert("FRASES_PERIGO", null, cv);
    }

    /**
     * Gathers every matching row, so a product with no rows yields an empty list rather than null.
     */
    public List<FrasesPerigo> selectIdentificacao(Integer idProduto) {

        List<FrasesPerigo> frasesPerigoList = new ArrayList<FrasesPerigo>();

        Cursor cursor = db.query(
                "FRASES_PERIGO",
                COLS,
                "ID_PRODUTO = " + idProduto,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                frasesPerigoList.add(getIdentificacao(cursor));
            }
        }

        cursor.close();
        return frasesPerigoList;
    }

    /**
     * With no where clause, this empties the whole table across all products; true means at least
     * one row was removed.
     */
    public boolean deleteIdentificacao(){
            return db.delete("FRASES_PERIGO", null, null) > 0;
    }

    /**
     * Fills only the phrase text from index 1; the product id at index 0 is not copied onto the
     * object.
     */
    private FrasesPerigo getIdentificacao(Cursor cursor) {
        FrasesPerigo frasesPerigo = new FrasesPerigo();

        frasesPerigo.setFrasesPerigo(cursor.getString(1));

        return frasesPerigo;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
