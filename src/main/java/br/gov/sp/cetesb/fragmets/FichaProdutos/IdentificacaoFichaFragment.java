/*
 * Shows the identification sheet of one chemical product, found by the CAS number that the host
 * activity's intent carries under NUMERO_CAS. onCreateView binds the text views, reads that
 * number, loads the Identificacao record through IdentificacaoDAO and fills the plain fields. Only
 * after that does it build two stacked sections, because every section builder reads the loaded
 * record. Each section builder resets the shared listGrupo and listFAQMenuUI, appends one
 * FichaGrupoBean per heading, wraps each in a FichaGrupoUI and places the blocks in its own
 * LinearLayout: land transport data in the first, GHS data in the second. When no record is found,
 * the ONU, class and GHS headings still appear with empty content, and the packing-group rows are
 * left out.
 */
package br.gov.sp.cetesb.fragmets.FichaProdutos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.IdentificacaoDAO;
import br.gov.sp.cetesb.model.FichaGrupoBean;
import br.gov.sp.cetesb.model.FichaGrupoItemBean;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Identificacao;
import br.gov.sp.cetesb.ui.FichaGrupoUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Class - IdentificacaoFichaFragment
 *
 * Esta classe exibe os dados da Identificação do produto.
 */
public class IdentificacaoFichaFragment extends Fragment{

    /**
     * Root of the inflated layout. It is kept because addFAQMenu passes it to each FichaGrupoUI
     * and montarSistemaGHS looks up its container in it.
     */
    private View view;
    /**
     * Containers for the transport section (_1) and the GHS section (_2). updateLayoutFAQMenu
     * empties and refills each of them.
     */
    private LinearLayout linearLayoutTab01_1, linearLayoutTab01_2;
    private TextView txtNomeProduto, txtNumeroCAS, txtCaracteriscaPrinc;
    private TextView txtSinonimos, txtUsos, txtFamiliaQuimica;
    private TextView txtFormulaMolecular;
    private IdentificacaoDAO identificacaoDAO;
    /**
     * Record loaded by carregaIdentificacao. It is null when the CAS number has no match, so the
     * builders check it before reading fields.
     */
    private Identificacao identificacao;
    /**
     * CAS number taken from the intent extras. It stays null when the intent carries no extras.
     */
    private String numeroCas;

    /**
     * Rows of the section being built. It is replaced by a new list at the start of each section,
     * so the transport rows are gone once the GHS section starts.
     */
    private List<FichaGrupoBean> listGrupo;
    private String[] nomeGrupos_transporte = {
            "Número ONU", "Classe / Subclasse", "Grupo de Embalagem (GE)"
    };
    /**
     * Headings of the GHS rows, read by index 0 to 4 in the same order that montarSistemaGHS calls
     * the row builders.
     */
    private String[] nomeGrupos_ghs = {
            "Classificação de Perigo", "Pictogramas", "Palavra de advertência",
            "Frase(s) de Perigo", "Frase(s) de Precaução (somente no " +
            "contexto de Emergência)"
    };
    private String[][] matrixItem_ghs;

    /**
     * UI blocks of the current section. The same list is handed to every FichaGrupoUI as it is
     * created, so all blocks of a section share one sibling list, and it is replaced per section
     * like listGrupo.
     */
    private List<FichaGrupoUI> listFAQMenuUI = null;

