/*
 * Builds the physical-chemical and environmental properties tab of a product sheet. onCreateView
 * inflates the layout, reads the product id from the hosting activity's intent extras, loads one
 * PropriedadesFisQuimAmb record through its DAO, and then fills the screen. Twelve scalar
 * properties go straight into TextViews. Six reactivity and half-life texts are each wrapped as a
 * one-item FichaGrupoBean, turned into an expandable FichaGrupoUI entry and added to
 * linearLayoutTab04_1. Every fill step reads the loaded record, so the load must finish before any
 * of them run.
 */
package br.gov.sp.cetesb.fragmets.FichaProdutos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.dao.FichaProduto.PropriedadesFisQuimAmbDAO;
import br.gov.sp.cetesb.model.FichaGrupoBean;
import br.gov.sp.cetesb.model.FichaGrupoItemBean;
import br.gov.sp.cetesb.model.FichaProduto.PropriedadesFisQuimAmb;
import br.gov.sp.cetesb.ui.FichaGrupoUI;

import java.util.ArrayList;
import java.util.List;

public class PropriedadesFichaFragment extends Fragment {

    /**
     * Root of the inflated layout. Every later findViewById and each FichaGrupoUI constructor read
     * it, so it must be set before they run.
     */
    private View view;
    private Context context;
    /**
     * Stays null when the activity was started without extras; otherwise it is parsed from the
     * ID_PRODUTO string extra.
     */
    private Integer produtoId;

    //TEXTVIEW
    private TextView txtValorMolecular, txtValorEbulicao, txtValorFusao,txtValorVapor, txtValorDensidade, txtValorPressao,
            txtValorViscosidade, txtValorIonizacao, txtValorPH, txtValorCoeficiente, txtValorSolubilidade, txtValorTemperatura;


    //LINEAR
    private LinearLayout linearLayoutTab04_1;

    //BASE
    private PropriedadesFisQuimAmbDAO propriedadesFisQuimAmbDAO;
    /**
     * Loaded once per onCreateView and read by carregaTexView and all six group builders, each of
     * which calls methods on it and so throws NullPointerException if the DAO returned null.
     */
    private PropriedadesFisQuimAmb propriedadesFisQuimAmb;

    //CLASSES UTILIZADAS
    private List<FichaGrupoBean> listGrupo;
    /**
     * Holds the FichaGrupoUI entries in display order; this same list object is also passed into
     * each new FichaGrupoUI.
     */
    private List<FichaGrupoUI> listFAQMenuUI = null;

        /**
         * Group titles by position. Each builder method reads the entry at its fixed index 0 to 5,
         * so reordering this array changes which text appears under which title.
         */
        private String[] nomeGrupos = {
            "Reatividade com água",
            "Reatividade com materiais comuns",
            "Polimerização",
            "Peroxidação",
            "Reações perigosas com outros produtos químicos",
            "Meia vida (anos)"};

