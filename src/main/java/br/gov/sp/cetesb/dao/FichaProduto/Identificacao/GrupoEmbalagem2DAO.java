/*
 * Saves and loads the packing-group-2 record of a product in GRUPO_EMBALAGEM_2, in the same way as
 * the group-1 DAO but against its own table. Reading a row also pulls its hazard labels through
 * RotuloRiscoDAO, keyed by the product id and NUMERO_RISCO. The stored Context lets each mapped
 * row open that secondary DAO.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.GrupoEmbalagem2;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

public class GrupoEmbalagem2DAO {

    private final String[] COLS = {"ID_PRODUTO",
                                 "NUMERO_RISCO",
                                 "DESCRICAO_GE"};

    private SQLiteDatabase db;
    /**
     * Needed so getIdentificacao can build a RotuloRiscoDAO.
     */
    private Context contextPri;

    public GrupoEmbalagem2DAO(Context ctx){
        this.contextPri = ctx;
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    /**
     * Reads packing group 2 through the product's identification, so a null at any step throws
     * before the insert. Returns the row id, or -1.
     */
    public Long salvar(Produto produto){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], produto.getId());
        cv.put(COLS[1], produto.getIdentificacao().getGrupoEmbalagem_2().getNumeroRisco());
        cv.put(COLS[2], produto.getIdentificacao().getGrupoEmbalagem_2().getDescricaoGE());

        return db.insert("GRUPO_EMBALAGEM_2", null, cv);
    }

    /**
     * Maps each matching row but keeps only the last, and returns null when the product has no
     * row.
     */
    public GrupoEmbalagem2 selectIdentificacao(Integer idProduto) {

        GrupoEmbalagem2 grupoEmbalagem = null;

        Cursor cursor = db.query(
                "GRUPO_EMBALAGEM_2",
                COLS,
                "ID_PRODUTO = " + idProduto,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                grupoEmbalagem = getIdentificacao(cursor);
            }
        }

        cursor.close();
        return grupoEmbalagem;
    }

    public boolean deleteIdentificacao(){
            // Empties the table for all products and returns true if any row was removed.
            return db.delete("GRUPO_EMBALAGEM_2", null, null) > 0;
    }

    private GrupoEmbalagem2 getIdentificacao(Cursor cursor) {
        GrupoEmbalagem2 grupoEmbalagem = new GrupoEmbalagem2();
        // Each call creates a DAO holding its own open handle, closed once read.
        RotuloRiscoDAO rotuloRiscoDAO = new RotuloRiscoDAO(this.contextPri);

        grupoEmbalagem.setNumeroRisco(cursor.getString(1));
        grupoEmbalagem.setDescricaoGE(cursor.getString(2));
        // Labels are selected by this row's product id at index 0 and its risk number at index 1.
        // For example, id 3 with NUMERO_RISCO "5" calls selectIdentificacao(3, "5").
        grupoEmbalagem.setRotuloRiscoList(rotuloRiscoDAO.selectIdentificacao(cursor.getInt(0), cursor.getString(1)));
        rotuloRiscoDAO.closeDB();

        return grupoEmbalagem;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
