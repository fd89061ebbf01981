/*
 * Creates the app's SQLite database, named CETESB at version 1, through Android's
 * SQLiteOpenHelper. The constructor only records the name and version. The file is opened or
 * created on the first getWritableDatabase call, as the DAOs make, and onCreate then runs once for
 * a new file. onCreate runs one CREATE TABLE statement per table, each built by a private script
 * method: two tables for citizens and their phones, and the rest holding product data linked by
 * ID_PRODUTO. Tables whose ID_PRODUTO is the primary key hold at most one row per product; the
 * others allow several rows per product.
 */
package br.gov.sp.cetesb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCore extends SQLiteOpenHelper {

    public DBCore(Context context) {
        // A null cursor factory makes queries return the platform's default cursor. Each DAO
        // builds its own DBCore, so each holds a separate helper on the same file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * execSQL takes one statement, so the tables are created one call at a time. No table declares
     * a foreign key, so the order does not matter to SQLite. SQLiteOpenHelper runs onCreate inside
     * a transaction. When a statement fails, the exception is logged and rethrown, the tables
     * already made are rolled back, no version is stored, and the next open tries the whole
     * creation again.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // The two citizen tables are read and written by CidadaoDAO and CidadaoFoneDAO through
            // these table and column names.
            sqLiteDatabase.execSQL(this.scriptCreateTableCidadao());
            sqLiteDatabase.execSQL(this.scriptCreateTableCidadaoTelefone());

            sqLiteDatabase.execSQL(this.scriptCreateTableIdentificacao());
            sqLiteDatabase.execSQL(this.scriptCreateTableFrasesPerigo());
            sqLiteDatabase.execSQL(this.scriptCreateTableFrasesPrecaucao());
            sqLiteDatabase.execSQL(this.scriptCreateTableGHS());
            sqLiteDatabase.execSQL(this.scriptCreateTableGrupoEmbalagem1());
            sqLiteDatabase.execSQL(this.scriptCreateTableGrupoEmbalagem2());
            sqLiteDatabase.execSQL(this.scriptCreateTablePictogramas());
            sqLiteDatabase.execSQL(this.scriptCreateTableRotulosRisco());
            sqLiteDatabase.execSQL(this.scriptCreateTableMedidasSeguranca());
            sqLiteDatabase.execSQL(this.scriptCreateTableRiscoFogo());
            sqLiteDatabase.execSQL(this.scriptCreateTableLimitesInflamabilidadeAr());
            sqLiteDatabase.execSQL(this.scriptCreateTableNFPA());
            sqLiteDatabase.execSQL(this.scriptCreateTableAzulPerigoSaude());
            sqLiteDatabase.execSQL(this.scriptCreateTableVermelhoInflamabilidade());
            sqLiteDatabase.execSQL(this.scriptCreateTableAmareloReatividade());
            sqLiteDatabase.execSQL(this.scriptCreateTableBrancoPerigoAdicional());
            sqLiteDatabase.execSQL(this.scriptCreateTablePropriedadesFisQuimAmb());
            sqLiteDatabase.execSQL(this.scriptCreateTableValoresRefOcupacional());
            sqLiteDatabase.execSQL(this.scriptCreateTableAGEL1());
            sqLiteDatabase.execSQL(this.scriptCreateTableAGEL2());
            sqLiteDatabase.execSQL(this.scriptCreateTableAGEL3());
            sqLiteDatabase.execSQL(this.scriptCreateTablePAC1());
            sqLiteDatabase.execSQL(this.scriptCreateTablePAC2());
            sqLiteDatabase.execSQL(this.scriptCreateTablePAC3());
            // The only table here with no ID_PRODUTO column.
            sqLiteDatabase.execSQL(this.scriptCreateTableUltimaAtualizacao());
            sqLiteDatabase.execSQL(this.scriptCreateTableObservacao());
            sqLiteDatabase.execSQL(this.scriptCreateTableValoresRefPublico());

        } catch (SQLiteException ex) {
            Log.i("CREATE TABLE", ex.getMessage());
            throw ex;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * ID is the local key that the DAOs call idSqlite. AUTOINCREMENT stops SQLite from reusing the
     * key of a deleted row, so an old idSqlite never points at a newer citizen. ID_CIDADAO stores
     * the separate id carried by CidadaoRes. CidadaoDAO names its columns in COLS, so only the
     * names here must match, not their order.
     */
    private String scriptCreateTableCidadao() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS CIDADAO (ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("ID_CIDADAO INTEGER, ")
                .append("SENHA TEXT, ")
                .append("NOME TEXT, ")
                .append("SEXO TEXT, ")
                .append("EMAIL TEXT, ")
                .append("CPF TEXT, ")
                .append("RG TEXT, ")
                .append("STATUS TEXT);");
        return sql.toString();
    }

    /**
     * ID_CIDADAO holds a CIDADAO.ID, but no foreign key is declared. SQLite therefore never
     * removes phones along with their citizen, and CidadaoDAO deletes them itself.
     */
    private String scriptCreateTableCidadaoTelefone() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS CIDADAO_TELEFONE (ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("ID_CIDADAO INTEGER, ")
                .append("TELEFONE_DDD TEXT, ")
                .append("TELEFONE_NUMERO TEXT, ")
                .append("TIPO TEXT);");
        return sql.toString();
    }

    /**
     * ID_PRODUTO INTEGER PRIMARY KEY makes the product id this table's rowid. It is unique, and a
     * supplied value is kept as given.
     */
    private String scriptCreateTableIdentificacao() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS IDENTIFICACAO (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("NUMERO_CAS TEXT, ")
                .append("NOME_PRODUTO TEXT, ")
                .append("SINONIMOS TEXT, ")
                .append("PRINCIPAIS_CARACT TEXT, ")
                .append("USOS TEXT, ")
                .append("FORMULA_MOLECULAR TEXT, ")
                .append("FAMILIA_NATUREZA_QUIMICA TEXT, ")
                .append("NUMERO_ONU TEXT, ")
                .append("CLASSE_SUBCLASSE_RISCO TEXT, ")
                .append("PALAVRA_ADVERTENCIA TEXT);");
        return sql.toString();
    }

    /**
     * Has no key, so a product can have many rows here, one text per row, linked only by
     * ID_PRODUTO. FRASES_PRECAUCAO, GHS and PICTOGRAMAS have the same shape.
     */
    private String scriptCreateTableFrasesPerigo() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS FRASES_PERIGO (ID_PRODUTO INTEGER, ")
                .append("FRASES_PERIGO TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableFrasesPrecaucao() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS FRASES_PRECAUCAO (ID_PRODUTO INTEGER, ")
                .append("FRASES_PRECAUCAO TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableGHS() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS GHS (ID_PRODUTO INTEGER, ")
                .append("GHS TEXT);");
        return sql.toString();
    }

    /**
     * GRUPO_EMBALAGEM_1 and GRUPO_EMBALAGEM_2 have identical columns and no key; only the table
     * name tells their rows apart.
     */
    private String scriptCreateTableGrupoEmbalagem1() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS GRUPO_EMBALAGEM_1 (ID_PRODUTO INTEGER, ")
                .append("NUMERO_RISCO TEXT, ")
                .append("DESCRICAO_GE TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableGrupoEmbalagem2() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS GRUPO_EMBALAGEM_2 (ID_PRODUTO INTEGER, ")
                .append("NUMERO_RISCO TEXT, ")
                .append("DESCRICAO_GE TEXT);");
        return sql.toString();
    }

    private String scriptCreateTablePictogramas() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS PICTOGRAMAS (ID_PRODUTO INTEGER, ")
                .append("PICTOGRAMAS TEXT);");
        return sql.toString();
    }

    /**
     * Has no key, so a product can have several rows here, each with its own NUMERO_RISCO.
     */
    private String scriptCreateTableRotulosRisco() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ROTULOS_RISCO (ID_PRODUTO INTEGER, ")
                .append("NUMERO_RISCO TEXT, ")
                .append("ROTULOS_RISCO TEXT);");
        return sql.toString();
    }

    /**
     * The primary key on ID_PRODUTO allows one row per product. A second plain insert with the
     * same id fails with a constraint error.
     */
    private String scriptCreateTableMedidasSeguranca() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS MEDIDAS_SEGURANCA (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("CONTROLE_EMERGENCIAIS TEXT, ")
                .append("EPI TEXT);");
        return sql.toString();
    }

    /**
     * Values such as PONTO_FULGOR are stored as TEXT, so any SQL comparison on them is a string
     * comparison, not a numeric one.
     */
    private String scriptCreateTableRiscoFogo() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS RISCO_FOGO (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("PREVENCAO_COMBATE_FOGO TEXT, ")
                .append("PRODUTOS_PERIGOS_COMBUSTAO TEXT, ")
                .append("AGENTES_EXTINCAO_PODEMSERUSADOS TEXT, ")
                .append("PONTO_FULGOR TEXT, ")
                .append("TEMPERATURA_IGNICAO TEXT);");
        return sql.toString();
    }

    /**
     * SQLite matches table names without regard to case, so this table is also found as
     * LIMITES_INFLAMABILIDADEAR.
     */
    private String scriptCreateTableLimitesInflamabilidadeAr() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS lIMITES_INFLAMABILIDADEAR (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("LIMITE_INFERIOR TEXT, ")
                .append("LIMITE_SUPERIOR TEXT);");
        return sql.toString();
    }

    /**
     * One DIAGRAMA text per product. The four colour tables below each add one VALOR and DESCRICAO
     * pair per product.
     */
    private String scriptCreateTableNFPA() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS NFPA (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("DIAGRAMA TEXT);");
        return sql.toString();
    }

    /**
     * AZUL_PERIGO_SAUDE, VERMELHO_INFLAMABILIDADE, AMARELO_REATIVIDADE and BRANCO_PERIGO_ADICIONAL
     * share this exact shape and are told apart only by table name.
     */
    private String scriptCreateTableAzulPerigoSaude() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS AZUL_PERIGO_SAUDE (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("VALOR TEXT, ")
                .append("DESCRICAO TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableVermelhoInflamabilidade() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS VERMELHO_INFLAMABILIDADE (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("VALOR TEXT, ")
                .append("DESCRICAO TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableAmareloReatividade() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS AMARELO_REATIVIDADE (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("VALOR TEXT, ")
                .append("DESCRICAO TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableBrancoPerigoAdicional() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS BRANCO_PERIGO_ADICIONAL (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("VALOR TEXT, ")
                .append("DESCRICAO TEXT);");
        return sql.toString();
    }

    /**
     * Every property, pH included, is TEXT, so each value keeps whatever units or wording it was
     * written with, and no numeric checks apply.
     */
    private String scriptCreateTablePropriedadesFisQuimAmb() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS PROPRIEDADE_FISQUIMAMB (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("PESO_MODULAR TEXT, ")
                .append("PONTO_EBULICAO TEXT, ")
                .append("PONTO_FUSAO TEXT, ")
                .append("DENSIDADE_GASVAPOR TEXT, ")
                .append("DENSIDADE_LIQUIDO_SOLIDO TEXT, ")
                .append("PRESSAO_VAPOR TEXT, ")
                .append("VISCOSIDADE TEXT, ")
                .append("POTENCIAL_IONIZACAO TEXT, ")
                .append("PH TEXT, ")
                .append("COEFICIENTE_PARTOCTANOL TEXT, ")
                .append("SOLUBILIDADE_AGUA TEXT, ")
                .append("TEMPERATURA_ARMAZENAMENTO TEXT, ")
                .append("REATIVIDADE_AGUA TEXT, ")
                .append("REATIVIDADE_MATCOMUNS TEXT, ")
                .append("POLIMERIZACAO TEXT, ")
                .append("PEROXIDACAO TEXT, ")
                .append("REACOES_PERIGOSAS TEXT, ")
                .append("MEIA_VIDA TEXT);");
        return sql.toString();
    }

    /**
     * One row per product, with each limit as a TEXT column.
     */
    private String scriptCreateTableValoresRefOcupacional() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS VALOR_REFOCUPACIONAL (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("LTBRASILVALORMEDIO TEXT, ")
                .append("LTBRASILVALORTETO TEXT, ")
                .append("LPO TEXT, ")
                .append("LTEUATWA TEXT, ")
                .append("LTEUASTEL TEXT, ")
                .append("IDLHIPVS TEXT);");
        return sql.toString();
    }

    /**
     * AGEL_1, AGEL_2 and AGEL_3 have identical columns and one row per product; only the table
     * name tells the three apart.
     */
    private String scriptCreateTableAGEL1() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS AGEL_1 (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("VALORREFPUBLICO_10M TEXT, ")
                .append("VALORREFPUBLICO_30M TEXT, ")
                .append("VALORREFPUBLICO_60M TEXT, ")
                .append("VALORREFPUBLICO_4H TEXT, ")
                .append("VALORREFPUBLICO_8H TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableAGEL2() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS AGEL_2 (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("VALORREFPUBLICO_10M TEXT, ")
                .append("VALORREFPUBLICO_30M TEXT, ")
                .append("VALORREFPUBLICO_60M TEXT, ")
                .append("VALORREFPUBLICO_4H TEXT, ")
                .append("VALORREFPUBLICO_8H TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableAGEL3() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS AGEL_3 (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("VALORREFPUBLICO_10M TEXT, ")
                .append("VALORREFPUBLICO_30M TEXT, ")
                .append("VALORREFPUBLICO_60M TEXT, ")
                .append("VALORREFPUBLICO_4H TEXT, ")
                .append("VALORREFPUBLICO_8H TEXT);");
        return sql.toString();
    }

    /**
     * PAC_1, PAC_2 and PAC_3 likewise share one shape: a single TEXT value and one row per
     * product.
     */
    private String scriptCreateTablePAC1() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS PAC_1 (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("EXPOSICAOAGUDA_60M TEXT);");
        return sql.toString();
    }

    private String scriptCreateTablePAC2() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS PAC_2 (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("EXPOSICAOAGUDA_60M TEXT);");
        return sql.toString();
    }

    private String scriptCreateTablePAC3() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS PAC_3 (ID_PRODUTO INTEGER PRIMARY KEY, ")
                .append("EXPOSICAOAGUDA_60M TEXT);");
        return sql.toString();
    }

    /**
     * Has no key and no product link, so nothing stops it holding several rows. The space after
     * the semicolon is ignored when the statement is compiled.
     */
    private String scriptCreateTableUltimaAtualizacao() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ULTIMA_ATUALIZACAO (DATA TEXT); ");
        return sql.toString();
    }

    /**
     * OBSERVACAO and VALOR_REFPUBLICO have no key, so a product can have several rows in each.
     */
    private String scriptCreateTableObservacao() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS OBSERVACAO (ID_PRODUTO INTEGER, ")
                .append("OBSERVACAO TEXT);");
        return sql.toString();
    }

    private String scriptCreateTableValoresRefPublico(){
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS VALOR_REFPUBLICO (ID_PRODUTO INTEGER, ")
                .append("FIELD_VALORREFPUBLICO_DESC TEXT);");
        return sql.toString();
    }

    /**
     * File name in the app's database directory. Every DBCore opens this same file.
     */
    private static final String DATABASE_NAME = "CETESB";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file. A new file gets
     * onCreate and is stamped with this value; a higher value on an existing file calls onUpgrade
     * rather than onCreate.
     */
    private static final int DATABASE_VERSION = 1;
}
