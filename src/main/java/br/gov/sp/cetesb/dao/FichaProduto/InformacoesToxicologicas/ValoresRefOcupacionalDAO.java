/*
 * Stores and loads one product's occupational reference values in the VALOR_REFOCUPACIONAL table
 * of the database opened through DBCore. salvar flattens the nested ValoresRefOcupacional of a
 * Produto into one row keyed by the product id, selectIdentificacao rebuilds the object from that
 * row through getIdentificacao, and deleteIdentificacao empties the table. All of them use the
 * connection opened in the constructor, so they belong before closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefOcupacional;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

public class ValoresRefOcupacionalDAO {

    private SQLiteDatabase db;
    /**
     * The query projects these names in this order, so index n here is cursor position n in
     * getIdentificacao; adding or reordering a name means changing both methods.
     */
    private final String[] COLS = new String[] {
            "ID_PRODUTO", "LTBRASILVALORMEDIO", "LTBRASILVALORTETO",
            "LPO", "LTEUATWA", "LTEUASTEL", "IDLHIPVS"
    };

    public ValoresRefOcupacionalDAO(Context ctx) {
        db = new DBCore(ctx).getWritableDatabase();
    }

    /**
     * Salva no banco os valores ValoresRefOcupacional
     * @param produto Objeto a ser salvo
     * @return id da linha inserida, ou -1 em caso de erro
     */
    public Long salvar(Produto produto) {
        ContentValues values = new ContentValues();
        // Each call inserts a new row, so saving the same product twice leaves two rows for it.
        values.put(COLS[0], produto.getId());
        values.put(COLS[1], produto.getInformacoesToxicologicas().getValoresRefOcupacional().getLTBrasilValorMedio48h());
        values.put(COLS[2], produto.getInformacoesToxicologicas().getValoresRefOcupacional().getLTBrasilValorTeto());
        values.put(COLS[3], produto.getInformacoesToxicologicas().getValoresRefOcupacional().getLPO());
        values.put(COLS[4], produto.getInformacoesToxicologicas().getValoresRefOcupacional().getLTEUATWA());
        values.put(COLS[5], produto.getInformacoesToxicologicas().getValoresRefOcupacional().getLTEUASTEL());
        values.put(COLS[6], produto.getInformacoesToxicologicas().getValoresRefOcupacional().getIDLHIPVS());


        return db.insert("VALOR_REFOCUPACIONAL", null, values);
    }

    /**
     * Busca os dados ValoresRefOcupacional do produto informado
     *
     * @return - Um objeto ValoresRefOcupacional, ou null se nao houver
     */
    public ValoresRefOcupacional selectIdentificacao(Integer id_Produto) {
        // With a null id the clause reads "ID_PRODUTO = null", which matches no row in SQL, so the
        // result is null.
        Cursor cursor = db.query("VALOR_REFOCUPACIONAL", COLS, "ID_PRODUTO = " + id_Produto, null, null,
                null, null);
        ValoresRefOcupacional valoresRefOcupacional = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // Every matching row is mapped but only the last one the cursor yields is kept;
                // with no ORDER BY that is whichever row SQLite returns last.
                while (cursor.moveToNext()) {
                    valoresRefOcupacional = getIdentificacao(cursor);
                }
            }
        }
        cursor.close();
        return valoresRefOcupacional;
    }

    /**
     * Deleta todos os dados ValoresRefOcupacional cadastrados no banco
     *
     * @return - true se algum registro foi removido
     */
    public boolean deleteIdentificacao() {
        // A null where clause removes the rows of every product; on an empty table the count is 0
        // and the result is false.
        return db.delete("VALOR_REFOCUPACIONAL", null, null) > 0;
    }


    private ValoresRefOcupacional getIdentificacao(Cursor cursor) {
        ValoresRefOcupacional valoresRefOcupacional = new ValoresRefOcupacional();
        // The id set here is the product id from column 0, not a row id of this table.
        valoresRefOcupacional.setId(cursor.getInt(0));

        valoresRefOcupacional.setLTBrasilValorMedio48h(cursor.getString(1));
        valoresRefOcupacional.setLTBrasilValorTeto(cursor.getString(2));
        valoresRefOcupacional.setLPO(cursor.getString(3));
        valoresRefOcupacional.setLTEUATWA(cursor.getString(4));
        valoresRefOcupacional.setLTEUASTEL(cursor.getString(5));
        valoresRefOcupacional.setIDLHIPVS(cursor.getString(6));
        return valoresRefOcupacional;
    }

    public void closeDB() {
        if (db.isOpen()) {
            db.close();
        }
    }
}
