/*
 * Gathers an NFPA classification as Gson maps it from JSON: an Id, a Diagrama string and four
 * nested entry objects, one each for the Azul, Vermelho, Amarelo and Branco keys. The four entry
 * classes share the Id, Valor and Descricao shape but are distinct types. Each field therefore
 * accepts only its own class, and Gson picks that class from the field's declared type.
 */
package br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NFPA implements Serializable {
    @SerializedName("Id")
    @Expose
    private Integer Id;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    /**
     * Diagrama is kept as a plain string; nothing here derives it from the four entries below or
     * checks it against them.
     */
    @SerializedName("Diagrama")
    @Expose
    private String Diagrama;

    public String getDiagrama() {
        return Diagrama;
    }

    public void setDiagrama(String diagrama) {
        this.Diagrama = diagrama;
    }

    @SerializedName("Azul_PerigoSaude")
    @Expose
    private AzulPerigoSaude Azul_PerigoSaude;

    public AzulPerigoSaude getAzul_PerigoSaude() {
        return Azul_PerigoSaude;
    }

    /**
     * The parameter and the field share a name, so dropping this would assign the parameter to
     * itself and leave the field unchanged.
     */
    public void setAzul_PerigoSaude(AzulPerigoSaude Azul_PerigoSaude) {
        this.Azul_PerigoSaude = Azul_PerigoSaude;
    }

    @SerializedName("Vermelho_Inflamabilidade")
    @Expose
    private VermelhoInflamabilidade Vermelho_Inflamabilidade;

    public VermelhoInflamabilidade getVermelho_Inflamabilidade() {
        return Vermelho_Inflamabilidade;
    }

    public void setVermelho_Inflamabilidade(VermelhoInflamabilidade Vermelho_Inflamabilidade) {
        this.Vermelho_Inflamabilidade = Vermelho_Inflamabilidade;
    }

    @SerializedName("Amarelo_Reatividade")
    @Expose
    private AmareloReatividade Amarelo_Reatividade;

    public AmareloReatividade getAmarelo_Reatividade() {
        return Amarelo_Reatividade;
    }

    public void setAmarelo_Reatividade(AmareloReatividade Amarelo_Reatividade) {
        this.Amarelo_Reatividade = Amarelo_Reatividade;
    }

    @SerializedName("Branco_PerigoAdicional")
    @Expose
    private BrancoPerigoAdicional Branco_PerigoAdicional;

    public BrancoPerigoAdicional getBranco_PerigoAdicional() {
        return Branco_PerigoAdicional;
    }

    public void setBranco_PerigoAdicional(BrancoPerigoAdicional Branco_PerigoAdicional) {
        this.Branco_PerigoAdicional = Branco_PerigoAdicional;
    }
}
