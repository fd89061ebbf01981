/*
 * Saves and loads the packing-group-1 record of a product in GRUPO_EMBALAGEM_1. Loading also fills
 * the record's hazard-label list by calling RotuloRiscoDAO with the row's product id and
 * NUMERO_RISCO. For that reason the DAO keeps the Context as well as its own writable handle, and
 * closeDB releases only that handle.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.GrupoEmbalagem1;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

public class GrupoEmbalagem1DAO {

    private final String[] COLS = {"ID_PRODUTO",
                                 "NUMERO_RISCO",
                                 "DESCRICAO_GE"};

    private SQLiteDatabase db;
    /**
     * Kept so getIdentificacao can build a RotuloRiscoDAO for each row it maps.
     */
    private Context contextPri;

    public GrupoEmbalagem1DAO(Context ctx){
        this.contextPri = ctx;
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    /**
     * Needs the product's identification and its packing group 1 to be non-null; otherwise the
     * getter chain throws NullPointerException before anything is inserted. Returns the row id, or
     * -1 on failure.
     */
    public Long salvar(Produto produto){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], produto.getId());
        cv.put(COLS[1], produto.getIdentificacao().getGrupoEmbalagem_1().getNumeroRisco());
        cv.put(COLS[2], produto.getIdentificacao().getGrupoEmbalagem_1().getDescricaoGE());

        return db.insert("GRUPO_EMBALAGEM_1", null, cv);
    }

    /**
     * At most one record is expected: if several rows match, each is mapped and the last one wins,
     * and no match returns null.
     */
    public GrupoEmbalagem1 selectIdentificacao(Integer idProduto) {

        GrupoEmbalagem1 grupoEmbalagem = null;

        Cursor cursor = db.query(
                "GRUPO_EMBALAGEM_1",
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
            // Removes rows for every product, and true means at least one was deleted.
            return db.delete("GRUPO_EMBALAGEM_1", null, null) > 0;
    }

    private GrupoEmbalagem1 getIdentificacao(Cursor cursor) {
        GrupoEmbalagem1 grupoEmbalagem = new GrupoEmbalagem1();
        // A new DAO with its own writable handle is opened for each row and closed once read.
        RotuloRiscoDAO rotuloRiscoDAO = new RotuloRiscoDAO(this.contextPri);

        grupoEmbalagem.setNumeroRisco(cursor.getString(1));
        grupoEmbalagem.setDescricaoGE(cursor.getString(2));
        // The label lookup uses the raw column values. A row with product id 7 and NUMERO_RISCO
        // "2" gets the labels from selectIdentificacao(7, "2").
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
