/*
 * Saves, reads and clears the lower and upper flammability limits in air for a product, one table
 * row per product id. A caller creates it with a Context, which opens a writable database through
 * DBCore. It then uses salvar, selectIdentificacao or deleteIdentificacao, and ends with closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.LimitesInflamabilidadeAr;

public class LimitesInflamabilidadeArDAO {

    /**
     * The query returns columns in this order, so getIdentificacao reads index 0 as the product
     * id, 1 as the lower limit and 2 as the upper limit.
     */
    private final String[] COLS = new String[]{"ID_PRODUTO", "LIMITE_INFERIOR","LIMITE_SUPERIOR"};

    private SQLiteDatabase db;

    public LimitesInflamabilidadeArDAO(Context contextPrinc) {
        DBCore dbCore = new DBCore(contextPrinc);
        this.db = dbCore.getWritableDatabase();
    }

    //...INSERT
    public  Long salvar(Produto produto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLS[0], produto.getId());
        // getRiscoFogo() and getLimitesInflamabilidadeAr() must both be non-null, or this chain
        // throws NullPointerException.
        contentValues.put(COLS[1], produto.getRiscoFogo().getLimitesInflamabilidadeAr().getLimiteInferior());
        contentValues.put(COLS[2], produto.getRiscoFogo().getLimitesInflamabilidadeAr().getLimiteSuperior());
        // insert returns the new row id, or -1 when SQLite rejects the row.
        return db.insert("lIMITES_INFLAMABILIDADEAR", null, contentValues);
    }

    //...SELECT
    public LimitesInflamabilidadeAr selectIdentificacao (Integer idProduto) {
        LimitesInflamabilidadeAr limitesInflamabilidadeAr = null;
        Cursor c = db.query("lIMITES_INFLAMABILIDADEAR", COLS, COLS[0]+" = "+idProduto, null, null, null, null);
        // Each matching row overwrites the previous object, so the last row wins; with no match
        // the method returns null.
        if (c != null && c.getCount() > 0){
            while (c.moveToNext()){
                limitesInflamabilidadeAr = getIdentificacao(c);
            }
        }
        c.close();
        return limitesInflamabilidadeAr;
    }

    //...DELETE
    public boolean deleteIdentificacao (){
        // A null where clause removes every row of the table, for all products. The result is true
        // only when at least one row was deleted.
        return db.delete("lIMITES_INFLAMABILIDADEAR", null, null) > 0;
    }
    private LimitesInflamabilidadeAr getIdentificacao(Cursor c){
        LimitesInflamabilidadeAr limitesInflamabilidadeAr = new LimitesInflamabilidadeAr();
        // The model's id receives the product id from column 0, not a separate row key.
        limitesInflamabilidadeAr.setId(c.getInt(0));
        limitesInflamabilidadeAr.setLimiteInferior(c.getString(1));
        limitesInflamabilidadeAr.setLimiteSuperior(c.getString(2));
        return limitesInflamabilidadeAr;
    }

    public void closeDB() {
        if (db.isOpen()) {
            this.db.close();
        }
    }

}
