/*
 * Saves, reads and clears the yellow (reactivity) entry of a product's NFPA diagram: a value and a
 * description in one row per product id. NfpaDAO uses selectIdentificacao while it assembles the
 * whole diagram. The object lives from construction, which opens a writable database through
 * DBCore, until closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA.AmareloReatividade;

public class AmareloReatividadeDAO {

    /**
     * Index positions here match the getInt/getString indexes used in getIdentificacao.
     */
    private final String[] COLS = new String[]{"ID_PRODUTO", "VALOR", "DESCRICAO"};

    private SQLiteDatabase db;

    public AmareloReatividadeDAO(Context contextPrinc) {
        DBCore dbCore = new DBCore(contextPrinc);
        this.db = dbCore.getWritableDatabase();
    }

    //...INSERT
    public  Long salvar(Produto produto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLS[0], produto.getId());
        // Product, its fire-risk section, its NFPA object and the yellow entry must all be
        // non-null for these reads to succeed.
        contentValues.put(COLS[1], produto.getRiscoFogo().getNFPA().getAmarelo_Reatividade().getValor());
        contentValues.put(COLS[2], produto.getRiscoFogo().getNFPA().getAmarelo_Reatividade().getDescricao());
        // Returns the inserted row id, or -1 on failure.
        return db.insert("AMARELO_REATIVIDADE", null, contentValues);
    }

    //...SELECT
    public AmareloReatividade selectIdentificacao (Integer idProduto) {

        AmareloReatividade amareloReatividade = null;
        Cursor c = db.query("AMARELO_REATIVIDADE", COLS, COLS[0]+" = "+idProduto, null, null, null, null);
        // If no row matches, the method returns null. If several match, only the last one read is
        // returned.
        if (c != null && c.getCount() > 0){
            while (c.moveToNext()){
                amareloReatividade = getIdentificacao(c);
            }
        }
        c.close();
        return amareloReatividade;
    }

    //...DELETE
    public boolean deleteIdentificacao (){
        // Removes all rows for every product. It returns false on an already empty table.
        return db.delete("AMARELO_REATIVIDADE", null, null) > 0;
    }
    private AmareloReatividade getIdentificacao(Cursor c){
        AmareloReatividade amareloReatividade = new AmareloReatividade();
        amareloReatividade.setId(c.getInt(0));
        amareloReatividade.setValor(c.getString(1));
        amareloReatividade.setDescricao(c.getString(2));
        return amareloReatividade;
    }

    public void closeDB() {
        if (db.isOpen()) {
            this.db.close();
        }
    }

}
