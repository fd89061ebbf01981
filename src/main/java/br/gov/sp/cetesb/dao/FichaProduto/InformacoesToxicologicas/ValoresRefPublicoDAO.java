package br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.ValoresRefPublico;
import br.gov.sp.cetesb.model.FichaProduto.Produto;

/**
 * Data access for the VALOR_REFPUBLICO table, holding one descriptive field per product, keyed by
 * ID_PRODUTO.
 */
public class ValoresRefPublicoDAO {

    private SQLiteDatabase db;
    /**
     * Index positions here are the ones read in getValoresRefPublico; keep both in step.
     */
    private final String[] COLS = new String[] {
            "ID_PRODUTO", "FIELD_VALORREFPUBLICO_DESC"
    };

    public ValoresRefPublicoDAO(Context ctx) {
        db = new DBCore(ctx).getWritableDatabase();
    }

    /**
     * Salva no banco os valores ValoresRefPublico
     * @param produto Objeto a ser salvo
     * @return id da linha inserida, ou -1 em caso de erro
     */
    public Long salvar(Produto produto) {
        ContentValues values = new ContentValues();
        values.put(COLS[0], produto.getId());
        // The value saved comes from getUnidadeAEGL_PAC and is stored in the column named
        // FIELD_VALORREFPUBLICO_DESC. It is read back into the same property.
        values.put(COLS[1], produto.getInformacoesToxicologicas().getValoresRefPublico().getUnidadeAEGL_PAC());

        // Repeated saves for one product add further rows, as nothing here removes or replaces
        // earlier ones.
        return db.insert("VALOR_REFPUBLICO", null, values);
    }

    /**
     * Busca os dados ValoresRefPublico do produto informado
     *
     * @return - Um objeto ValoresRefPublico, ou null se nao houver
     */
    public ValoresRefPublico selectIdentificacao(Integer id_Produto) {
        Cursor cursor = db.query("VALOR_REFPUBLICO", COLS, "ID_PRODUTO = " + id_Produto, null, null,
                null, null);
        ValoresRefPublico valoresRefPublico = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // With more than one row for the product, only the last one read is returned.
                while (cursor.moveToNext()) {
                    valoresRefPublico = getValoresRefPublico(cursor);
                }
            }
        }
        cursor.close();
        return valoresRefPublico;
    }

    /**
     * Deleta todos os dados ValoresRefPublico cadastrados no banco
     *
     * @return - true se algum registro foi removido
     */
    public boolean deleteValoresRefPublico() {
        // Removes the rows of all products at once.
        return db.delete("VALOR_REFPUBLICO", null, null) > 0;
    }


    private ValoresRefPublico getValoresRefPublico(Cursor cursor) {
        ValoresRefPublico valoresRefPublico = new ValoresRefPublico();
        // The id taken from column 0 is the product id.
        valoresRefPublico.setId(cursor.getInt(0));
        valoresRefPublico.setUnidadeAEGL_PAC(cursor.getString(1));
        return valoresRefPublico;
    }

    public void closeDB() {
        if (db.isOpen()) {
            db.close();
        }
    }
}
