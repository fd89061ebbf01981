/*
 * Builds the safety-measures tab for one product. It parses the product id from the host
 * activity's intent and loads one MedidasSeguranca record through its DAO. It then shows the
 * record as two groups, emergency control and individual protective equipment. Each group builder
 * appends a FichaGrupoBean with one item to the shared listGrupo. montarMedidas wraps each bean in
 * a FichaGrupoUI, and updateLayoutFAQMenu puts those views into linearLayoutTab02_1 in list order.
 */
package br.gov.sp.cetesb.fragmets.FichaProdutos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.dao.FichaProduto.MedidasSegurancaDAO;
import br.gov.sp.cetesb.model.FichaGrupoBean;
import br.gov.sp.cetesb.model.FichaGrupoItemBean;
import br.gov.sp.cetesb.model.FichaProduto.MedidasSeguranca;
import br.gov.sp.cetesb.ui.FichaGrupoUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab02
 *
 */

public class MedidasFichaFragment extends Fragment {

    private View view;
    private Context context;
    /**
     * Stays null if the intent carries no extras; carregaMedidas then queries with that null id.
     */
    private Integer produtoId;

    private LinearLayout linearLayoutTab02_1; //Medidas
    private String[][] matrixItem_medidas;

    //Medidas
    private MedidasSegurancaDAO medidasSegurancaDAO;
    /**
     * Both group builders check this for null and leave the item text unset rather than fail.
     */
    private MedidasSeguranca medidasSeguranca;

    // Opcoes para Menu FAQ
    private List<FichaGrupoUI> listFAQMenuUI = null;
    /**
     * Recreated in montarMedidas before use, together with listFAQMenuUI; groups and their views
     * are kept in the same order.
     */
    private List<FichaGrupoBean> listGrupo;

    // Nome dos Grupos Menu
    private String[] nomeGrupos_medidas = {
            "Controle de emerg\u00eancias",
            "Equipamentos de Prote\u00e7\u00e3o Individual (EPI)"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ficha_medidas, container, false);
        context = container.getContext();

        // Id first, then record, then views: montarMedidas reads medidasSeguranca, which
        // carregaMedidas loads using produtoId.
        retrieveIntentParameters();
        carregaMedidas();
        montarMedidas();

        return view;

    }

    private void retrieveIntentParameters() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // Absent or non-numeric ID_PRODUTO text makes parseInt throw NumberFormatException.
            produtoId = Integer.parseInt(extras.getString("ID_PRODUTO"));
        }

    }

    //Medidas de Seguranca
    private void montarMedidas() {

        linearLayoutTab02_1 = (LinearLayout) view.findViewById(R.id.linearLayoutTab02_1);

        //Montar Menu
        listGrupo = new ArrayList<FichaGrupoBean>();
        listFAQMenuUI = new ArrayList<FichaGrupoUI>();

        //Montar Grupo Itens (por Grupo)
        controleEmergencia();
        epi();

        //Adicionar Grupos e Grupo Itens
        for (int i = 0; i < listGrupo.size(); i++) {
            // Every group here gets fragmentFicha true and sizeList 2; addFAQMenu always passes
            // false as the last FichaGrupoUI argument.
            addFAQMenu(listGrupo.get(i), listGrupo.size(), true);
        }

        updateLayoutFAQMenu(linearLayoutTab02_1);
    }

    /**
     * Each remaining single newline becomes two HTML line breaks. With no record, the item is
     * added with no text, as in epi.
     */
    private void controleEmergencia() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_medidas[0]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        if(medidasSeguranca != null)
            itemBean.setCampoTXTDefault(medidasSeguranca.getControleEmergenciais()
                    .replace("\n\n", "")
                    .replaceAll("\n","<br/><br/>"));

        List<FichaGrupoItemBean> listItem = new ArrayList<FichaGrupoItemBean>();
        listItem.add(itemBean);

        grupo.setListItem(listItem);
        listGrupo.add(grupo);
    }

    private void epi() {

        FichaGrupoBean grupo = new FichaGrupoBean();
        grupo.setNomeGrupo(nomeGrupos_medidas[1]);

        FichaGrupoItemBean itemBean = new FichaGrupoItemBean();
        if(medidasSeguranca != null)
            itemBean.setCampoTXTDefault(medidasSeguranca.getEpi());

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

    private void addFAQMenu(FichaGrupoBean grupo, int sizeList, boolean fragmentFicha) {
        FichaGrupoUI faqUI = new FichaGrupoUI(view, getActivity(), grupo, listFAQMenuUI, sizeList, null, fragmentFicha, false);
        faqUI.getBtnMenu().setText(grupo.getNomeGrupo());
        faqUI.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        listFAQMenuUI.add(faqUI);
    }


    /**
     * Removes existing children, then adds each FichaGrupoUI in list order, requesting a redraw
     * after each addition.
     */
    private void updateLayoutFAQMenu(LinearLayout linear) {
        linear.removeAllViews();
        for (int i = 0; i < listFAQMenuUI.size(); i++) {
            linear.addView(listFAQMenuUI.get(i));
            linear.invalidate();
        }
    }

    /**
     * Runs before montarMedidas; a null result is handled by the group builders, which then leave
     * their item text unset.
     */
    private void carregaMedidas(){
        medidasSegurancaDAO = new MedidasSegurancaDAO(getActivity());
        medidasSeguranca = medidasSegurancaDAO.selectIdentificacao(produtoId);

    }

}
