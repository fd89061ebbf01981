/*
 * Saves, reads and clears the red (flammability) entry of a product's NFPA diagram: one value and
 * one description per product id. NfpaDAO reads it through selectIdentificacao while building the
 * diagram. A writable database opened via DBCore in the constructor stays in use until closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA.VermelhoInflamabilidade;

public class VermelhoInflamabilidadeDAO {

    /**
     * Must stay in the same order as the indexes read in getIdentificacao.
     */
    private final String[] COLS = new String[]{"ID_PRODUTO", "VALOR", "DESCRICAO"};

    private SQLiteDatabase db;

    public VermelhoInflamabilidadeDAO(Context contextPrinc) {
        DBCore dbCore = new DBCore(contextPrinc);
        this.db = dbCore.getWritableDatabase();
    }

    //...INSERT
    public  Long salvar(Produto produto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLS[0], produto.getId());
        // A null product, fire-risk section, NFPA object or red entry makes this chain throw
        // NullPointerException.
        contentValues.put(COLS[1], produto.getRiscoFogo().getNFPA().getVermelho_Inflamabilidade().getValor());
        contentValues.put(COLS[2], produto.getRiscoFogo().getNFPA().getVermelho_Inflamabilidade().getDescricao());
        // Result is the SQLite row id, or -1 on failure.
        return db.insert("VERMELHO_INFLAMABILIDADE", null, contentValues);
    }

    //...SELECT
    public VermelhoInflamabilidade selectIdentificacao (Integer idProduto) {

        VermelhoInflamabilidade vermelhoInflamabilidade = null;
        Cursor c = db.query("VERMELHO_INFLAMABILIDADE", COLS, COLS[0]+" = "+idProduto, null, null, null, null);
        // Empty result gives null. For repeated product ids the last row replaces earlier ones.
        if (c != null && c.getCount() > 0){
            while (c.moveToNext()){
                vermelhoInflamabilidade = getIdentificacao(c);
            }
        }
        c.close();
        return vermelhoInflamabilidade;
    }

    //...DELETE
    public boolean deleteIdentificacao (){
        // Every row of the table goes, whatever the product; false when nothing was there.
        return db.delete("VERMELHO_INFLAMABILIDADE", null, null) > 0;
    }
    private VermelhoInflamabilidade getIdentificacao(Cursor c){
        VermelhoInflamabilidade vermelhoInflamabilidade = new VermelhoInflamabilidade();
        vermelhoInflamabilidade.setId(c.getInt(0));
        vermelhoInflamabilidade.setValor(c.getString(1));
        vermelhoInflamabilidade.setDescricao(c.getString(2));
        return vermelhoInflamabilidade;
    }

    public void closeDB() {
        if (db.isOpen()) {
            this.db.close();
        }
    }

}
