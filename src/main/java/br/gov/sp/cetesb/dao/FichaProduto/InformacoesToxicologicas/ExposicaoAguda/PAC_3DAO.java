package br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_3;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

/**
 * Data access for the PAC_3 table, storing the 60-minute acute exposure value of each product
 * under ID_PRODUTO.
 */
public class PAC_3DAO {

    private SQLiteDatabase db;
    /**
     * The cursor indexes in getIdentificacao follow this order: 0 is the product id and 1 is the
     * value.
     */
    private final String[] COLS = new String[] {
            "ID_PRODUTO", "EXPOSICAOAGUDA_60M"
    };

    public PAC_3DAO(Context ctx) {
        db = new DBCore(ctx).getWritableDatabase();
    }

    /**
     * Salva no banco os valores PAC_3
     * @param produto Objeto a ser salvo
     * @return id da linha inserida, ou -1 em caso de erro
     */
    public Long salvar(Produto produto) {
        ContentValues values = new ContentValues();
        values.put(COLS[0], produto.getId());
        // The product must already hold an ExposicaoAguda with a PAC_3 object, or this chain fails
        // before the insert.
        values.put(COLS[1], produto.getInformacoesToxicologicas().getExposicaoAguda().getPAC_3().get_60minutos());
        return db.insert("PAC_3", null, values);
    }

    /**
     * Busca os dados PAC_3 do produto informado
     *
     * @return - Um objeto PAC_3, ou null se nao houver
     */
    public PAC_3 selectIdentificacao(Integer id_Produto) {
        Cursor cursor = db.query("PAC_3", COLS, "ID_PRODUTO = " + id_Produto, null, null,
                null, null);
        PAC_3 pac_3 = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Several rows for one product leave only the last one read in the result.
                    pac_3 = getIdentificacao(cursor);
                }
            }
        }
        cursor.close();
        return pac_3;
    }

    /**
     * Deleta todos os dados PAC_3 cadastrados no banco
     *
     * @return - true se algum registro foi removido
     */
    public boolean deleteIdentificacao() {
        // The whole table is cleared, whatever the product.
        return db.delete("PAC_3", null, null) > 0;
    }


    private PAC_3 getIdentificacao(Cursor cursor) {
        PAC_3 pac_3 = new PAC_3();
        // Column 0 is ID_PRODUTO, so the model's id is the product id.
        pac_3.setId(cursor.getInt(0));
        pac_3.set_60minutos(cursor.getString(1));
        return pac_3;
    }

    public void closeDB() {
        if (db.isOpen()) {
            db.close();
        }
    }
}
