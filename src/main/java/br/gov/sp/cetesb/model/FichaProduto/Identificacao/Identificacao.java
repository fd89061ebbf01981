/*
 * Holds the identification section of a product sheet as bound by Gson from JSON. Most fields are
 * strings keyed by their @SerializedName value, and the two packing-group objects nest as their
 * own classes. Four @Expose lists carry the raw strings of the GHS, pictogram, hazard-phrase and
 * precaution-phrase arrays. Beside them sit four typed lists with no JSON key, which are read and
 * set only through their accessors. Every getter returns the stored reference and every setter
 * stores the given one, so callers share the objects held here.
 */
package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Identificacao implements Serializable {

    /**
     * The annotation string, not the field name, has to match the JSON key, which keeps this exact
     * spelling. Renaming the field is harmless, but editing the string breaks binding for this
     * value.
     */
    @SerializedName("NumerCAS")
    @Expose
    private String numerCAS;
    @SerializedName("NomeProduto")
    @Expose
    private String nomeProduto;
    @SerializedName("Sinonimos")
    @Expose
    private String sinonimos;
    @SerializedName("PrincipaisCaract")
    @Expose
    private String principaisCaract;
    @SerializedName("Usos")
    @Expose
    private String usos;
    @SerializedName("FormulaMolecular")
    @Expose
    private String formulaMolecular;
    @SerializedName("FamiliaNaturezaQuimica")
    @Expose
    private String familiaNaturezaQuimica;
    @SerializedName("NumeroONU")
    @Expose
    private String numeroONU;
    @SerializedName("ClasseSubclasseRisco")
    @Expose
    private String classeSubclasseRisco;
    /**
     * Each packing group nests as its own class, so Gson binds each JSON object to a distinct
     * type. Either group stays null when its key is missing or null.
     */
    @SerializedName("GrupoEmbalagem_1")
    @Expose
    private GrupoEmbalagem1 grupoEmbalagem_1;
    @SerializedName("GrupoEmbalagem_2")
    @Expose
    private GrupoEmbalagem2 grupoEmbalagem_2;
    /**
     * The ghs, pictogramas, frasesPerigo and frasesPrecaucao lists hold plain strings from the
     * JSON arrays. The typed lists declared further down are separate fields and are not derived
     * from these anywhere in this class.
     */
    @SerializedName("GHS")
    @Expose
    private List<String> ghs;
    @SerializedName("Pictogramas")
    @Expose
    private List<String> pictogramas;
    @SerializedName("PalavraAdvertencia")
    @Expose
    private String palavraAdvertencia;
    @SerializedName("FrasesPerigo")
    @Expose
    private List<String> frasesPerigo;
    @SerializedName("FrasesPrecaucao")
    @Expose
    private List<String> frasesPrecaucao;
    /**
     * The id is a boxed Integer, so a missing id stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    private List<FrasesPerigo> listFrasesPerigo;
    private List<FrasePrecaucao> frasePrecaucaoList;
    private List<GHS> ghsList;
    private List<Pictogramas> pictogramasList;

    public String getNumerCAS() {
        return numerCAS;
    }

    public void setNumerCAS(String numerCAS) {
        this.numerCAS = numerCAS;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getSinonimos() {
        return sinonimos;
    }

    public void setSinonimos(String sinonimos) {
        this.sinonimos = sinonimos;
    }

    public String getPrincipaisCaract() {
        return principaisCaract;
    }

    public void setPrincipaisCaract(String principaisCaract) {
        this.principaisCaract = principaisCaract;
    }

    public String getUsos() {
        return usos;
    }

    public void setUsos(String usos) {
        this.usos = usos;
    }

    public String getFormulaMolecular() {
        return formulaMolecular;
    }

    public void setFormulaMolecular(String formulaMolecular) {
        this.formulaMolecular = formulaMolecular;
    }

    public String getFamiliaNaturezaQuimica() {
        return familiaNaturezaQuimica;
    }

    public void setFamiliaNaturezaQuimica(String familiaNaturezaQuimica) {
        this.familiaNaturezaQuimica = familiaNaturezaQuimica;
    }

    public String getNumeroONU() {
        return numeroONU;
    }

    public void setNumeroONU(String numeroONU) {
        this.numeroONU = numeroONU;
    }

    public String getClasseSubclasseRisco() {
        return classeSubclasseRisco;
    }

    public void setClasseSubclasseRisco(String classeSubclasseRisco) {
        this.classeSubclasseRisco = classeSubclasseRisco;
    }

    public GrupoEmbalagem1 getGrupoEmbalagem_1() {
        return grupoEmbalagem_1;
    }

    public void setGrupoEmbalagem_1(GrupoEmbalagem1 grupoEmbalagem_1) {
        this.grupoEmbalagem_1 = grupoEmbalagem_1;
    }

    public GrupoEmbalagem2 getGrupoEmbalagem_2() {
        return grupoEmbalagem_2;
    }

    public void setGrupoEmbalagem_2(GrupoEmbalagem2 grupoEmbalagem_2) {
        this.grupoEmbalagem_2 = grupoEmbalagem_2;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
     * object.
     */
    public List<String> getGhs() {
        return ghs;
    }

    public void setGhs(List<String> ghs) {
        this.ghs = ghs;
    }

    public List<String> getPictogramas() {
        return pictogramas;
    }

    public void setPictogramas(List<String> pictogramas) {
        this.pictogramas = pictogramas;
    }

    public String getPalavraAdvertencia() {
        return palavraAdvertencia;
    }

    public void setPalavraAdvertencia(String palavraAdvertencia) {
        this.palavraAdvertencia = palavraAdvertencia;
    }

    public List<String> getFrasesPerigo() {
        return frasesPerigo;
    }

    public void setFrasesPerigo(List<String> frasesPerigo) {
        this.frasesPerigo = frasesPerigo;
    }

    public List<String> getFrasesPrecaucao() {
        return frasesPrecaucao;
    }

    public void setFrasesPrecaucao(List<String> frasesPrecaucao) {
        this.frasesPrecaucao = frasesPrecaucao;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public List<FrasesPerigo> getListFrasesPerigo() {
        return listFrasesPerigo;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * through the getter.
     */
    public void setListFrasesPerigo(List<FrasesPerigo> listFrasesPerigo) {
        this.listFrasesPerigo = listFrasesPerigo;
    }

    public List<FrasePrecaucao> getFrasePrecaucaoList() {
        return frasePrecaucaoList;
    }

    public void setFrasePrecaucaoList(List<FrasePrecaucao> frasePrecaucaoList) {
        this.frasePrecaucaoList = frasePrecaucaoList;
    }

    public List<GHS> getGhsList() {
        return ghsList;
    }

    public void setGhsList(List<GHS> ghsList) {
        this.ghsList = ghsList;
    }

    public List<Pictogramas> getPictogramasList() {
        return pictogramasList;
    }

    public void setPictogramasList(List<Pictogramas> pictogramasList) {
        this.pictogramasList = pictogramasList;
    }
}
