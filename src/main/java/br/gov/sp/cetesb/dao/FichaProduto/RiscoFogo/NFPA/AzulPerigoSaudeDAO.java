/*
 * Saves, reads and clears the blue (health hazard) entry of a product's NFPA diagram, kept as a
 * value plus description per product id. Its database handle comes from DBCore in the constructor
 * and stays open until closeDB. NfpaDAO calls selectIdentificacao when it builds a full diagram.
 */
package br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA.AzulPerigoSaude;

public class AzulPerigoSaudeDAO {

    /**
     * getIdentificacao relies on this order: product id, value, description.
     */
    private final String[] COLS = new String[]{"ID_PRODUTO", "VALOR", "DESCRICAO"};

    private SQLiteDatabase db;

    public AzulPerigoSaudeDAO(Context contextPrinc) {
        DBCore dbCore = new DBCore(contextPrinc);
        this.db = dbCore.getWritableDatabase();
    }

    //...INSERT
    public  Long salvar(Produto produto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLS[0], produto.getId());
        // Throws NullPointerException if the product lacks a fire-risk section, an NFPA object or
        // a blue entry.
        contentValues.put(COLS[1], produto.getRiscoFogo().getNFPA().getAzul_PerigoSaude().getValor());
        contentValues.put(COLS[2], produto.getRiscoFogo().getNFPA().getAzul_PerigoSaude().getDescricao());
        // Gives back the new row id, or -1 when the insert fails.
        return db.insert("AZUL_PERIGO_SAUDE", null, contentValues);
    }

    //...SELECT
    public AzulPerigoSaude selectIdentificacao (Integer idProduto) {
        AzulPerigoSaude azulPerigoSaude = null;
        Cursor c = db.query("AZUL_PERIGO_SAUDE", COLS, COLS[0]+" = "+idProduto, null, null, null, null);
        // The result is null when nothing matches. With duplicates the last row overwrites earlier
        // ones.
        if (c != null && c.getCount() > 0){
            while (c.moveToNext()){
                azulPerigoSaude = getIdentificacao(c);
            }
        }
        c.close();
        return azulPerigoSaude;
    }

    //...DELETE
    public boolean deleteIdentificacao (){
        // No where clause, so every product's blue entry is erased. true means some row was
        // removed.
        return db.delete("AZUL_PERIGO_SAUDE", null, null) > 0;
    }
    private AzulPerigoSaude getIdentificacao(Cursor c){
        AzulPerigoSaude azulPerigoSaude = new AzulPerigoSaude();
        azulPerigoSaude.setId(c.getInt(0));
        azulPerigoSaude.setValor(c.getString(1));
        azulPerigoSaude.setDescricao(c.getString(2));
        return azulPerigoSaude;
    }

    public void closeDB() {
        if (db.isOpen()) {
            this.db.close();
        }
    }

}
