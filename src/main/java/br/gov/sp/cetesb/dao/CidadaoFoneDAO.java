/*
 * Stores phone numbers in the SQLite table CIDADAO_TELEFONE; each row is tied to a citizen through
 * ID_CIDADAO, which holds that citizen's local CIDADAO.ID. The constructor opens its own writable
 * handle through DBCore. The public salvar stamps the owner key on each TelefoneRes and inserts it
 * through the private salvar. Lookups turn rows into TelefoneRes through getTelefoneRes, which
 * reads by the COLS positions given in the IDX constants.
 */
package br.gov.sp.cetesb.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.TelefoneRes;

import java.util.ArrayList;
import java.util.List;

public class CidadaoFoneDAO {

    private static final String[] COLS = new String[]{
            "ID", "ID_CIDADAO", "TELEFONE_DDD", "TELEFONE_NUMERO", "TIPO"
    };
    private SQLiteDatabase db;

    public CidadaoFoneDAO(Context context) {
        this.db = new DBCore(context).getWritableDatabase();
    }

    /**
     * A null or empty list writes nothing. The owner key is set on each passed object, so the
     * caller's objects are changed too.
     */
    public void salvar(List<TelefoneRes> telefoneResList, Long idSqlite) {
        if (telefoneResList != null && (!telefoneResList.isEmpty())) {

            for (TelefoneRes telefoneRes : telefoneResList) {
                telefoneRes.setIdCidadao(idSqlite);
                salvar(telefoneRes);
            }
        }
    }

    /**
     * Always inserts a new row and never updates one. The phone's own local ID is left for SQLite
     * to assign. Returns 0 for a null phone and -1 when SQLite rejects the insert.
     */
    private long salvar(TelefoneRes telefoneRes) {
        long rowId = 0;

        if (telefoneRes != null) {
            ContentValues values = new ContentValues();
            values.put(COLS[IDX_ID_CIDADAO], telefoneRes.getIdCidadao());
            values.put(COLS[IDX_DDD], telefoneRes.getDdd());
            values.put(COLS[IDX_NUMERO], telefoneRes.getNumero());
            values.put(COLS[IDX_TIPO], telefoneRes.getTipo());

            rowId = db.insert("CIDADAO_TELEFONE", null, values);
        }
        return rowId;
    }

    /**
     * Returns every phone row in the table, for all owners, or an empty list when there are none.
     */
    public List<TelefoneRes> getAll() {
        List<TelefoneRes> telefoneResList = new ArrayList<TelefoneRes>();
        Cursor cursor = db.query("CIDADAO_TELEFONE", COLS, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TelefoneRes telefoneRes = getTelefoneRes(cursor);
                    telefoneResList.add(telefoneRes);
                }
            }
        }

        cursor.close();
        return telefoneResList;
    }

    /**
     * Returns the first row whose number text equals the argument exactly, or null. The DDD plays
     * no part in the match, so equal numbers with different DDDs are not told apart.
     */
    public TelefoneRes getTelefoneByNumero(String numero) {
        Cursor cursor = db.query("CIDADAO_TELEFONE", COLS, "TELEFONE_NUMERO = ?", new String[]{numero},
                null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    TelefoneRes res = getTelefoneRes(cursor);
                    cursor.close();
                    return res;
                }
            }
        }

        cursor.close();
        return null;
    }

    /**
     * Works like the lookup by number, matching on TIPO: it returns the first match or null and
     * closes the cursor on both exits.
     */
    public TelefoneRes getTelefoneByTipo(String tipo) {
        Cursor cursor = db.query("CIDADAO_TELEFONE", COLS, "TIPO = ?", new String[]{tipo},
                null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    TelefoneRes res = getTelefoneRes(cursor);
                    cursor.close();
                    return res;
                }
            }
        }

        cursor.close();
        return null;
    }

    /**
     * The cursor must already be on a row; the values are read by COLS position.
     */
    private TelefoneRes getTelefoneRes(Cursor cursor) {
        TelefoneRes telefoneRes = new TelefoneRes();
        telefoneRes.setIdSqlite(cursor.getLong(IDX_ID));
        telefoneRes.setIdCidadao(cursor.getLong(IDX_ID_CIDADAO));
        telefoneRes.setDdd(cursor.getString(IDX_DDD));
        telefoneRes.setNumero(cursor.getString(IDX_NUMERO));
        telefoneRes.setTipo(cursor.getString(IDX_TIPO));

        return telefoneRes;
    }

    /**
     * Removes every phone whose ID_CIDADAO equals the citizen's local key. getIdSqlite must be
     * non-null.
     */
    public void deletar(CidadaoRes cidadaoRes) {
        db.delete("CIDADAO_TELEFONE", "ID_CIDADAO = ?", new String[]{cidadaoRes.getIdSqlite().toString()});
    }

    /**
     * True only when at least one row was removed.
     */
    public boolean deleteAll() {
        return db.delete("CIDADAO_TELEFONE", null, null) > 0;
    }

    public void closeDB() {
        if (db.isOpen()) db.close();
    }

    /**
     * Positions in COLS; they must follow its order.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_ID_CIDADAO = 1;
    private static final int IDX_DDD = 2;
    private static final int IDX_NUMERO = 3;
    private static final int IDX_TIPO = 4;

}