    private String[][] matrixItem = {{"Dissolve-se com suave efeito de aquecimento", "", "", ""},
                                    {"Corrosivo para cobre, alumínio, zinco e superfícies galvanizadas", "", "", ""},
                                    {"Não ocorre.", "", "", ""},
                                    {"Não ocorre.", "", "", ""},
                                    {"Incompatível com oxidantes fortes, cálcio, hipoclorito de sódio,"+
                                    " ouro, mercúrio, prata e halogêneos; reage violentamente com ácidos.", "", "", ""},
                                    {"Não ocorre.", "", "", ""}};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ficha_propriedades, container, false);
        // Requires a non-null container, since getContext is called on it directly.
        this.context = container.getContext();

        txtValorMolecular = (TextView) view.findViewById(R.id.txtValorMolecular);
        txtValorEbulicao = (TextView) view.findViewById(R.id.txtValorEbulicao);
        txtValorFusao = (TextView) view.findViewById(R.id.txtValorFusao);
        txtValorVapor = (TextView) view.findViewById(R.id.txtValorVapor);
        txtValorDensidade = (TextView) view.findViewById(R.id.txtValorDensidade);
        txtValorPressao = (TextView) view.findViewById(R.id.txtValorPressao);
        txtValorViscosidade = (TextView) view.findViewById(R.id.txtValorViscosidade);
        txtValorIonizacao = (TextView) view.findViewById(R.id.txtValorIonizacao);
        txtValorPH = (TextView) view.findViewById(R.id.txtValorPH);
        txtValorCoeficiente = (TextView) view.findViewById(R.id.txtValorCoeficiente);
        txtValorSolubilidade = (TextView) view.findViewById(R.id.txtValorSolubilidade);
        txtValorTemperatura = (TextView) view.findViewById(R.id.txtValorTemperatura);

        //RECEBENDO AS VARIAVEIS INTENT.
        retrieveIntentParameters();

        // Runs after retrieveIntentParameters because the query uses produtoId.
        carregaPropriedadeFicha();

        // Needs both the loaded record and view, since it fills views and looks up the group
        // container inside view.
        montarPropriedadesFicha();

        return view;
    }

    //RECEBENDO AS VARIAVEIS INTENT.
    private void retrieveIntentParameters() {
        // The id comes from the hosting activity's intent extras, not from fragment arguments.
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            // If extras exist but ID_PRODUTO is absent or not numeric, Integer.parseInt throws
            // NumberFormatException; for example, "42" gives produtoId 42.
            produtoId = Integer.parseInt(args.getString("ID_PRODUTO"));
        }
    }

    private void montarPropriedadesFicha() {

        linearLayoutTab04_1 = (LinearLayout) view.findViewById(R.id.linearLayoutTab04_1);

        // Fresh lists on each call, so a recreated view does not keep entries from a previous one.
        listGrupo = new ArrayList<>();
        listFAQMenuUI = new ArrayList<>();

        // Fills the twelve TextViews first, then appends the six groups in the order they will be
        // displayed.
        carregaTexView();
        reatividadeAgua();
        reatividadeComum();
        polimerizacao();
        peroxidacao();
        reacoesPerigosas();
        meiaVida();

        // Every entry receives the total count, 6 here, and isGHS and isNFPA are both false.
        for (int i = 0; i < listGrupo.size(); i++) {
            addFAQMenu(listGrupo.get(i), listGrupo.size(), false, false);
        }
        // Entries are placed into the container only after all of them exist.
        updateLayoutFAQMenu(linearLayoutTab04_1);
    }

    /**
     * Copies twelve record fields one-to-one into the TextViews, with no formatting applied; the
     * record must be non-null.
     */
    private void carregaTexView() {
        this.txtValorMolecular.setText(this.propriedadesFisQuimAmb.getPesoMolecular());
        this.txtValorEbulicao.setText(this.propriedadesFisQuimAmb.getPontoEbulicao());
        this.txtValorFusao.setText(this.propriedadesFisQuimAmb.getPontoFusao());
        this.txtValorVapor.setText(this.propriedadesFisQuimAmb.getDensidadeGasVapor());
        this.txtValorDensidade.setText(this.propriedadesFisQuimAmb.getDensidadeLiquidoSolido());
        this.txtValorPressao.setText(this.propriedadesFisQuimAmb.getPressaoVapor());
        this.txtValorViscosidade.setText(this.propriedadesFisQuimAmb.getViscosidade());
        this.txtValorIonizacao.setText(this.propriedadesFisQuimAmb.getPotencialIonizacao());
        this.txtValorPH.setText(this.propriedadesFisQuimAmb.getPH());
        this.txtValorCoeficiente.setText(this.propriedadesFisQuimAmb.getCoeficientePartOctanol());
        this.txtValorSolubilidade.setText(this.propriedadesFisQuimAmb.getSolubilidadeAgua());
        this.txtValorTemperatura.setText(this.propriedadesFisQuimAmb.getTemperaturaArmazenamento());
    }

    /**
     * Every builder below follows one pattern. It creates a group titled nomeGrupos[i] that holds
     * a single item whose default text is one record field, then appends it to listGrupo. The call
     * order in montarPropriedadesFicha sets the display order.
     */
    private void reatividadeAgua() {

        int i = 0;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Only the default text is set; the item's other fields keep whatever FichaGrupoItemBean
        // starts with.
        fichaGrupoItemBean.setCampoTXTDefault(this.propriedadesFisQuimAmb.getReatividadeAgua());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void reatividadeComum() {

        int i = 1;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Reactivity with common materials, shown under title index 1.
        fichaGrupoItemBean.setCampoTXTDefault(this.propriedadesFisQuimAmb.getReatividadeMatComuns());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void polimerizacao() {

        int i = 2;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Polymerization text, title index 2.
        fichaGrupoItemBean.setCampoTXTDefault(this.propriedadesFisQuimAmb.getPolimerizacao());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void peroxidacao() {

        int i = 3;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Peroxidation text, title index 3.
        fichaGrupoItemBean.setCampoTXTDefault(this.propriedadesFisQuimAmb.getPeroxidacao());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void reacoesPerigosas() {

        int i = 4;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Dangerous reactions with other products, title index 4.
        fichaGrupoItemBean.setCampoTXTDefault(this.propriedadesFisQuimAmb.getReacoesPerigosasOutrosProd());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void meiaVida() {

        int i = 5;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // The last group. Index 5 is the final title, so adding another group also needs a new
        // nomeGrupos entry.
        fichaGrupoItemBean.setCampoTXTDefault(this.propriedadesFisQuimAmb.getMeiaVida());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void inflateListGrupo(String[] nomeGrupos, String[][] matrixItem) {
        listGrupo = new ArrayList<>();
        for (int i = 0; i < nomeGrupos.length; i++) {
            FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
            fichaGrupoBean.setNomeGrupo(nomeGrupos[i]);

            listGrupo.add(fichaGrupoBean);
        }
        for (int i = 0; i < nomeGrupos.length; i++) {
            List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();

            FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
            fichaGrupoItemBean.setCampoTXTDefault(matrixItem[i][0]);
            fichaGrupoItemBean.setTxtLabelRisco(matrixItem[i][1]);
            fichaGrupoItemBean.setCampoIMGProduto(matrixItem[i][2]);
            fichaGrupoItemBean.setTxtLabelDescGE(matrixItem[i][3]);

            listGrupoItemBean.add(fichaGrupoItemBean);

            listGrupo.get(i).setListItem(listGrupoItemBean);
        }
    }

    /**
     * Builds one expandable entry. FichaGrupoUI receives the root view, the activity, the bean,
     * the shared entry list, the total group count, null for its sixth argument and the two flags.
     * The button is then labeled with the group name and the entry is stretched to full width.
     */
    private void addFAQMenu(FichaGrupoBean fichaGrupoBean, int sizeListGrupo, boolean isGHS, boolean isNFPA) {

        // Constructed before being added to listFAQMenuUI, so at this moment the list holds only
        // the entries made earlier.
        FichaGrupoUI fichaGrupoUI = new FichaGrupoUI(view, getActivity(), fichaGrupoBean, listFAQMenuUI, sizeListGrupo, null, isGHS, isNFPA);
        fichaGrupoUI.getBtnMenu().setText(fichaGrupoBean.getNomeGrupo());
        fichaGrupoUI.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listFAQMenuUI.add(fichaGrupoUI);
    }

    /**
     * Clears the container first so repeated calls do not duplicate entries, then adds entries in
     * list order. A null container is skipped entirely.
     */
    private void updateLayoutFAQMenu(LinearLayout linearLayoutGrupoPrincipal) {
        if (linearLayoutGrupoPrincipal != null) {
            linearLayoutGrupoPrincipal.removeAllViews();
            for (int i = 0; i < listFAQMenuUI.size(); i++) {
                linearLayoutGrupoPrincipal.addView(listFAQMenuUI.get(i));
                linearLayoutGrupoPrincipal.invalidate();
            }
        }
    }

    /**
     * The DAO is created on the hosting activity each time, and selectIdentificacao receives
     * produtoId, which may still be null.
     */
    private void carregaPropriedadeFicha() {
        this.propriedadesFisQuimAmbDAO = new PropriedadesFisQuimAmbDAO(getActivity());
        this.propriedadesFisQuimAmb = this.propriedadesFisQuimAmbDAO.selectIdentificacao(this.produtoId);
    }

}
