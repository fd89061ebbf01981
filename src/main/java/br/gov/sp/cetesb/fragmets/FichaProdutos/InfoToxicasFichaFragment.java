/*
 * Builds the toxicological-information tab for one product. It reads the product id from the host
 * activity's intent and loads the occupational, general-public, AEGL and PAC reference records
 * through one DAO each. It then renders them as three stacks of groups. Each section method fills
 * the shared listGrupo with FichaGrupoBean entries whose text is a string resource formatted with
 * the loaded values. It wraps each bean in a FichaGrupoUI kept in the shared listFAQMenuUI, then
 * replaces the children of its target LinearLayout with those views. Loading must finish before
 * any section is built, and each section resets both shared lists before filling them.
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
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_1DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_2DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_3DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefOcupacionalDAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_1DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_2DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_3DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublicoDAO;
import br.gov.sp.cetesb.model.FichaGrupoBean;
import br.gov.sp.cetesb.model.FichaGrupoItemBean;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_1;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_2;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_3;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefOcupacional;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_1;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_2;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_3;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.ValoresRefPublico;
import br.gov.sp.cetesb.ui.FichaGrupoUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab05
 * <p>
 * Tela de Informacoes Toxicas: valores de referencia ocupacional e publico geral
 */

public class InfoToxicasFichaFragment extends Fragment {

    private View view;
    private Context context;
    /**
     * Stays null when the activity was started without extras, and is then passed as-is to every
     * DAO lookup in carregaInfo.
     */
    private Integer produtoId;

    private LinearLayout linearLayoutTab05_1; //Ocupacional
    private LinearLayout linearLayoutTab05_2; //Publico Geral
    private LinearLayout linearLayoutTab05_3; //Publico Geral

    //ocupacional
    private String[][] matrixItem_ocupacional;
    //Publico geral
    private String[][] matrixItem_publico_geral_pac;
    private String[][] matrixItem_publico_geral_aegl;

    // Opcoes para Menu FAQ
    private List<FichaGrupoUI> listFAQMenuUI = null;
    /**
     * Scratch list shared by the three section builders. Each montar method replaces it, and
     * listFAQMenuUI, with a new list before its group builders append, so the content only
     * reflects the section currently being built.
     */
    private List<FichaGrupoBean> listGrupo;

    // Nome dos Grupos Menu
    private String[] nomeGrupos_ocupacional = {"Valores de refer\u00eancia - Ocupacional"};
    /**
     * Indexes 0, 1 and 2 label the groups built by aeglEfeitoTemporario1, aeglEfeitoFuga2 and
     * aeglAmeacaVida3, in that order.
     */
    private String[] nomeGrupos_publico_geral_aegl = {
            "AEGL - 1 -  Efeito tempor\u00e1rio, n\u00e3o incapacitante",
            "AEGL - 2 - Efeito incapacitante, impede a fuga",
            "AEGL - 3 - Amea\u00e7a \u00e0 vida",
    };
    /**
     * Indexes 0, 1 and 2 label the groups built by pacEfeitoTemporario, pacEfeitoFuga and
     * pacAmeacaVida, in that order.
     */
    private String[] nomeGrupos_publico_geral_pac = {
            "PAC - 1 - Efeito tempor\u00e1rio, n\u00e3o incapacitante",
            "PAC - 2 - Efeito incapacitante, impede a fuga",
            "PAC - 3 - Amea\u00e7a \u00e0 vida",
    };

    /**
     * Created in carregaInfo with the host activity; each one fetches the record for produtoId
     * into the matching bean field below.
     */
    private ValoresRefOcupacionalDAO valoresRefOcupacionalDAO;
    private ValoresRefPublicoDAO valoresRefPublicoDAO;
    private AGEL_1DAO agel_1DAO;
    private AGEL_2DAO agel_2DAO;
    private AGEL_3DAO agel_3DAO;
    private PAC_1DAO pac_1DAO;
    private PAC_2DAO pac_2DAO;
    private PAC_3DAO pac_3DAO;

