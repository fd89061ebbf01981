/*
 * Stores a product's fire-risk text fields and, on read, assembles the whole fire-risk section.
 * getIdentificacao adds the flammability limits through LimitesInflamabilidadeArDAO and the NFPA
 * diagram through NfpaDAO. NfpaDAO in turn reads four colour tables, so one selectIdentificacao
 * call reaches seven tables, each matched on the same product id. salvar writes only the
 * RISCO_FOGO row, so the limits and the diagram must be saved through their own DAOs.
 */
package br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA.NfpaDAO;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.RiscoFogo;

public class RiscoFogoDAO {

    /**
     * Columns 1 to 5 are read back as strings in this order by getIdentificacao.
     */
    private final String[] COLS = new String[]{"ID_PRODUTO", "PREVENCAO_COMBATE_FOGO","PRODUTOS_PERIGOS_COMBUSTAO","AGENTES_EXTINCAO_PODEMSERUSADOS","PONTO_FULGOR","TEMPERATURA_IGNICAO"};

    private SQLiteDatabase db;
    /**
     * Kept so getIdentificacao can open the child DAOs on the same Context.
     */
    private Context contextPri;

    public RiscoFogoDAO(Context contextPrinc) {
        DBCore dbCore = new DBCore(contextPrinc);
        contextPri = contextPrinc;
        this.db = dbCore.getWritableDatabase();
    }

    //...INSERT
    public  Long salvar(Produto produto){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLS[0], produto.getId());
        // produto.getRiscoFogo() must be non-null; it is called once for each field.
        contentValues.put(COLS[1], produto.getRiscoFogo().getPrevencaoCombateFogo());
        contentValues.put(COLS[2], produto.getRiscoFogo().getProdutosPerigososCombustao());
        contentValues.put(COLS[3], produto.getRiscoFogo().getAgentesExtincaoPodemSerUsados());
        contentValues.put(COLS[4], produto.getRiscoFogo().getPontoFulgor());
        contentValues.put(COLS[5], produto.getRiscoFogo().getTemperaturaIgnicao());
        // Returns the new row id, or -1 if SQLite refuses the insert.
        return db.insert("RISCO_FOGO", null, contentValues);
    }

    //...SELECT
    public RiscoFogo selectIdentificacao (Integer idProduto) {
        RiscoFogo riscoFogo = null;
        Cursor c = db.query("RISCO_FOGO", COLS, COLS[0]+" = "+idProduto, null, null, null, null);
        // No matching row returns null. Several matching rows rebuild the whole tree of child
        // lookups for each one, keeping only the last.
        if (c != null && c.getCount() > 0){
            while (c.moveToNext()){
                riscoFogo = getIdentificacao(c);
            }
        }
        c.close();
        return riscoFogo;
    }

    //...DELETE
    public boolean deleteIdentificacao (){
        // Empties RISCO_FOGO for all products but leaves the limits, NFPA and colour tables
        // untouched.
        return db.delete("RISCO_FOGO", null, null) > 0;
    }
    /**
     * Builds the object from the current cursor row and then queries two child tables. Each call
     * opens new DBCore helpers and closes them once read.
     */
    private RiscoFogo getIdentificacao(Cursor c){
        RiscoFogo riscoFogo = new RiscoFogo();
        LimitesInflamabilidadeArDAO limitesInflamabilidadeArDAO=new LimitesInflamabilidadeArDAO(contextPri);
        NfpaDAO nfpaDAO=new NfpaDAO(contextPri);

        riscoFogo.setId(c.getInt(0));
        riscoFogo.setPrevencaoCombateFogo(c.getString(1));
        riscoFogo.setProdutosPerigososCombustao(c.getString(2));
        riscoFogo.setAgentesExtincaoPodemSerUsados(c.getString(3));
        riscoFogo.setPontoFulgor(c.getString(4));
        riscoFogo.setTemperaturaIgnicao(c.getString(5));
        // Both child lookups use column 0, the product id, not a row key of RISCO_FOGO.
        riscoFogo.setLimitesInflamabilidadeAr(limitesInflamabilidadeArDAO.selectIdentificacao(c.getInt(0)));
        riscoFogo.setNFPA(nfpaDAO.selectIdentificacao(c.getInt(0)));

        limitesInflamabilidadeArDAO.closeDB();
        nfpaDAO.closeDB();

        return riscoFogo;
    }

    public void closeDB() {
        if (db.isOpen()) {
            this.db.close();
        }
    }

}
