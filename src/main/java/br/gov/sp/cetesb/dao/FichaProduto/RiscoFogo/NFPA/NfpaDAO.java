/*
 * Saves and reads a product's NFPA diagram text and assembles the full diagram with its four
 * colour entries (blue, red, yellow and white). Only this class links the colour DAOs together.
 * salvar writes only the diagram row, so each colour must be saved through its own DAO. On read,
 * getIdentificacao uses the stored Context to open the four colour DAOs for the same product id.
 */
package br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA.NFPA;

public class NfpaDAO {


    private final String[] COLS = new String[]{"ID_PRODUTO", "DIAGRAMA"};

    private SQLiteDatabase db;
    /**
     * Kept from the constructor so getIdentificacao can create the colour DAOs.
     */
    private Context contextPri;

    public NfpaDAO(Context contextPrinc) {
        DBCore dbCore = new DBCore(contextPrinc);
        contextPri = contextPrinc;
        this.db = dbCore.getWritableDatabase();
    }

    //...INSERT

    public  Long salvar(Produto produto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLS[0], produto.getId());
        // Only the diagram text is stored here; the colour objects under getNFPA() are not written
        // by this call.
        contentValues.put(COLS[1], produto.getRiscoFogo().getNFPA().getDiagrama());
        return db.insert("NFPA", null, contentValues);
    }

    //...SELECT
    public NFPA selectIdentificacao (Integer idProduto) {
        NFPA nfpa = null;
        // If the product has several diagram rows, the child DAOs are opened and queried again for
        // each row, and only the last result is kept.
        Cursor c = db.query("NFPA", COLS, COLS[0]+" = "+idProduto, null, null, null, null);
        if (c != null && c.getCount() > 0){
            while (c.moveToNext()){
                nfpa = getIdentificacao(c);
            }
        }
        c.close();
        return nfpa;
    }

    //...DELETE
    public boolean deleteIdentificacao (){
        // Clears only the NFPA table; the four colour tables keep their rows.
        return db.delete("NFPA", null, null) > 0;
    }
    /**
     * Builds from the current row with four separate database helpers, closed once read. Any
     * colour missing for the product stays null.
     */
    private NFPA getIdentificacao(Cursor c){
        NFPA nfpa = new NFPA();

        AzulPerigoSaudeDAO azulPerigoSaudeDAO     = new AzulPerigoSaudeDAO(contextPri);
        VermelhoInflamabilidadeDAO vermelhoInflamabilidadeDAO     = new VermelhoInflamabilidadeDAO(contextPri);
        AmareloReatividadeDAO amareloReatividadeDAO     = new AmareloReatividadeDAO(contextPri);
        BrancoPerigoAdicionalDAO brancoPerigoAdicionalDAO     = new BrancoPerigoAdicionalDAO(contextPri);

        nfpa.setId(c.getInt(0));
        nfpa.setDiagrama(c.getString(1));
        // All four lookups pass column 0, the product id, so every colour table is matched on
        // ID_PRODUTO.
        nfpa.setAzul_PerigoSaude(azulPerigoSaudeDAO.selectIdentificacao(c.getInt(0)));
        nfpa.setVermelho_Inflamabilidade(vermelhoInflamabilidadeDAO.selectIdentificacao(c.getInt(0)));
        nfpa.setAmarelo_Reatividade(amareloReatividadeDAO.selectIdentificacao(c.getInt(0)));
        nfpa.setBranco_PerigoAdicional(brancoPerigoAdicionalDAO.selectIdentificacao(c.getInt(0)));

        azulPerigoSaudeDAO.closeDB();
        vermelhoInflamabilidadeDAO.closeDB();
        amareloReatividadeDAO.closeDB();
        brancoPerigoAdicionalDAO.closeDB();

        return nfpa;
    }

    public void closeDB() {
        if (db.isOpen()) {
            this.db.close();
        }
    }

}