    public IdentificacaoFichaFragment(){ }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_ficha_identificacao,
                container, false);

        linearLayoutTab01_1 = (LinearLayout) view.findViewById(R.id.linearLayoutTab01_1);
        linearLayoutTab01_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTab01_2);

        this.txtNomeProduto = (TextView) view.findViewById(R.id.txtNomeProduto);
        this.txtNumeroCAS = (TextView) view.findViewById(R.id.txtNumeroCAS);
        this.txtCaracteriscaPrinc = (TextView) view.findViewById(R.id.txtCaracteriscaPrinc);
        this.txtSinonimos = (TextView) view.findViewById(R.id.txtSinonimos);
        this.txtUsos = (TextView) view.findViewById(R.id.txtUsos);
        this.txtFamiliaQuimica = (TextView) view.findViewById(R.id.txtFamiliaQuimica);
        this.txtFormulaMolecular = (TextView) view.findViewById(R.id.txtFormulaMolecular);

        // Must run before carregaIdentificacao, which passes numeroCas to the DAO.
        retrieveIntentParameters();

        // Loads the record before the section builders run, since each of them reads
        // identificacao.
        carregaIdentificacao();

        // Builds the transport section first, then the GHS section. The second call resets
        // listGrupo and listFAQMenuUI, so the two builds must run one after the other and not
        // interleaved.
        montarIdentTranspTerrestre();
        montarSistemaGHS();

        // A CAS number with no match leaves the title as it is.
        if(identificacao != null){
            getActivity().setTitle(identificacao.getNomeProduto().toString());
        }
        return view;
    }

    private void retrieveIntentParameters(){
        // Reads from the host activity's intent rather than from fragment arguments, so the sheet
        // depends on how the activity was started.
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras != null){
            this.numeroCas = extras.getString("NUMERO_CAS");
        }
    }

    /**
     * Builds the land transport rows: ONU number and class are always added, then one
     * packing-group row for each packing group that is present. The second packing group also
     * needs a risk number.
     */
    private void montarIdentTranspTerrestre(){
        listGrupo = new ArrayList<>();
        listFAQMenuUI = new ArrayList<>();

        numeroONU();
        classificacaoSubclasse();
        if(identificacao != null && identificacao.getGrupoEmbalagem_1() != null){
            grupoEmbalagem1();
        }
        if(identificacao != null && identificacao.getGrupoEmbalagem_2() != null &&
                identificacao.getGrupoEmbalagem_2().getNumeroRisco() != null){
            grupoEmbalagem2();
        }

        // Each row becomes a FichaGrupoUI that is given the total row count of this section.
        for(int i=0; i < listGrupo.size(); i++){
            addFAQMenu(listGrupo.get(i), listGrupo.size(), true);
        }

        updateLayoutFAQMenu(linearLayoutTab01_1);
    }

    /**
     * One row with a single text item holding the ONU number. Without a record, the item gets no
     * text.
     */
    private void numeroONU(){
        FichaGrupoBean row = new FichaGrupoBean();
        row.setNomeGrupo(nomeGrupos_transporte[0]);

        FichaGrupoItemBean item = new FichaGrupoItemBean();
        if(identificacao != null){
            item.setCampoTXTDefault(identificacao.getNumeroONU());
        }

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * One row with a single text item holding the risk class and subclass, built the same way as
     * the ONU row.
     */
    private void classificacaoSubclasse(){
        FichaGrupoBean row = new FichaGrupoBean();
        row.setNomeGrupo(nomeGrupos_transporte[1]);

        FichaGrupoItemBean item = new FichaGrupoItemBean();
        if(identificacao != null){
            item.setCampoTXTDefault(identificacao.getClasseSubclasseRisco());
        }

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * Row for the first packing group, titled with its description when one is present. For
     * example, a description of II gives the title "Grupo de Embalagem II".
     */
    private void grupoEmbalagem1(){
        FichaGrupoBean row = new FichaGrupoBean();
        if(identificacao.getGrupoEmbalagem_1().getDescricaoGE() != null)
            row.setNomeGrupo("Grupo de Embalagem " + identificacao.getGrupoEmbalagem_1().getDescricaoGE());
        else
            row.setNomeGrupo("Grupo de Embalagem");

        FichaGrupoItemBean item = new FichaGrupoItemBean();
        // Candidate risk-label drawables. A label matches an entry when its code, with dots turned
        // into underscores, equals the entry's resource name with the package prefix and rotulo_
        // removed.
        int[] imageIds = new int[]{
                R.drawable.rotulo_1, R.drawable.rotulo_1_4, R.drawable.rotulo_1_5,
                R.drawable.rotulo_1_6, R.drawable.rotulo_2_1, R.drawable.rotulo_2_2,
                R.drawable.rotulo_2_3, R.drawable.rotulo_3, R.drawable.rotulo_4_1,
                R.drawable.rotulo_4_2, R.drawable.rotulo_4_3, R.drawable.rotulo_5_1,
                R.drawable.rotulo_5_2, R.drawable.rotulo_6_1, R.drawable.rotulo_6_2,
                R.drawable.rotulo_7, R.drawable.rotulo_7_1, R.drawable.rotulo_7_2,
                R.drawable.rotulo_7_3, R.drawable.c_7_fissil, R.drawable.rotulo_8,
                R.drawable.rotulo_9
        };
        // Starts the item with empty text, so the text is never null even when there is no record.
        item.setCampoTXTDefault("");
        if(identificacao != null){
            String strWhereImgRotulo = "";

            String nameRotuloRisco = "";
            for(int j=0; j < identificacao.getGrupoEmbalagem_1().getRotuloRiscoList().size(); j++){
                for(int i=0; i < imageIds.length; i++){
                    // Example: the name br.gov.sp.cetesb:drawable/rotulo_2_1 becomes 2_1 after
                    // both replacements, which equals the label code 2.1 once its dot is replaced.
                    // The name c_7_fissil has no rotulo_ prefix and stays c_7_fissil.
                    nameRotuloRisco = getResources().getResourceName(imageIds[i]).toString();
                    nameRotuloRisco = nameRotuloRisco.replace("br.gov.sp.cetesb:drawable/", "");
                    nameRotuloRisco = nameRotuloRisco.replace("rotulo_", "");

                    if(identificacao.getGrupoEmbalagem_1().getRotuloRiscoList().get(j).getRotulosRisco().replace(".", "_").equals(nameRotuloRisco)){
                        // Matching ids are joined by commas in label order. For example, labels
                        // 2.1 then 6.1 give the id of rotulo_2_1, a comma, then the id of
                        // rotulo_6_1. A label with no matching drawable adds nothing, and a
                        // repeated label adds its id again.
                        if(strWhereImgRotulo.isEmpty()){
                            strWhereImgRotulo += imageIds[i];
                        }else{
                            strWhereImgRotulo += "," + imageIds[i];
                        }
                    }
                }
            }

            // The item carries the risk number, the comma-separated image ids and the
            // packing-group description, or an empty description when the group has none.
            item.setTxtLabelRisco(identificacao.getGrupoEmbalagem_1().getNumeroRisco());
            item.setCampoIMGProduto(strWhereImgRotulo);
            item.setTxtLabelDescGE(identificacao.getGrupoEmbalagem_1() != null &&
                    identificacao.getGrupoEmbalagem_1().getDescricaoGE() != null ?
                    identificacao.getGrupoEmbalagem_1().getDescricaoGE() : "");
        }

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * Works like grupoEmbalagem1, but for the second packing group. It is called only when that
     * group and its risk number are both present.
     */
    private void grupoEmbalagem2(){
        FichaGrupoBean row = new FichaGrupoBean();
        if(identificacao.getGrupoEmbalagem_2().getDescricaoGE() != null)
            row.setNomeGrupo("Grupo de Embalagem " + identificacao.getGrupoEmbalagem_2().getDescricaoGE());
        else
            row.setNomeGrupo("Grupo de Embalagem");

        FichaGrupoItemBean item = new FichaGrupoItemBean();
        int[] imageIds = new int[]{
                R.drawable.rotulo_1, R.drawable.rotulo_1_4, R.drawable.rotulo_1_5,
                R.drawable.rotulo_1_6, R.drawable.rotulo_2_1, R.drawable.rotulo_2_2,
                R.drawable.rotulo_2_3, R.drawable.rotulo_3, R.drawable.rotulo_4_1,
                R.drawable.rotulo_4_2, R.drawable.rotulo_4_3, R.drawable.rotulo_5_1,
                R.drawable.rotulo_5_2, R.drawable.rotulo_6_1, R.drawable.rotulo_6_2,
                R.drawable.rotulo_7, R.drawable.rotulo_7_1, R.drawable.rotulo_7_2,
                R.drawable.rotulo_7_3, R.drawable.c_7_fissil, R.drawable.rotulo_8,
                R.drawable.rotulo_9
        };
        item.setCampoTXTDefault("");
        if(identificacao != null){
            String strWhereImgRotulo = "";

            String nameRotuloRisco = "";
            for(int j=0; j < identificacao.getGrupoEmbalagem_2().getRotuloRiscoList().size(); j++){
                for(int i=0; i < imageIds.length; i++){
                    nameRotuloRisco = getResources().getResourceName(imageIds[i]).toString();
                    nameRotuloRisco = nameRotuloRisco.replace("br.gov.sp.cetesb:drawable/", "");
                    nameRotuloRisco = nameRotuloRisco.replace("rotulo_", "");

                    if(identificacao.getGrupoEmbalagem_2().getRotuloRiscoList().get(j).getRotulosRisco().replace(".", "_").equals(nameRotuloRisco)){
                        if(strWhereImgRotulo.isEmpty()){
                            strWhereImgRotulo += imageIds[i];
                        }else{
                            strWhereImgRotulo += "," + imageIds[i];
                        }
                    }
                }
            }

            item.setTxtLabelRisco(identificacao.getGrupoEmbalagem_2().getNumeroRisco());
            item.setCampoIMGProduto(strWhereImgRotulo);
            item.setTxtLabelDescGE(identificacao.getGrupoEmbalagem_2() != null &&
                    identificacao.getGrupoEmbalagem_2().getDescricaoGE() != null ?
                    identificacao.getGrupoEmbalagem_2().getDescricaoGE() : "");
        }

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * Builds the five GHS rows in heading order and shows them in the second container.
     */
    private void montarSistemaGHS(){
        linearLayoutTab01_2 = (LinearLayout) view.findViewById(R.id.linearLayoutTab01_2);
        listGrupo = new ArrayList<>();
        listFAQMenuUI = new ArrayList<>();

        classificacaoPerigo();
        pictogramas();
        palavraAdvertencia();
        frasePerigo();
        frasePrecaucao();

        for(int i=0; i < listGrupo.size(); i++){
            addFAQMenu(listGrupo.get(i), listGrupo.size(), true);
        }

        updateLayoutFAQMenu(linearLayoutTab01_2);
    }

    /**
     * Hazard classification row built from getListFrasesPerigo. Each entry is followed by two HTML
     * line breaks, and the joined text is inserted into the text_format_html string resource.
     * Without a record, the inserted text is empty.
     */
    private void classificacaoPerigo(){
        FichaGrupoBean row = new FichaGrupoBean();
        row.setNomeGrupo(nomeGrupos_ghs[0]);

        StringBuilder text = new StringBuilder();
        if(identificacao != null) {
            for(int i=0; i < identificacao.getListFrasesPerigo().size(); i++){
                text.append(identificacao.getListFrasesPerigo().get(i).getFrasesPerigo())
                        .append("<br><br>");
            }
        }
        FichaGrupoItemBean item = new FichaGrupoItemBean();
        item.setCampoTXTDefault(String.format(
                getString(R.string.text_format_html),
                text.toString()
        ));

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * Pictogram row, using the same name matching as the risk labels but against the pic_
     * drawables. For example, a pictogram value of 3 matches pic_3.
     */
    private void pictogramas(){
        FichaGrupoBean row = new FichaGrupoBean();
        row.setNomeGrupo(nomeGrupos_ghs[1]);

        FichaGrupoItemBean item = new FichaGrupoItemBean();
        int[] imageIds = {
                R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3, R.drawable.pic_4,
                R.drawable.pic_5, R.drawable.pic_6, R.drawable.pic_7, R.drawable.pic_8,
                R.drawable.pic_9
        };
        // Starts empty, so with no record or no matches the item gets an empty id list and no
        // text.
        String strWhereImgRotulo = "";
        if(identificacao != null) {
            String namePictogramas = "";
            // A null pictogram list ends the loop at once and is handled as an empty one.
            for(int i=0; identificacao.getPictogramasList() != null &&
                    i < identificacao.getPictogramasList().size(); i++){
                for(int j=0; j < imageIds.length; j++){
                    namePictogramas = getResources().getResourceName(imageIds[j]).toString();
                    namePictogramas = namePictogramas.replace("br.gov.sp.cetesb:drawable/", "");
                    namePictogramas = namePictogramas.replace("pic_", "");

                    if(identificacao.getPictogramasList().get(i).getPictogramas().replace(".", "_").equals(namePictogramas)){
                        if(strWhereImgRotulo.isEmpty()){
                            strWhereImgRotulo += imageIds[j];
                        }else{
                            strWhereImgRotulo += "," + imageIds[j];
                        }
                    }
                }
            }
        }
        item.setCampoIMGProduto(strWhereImgRotulo);

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * Signal-word row with a single text item. Without a record, the item gets no text.
     */
    private void palavraAdvertencia(){
        FichaGrupoBean row = new FichaGrupoBean();
        row.setNomeGrupo(nomeGrupos_ghs[2]);

        FichaGrupoItemBean item = new FichaGrupoItemBean();
        if(identificacao != null){
            item.setCampoTXTDefault(identificacao.getPalavraAdvertencia());
        }

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * Hazard phrase row built from getGhsList, joined with line breaks and formatted the same way
     * as classificacaoPerigo.
     */
    private void frasePerigo(){
        FichaGrupoBean row = new FichaGrupoBean();
        row.setNomeGrupo(nomeGrupos_ghs[3]);

        StringBuilder text = new StringBuilder();
        if(identificacao != null){
            for(int i=0; i < identificacao.getGhsList().size(); i++){
                text.append(identificacao.getGhsList().get(i).getGHS())
                    .append("<br><br>");
            }
        }
        FichaGrupoItemBean item = new FichaGrupoItemBean();
        item.setCampoTXTDefault(String.format(
                getString(R.string.text_format_html),
                text.toString()
        ));

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    /**
     * Precaution phrase row built from getFrasePrecaucaoList, joined with line breaks and
     * formatted the same way as classificacaoPerigo.
     */
    private void frasePrecaucao(){
        FichaGrupoBean row = new FichaGrupoBean();
        row.setNomeGrupo(nomeGrupos_ghs[4]);

        StringBuilder text = new StringBuilder();
        if(identificacao != null) {
            for (int i = 0; i < identificacao.getFrasePrecaucaoList().size(); i++) {
                text.append(identificacao.getFrasePrecaucaoList().get(i).getFrasesPrecaucao())
                        .append("<br><br>");
            }
        }
        FichaGrupoItemBean item = new FichaGrupoItemBean();
        item.setCampoTXTDefault(String.format(
                getString(R.string.text_format_html),
                text.toString()
        ));

        List<FichaGrupoItemBean> listColunas = new ArrayList<>();
        listColunas.add(item);
        row.setListItem(listColunas);

        listGrupo.add(row);
    }

    private void inflateListGrupo(String[] nameGroup, String[][] items){
        listGrupo = new ArrayList<>();

        // Prepara apenas os grupos a serem utilizados
        for(int i=0; i < nameGroup.length; i++){
            FichaGrupoBean row = new FichaGrupoBean();
            row.setNomeGrupo(nameGroup[i]);

            listGrupo.add(row);
        }

        // Prepara os itens de cada grupo
        for(int i=0; i < nameGroup.length; i++){
            List<FichaGrupoItemBean> listColunas = new ArrayList<>();

            FichaGrupoItemBean coluna = new FichaGrupoItemBean();
            coluna.setCampoTXTDefault(items[i][0]);
            coluna.setTxtLabelRisco(items[i][1]);
            coluna.setCampoIMGProduto(items[i][2]);
            coluna.setTxtLabelDescGE(items[i][3]);

            listColunas.add(coluna);

            listGrupo.get(i).setListItem(listColunas);
        }
    }

    /**
     * Wraps one row in a FichaGrupoUI and labels its button with the row heading. The block fills
     * the container's width, its height fits its content, and it is appended to listFAQMenuUI. It
     * is not shown until updateLayoutFAQMenu adds it.
     */
    private void addFAQMenu(FichaGrupoBean grupoRowItem, int tamListGroup,
                            boolean isGHS){
        FichaGrupoUI grupoUI = new FichaGrupoUI(view, getActivity(), grupoRowItem,
                listFAQMenuUI, tamListGroup, null, isGHS, false);
        grupoUI.getBtnMenu().setText(grupoRowItem.getNomeGrupo());
        grupoUI.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        );
        listFAQMenuUI.add(grupoUI);
    }

    private void updateLayoutFAQMenu(LinearLayout container){
        // Clearing first means a rebuilt section replaces the old blocks instead of stacking below
        // them.
        container.removeAllViews();
        for(int i=0; i < listFAQMenuUI.size(); i++){
            container.addView(listFAQMenuUI.get(i));
            container.invalidate();
        }
    }

    /**
     * Queries the DAO with the CAS number. On a match, it copies the plain fields into the text
     * views; with no match, the views keep the text from the layout.
     */
    private void carregaIdentificacao(){
        identificacaoDAO = new IdentificacaoDAO(getActivity());
        identificacao = identificacaoDAO
                .getByNumeroCasSinonimosPrincipais(numeroCas);

        if(identificacao != null){
            txtNomeProduto.setText(identificacao.getNomeProduto());
            txtNumeroCAS.setText(identificacao.getNumerCAS());
            txtUsos.setText(identificacao.getUsos());
            txtSinonimos.setText(identificacao.getSinonimos());
            txtCaracteriscaPrinc.setText(identificacao.getPrincipaisCaract());
            txtFormulaMolecular.setText(identificacao.getFormulaMolecular());
            txtFamiliaQuimica.setText(identificacao.getFamiliaNaturezaQuimica());
        }
    }
}