    /**
     * Filled by carregaInfo and read by the section builders, which call getters on each bean
     * directly, so every lookup must return a record before the sections are built.
     */
    private ValoresRefOcupacional valoresRefOcupacional;
    private ValoresRefPublico valoresRefPublico;
    private AGEL_1 agel_1;
    private AGEL_2 agel_2;
    private AGEL_3 agel_3;
    private PAC_1 pac_1;
    private PAC_2 pac_2;
    private PAC_3 pac_3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ficha_infotoxicas, container, false);
        context = container.getContext();

        // Order matters: the id must be read before carregaInfo queries with it, and carregaInfo
        // must fill the beans before the three section builders format their values.
        retrieveIntentParameters();
        carregaInfo();
        // Sections are built one after another because they share listGrupo and listFAQMenuUI;
        // each one rebuilds both lists, so their steps cannot be interleaved.
        montarOcupacional();
        montarPublicoGeralAegl();
        montarPublicoGeralPac();

        return view;

    }

    private void retrieveIntentParameters() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // The id arrives as a string extra and is parsed to an int; an absent or non-numeric
            // ID_PRODUTO value makes parseInt throw NumberFormatException.
            produtoId = Integer.parseInt(extras.getString("ID_PRODUTO"));
        }

    }

    //Valores de Referencias: Ocupacional
    private void montarOcupacional() {

        // Looked up in the inflated view, so it is only available after onCreateView has inflated
        // the layout.
        linearLayoutTab05_1 = (LinearLayout) view.findViewById(R.id.linearLayoutTab05_1);

        //Montar Menu
        listGrupo = new ArrayList<FichaGrupoBean>();
        // Both lists are reset so views from another section never reach this layout; an Android
        // view that already has a parent cannot be added to a second one.
        listFAQMenuUI = new ArrayList<FichaGrupoUI>();

        //Montar Grupo Itens (por Grupo)
        valorLTBrasilValorMedio48h();

        //Adicionar Grupos e Grupo Itens
        for (int i = 0; i < listGrupo.size(); i++) {
            // sizeList is the section's total group count, 1 here, and is given to every
            // FichaGrupoUI; both boolean flags are false for all groups on this tab.
            addFAQMenu(listGrupo.get(i), listGrupo.size(), false, false);
        }

        updateLayoutFAQMenu(linearLayoutTab05_1);

    }

    /**
     * Builds the single occupational group: one item whose text is R.string.referencia_ocupacional
     * with six values filled in the order getLTBrasilValorMedio48h, getLTBrasilValorTeto, getLPO,
     * getLTEUATWA, getLTEUASTEL, getIDLHIPVS.
     */
    private void valorLTBrasilValorMedio48h() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_ocupacional[0]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        // The argument order must match the placeholder order in the string resource; reordering
        // the getters puts each value in another placeholder's position.
        itemBean.setCampoTXTDefault(String.format(getString(R.string.referencia_ocupacional),
                valoresRefOcupacional.getLTBrasilValorMedio48h(),
                valoresRefOcupacional.getLTBrasilValorTeto(),
                valoresRefOcupacional.getLPO(),
                valoresRefOcupacional.getLTEUATWA(),
                valoresRefOcupacional.getLTEUASTEL(),
                valoresRefOcupacional.getIDLHIPVS()
        ));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    //Valores de Referencias: Publico Geral AEGL
    private void montarPublicoGeralAegl() {

        TextView txtExposicaoAEGL = (TextView)view.findViewById(R.id.txtExposicaoAEGL);
        // The AEGL header shows the unit from the general-public record, the same
        // getUnidadeAEGL_PAC value used for the PAC header.
        txtExposicaoAEGL.setText("Exposi\u00e7\u00e3o aguda(AEGL) " + valoresRefPublico.getUnidadeAEGL_PAC());

        linearLayoutTab05_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTab05_2);

        //Montar Menu
        listGrupo = new ArrayList<FichaGrupoBean>();
        // Fresh lists again, so the three AEGL groups are the only entries rendered into
        // linearLayoutTab05_2.
        listFAQMenuUI = new ArrayList<FichaGrupoUI>();

        //Montar Grupo Itens (por Grupo)
        aeglEfeitoTemporario1();
        // Call order fixes display order: levels 1, 2 and 3 appear top to bottom because
        // addFAQMenu and updateLayoutFAQMenu keep list order.
        aeglEfeitoFuga2();
        aeglAmeacaVida3();

        //Adicionar Grupos e Grupo Itens
        for (int i = 0; i < listGrupo.size(); i++) {
            // sizeList is 3 for each AEGL group.
            addFAQMenu(listGrupo.get(i), listGrupo.size(), false, false);
        }

        updateLayoutFAQMenu(linearLayoutTab05_2);

    }

    /**
     * Formats the five durations of the level-1 record into R.string.referencia_publico_aegl_1 in
     * the order 10 min, 30 min, 60 min, 4 h, 8 h. aeglEfeitoFuga2 and aeglAmeacaVida3 do the same
     * with the level-2 and level-3 records and resources.
     */
    private void aeglEfeitoTemporario1() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_publico_geral_aegl[0]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        itemBean.setCampoTXTDefault(String.format(getString(R.string.referencia_publico_aegl_1),
                agel_1.get_10minutos(),
                agel_1.get_30minutos(),
                agel_1.get_60minutos(),
                agel_1.get_4horas(),
                agel_1.get_8horas()
        ));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    private void aeglEfeitoFuga2() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_publico_geral_aegl[1]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        itemBean.setCampoTXTDefault(String.format(getString(R.string.referencia_publico_aegl_2),
                agel_2.get_10minutos(),
                agel_2.get_30minutos(),
                agel_2.get_60minutos(),
                agel_2.get_4horas(),
                agel_2.get_8horas()
        ));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    private void aeglAmeacaVida3() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_publico_geral_aegl[2]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        itemBean.setCampoTXTDefault(String.format(getString(R.string.referencia_publico_aegl_3),
                agel_3.get_10minutos(),
                agel_3.get_30minutos(),
                agel_3.get_60minutos(),
                agel_3.get_4horas(),
                agel_3.get_8horas()
        ));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    //Valores de Referencias: Publico Geral PAC
    private void montarPublicoGeralPac() {

        TextView txtExposicaoPac = (TextView)view.findViewById(R.id.txtExposicaoPac);
        // Same unit getter as the AEGL header, prefixed with the PAC label.
        txtExposicaoPac.setText("Exposi\u00e7\u00e3o aguda(PAC) " + valoresRefPublico.getUnidadeAEGL_PAC());

        linearLayoutTab05_3 = (LinearLayout) view.findViewById(R.id.linearLayoutTab05_3);

        //Montar Menu
        listGrupo = new ArrayList<FichaGrupoBean>();
        // Reset so linearLayoutTab05_3 receives only the three PAC groups.
        listFAQMenuUI = new ArrayList<FichaGrupoUI>();

        //Montar Grupo Itens (por Grupo)
        pacEfeitoTemporario();
        pacEfeitoFuga();
        pacAmeacaVida();

        //Adicionar Grupos e Grupo Itens
        for (int i = 0; i < listGrupo.size(); i++) {
            addFAQMenu(listGrupo.get(i), listGrupo.size(), false, false);
        }

        updateLayoutFAQMenu(linearLayoutTab05_3);

    }

    /**
     * Unlike the AEGL groups, each PAC group shows one value, the 60-minute figure, formatted into
     * its own string resource. pacEfeitoFuga and pacAmeacaVida follow this pattern with the
     * level-2 and level-3 records.
     */
    private void pacEfeitoTemporario() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_publico_geral_pac[0]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        itemBean.setCampoTXTDefault(String.format(getString(R.string.exposicao_aguda_pac_1),
                pac_1.get_60minutos()
        ));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    private void pacEfeitoFuga() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_publico_geral_pac[1]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        itemBean.setCampoTXTDefault(String.format(getString(R.string.exposicao_aguda_pac_2),
                pac_2.get_60minutos()
        ));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    private void pacAmeacaVida() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_publico_geral_pac[2]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        itemBean.setCampoTXTDefault(String.format(getString(R.string.exposicao_aguda_pac_3),
                pac_3.get_60minutos()
        ));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    //Adicionar Grupos e Grupo Itens
    private void inflateListGrupo(String[] nomeGrupos, String[][] matrixItem) {

        listGrupo = new ArrayList<FichaGrupoBean>();

        for (int i = 0; i < nomeGrupos.length; i++) {

            FichaGrupoBean grupo = new FichaGrupoBean();
            grupo.setNomeGrupo(nomeGrupos[i]);

            listGrupo.add(grupo);
        }

        //Adicionar Grupo Itens (por Grupo)
        for (int i = 0; i < nomeGrupos.length; i++) {

            List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
            FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
            itemBean.setCampoTXTDefault(matrixItem[i][0]);
            itemBean.setTxtLabelRisco(matrixItem[i][1]);
            itemBean.setCampoIMGProduto(matrixItem[i][2]);
            itemBean.setTxtLabelDescGE(matrixItem[i][3]);

            listItem.add(itemBean);

            listGrupo.get(i).setListItem(listItem);
        }

    }

    /**
     * The UI gets the live listFAQMenuUI list, which holds the entries added so far.
     */
    private void addFAQMenu(FichaGrupoBean grupo, int sizeList, boolean fragmentFicha, boolean changeImgBtn) {
        // The flags are passed straight through to FichaGrupoUI. The group name is then copied
        // onto its button, and the view is sized to the parent's full width and its own content
        // height.
        FichaGrupoUI faqUI = new FichaGrupoUI(view, getActivity(), grupo, listFAQMenuUI, sizeList, null, fragmentFicha, changeImgBtn);
        faqUI.getBtnMenu().setText(grupo.getNomeGrupo());
        faqUI.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Appended only after construction, so when the third group of a section is built the list
        // holds the two earlier entries, not the new one.
        listFAQMenuUI.add(faqUI);
    }


    private void updateLayoutFAQMenu(LinearLayout linear) {
        // A layout id not found in the inflated view leaves the built views unattached and the
        // screen section empty.
        if (linear != null) {
            // Clearing first makes the groups replace any children already in the layout instead
            // of being added beside them.
            linear.removeAllViews();
            for (int i = 0; i < listFAQMenuUI.size(); i++) {
                linear.addView(listFAQMenuUI.get(i));
                // Requests a redraw after each child is added; children end in the same order as
                // listFAQMenuUI.
                linear.invalidate();
            }
        }
    }

    /**
     * Creates one DAO per record type with the host activity and assigns each lookup result
     * directly. The lookups therefore complete inside onCreateView, before any section reads the
     * beans.
     */
    private void carregaInfo() {
        valoresRefOcupacionalDAO = new ValoresRefOcupacionalDAO(getActivity());
        valoresRefPublicoDAO = new ValoresRefPublicoDAO(getActivity());
        agel_1DAO = new AGEL_1DAO(getActivity());
        agel_2DAO = new AGEL_2DAO(getActivity());
        agel_3DAO = new AGEL_3DAO(getActivity());
        pac_1DAO = new PAC_1DAO(getActivity());
        pac_2DAO = new PAC_2DAO(getActivity());
        pac_3DAO = new PAC_3DAO(getActivity());

        valoresRefOcupacional = valoresRefOcupacionalDAO.selectIdentificacao(produtoId);
        valoresRefPublico = valoresRefPublicoDAO.selectIdentificacao(produtoId);
        agel_1 = agel_1DAO.selectIdentificacao(produtoId);
        agel_2 = agel_2DAO.selectIdentificacao(produtoId);
        agel_3 = agel_3DAO.selectIdentificacao(produtoId);
        pac_1 = pac_1DAO.selectIdentificacao(produtoId);
        pac_2 = pac_2DAO.selectIdentificacao(produtoId);
        pac_3 = pac_3DAO.selectIdentificacao(produtoId);


    }



}
