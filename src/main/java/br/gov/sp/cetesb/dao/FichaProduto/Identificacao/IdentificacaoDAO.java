/*
 * Stores and searches chemical product identification rows in the IDENTIFICACAO SQLite table. One
 * writable database handle is opened in the constructor and used by every query until closeDB.
 * Searches match one term against CAS number, product name and ONU number with LIKE.
 * selectIdentificacaoList and selectIdentificacao(String) first rewrite accents on both sides of
 * each comparison, while getByNumeroCasSinonimosPrincipais compares raw text. The accent-rewriting
 * searches read four columns into light objects through getIdentificacaoList, whereas
 * getByNumeroCasSinonimosPrincipais reads all eleven columns and fills the related lists through
 * getIdentificacao.
 */
package br.gov.sp.cetesb.dao.FichaProduto.Identificacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Identificacao;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.util.CharFilter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class IdentificacaoDAO{
    /**
     * Opened writable in the constructor and shared by all methods; once closeDB has closed it,
     * this DAO cannot run further queries, so a new instance is needed.
     */
    private SQLiteDatabase db;
    /**
     * Kept so getIdentificacao can open its child DAOs on the same context.
     */
    private Context contextPri;

    public IdentificacaoDAO(Context context){
        contextPri = context;
        DBCore dbCore = new DBCore(contextPri);
        db = dbCore.getWritableDatabase();

    }

    /**
     * The order of these names fixes the indexes that salvar writes and getIdentificacao reads, so
     * adding or moving a name means changing both in step.
     */
    private final String[] COLS = new String[]{
        "ID_PRODUTO",
        "NUMERO_CAS",
        "NOME_PRODUTO",
        "SINONIMOS",
        "PRINCIPAIS_CARACT",
        "USOS",
        "FORMULA_MOLECULAR",
        "FAMILIA_NATUREZA_QUIMICA",
        "NUMERO_ONU",
        "CLASSE_SUBCLASSE_RISCO",
        "PALAVRA_ADVERTENCIA"
    };

    /**
     * Inserts one row keyed by the product's own id, not the Identificacao's id; a null
     * getIdentificacao() throws NullPointerException. Returns the new row id, or -1 if SQLite
     * rejects the insert.
     */
    public Long salvar(Produto produto){
        ContentValues values = new ContentValues();
        values.put(COLS[0], produto.getId());
        values.put(COLS[1], produto.getIdentificacao().getNumerCAS());
        values.put(COLS[2], produto.getIdentificacao().getNomeProduto());
        values.put(COLS[3], produto.getIdentificacao().getSinonimos());
        values.put(COLS[4], produto.getIdentificacao().getPrincipaisCaract());
        values.put(COLS[5], produto.getIdentificacao().getUsos());
        values.put(COLS[6], produto.getIdentificacao().getFormulaMolecular());
        values.put(COLS[7], produto.getIdentificacao().getFamiliaNaturezaQuimica());
        values.put(COLS[8], produto.getIdentificacao().getNumeroONU());
        values.put(COLS[9], produto.getIdentificacao().getClasseSubclasseRisco());
        values.put(COLS[10], produto.getIdentificacao().getPalavraAdvertencia());

        return db.insert("IDENTIFICACAO", null, values);
    }

    //LIST DE VALORES
    public List<Identificacao> selectIdentificacaoList(String bsc){
        List<Identificacao> list = new ArrayList<>();
        String[] colunas = new String[]{"ID_PRODUTO","NUMERO_CAS","NOME_PRODUTO","NUMERO_ONU"};
        // The column side is wrapped in replaceSpecialDB and the term passed through
        // CharFilter.replaceSpecial, so both sides of each LIKE are compared in rewritten form;
        // the same term is tried against all three columns.
        String caseNumCas = replaceSpecialDB("NUMERO_CAS");
        String bscNumCas = CharFilter.replaceSpecial(bsc);
        String caseNomePdt = replaceSpecialDB("NOME_PRODUTO");
        String bscNomePdt = CharFilter.replaceSpecial(bsc);
        String caseNumONU = replaceSpecialDB("NUMERO_ONU");
        String bscNumONU = CharFilter.replaceSpecial(bsc);

        Normalizer.normalize(bsc, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

        // Each pattern is wrapped in % so the term may appear anywhere in the column. An empty
        // term gives "%%", which matches every row with at least one of the three columns
        // non-null. The OR means a hit in any one column returns the row.
        Cursor cursor = db.query("IDENTIFICACAO",colunas,
                caseNumCas +  " LIKE ? OR " +
                caseNomePdt + " LIKE ? OR " +
                caseNumONU + " LIKE ?",
                new String[]{"%" + bscNumCas + "%", "%" + bscNomePdt + "%", "%" + bscNumONU + "%"},
                null,null,null);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                // Rows arrive in SQLite's own order, since no ORDER BY is given.
                list.add(getIdentificacaoList(cursor));
            }
        }

        cursor.close();
        return list;
    }

    /**
     * Builds a SQL expression, not a value: the column is upper-cased, then eleven nested replace
     * calls map Á Ã Â É Ê Í Ó Õ Ô Ú Ç to plain letters. For a stored 'ÁCIDO' the expression yields
     * 'ACIDO'. The argument is pasted in as SQL text, so callers pass column names only.
     */
    public String replaceSpecialDB(String s){
        return "replace(replace(replace(replace(replace(replace("  +
                    "replace(replace(replace(replace(replace(" +
                    "" + "UPPER(" + s + ")" + "," +
                    "'Á','A')," +
                    "'Ã','A')," +
                    "'Â','A')," +
                    " 'É','E')," +
                    " 'Ê','E')," +
                    " 'Í','I')," +
                    "'Ó','O')" +
                    " ,'Õ','O')" +
                    " ,'Ô','O')," +
                    "'Ú','U')," +
                " 'Ç','C')";
    }

    /**
     * Runs the same accent-rewritten search as selectIdentificacaoList but keeps only the last row
     * the cursor yields, overwriting earlier ones; returns null when nothing matches.
     */
    public Identificacao selectIdentificacao(String bsc){
        Identificacao identificacao = null;
        String[] colunas = new String[]{"ID_PRODUTO","NUMERO_CAS","NOME_PRODUTO","NUMERO_ONU"};
        String caseNumCas = replaceSpecialDB("NUMERO_CAS");
        String bscNumCas = CharFilter.replaceSpecial(bsc);
        String caseNomePdt = replaceSpecialDB("NOME_PRODUTO");
        String bscNomePdt = CharFilter.replaceSpecial(bsc);
        String caseNumONU = replaceSpecialDB("NUMERO_ONU");
        String bscNumONU = CharFilter.replaceSpecial(bsc);

        Cursor cursor = db.query("IDENTIFICACAO",colunas,
                caseNumCas +  " LIKE ? OR " +
                caseNomePdt + " LIKE ? OR " +
                caseNumONU + " LIKE ?",
                new String[]{"%" + bscNumCas + "%", "%" + bscNomePdt + "%", "%" + bscNumONU + "%"},
                null,null,null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                identificacao = getIdentificacaoList(cursor);
            }
        }
        cursor.close();

        return identificacao;
    }

    /**
     * Returns the last row of the whole table in SQLite's order, or null when the table is empty.
     */
    public Identificacao selectIdentificacao(){
        Identificacao identificacao = null;

        String[] colunas = new String[]{"ID_PRODUTO","NUMERO_CAS","NOME_PRODUTO","NUMERO_ONU"};

        Cursor cursor = db.query("IDENTIFICACAO",colunas,
                null,
                null,null,null,null);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                identificacao = getIdentificacaoList(cursor);
            }
        }
        cursor.close();

        return identificacao;
    }

    /**
     * Matches the raw term, without accent rewriting, against CAS number, name and ONU number; a %
     * or _ inside the term acts as a LIKE wildcard. Every matching row is fully built, child lists
     * included, but only the last one is returned, or null if none.
     */
    public Identificacao getByNumeroCasSinonimosPrincipais(String numeroCas){
        String termo = "%" + numeroCas + "%";
        Cursor cursor = db.query("IDENTIFICACAO", COLS,
                "NUMERO_CAS LIKE ?"  +
                " OR NOME_PRODUTO LIKE ?" +
                " OR NUMERO_ONU LIKE ?",
                new String[]{termo, termo, termo}, null, null, null);

        Identificacao identificacao = null;

        if(cursor != null && cursor.getCount() > 0){
            while(cursor.moveToNext()){
                identificacao = getIdentificacao(cursor);
            }
        }
        if(cursor != null)
            cursor.close();
        return identificacao;
    }

    /**
     * Clears the whole table; returns true only if at least one row was removed.
     */
    public boolean deleteIdentificacao(){
        return db.delete("IDENTIFICACAO",null,null) > 0;
    }

    /**
     * Each call opens six more DAOs, and closes them once their lists are read. Their lists are
     * keyed by the id in column 0.
     */
    private Identificacao getIdentificacao(Cursor cursor){
        Identificacao identificacao = new Identificacao();
        GrupoEmbalagem1DAO grupoEmbalagem1DAO = new GrupoEmbalagem1DAO(contextPri);
        GrupoEmbalagem2DAO grupoEmbalagem2DAO = new GrupoEmbalagem2DAO(contextPri);
        FrasePerigoDAO frasePerigoDAO = new FrasePerigoDAO(contextPri);
        FrasePrecaucaoDAO frasePrecaucaoDAO = new FrasePrecaucaoDAO(contextPri);
        PictogramasDAO pictogramasDAO = new PictogramasDAO(contextPri);
        GHSDAO ghsdao = new GHSDAO(contextPri);

        // These indexes follow COLS because the query in getByNumeroCasSinonimosPrincipais
        // projects exactly COLS.
        identificacao.setId(cursor.getInt(0));
        identificacao.setNumerCAS(cursor.getString(1));
        identificacao.setNomeProduto(cursor.getString(2));
        identificacao.setSinonimos(cursor.getString(3));
        identificacao.setPrincipaisCaract(cursor.getString(4));
        identificacao.setUsos(cursor.getString(5));
        identificacao.setFormulaMolecular(cursor.getString(6));
        identificacao.setFamiliaNaturezaQuimica(cursor.getString(7));
        identificacao.setNumeroONU(cursor.getString(8));
        identificacao.setClasseSubclasseRisco(cursor.getString(9));
        identificacao.setPalavraAdvertencia(cursor.getString(10));
        identificacao.setGrupoEmbalagem_1(grupoEmbalagem1DAO.selectIdentificacao(cursor.getInt(0)));
        identificacao.setGrupoEmbalagem_2(grupoEmbalagem2DAO.selectIdentificacao(cursor.getInt(0)));
        identificacao.setListFrasesPerigo(frasePerigoDAO.selectIdentificacao(cursor.getInt(0)));
        identificacao.setFrasePrecaucaoList(frasePrecaucaoDAO.selectIdentificacao(cursor.getInt(0)));
        identificacao.setPictogramasList(pictogramasDAO.selectIdentificacao(cursor.getInt(0)));
        identificacao.setFrasePrecaucaoList(frasePrecaucaoDAO.selectIdentificacao(cursor.getInt(0)));
        identificacao.setGhsList(ghsdao.selectIdentificacao(cursor.getInt(0)));

        // The child DAOs are closed only after every list has been read, since each read needs its
        // own handle open.
        grupoEmbalagem1DAO.closeDB();
        grupoEmbalagem2DAO.closeDB();
        frasePerigoDAO.closeDB();
        frasePrecaucaoDAO.closeDB();
        pictogramasDAO.closeDB();
        ghsdao.closeDB();

        return identificacao;
    }

    /**
     * Reads indexes 0 to 3, so it fits only cursors built with the four-column projection used by
     * the selects; the other fields stay unset.
     */
    private Identificacao getIdentificacaoList(Cursor cursor){
        Identificacao identificacao = new Identificacao();

        identificacao.setId(cursor.getInt(0));
        identificacao.setNumerCAS(cursor.getString(1));
        identificacao.setNomeProduto(cursor.getString(2));
        identificacao.setNumeroONU(cursor.getString(3));

        return identificacao;
    }

    /**
     * The isOpen check lets closeDB be called more than once.
     */
    public void closeDB(){
        if(db.isOpen())
            db.close();
    }

    private Identificacao verificarIdentificadorConsulta(Identificacao identificacao){
        return identificacao;
    }
}
