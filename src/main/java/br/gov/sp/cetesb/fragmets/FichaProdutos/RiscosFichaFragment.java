/*
 * Builds the risk tab of a product sheet from a single RiscoFogo record, loaded by the product id
 * found in the hosting activity's intent extras. Two sections are produced in sequence: six
 * fire-risk groups placed in linearLayoutTab03_1, then four NFPA diamond groups placed in
 * linearLayoutTab03_2. Each group is a one-item FichaGrupoBean turned into an expandable
 * FichaGrupoUI. The NFPA builders also write each quadrant's value into the four colored
 * TextViews. Both sections reuse the listGrupo and listFAQMenuUI fields, and each section replaces
 * them with fresh lists before filling them.
 */
package br.gov.sp.cetesb.fragmets.FichaProdutos;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.RiscoFogoDAO;
import br.gov.sp.cetesb.model.FichaGrupoBean;
import br.gov.sp.cetesb.model.FichaGrupoItemBean;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.RiscoFogo;
import br.gov.sp.cetesb.ui.FichaGrupoUI;

import java.util.ArrayList;
import java.util.List;

public class RiscosFichaFragment extends Fragment {

    /**
     * Root of the inflated layout, used for all view lookups and handed to every FichaGrupoUI.
     */
    private View view;
    private Context context;
    /**
     * Null when the activity has no extras; otherwise parsed from the ID_PRODUTO string extra.
     */
    private Integer produtoId;

    //TEXTOVIEW
    private TextView tv_vermelho, tv_azul, tv_branco, tv_amarelo;

    //LINEAR
    private LinearLayout linearLayoutTab03_1, linearLayoutTab03_2;

    private RiscoFogoDAO riscoFogoDAO;
    /**
     * Read by every group builder, including its nested NFPA and flammability-limit objects. The
     * record and those nested objects must be non-null before montarRiscoFogo runs.
     */
    private RiscoFogo riscoFogo;

    //CLASSES UTILIZADAS
    private List<FichaGrupoBean> listGrupo;
    /**
     * Holds only the current section's entries; after montarNfpa it refers to the NFPA entries.
     */
    private List<FichaGrupoUI> listFAQMenuUI = null;

    /**
     * Fire-section titles, read at fixed indices 0 to 5 by the six fire builders in their call
     * order.
     */
    private String[] nomeGrupos_risco = {
            "Prevenção e combate ao fogo",
            "Produtos perigosos da reação de combustão",
            "Agentes de extinção que podem ser usados",
            "Limites de inflamabilidade no ar (% em volume)",
            "Ponto de fulgor (°C)",
            "Temperatura de ignição (°C)"};

    /**
     * NFPA titles at indices 0 to 3, with blue first. azul, vermelho, amarelo and branco use those
     * indices, so titles and texts stay aligned only while the array keeps this order.
     */
    private String[] nomeGrupos_nfpa = {
            "Perigo de Saúde (Azul)",
            "Inflamabilidade (Vermelho)",
            "Reatividade (Amarelo)",
            "Perigo adicional (Branco)"};

    private String[][] matrixItem_risco;

