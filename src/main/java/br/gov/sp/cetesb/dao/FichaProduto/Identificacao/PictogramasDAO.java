/*
 * Writes and reads pictogram rows in the PICTOGRAMAS table, each tied to a product by ID_PRODUTO.
 * IdentificacaoDAO opens one per product, reads the list through selectIdentificacao and then
 * calls closeDB.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Pictogramas;

import java.util.ArrayList;
import java.util.List;

public class PictogramasDAO {

	private SQLiteDatabase db;

	public PictogramasDAO(Context context){
		DBCore dbCore = new DBCore(context);
		db = dbCore.getWritableDatabase();
	}

	/**
	 * Indexes 0 and 1 here match the getInt(0) and getString(1) reads in getPictograma.
	 */
	private final String[] COLS = new String[]{
	"ID_PRODUTO",
	"PICTOGRAMAS"
	};
	
	/**
	 * The model's id goes into ID_PRODUTO, so it must hold the product id; returns the row id, or
	 * -1 on failure.
	 */
	public Long salvar(Pictogramas pictogramas){
		ContentValues values = new ContentValues();
		values.put(COLS[0], pictogramas.getId());
		values.put(COLS[1], pictogramas.getPictogramas());

		return db.insert("PICTOGRAMAS", null, values);
	}
	
	public List<Pictogramas> selectIdentificacao(Integer idProduto){
		List<Pictogramas> list = new ArrayList<>();
		
		// The id is concatenated into the filter; a null id yields "ID_PRODUTO = null", which
		// matches no row, so an empty list comes back.
		Cursor cursor = db.query("PICTOGRAMAS", COLS, "ID_PRODUTO = " +idProduto, null, null, null, null);
		
		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				
				list.add(getPictograma(cursor));
			}
		}
		
		cursor.close();
		
		return list;
	}
	
	/**
	 * Deletes every pictogram of every product, not just one product's rows.
	 */
	public boolean deleteIdentificacao(){
		return db.delete("PICTOGRAMAS",null,null) > 0;
	}
	
	private Pictogramas getPictograma(Cursor cursor) {
		
		Pictogramas pictogramas = new Pictogramas();
		
        pictogramas.setId(cursor.getInt(0));
        pictogramas.setPictogramas(cursor.getString(1));
		
        return pictogramas;
    }

	public void closeDB(){
		if(db.isOpen())
			db.close();
	}
}
