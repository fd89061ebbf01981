/*
 * Saves and loads a product's physical, chemical and environmental properties as one row of
 * PROPRIEDADE_FISQUIMAMB. salvar writes nineteen columns and getIdentificacao reads them back, and
 * both address the columns only by their position in COLS. Those positions, the insert order and
 * the cursor order must therefore stay in step. One writable handle, opened in the constructor,
 * serves every call until closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.PropriedadesFisQuimAmb;

public class PropriedadesFisQuimAmbDAO {

    /**
     * The array is both the insert key list and the query projection, so position is the contract.
     * Index 1 is always the molecular-weight value, whatever the column is named. A new column
     * must be added here and then used at the same index in salvar and in getIdentificacao.
     */
    private final String[] COLS = {"ID_PRODUTO",
                                 "PESO_MODULAR",
                                 "PONTO_EBULICAO",
                                 "PONTO_FUSAO",
                                 "DENSIDADE_GASVAPOR",
                                 "DENSIDADE_LIQUIDO_SOLIDO",
                                 "PRESSAO_VAPOR",
                                 "VISCOSIDADE",
                                 "POTENCIAL_IONIZACAO",
                                 "PH",
                                 "COEFICIENTE_PARTOCTANOL",
                                 "SOLUBILIDADE_AGUA",
                                 "TEMPERATURA_ARMAZENAMENTO",
                                 "REATIVIDADE_AGUA",
                                 "REATIVIDADE_MATCOMUNS",
                                 "POLIMERIZACAO",
                                 "PEROXIDACAO",
                                 "REACOES_PERIGOSAS",
                                 "MEIA_VIDA"};

    private SQLiteDatabase db;

    public PropriedadesFisQuimAmbDAO(Context ctx){
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    /**
     * Every value comes from produto.getPropriedadesFisQuimAmb(), so that object must be non-null
     * or the first access throws. Each getter's result is stored under the column at the same COLS
     * index.
     */
    public Long salvar(Produto produto){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], produto.getId());
        // The column named PESO_MODULAR receives getPesoMolecular, and getIdentificacao reads
        // index 1 back into setPesoMolecular.
        cv.put(COLS[1], produto.getPropriedadesFisQuimAmb().getPesoMolecular());
        cv.put(COLS[2], produto.getPropriedadesFisQuimAmb().getPontoEbulicao());
        cv.put(COLS[3], produto.getPropriedadesFisQuimAmb().getPontoFusao());
        cv.put(COLS[4], produto.getPropriedadesFisQuimAmb().getDensidadeGasVapor());
        cv.put(COLS[5], produto.getPropriedadesFisQuimAmb().getDensidadeLiquidoSolido());
        cv.put(COLS[6], produto.getPropriedadesFisQuimAmb().getPressaoVapor());
        cv.put(COLS[7], produto.getPropriedadesFisQuimAmb().getViscosidade());
        cv.put(COLS[8], produto.getPropriedadesFisQuimAmb().getPotencialIonizacao());
        // For example, COLS[9] is "PH", so the pH value is stored there and later comes back from
        // cursor index 9.
        cv.put(COLS[9], produto.getPropriedadesFisQuimAmb().getPH());
        cv.put(COLS[10], produto.getPropriedadesFisQuimAmb().getCoeficientePartOctanol());
        cv.put(COLS[11], produto.getPropriedadesFisQuimAmb().getSolubilidadeAgua());
        cv.put(COLS[12], produto.getPropriedadesFisQuimAmb().getTemperaturaArmazenamento());
        cv.put(COLS[13], produto.getPropriedadesFisQuimAmb().getReatividadeAgua());
        cv.put(COLS[14], produto.getPropriedadesFisQuimAmb().getReatividadeMatComuns());
        cv.put(COLS[15], produto.getPropriedadesFisQuimAmb().getPolimerizacao());
        cv.put(COLS[16], produto.getPropriedadesFisQuimAmb().getPeroxidacao());
        cv.put(COLS[17], produto.getPropriedadesFisQuimAmb().getReacoesPerigosasOutrosProd());
        cv.put(COLS[18], produto.getPropriedadesFisQuimAmb().getMeiaVida());

        // Returns the new row id, or -1 if SQLite rejects the row.
        return db.insert("PROPRIEDADE_FISQUIMAMB", null, cv);
    }

    /**
     * One row per product is expected. Each match is mapped and the last one overwrites the
     * earlier ones, and no match gives null.
     */
    public PropriedadesFisQuimAmb selectIdentificacao(Integer idProduto) {

        PropriedadesFisQuimAmb propriedadesFisQuimAmb = null;

        Cursor cursor = db.query(
                "PROPRIEDADE_FISQUIMAMB",
                COLS,
                "ID_PRODUTO = " + idProduto,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                propriedadesFisQuimAmb = getIdentificacao(cursor);
            }
        }

        cursor.close();
        return propriedadesFisQuimAmb;
    }

    public boolean deleteIdentificacao(){
            // Deletes the properties of every product, not one, and returns true if any row went.
            return db.delete("PROPRIEDADE_FISQUIMAMB", null, null) > 0;
    }

    /**
     * Every property is read with getString, so the object receives text whatever storage class
     * SQLite holds for that column.
     */
    private PropriedadesFisQuimAmb getIdentificacao(Cursor cursor) {
        PropriedadesFisQuimAmb propriedadesFisQuimAmb = new PropriedadesFisQuimAmb();

        // The product id is the only column read as an int.
        propriedadesFisQuimAmb.setId(cursor.getInt(0));
        propriedadesFisQuimAmb.setPesoMolecular(cursor.getString(1));
        propriedadesFisQuimAmb.setPontoEbulicao(cursor.getString(2));
        propriedadesFisQuimAmb.setPontoFusao(cursor.getString(3));
        propriedadesFisQuimAmb.setDensidadeGasVapor(cursor.getString(4));
        propriedadesFisQuimAmb.setDensidadeLiquidoSolido(cursor.getString(5));
        propriedadesFisQuimAmb.setPressaoVapor(cursor.getString(6));
        propriedadesFisQuimAmb.setViscosidade(cursor.getString(7));
        propriedadesFisQuimAmb.setPotencialIonizacao(cursor.getString(8));
        propriedadesFisQuimAmb.setPH(cursor.getString(9));
        propriedadesFisQuimAmb.setCoeficientePartOctanol(cursor.getString(10));
        propriedadesFisQuimAmb.setSolubilidadeAgua(cursor.getString(11));
        propriedadesFisQuimAmb.setTemperaturaArmazenamento(cursor.getString(12));
        propriedadesFisQuimAmb.setReatividadeAgua(cursor.getString(13));
        propriedadesFisQuimAmb.setReatividadeMatComuns(cursor.getString(14));
        propriedadesFisQuimAmb.setPolimerizacao(cursor.getString(15));
        propriedadesFisQuimAmb.setPeroxidacao(cursor.getString(16));
        propriedadesFisQuimAmb.setReacoesPerigosasOutrosProd(cursor.getString(17));
        propriedadesFisQuimAmb.setMeiaVida(cursor.getString(18));

        return propriedadesFisQuimAmb;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
