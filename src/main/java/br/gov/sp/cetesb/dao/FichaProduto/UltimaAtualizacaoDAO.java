/*
 * Keeps the app's last-update marker as a string in the single-column ULTIMA_ATUALIZACAO table.
 * Rows are written with salvar and read back with no product filter, and the delete method clears
 * the table. All calls share the writable handle opened in the constructor until closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.UltimaAtualizacao;

public class UltimaAtualizacaoDAO {

    /**
     * With a single column, the value is always at cursor index 0.
     */
    private final String[] COLS = {"DATA"};

    private SQLiteDatabase db;

    public UltimaAtualizacaoDAO(Context ctx){
        DBCore dbCore = new DBCore(ctx);
        this.db = dbCore.getWritableDatabase();
    }

    /**
     * The string is stored exactly as given. The method returns its row id, or -1 on failure.
     */
    public Long salvar(String data){
        ContentValues cv = new ContentValues();
        cv.put(COLS[0], data);

        return db.insert("ULTIMA_ATUALIZACAO", null, cv);
    }

    /**
     * The query reads the whole table with no filter or ordering, so with several rows the result
     * is the last one the cursor yields. An empty table gives null.
     */
    public UltimaAtualizacao selectIdentificacao() {

        UltimaAtualizacao ultimaAtualizacao = null;

        Cursor cursor = db.query(
                "ULTIMA_ATUALIZACAO",
                COLS,
                null,
                null,
                null,
                null,
                null
        );
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ultimaAtualizacao = getUltimaAtualizacao(cursor);
            }
        }

        cursor.close();
        return ultimaAtualizacao;
    }

    public boolean deleteUltimaAtualizacao(){
            // Removes every stored marker and returns true when at least one was there.
            return db.delete("ULTIMA_ATUALIZACAO", null, null) > 0;
    }

    private UltimaAtualizacao getUltimaAtualizacao(Cursor cursor) {
        UltimaAtualizacao ultimaAtualizacao = new UltimaAtualizacao();

        ultimaAtualizacao.setData(cursor.getString(0));

        return ultimaAtualizacao;
    }

    public void closeDB() {
        if(db.isOpen()) {
            db.close();
        }
    }
}
