/*
 * Holds the fire-risk part of a product record as Gson maps it from JSON. It carries an id, free
 * text on prevention, combustion products and usable extinguishing agents, flash point and
 * ignition temperature as strings, a nested LimitesInflamabilidadeAr object and a nested NFPA
 * object. Java serialization of this object also reaches the nested objects, so each of their
 * types has to be Serializable; NFPA and its four entry classes are.
 */
package br.gov.sp.cetesb.model.FichaProduto.RiscoFogo;

import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA.NFPA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiscoFogo implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @SerializedName("PrevencaoCombateFogo")
    @Expose
    private String PrevencaoCombateFogo;

    public String getPrevencaoCombateFogo() {
        return PrevencaoCombateFogo;
    }

    public void setPrevencaoCombateFogo(String prevencaoCombateFogo) {
        // Here the parameter name differs in case from the field, so the unqualified name already
        // refers to the field.
        PrevencaoCombateFogo = prevencaoCombateFogo;
    }

    @SerializedName("ProdutosPerigososCombustao")
    @Expose
    private String ProdutosPerigososCombustao;

    public String getProdutosPerigososCombustao() {
        return ProdutosPerigososCombustao;
    }

    public void setProdutosPerigososCombustao(String produtosPerigososCombustao) {
        ProdutosPerigososCombustao = produtosPerigososCombustao;
    }

    @SerializedName("AgentesExtincaoPodemSerUsados")
    @Expose
    private String AgentesExtincaoPodemSerUsados;

    public String getAgentesExtincaoPodemSerUsados() {
        return AgentesExtincaoPodemSerUsados;
    }

    public void setAgentesExtincaoPodemSerUsados(String agentesExtincaoPodemSerUsados) {
        AgentesExtincaoPodemSerUsados = agentesExtincaoPodemSerUsados;
    }

    @SerializedName("LimitesInflamabilidadeAr")
    @Expose
    private LimitesInflamabilidadeAr LimitesInflamabilidadeAr;

    public LimitesInflamabilidadeAr getLimitesInflamabilidadeAr() {
        return LimitesInflamabilidadeAr;
    }

    public void setLimitesInflamabilidadeAr(LimitesInflamabilidadeAr limitesInflamabilidadeAr) {
        // The field has the same name as its type. In this expression Java resolves the name to
        // the field, so the line assigns the field.
        LimitesInflamabilidadeAr = limitesInflamabilidadeAr;
    }

    /**
     * PontoFulgor and TemperaturaIgnicao are plain strings, so any unit or qualifier in the JSON
     * is kept verbatim and no numeric comparison happens here.
     */
    @SerializedName("PontoFulgor")
    @Expose
    private String PontoFulgor;

    public String getPontoFulgor() {
        return PontoFulgor;
    }

    public void setPontoFulgor(String pontoFulgor) {
        PontoFulgor = pontoFulgor;
    }

    @SerializedName("TemperaturaIgnicao")
    @Expose
    private String TemperaturaIgnicao;

    public String getTemperaturaIgnicao() {
        return TemperaturaIgnicao;
    }

    public void setTemperaturaIgnicao(String temperaturaIgnicao) {
        TemperaturaIgnicao = temperaturaIgnicao;
    }

    @SerializedName("NFPA")
    @Expose
    private NFPA NFPA;

    public NFPA getNFPA() {
        return NFPA;
    }

    public void setNFPA(NFPA NFPA) {
        this.NFPA = NFPA;
    }
}