    private String[][] matrixItem_nfpa = {{"3 Pode causar danos graves ou permanentes", "", "", ""},
            {"1 Deve ser preaquecido para que a ignição ocorra", "", "", ""},
            {"0 Normalmente estável, mesmo se exposto ao fogo", "", "", ""},
            {"", "", "", ""}};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ficha_risco, container, false);
        this.context = container.getContext();

        tv_vermelho = (TextView) view.findViewById(R.id.tv_vermelho);
        tv_azul = (TextView) view.findViewById(R.id.tv_azul);
        tv_branco = (TextView) view.findViewById(R.id.tv_branco);
        tv_amarelo = (TextView) view.findViewById(R.id.tv_amarelo);

        //RECEBENDO AS VARIAVEIS INTENT.
        retrieveIntentParameters();

        // Loaded after the id is read, because the query uses it.
        carregaRisco();

        // Fire section first, then NFPA. Both replace the shared list fields, so this order
        // decides which section's lists the fields hold afterward.
        montarRiscoFogo();
        montarNfpa();

        return view;
    }

    //RECEBENDO AS VARIAVEIS INTENT.
    private void retrieveIntentParameters() {
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            // Throws NumberFormatException if ID_PRODUTO is missing or not numeric; for example,
            // "17" yields 17.
            produtoId = Integer.parseInt(args.getString("ID_PRODUTO"));
        }
    }

    private void montarRiscoFogo() {

        linearLayoutTab03_1 = (LinearLayout) view.findViewById(R.id.linearLayoutTab03_1);

        // New lists for the fire section, so nothing from a previous build is carried over.
        listGrupo = new ArrayList<>();
        listFAQMenuUI = new ArrayList<>();

        prevencaoCombate();
        produtosPerigososCombustao();
        agenteExtincao();
        limitesInflamabilidade();
        pontoFulgor();
        temperaturaIgnicao();

        // Each fire entry is told the section size, 6, with both flags false.
        for (int i = 0; i < listGrupo.size(); i++) {
            addFAQMenu(listGrupo.get(i), listGrupo.size(), false, false);
        }
        updateLayoutFAQMenu(linearLayoutTab03_1);
    }


    /**
     * NFPA groups are created with isNFPA true, while the fire groups use false.
     */
    private void montarNfpa() {

        linearLayoutTab03_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTab03_2);

        // Replacing the lists rather than clearing them leaves the fire entries already attached
        // to linearLayoutTab03_1 untouched.
        listGrupo = new ArrayList<>();
        listFAQMenuUI = new ArrayList<>();

        azul();
        vermelho();
        amarelo();
        branco();

        for (int i = 0; i < listGrupo.size(); i++) {
            // Each NFPA entry is told the section size, 4.
            addFAQMenu(listGrupo.get(i), listGrupo.size(), false, true);
        }
        updateLayoutFAQMenu(linearLayoutTab03_2);
    }

    private void prevencaoCombate() {

        int i = 0;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_risco[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Newlines are rewritten before display. Every "\n\n" pair is removed first, then each
        // remaining single newline becomes two HTML line-break tags, so "A\nB" becomes
        // "A<br/><br/>B". A null field throws here.
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getPrevencaoCombateFogo().replace("\n\n", "").replaceAll("\n", "<br/><br/>"));

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void produtosPerigososCombustao() {

        int i = 1;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_risco[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Text is used exactly as stored, without the newline rewriting done for the prevention
        // group.
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getProdutosPerigososCombustao());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void agenteExtincao() {

        int i = 2;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_risco[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getAgentesExtincaoPodemSerUsados());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void limitesInflamabilidade() {

        int i = 3;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_risco[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Builds one line from both limits, and Java string concatenation prints a null limit as
        // "null". For example, lower 1.1 and upper 7.5 give "Limite Inferior 1.1, Limite Superior
        // 7.5".
        fichaGrupoItemBean.setCampoTXTDefault("Limite Inferior " + riscoFogo.getLimitesInflamabilidadeAr().getLimiteInferior() + ", Limite Superior " + riscoFogo.getLimitesInflamabilidadeAr().getLimiteSuperior());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void pontoFulgor() {

        int i = 4;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_risco[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Flash point text as stored, title index 4.
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getPontoFulgor());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void temperaturaIgnicao() {

        int i = 5;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_risco[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Ignition temperature text as stored, title index 5.
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getTemperaturaIgnicao());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    /**
     * In each NFPA builder the item text is "value - description", and the bare value also goes
     * into the matching colored TextView of the diamond.
     */
    private void azul() {

        int i = 0;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_nfpa[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // For example, value "3" with description "Grave" gives "3 - Grave", and tv_azul then
        // shows "3".
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getNFPA().getAzul_PerigoSaude().getValor() + " - " + riscoFogo.getNFPA().getAzul_PerigoSaude().getDescricao());
        tv_azul.setText(riscoFogo.getNFPA().getAzul_PerigoSaude().getValor());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void vermelho() {

        int i = 1;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_nfpa[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getNFPA().getVermelho_Inflamabilidade().getValor() + " - " + riscoFogo.getNFPA().getVermelho_Inflamabilidade().getDescricao());
        // Same pattern for flammability, writing the value into tv_vermelho.
        tv_vermelho.setText(riscoFogo.getNFPA().getVermelho_Inflamabilidade().getValor());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    private void amarelo() {

        int i = 2;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_nfpa[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Same pattern for reactivity, writing the value into tv_amarelo.
        fichaGrupoItemBean.setCampoTXTDefault(riscoFogo.getNFPA().getAmarelo_Reatividade().getValor() + " - " + riscoFogo.getNFPA().getAmarelo_Reatividade().getDescricao());
        tv_amarelo.setText(riscoFogo.getNFPA().getAmarelo_Reatividade().getValor());

        List<FichaGrupoItemBean> listGrupoItemBean = new ArrayList<>();
        listGrupoItemBean.add(fichaGrupoItemBean);

        fichaGrupoBean.setListItem(listGrupoItemBean);

        listGrupo.add(fichaGrupoBean);
    }

    /**
     * The white quadrant is the only one whose builder checks for a null value before using it.
     */
    private void branco() {

        int i = 3;

        FichaGrupoBean fichaGrupoBean = new FichaGrupoBean();
        fichaGrupoBean.setNomeGrupo(nomeGrupos_nfpa[i]);

        FichaGrupoItemBean fichaGrupoItemBean = new FichaGrupoItemBean();
        // Shows "value - description" like the other quadrants; a null value is shown as empty.
        fichaGrupoItemBean.setCampoTXTDefault(((riscoFogo.getNFPA().getBranco_PerigoAdicional().getValor() != null) ? riscoFogo.getNFPA().getBranco_PerigoAdicional().getValor() : "") + " - " + riscoFogo.getNFPA().getBranco_PerigoAdicional().getDescricao());
        // The comparison is case-insensitive, so "w" also takes the struck-through branch and is
        // displayed in its stored case.
        if (riscoFogo.getNFPA().getBranco_PerigoAdicional().getValor()!= null && riscoFogo.getNFPA().getBranco_PerigoAdicional().getValor().equalsIgnoreCase("W")) {
            tv_branco.setText(riscoFogo.getNFPA().getBranco_PerigoAdicional().getValor());
            // "W" is shown struck through
            tv_branco.setPaintFlags(this.tv_branco.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            // A null value becomes an empty label; any other value is shown as stored without
            // strike-through.
            tv_branco.setText((riscoFogo.getNFPA().getBranco_PerigoAdicional().getValor() != null) ? riscoFogo.getNFPA().getBranco_PerigoAdicional().getValor() : "");
        }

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
     * Builds one expandable entry. The entry list passed in does not yet contain this entry, the
     * button is labeled with the group name and the entry is stretched to full width before being
     * appended.
     */
    private void addFAQMenu(FichaGrupoBean fichaGrupoBean, int sizeListGrupo, boolean isGHS, boolean isNFPA) {

        FichaGrupoUI fichaGrupoUI = new FichaGrupoUI(view, getActivity(), fichaGrupoBean, listFAQMenuUI, sizeListGrupo, null, isGHS, isNFPA);
        fichaGrupoUI.getBtnMenu().setText(fichaGrupoBean.getNomeGrupo());
        fichaGrupoUI.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listFAQMenuUI.add(fichaGrupoUI);
    }

    /**
     * Clears the container, then adds entries in list order, invalidating after each add.
     */
    private void updateLayoutFAQMenu(LinearLayout linearLayoutGrupoPrincipal) {
        if (linearLayoutGrupoPrincipal != null) linearLayoutGrupoPrincipal.removeAllViews();
        for (int i = 0; i < listFAQMenuUI.size(); i++) {
            linearLayoutGrupoPrincipal.addView(listFAQMenuUI.get(i));
            linearLayoutGrupoPrincipal.invalidate();
        }
    }

    /**
     * The DAO is built on the hosting activity, and selectIdentificacao receives produtoId, which
     * may still be null.
     */
    private void carregaRisco() {
        this.riscoFogoDAO = new RiscoFogoDAO(getActivity());
        this.riscoFogo = this.riscoFogoDAO.selectIdentificacao(this.produtoId);
    }

}
