/*
 * Keeps citizen accounts in the local SQLite table CIDADAO and passes their phone numbers to
 * CidadaoFoneDAO. The constructor opens a writable database through DBCore and builds the phone
 * DAO, and every method then uses that handle until closeDB closes both DAOs' handles. Saving
 * writes the citizen row first, so its key exists before the phone rows that point to it are
 * inserted. Reads turn each cursor row into a CidadaoRes through getCidadaoRes, by position, so
 * COLS and the IDX constants at the end must stay in the same order.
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

public class CidadaoDAO {

    /**
     * Projection for every query. getCidadaoRes reads by position in this array, not by the
     * table's declared column order, so a new column is appended here together with a matching IDX
     * constant.
     */
    private static final String[] COLS = new String[]{
            "ID", "ID_CIDADAO", "SENHA", "NOME", "SEXO", "EMAIL", "CPF", "RG", "STATUS"
    };
    private SQLiteDatabase db;
    private Context context;
    /**
     * Opens its own DBCore handle, separate from db.
     */
    CidadaoFoneDAO cidadaoFoneDAO;

    public CidadaoDAO(Context context) {
        this.context = context;
        DBCore core = new DBCore(this.context);
        db = core.getWritableDatabase();
        this.cidadaoFoneDAO = new CidadaoFoneDAO(this.context);
    }

    /**
     * Inserts when the object has no local key yet; otherwise it updates the row with that key. It
     * then stores the phones and returns the local key. SQLiteDatabase.insert gives -1 when the
     * row cannot be written, and that value is then set on the object as its key.
     */
    public long salvar(CidadaoRes cidadaoRes) {
        long rowId = 0;

        ContentValues values = new ContentValues();
        // ID is never put here. On insert SQLite assigns it, and on update it appears only in the
        // WHERE clause. ID_CIDADAO holds the id carried by the CidadaoRes, which is separate from
        // the local key.
        values.put(COLS[IDX_CIDADAO], cidadaoRes.getId());
        values.put(COLS[IDX_SENHA], cidadaoRes.getSenha());
        values.put(COLS[IDX_NOME], cidadaoRes.getNome());
        values.put(COLS[IDX_SEXO], cidadaoRes.getSexo());
        values.put(COLS[IDX_EMAIL], cidadaoRes.getEmail());
        values.put(COLS[IDX_CPF], cidadaoRes.getCpf());
        values.put(COLS[IDX_RG], cidadaoRes.getRg());
        values.put(COLS[IDX_STATUS], cidadaoRes.getStatus());

        // A null local key is the only sign of a new row. For example, an object with idSqlite 7
        // updates row 7 and returns 7, even when no row 7 exists and nothing changes.
        if (cidadaoRes.getIdSqlite() == null) {
            rowId = db.insert("CIDADAO", null, values);
        } else {
            db.update("CIDADAO", values, "ID = ?",
                    new String[]{cidadaoRes.getIdSqlite().toString()});
            rowId = cidadaoRes.getIdSqlite();
        }

        //Apaga todos os telefones
        cidadaoFoneDAO.deleteAll();
        // The key is set back on the object before the phones are saved, so a freshly assigned key
        // reaches both the caller and the phone rows.
        cidadaoRes.setIdSqlite(rowId);
        cidadaoFoneDAO.salvar(cidadaoRes.getTelefoneResList(), cidadaoRes.getIdSqlite());
        return rowId;
    }

    public List<CidadaoRes> getAll() {
        List<CidadaoRes> cidadaoResList = new ArrayList<CidadaoRes>();
        Cursor cursor = db.query("CIDADAO", COLS, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CidadaoRes cidadaoRes = getCidadaoRes(cursor);
                    cidadaoResList.add(cidadaoRes);
                }
            }
        }

        cursor.close();
        return cidadaoResList;
    }

    /**
     * Returns the first row whose EMAIL equals the argument exactly, or null when none matches.
     * There is no ORDER BY, so among several matches SQLite decides which comes first. The loop
     * returns on its first pass, and the cursor is closed on both exits.
     */
    public CidadaoRes getCidadaoResByEmail(String email){

        Cursor cursor = db.query("CIDADAO", COLS, "EMAIL = ?", new String[]{email},
                null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    CidadaoRes res = getCidadaoRes(cursor);
                    cursor.close();
                    return res;
                }
            }
        }

        cursor.close();
        return null;
    }

    /**
     * Same lookup as by email, but it matches CPF as stored text, so a CPF written with different
     * punctuation does not match.
     */
    public CidadaoRes getCidadaoResByCpf(String cpf){

        Cursor cursor = db.query("CIDADAO", COLS, "CPF = ?", new String[]{cpf},
                null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    CidadaoRes res = getCidadaoRes(cursor);
                    cursor.close();
                    return res;
                }
            }
        }

        cursor.close();
        return null;
    }

    /**
     * The cursor must already be on a row. The phone list is only set when the phone table
     * returned rows; otherwise it keeps whatever a new CidadaoRes starts with.
     */
    private CidadaoRes getCidadaoRes(Cursor cursor) {
        CidadaoRes cidadaoRes = new CidadaoRes();
        cidadaoRes.setIdSqlite(cursor.getLong(IDX_ID));
        cidadaoRes.setId(cursor.getLong(IDX_CIDADAO));
        cidadaoRes.setSenha(cursor.getString(IDX_SENHA));
        cidadaoRes.setNome(cursor.getString(IDX_NOME));
        cidadaoRes.setSexo(cursor.getString(IDX_SEXO));
        cidadaoRes.setEmail(cursor.getString(IDX_EMAIL));
        cidadaoRes.setCpf(cursor.getString(IDX_CPF));
        cidadaoRes.setRg(cursor.getString(IDX_RG));
        cidadaoRes.setStatus(cursor.getInt(IDX_STATUS));

        List<TelefoneRes> fones = cidadaoFoneDAO.getAll();

        if (fones != null && (!fones.isEmpty())) {
            cidadaoRes.setTelefoneResList(fones);
        }

        return cidadaoRes;
    }

    /**
     * Removes the phone rows first, then the citizen row, both by the same local key. getIdSqlite
     * must be non-null.
     */
    public void deletar(CidadaoRes cidadaoRes) {
        cidadaoFoneDAO.deletar(cidadaoRes);
        db.delete("CIDADAO", "ID = ?", new String[] {cidadaoRes.getIdSqlite().toString()});
    }

    /**
     * True only when at least one citizen row was removed; the phone deletion does not affect the
     * result.
     */
    public boolean deleteAll() {
        cidadaoFoneDAO.deleteAll();
        return db.delete("CIDADAO", null, null) > 0;
    }

    public void closeDB() {
        if (db.isOpen()) db.close();
        cidadaoFoneDAO.closeDB();
    }

    /**
     * IDX_ID is read back as the local key but never written by salvar.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_CIDADAO = 1;
    private static final int IDX_SENHA = 2;
    private static final int IDX_NOME = 3;
    private static final int IDX_SEXO = 4;
    private static final int IDX_EMAIL = 5;
    private static final int IDX_CPF = 6;
    private static final int IDX_RG = 7;
    private static final int IDX_STATUS = 8;

}
