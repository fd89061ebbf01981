/*
 * Saves, reads and clears the white (additional hazard) entry of a product's NFPA diagram, stored
 * as value and description under the product id. The constructor opens a writable database via
 * DBCore. That connection serves every call until closeDB. NfpaDAO reads this table when it
 * assembles a diagram.
 */
package br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA.BrancoPerigoAdicional;

public class BrancoPerigoAdicionalDAO {

    /**
     * Read back by position in getIdentificacao: 0 product id, 1 value, 2 description.
     */
    private final String[] COLS = new String[]{"ID_PRODUTO", "VALOR", "DESCRICAO"};

    private SQLiteDatabase db;

    public BrancoPerigoAdicionalDAO(Context contextPrinc) {
        DBCore dbCore = new DBCore(contextPrinc);
        this.db = dbCore.getWritableDatabase();
    }

    //...INSERT
    public  Long salvar(Produto produto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLS[0], produto.getId());
        // Needs a non-null fire-risk section, NFPA object and white entry on the product; any null
        // in the chain throws.
        contentValues.put(COLS[1], produto.getRiscoFogo().getNFPA().getBranco_PerigoAdicional().getValor());
        contentValues.put(COLS[2], produto.getRiscoFogo().getNFPA().getBranco_PerigoAdicional().getDescricao());
        // The returned Long is the new row id, or -1 if the row could not be inserted.
        return db.insert("BRANCO_PERIGO_ADICIONAL", null, contentValues);
    }

    //...SELECT
    public BrancoPerigoAdicional selectIdentificacao (Integer idProduto) {
        BrancoPerigoAdicional brancoPerigoAdicional = null;
        Cursor c = db.query("BRANCO_PERIGO_ADICIONAL", COLS, COLS[0]+" = "+idProduto, null, null, null, null);
        // No match leaves the result null. Several matches leave only the last row's object.
        if (c != null && c.getCount() > 0){
            while (c.moveToNext()){
                brancoPerigoAdicional = getIdentificacao(c);
            }
        }
        c.close();
        return brancoPerigoAdicional;
    }

    //...DELETE
    public boolean deleteIdentificacao (){
        // Deletes the whole table, not one product. It reports true only if rows existed.
        return db.delete("BRANCO_PERIGO_ADICIONAL", null, null) > 0;
    }
    private BrancoPerigoAdicional getIdentificacao(Cursor c){
        BrancoPerigoAdicional brancoPerigoAdicional = new BrancoPerigoAdicional();
        brancoPerigoAdicional.setId(c.getInt(0));
        brancoPerigoAdicional.setValor(c.getString(1));
        brancoPerigoAdicional.setDescricao(c.getString(2));
        return brancoPerigoAdicional;
    }

    public void closeDB() {
        if (db.isOpen()) {
            this.db.close();
        }
    }

}
