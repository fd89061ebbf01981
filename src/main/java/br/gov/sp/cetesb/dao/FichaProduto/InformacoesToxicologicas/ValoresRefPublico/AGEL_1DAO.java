/*
 * Stores and loads one product's AGEL_1 values for five exposure times (10 and 30 minutes, 60
 * minutes, 4 and 8 hours) in the AGEL_1 table. salvar writes them as one row keyed by the product
 * id, selectIdentificacao reads it back through getIdentificacao, and deleteIdentificacao clears
 * the table. All of them share the connection opened in the constructor and must run before
 * closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublico;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_1;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

public class AGEL_1DAO {

    private SQLiteDatabase db;
    /**
     * Positions 1 to 5 follow the time windows from shortest to longest; salvar and
     * getIdentificacao both depend on this order.
     */
    private final String[] COLS = new String[] {
            "ID_PRODUTO", "VALORREFPUBLICO_10M",
            "VALORREFPUBLICO_30M", "VALORREFPUBLICO_60M",
            "VALORREFPUBLICO_4H", "VALORREFPUBLICO_8H"
    };

    public AGEL_1DAO(Context ctx) {
        db = new DBCore(ctx).getWritableDatabase();
    }

    /**
     * Salva no banco os valores AGEL_1
     * @param produto Objeto a ser salvo
     * @return id da linha inserida, ou -1 em caso de erro
     */
    public Long salvar(Produto produto) {
        ContentValues values = new ContentValues();
        // Repeated saves for one product add more rows rather than replacing the first.
        values.put(COLS[0], produto.getId());
        values.put(COLS[1], produto.getInformacoesToxicologicas().getValoresRefPublico().getAGEL_1().get_10minutos());
        values.put(COLS[2], produto.getInformacoesToxicologicas().getValoresRefPublico().getAGEL_1().get_30minutos());
        values.put(COLS[3], produto.getInformacoesToxicologicas().getValoresRefPublico().getAGEL_1().get_60minutos());
        values.put(COLS[4], produto.getInformacoesToxicologicas().getValoresRefPublico().getAGEL_1().get_4horas());
        values.put(COLS[5], produto.getInformacoesToxicologicas().getValoresRefPublico().getAGEL_1().get_8horas());
        return db.insert("AGEL_1", null, values);
    }

    /**
     * Busca os dados AGEL_1 do produto informado
     *
     * @return - Um objeto AGEL_1, ou null se nao houver
     */
    public AGEL_1 selectIdentificacao(Integer id_Produto) {
        // A null id yields "ID_PRODUTO = null", which matches nothing, so null is returned.
        Cursor cursor = db.query("AGEL_1", COLS, "ID_PRODUTO = " + id_Produto, null, null,
                null, null);
        AGEL_1 agel_1 = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // With several rows for the product, the last row the cursor returns overwrites
                // the earlier ones.
                while (cursor.moveToNext()) {
                    agel_1 = getIdentificacao(cursor);
                }
            }
        }
        cursor.close();
        return agel_1;
    }

    /**
     * Deleta todos os dados AGEL_1 cadastrados no banco
     *
     * @return - true se algum registro foi removido
     */
    public boolean deleteIdentificacao() {
        // The null where clause deletes the AGEL_1 rows of all products at once.
        return db.delete("AGEL_1", null, null) > 0;
    }


    private AGEL_1 getIdentificacao(Cursor cursor) {
        AGEL_1 agel_1 = new AGEL_1();
        // Column 0 is ID_PRODUTO, so the object's id is the product id.
        agel_1.setId(cursor.getInt(0));
        agel_1.set_10minutos(cursor.getString(1));
        agel_1.set_30minutos(cursor.getString(2));
        agel_1.set_60minutos(cursor.getString(3));
        agel_1.set_4horas(cursor.getString(4));
        agel_1.set_8horas(cursor.getString(5));
        return agel_1;
    }

    public void closeDB() {
        if (db.isOpen()) {
            db.close();
        }
    }
}
