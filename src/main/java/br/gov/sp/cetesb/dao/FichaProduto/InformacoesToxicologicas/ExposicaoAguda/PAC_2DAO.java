package br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_2;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

/**
 * Data access for the PAC_2 table, storing the 60-minute acute exposure value of each product
 * under ID_PRODUTO.
 */
public class PAC_2DAO {

    private SQLiteDatabase db;
    /**
     * The cursor indexes in getIdentificacao follow this order: 0 is the product id and 1 is the
     * value.
     */
    private final String[] COLS = new String[] {
            "ID_PRODUTO", "EXPOSICAOAGUDA_60M"
    };

    public PAC_2DAO(Context ctx) {
        db = new DBCore(ctx).getWritableDatabase();
    }

    /**
     * Salva no banco os valores PAC_2
     * @param produto Objeto a ser salvo
     * @return id da linha inserida, ou -1 em caso de erro
     */
    public Long salvar(Produto produto) {
        ContentValues values = new ContentValues();
        values.put(COLS[0], produto.getId());
        // The product must already hold an ExposicaoAguda with a PAC_2 object, or this chain fails
        // before the insert.
        values.put(COLS[1], produto.getInformacoesToxicologicas().getExposicaoAguda().getPAC_2().get_60minutos());
        return db.insert("PAC_2", null, values);
    }

    /**
     * Busca os dados PAC_2 do produto informado
     *
     * @return - Um objeto PAC_2, ou null se nao houver
     */
    public PAC_2 selectIdentificacao(Integer id_Produto) {
        Cursor cursor = db.query("PAC_2", COLS, "ID_PRODUTO = " + id_Produto, null, null,
                null, null);
        PAC_2 pac_2 = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Several rows for one product leave only the last one read in the result.
                    pac_2 = getIdentificacao(cursor);
                }
            }
        }
        cursor.close();
        return pac_2;
    }

    /**
     * Deleta todos os dados PAC_2 cadastrados no banco
     *
     * @return - true se algum registro foi removido
     */
    public boolean deleteIdentificacao() {
        // The whole table is cleared, whatever the product.
        return db.delete("PAC_2", null, null) > 0;
    }


    private PAC_2 getIdentificacao(Cursor cursor) {
        PAC_2 pac_2 = new PAC_2();
        // Column 0 is ID_PRODUTO, so the model's id is the product id.
        pac_2.setId(cursor.getInt(0));
        pac_2.set_60minutos(cursor.getString(1));
        return pac_2;
    }

    public void closeDB() {
        if (db.isOpen()) {
            db.close();
        }
    }
}
