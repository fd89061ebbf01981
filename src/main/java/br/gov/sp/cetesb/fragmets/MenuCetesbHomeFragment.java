/*
 * Shows a four-entry home menu and keeps the locally stored chemical-product data in step with the
 * server. onCreateView builds the list and reads the stored citizen and the first stored
 * identification. onViewCreated then does one of two things: it loads products from a local source
 * when none are stored, or, when a connection exists, it asks the server whether updates exist. An
 * update reply over Wi-Fi shows a yes/no dialog whose listener downloads all products. Both the
 * download and the local load end in salvar, which replaces the stored tables, while menu clicks
 * open the matching screens.
 */
package br.gov.sp.cetesb.fragmets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.AgendamentoInformacoesActivity;
import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.activity.LoginActivity;
import br.gov.sp.cetesb.activity.PesquisarFichaActivity;
import br.gov.sp.cetesb.activity.QualidadeArActivity;
import br.gov.sp.cetesb.activity.QualidadePraiasActivity;
import br.gov.sp.cetesb.adapter.MenuHomeAdapter;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.FrasePerigoDAO;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.FrasePrecaucaoDAO;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.GHSDAO;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.GrupoEmbalagem1DAO;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.GrupoEmbalagem2DAO;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.IdentificacaoDAO;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.PictogramasDAO;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.RotuloRiscoDAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_1DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_2DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.PAC_3DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefOcupacionalDAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_1DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_2DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.AGEL_3DAO;
import br.gov.sp.cetesb.dao.FichaProduto.InformacoesToxicologicas.ValoresRefPublicoDAO;
import br.gov.sp.cetesb.dao.FichaProduto.MedidasSegurancaDAO;
import br.gov.sp.cetesb.dao.FichaProduto.ObservacaoDAO;
import br.gov.sp.cetesb.dao.FichaProduto.PropriedadesFisQuimAmbDAO;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.LimitesInflamabilidadeArDAO;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA.AmareloReatividadeDAO;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA.AzulPerigoSaudeDAO;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA.BrancoPerigoAdicionalDAO;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA.NfpaDAO;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.NFPA.VermelhoInflamabilidadeDAO;
import br.gov.sp.cetesb.dao.FichaProduto.RiscoFogo.RiscoFogoDAO;
import br.gov.sp.cetesb.dao.FichaProduto.UltimaAtualizacaoDAO;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.FrasePrecaucao;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.FrasesPerigo;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.GHS;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Identificacao;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Pictogramas;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.RotuloRisco;
import br.gov.sp.cetesb.model.FichaProduto.Produto;
import br.gov.sp.cetesb.model.FichaProduto.Produtos;
import br.gov.sp.cetesb.model.FichaProduto.UltimaAtualizacao;
import br.gov.sp.cetesb.model.MenuHome;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.FichaProduto.BuscaAtualizacoesRes;
import br.gov.sp.cetesb.res.FichaProduto.ProdutosRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoDelegate;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoTask;
import br.gov.sp.cetesb.task.fichaProduto.BuscaAtualizacoesDelegate;
import br.gov.sp.cetesb.task.fichaProduto.BuscaAtualizacoesTask;
import br.gov.sp.cetesb.task.fichaProduto.ProdutoLocalDelegate;
import br.gov.sp.cetesb.task.fichaProduto.ProdutoLocalTask;
import br.gov.sp.cetesb.task.fichaProduto.ProdutosDelegate;
import br.gov.sp.cetesb.task.fichaProduto.ProdutosTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own list-click listener and as the delegate of four asynchronous tasks, so each task
 * result comes back to one of the callback methods below.
 */
public class MenuCetesbHomeFragment extends Fragment implements AdapterView.OnItemClickListener, AgendamentoHistoricoDelegate, BuscaAtualizacoesDelegate, ProdutosDelegate, ProdutoLocalDelegate {

    private ListView listMenu;
    private MenuHomeAdapter menuHomeAdapter;
    private CetesbHelper helper = new CetesbHelper();
    private CidadaoRes cidadaoRes;
    /**
     * TITULOS, SUBTITULOS and the icon array built in inflateComponentes are parallel: index i of
     * each forms menu entry i. onItemClick branches on the same indices (0 scheduling, 1 product
     * sheets, 2 beaches, 3 air). Adding an entry means extending all three arrays and adding a
     * branch in onItemClick; a shorter SUBTITULOS or icon array would throw
     * ArrayIndexOutOfBoundsException in the loop.
     */
    private String[] TITULOS = {"Agendar Atendimento", "Manual de Produtos Químicos", "Qualidade das Praias", "Qualidade do Ar"};
    private String[] SUBTITULOS = {"Agende, consulte ou cancele seu atendimento em uma agências da CETESB e consulte sobre o Sistema de Agendamento Online (SAO).","Medidas de segurança, informações ecotoxicológicas e muito mais.","Saiba as condições das praias do litoral paulista","Saiba sobre a qualidade do ar"};
    /**
     * Set in onCreateView to true when pesquisarCidadao returns null and to false when a citizen
     * is found, then copied into every MenuHome for the adapter.
     */
    private boolean login;

    /**
     * The DAOs below are created in salvar, except identificacaoDAO, which is created in
     * onCreateView, and ultimaAtualizacaoDAO, which carregaBusca also creates. salvar therefore
     * relies on onCreateView having run first.
     */
    private IdentificacaoDAO identificacaoDAO;
    private PictogramasDAO pictogramasDAO;
    private GrupoEmbalagem1DAO grupoEmbalagem1DAO;
    private GrupoEmbalagem2DAO grupoEmbalagem2DAO;
    private FrasePerigoDAO frasePerigoDAO;
    private FrasePrecaucaoDAO frasePrecaucaoDAO;
    private GHSDAO ghsdao;
    private RotuloRiscoDAO rotuloRiscoDAO;
    private MedidasSegurancaDAO medidasSegurancaDAO;
    private RiscoFogoDAO riscoFogoDAO;
    private LimitesInflamabilidadeArDAO limitesInflamabilidadeArDAO;
    private NfpaDAO nfpaDAO;
    private AzulPerigoSaudeDAO azulPerigoSaudeDAO;
    private VermelhoInflamabilidadeDAO vermelhoInflamabilidadeDAO;
    private BrancoPerigoAdicionalDAO brancoPerigoAdicionalDAO;
    private AmareloReatividadeDAO amareloReatividadeDAO;
    private PropriedadesFisQuimAmbDAO propriedadesFisQuimAmbDAO;
    private PAC_1DAO pac_1DAO;
    private PAC_2DAO pac_2DAO;
    private PAC_3DAO pac_3DAO;
    private AGEL_1DAO agel_1DAO;
    private AGEL_2DAO agel_2DAO;
    private AGEL_3DAO agel_3DAO;
    private ValoresRefPublicoDAO valoresRefPublicoDAO;
    private ValoresRefOcupacionalDAO valoresRefOcupacionalDAO;
    private UltimaAtualizacaoDAO ultimaAtualizacaoDAO;
    private ObservacaoDAO observacaoDAO;

    /**
     * First stored identification, read in onCreateView. Null means no product data is stored yet,
     * which makes onViewCreated load the local products instead of checking for updates.
     */
    private Identificacao identificacao;
    /**
     * Last-update record whose date carregaBusca sends to the server.
     */
    private UltimaAtualizacao ultimaAtualizacao;

    /**
     * Backing list for the adapter, filled by inflateComponentes.
     */
    private List<MenuHome> list = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_home, container, false);


        // Looks up the stored citizen with the container's context; the result decides login and
        // is read again on each click.
        cidadaoRes = helper.pesquisarCidadao(container.getContext());

        if (cidadaoRes != null) {
            login = false;
        } else {
            login = true;
        }

        this.listMenu = (ListView) view.findViewById(R.id.listMenu);
        listMenu.setOnItemClickListener(this);

        // Components are inflated before verificarMenuSelecionado because performItemClick needs
        // the adapter already set on the list.
        inflateComponentes(view);
        verificarMenuSelecionado();

        // Reading the identification here, before onViewCreated runs, lets that method choose
        // between a local load and an update check.
        this.identificacaoDAO = new IdentificacaoDAO(getActivity());
        this.identificacao = identificacaoDAO.selectIdentificacao();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Example: on a run with nothing stored, identificacao is null and ProdutoLocalTask fills
        // the tables. On later runs with a connection, BuscaAtualizacoesTask checks for newer
        // data. Offline with data stored, nothing is loaded.
        if (identificacao == null) {
            carregaProdutoLocal();
        } else {
            if (verificarConexao()) {
                carregaBusca();
            }
        }
    }

    private void inflateComponentes(View view) {
        ImageView imgAgendar = new ImageView(getActivity());
        imgAgendar.setImageResource(R.drawable.menu_agendar);

        ImageView imgFichas = new ImageView(getActivity());
        imgFichas.setImageResource(R.drawable.menu_ficha);

        ImageView imgPraias = new ImageView(getActivity());
        imgPraias.setImageResource(R.drawable.menu_praia);

        ImageView imgQualidadeAr = new ImageView(getActivity());
        imgQualidadeAr.setImageResource(R.drawable.menu_ar);

        // Order must match TITULOS: icon i goes with title i.
        ImageView[] imgs = {imgAgendar, imgFichas, imgPraias, imgQualidadeAr};

        for (int i = 0; i < TITULOS.length; i++) {
            MenuHome m = new MenuHome();
            m.setTitulo(TITULOS[i]);
            m.setSubtitulo(SUBTITULOS[i]);
            m.setLogin(login);
            m.setImgIcone(imgs[i]);
            list.add(m);
        }

        menuHomeAdapter = new MenuHomeAdapter(getActivity(), list);

        listMenu.setAdapter(menuHomeAdapter);
    }

    private void verificarMenuSelecionado() {
        Bundle bundle = getActivity().getIntent().getExtras();

        // getInt returns -1 when the key is absent, so only an explicit 0 reopens the scheduling
        // entry; this is the same key onItemClick puts on the LoginActivity intent. The click is
        // simulated with the ListView itself as the view argument.
        if (bundle != null && bundle.getInt("PARAM_MENU_POSITION", -1) == 0) {
            listMenu.performItemClick(listMenu, 0, 0);
        }
    }

    @Override
    public void onTaskCompleteListaHistoricoDelegate(RetornoRes res) {
        // A null result is treated as a failed request and shown in an info dialog. Otherwise the
        // result travels in the intent to the scheduling-information screen.
        if (res != null) {
            Intent it = new Intent(getActivity(), AgendamentoInformacoesActivity.class);
            it.putExtra(Constantes.INTENT_PARAMETER_RETORNO, res);
            startActivity(it);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", getActivity(), Alert.AlertType.INFO);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-read on every click rather than trusting the value from onCreateView, because the
        // citizen may have signed in since the view was built.
        cidadaoRes = helper.pesquisarCidadao(getActivity().getApplicationContext());

        Bundle bundle = new Bundle();

        if (position == 0) {
            if (cidadaoRes != null) {
                ((HomeActivity) getActivity()).setFragmentHome(false);
                // Position 0 with a citizen fetches the appointment history by citizen id; the
                // answer arrives in onTaskCompleteListaHistoricoDelegate.
                new AgendamentoHistoricoTask(getActivity(), this).execute(cidadaoRes.getId());
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Without a citizen, the login screen opens carrying PARAM_MENU_POSITION 0, the
                // key verificarMenuSelecionado checks.
                intent.putExtra("PARAM_MENU_POSITION", 0);
                startActivity(intent);
            }
        } else if (position == 1) {
            // Position 1 opens the product-sheet search with no connectivity check, unlike
            // positions 2 and 3.
            startActivity(new Intent(getActivity(), PesquisarFichaActivity.class));
        } else if (position == 2) {
            // The beach and air quality screens open only when verificarConexao reports a
            // connection; otherwise an error dialog is shown and nothing opens.
            if (verificarConexao()) {
                startActivity(new Intent(getActivity(), QualidadePraiasActivity.class));
            } else {
                Alert.showSimpleDialog("Erro de conexão, verifique sua conexão de dados", getActivity(), null, null);
            }
        } else if (position == 3) {
            if (verificarConexao()) {
                startActivity(new Intent(getActivity(), QualidadeArActivity.class));
            } else {
                Alert.showSimpleDialog("Erro de conexão, verifique sua conexão de dados", getActivity(), null, null);
            }
        }
    }

    /**
     * Copies the database file CETESB from the app data directory to
     * Cetesb/BackupDatabases/BD_CETESB.sqlite on external storage, creating the folder first, and
     * reports the outcome in a toast on the given context.
     */
    public void backup(Context context) {
        try {
            File direitory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Cetesb/BackupDatabases");
            if (!direitory.exists()) {
                direitory.mkdirs();
            }
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            // When external storage is not writable, nothing is copied and no message appears. Any
            // exception, such as a missing database file, is shown as a toast with its text.
            if (sd.canWrite()) {
                File currentDBPath = new File(data, "/data/br.gov.sp.cetesb/databases/CETESB");
                File backupDBPath = new File(sd, "/Cetesb/BackupDatabases/BD_CETESB.sqlite");
                // try-with-resources closes both channels even if the transfer fails. transferFrom
                // at position 0 for src.size() bytes copies the whole file, and FileOutputStream
                // truncates any earlier backup first.
                try (FileChannel src = new FileInputStream(currentDBPath).getChannel();
                     FileChannel dst = new FileOutputStream(backupDBPath).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
                Toast.makeText(context, "Backup efetuado com sucesso", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when Wi-Fi or mobile data is connected and false otherwise. As a side effect it
     * shows the same dialogs as the update reply: a yes/no dialog that can start the download on
     * Wi-Fi, or a plain message on mobile.
     */
    public boolean netWorkdisponibilidade(Context context) {
        boolean conectado = true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Wi-Fi is checked before mobile, so with both connected only the Wi-Fi yes/no dialog
        // appears.
        if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            Alert.showYesNoDialog(Constantes.MSG_CONEXAO_WIFI, getActivity(), listener, null);
        } else if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
            Alert.showSimpleDialog(Constantes.MSG_CONEXAO_3G, getActivity(), null);
        } else {
            conectado = false;
        }

        return conectado;
    }

    private void carregaBusca() {
        this.ultimaAtualizacaoDAO = new UltimaAtualizacaoDAO(getActivity());
        this.ultimaAtualizacao = ultimaAtualizacaoDAO.selectIdentificacao();

        // Without a stored last-update record, no update check is made.
        if (this.ultimaAtualizacao != null) {
            new BuscaAtualizacoesTask(getActivity(), this).execute(ultimaAtualizacao.getData());
        }
    }

    /**
     * Names the first connected network found: "WIFI" for Wi-Fi, "3g/4g" for any other type, and
     * an empty string when none is connected or the service is unavailable.
     */
    public String typeConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        String type = "";

        if (manager != null) {
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (info[i].getTypeName().equalsIgnoreCase("WIFI")) {
                            type = "WI-FI";
                        } else {
                            type = "3g/4g";
                        }

                        // The break keeps the first CONNECTED entry, so with several connected
                        // networks the array order decides the type.
                        break;
                    }
                }
            }
        }

        StringBuilder sb = new StringBuilder();

        // Example: Wi-Fi gives "WI-FI", which becomes "WIFI" after the hyphen is dropped; that is
        // the exact string onTaskBuscaAtualizacoesDelegate compares against. Mobile gives "3g/4g",
        // and no connection gives an empty string.
        if (type.equals("WI-FI")) {
            sb.append(type.replace("-", ""));
        } else {
            sb.append(type);
        }

        return sb.toString();
    }

    @Override
    public void onTaskBuscaAtualizacoesDelegate(BuscaAtualizacoesRes buscaAtualizacoesRes) {
        if (buscaAtualizacoesRes != null) {
            // An update is offered only for status 200 with the atualizar flag set; other statuses
            // produce no message.
            if (buscaAtualizacoesRes.getStatusCode() == 200 && buscaAtualizacoesRes.getBuscaAtualizacoes().getAtualizar()) {
                // On Wi-Fi the user may accept the download through listener. Any other type,
                // including no connection, shows only a message and starts no download from here.
                if (typeConnectingToInternet().equals("WIFI")) {
                    Alert.showYesNoDialog(Constantes.MSG_CONEXAO_WIFI, getActivity(), listener, null);
                } else {
                    Alert.showSimpleDialog(Constantes.MSG_CONEXAO_3G, getActivity(), null);
                }
            }
        } else {
            // A null reply means the search itself failed, so an error dialog is shown.
            Alert.showSimpleDialog("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.", getActivity(), null);
        }
    }

    /**
     * Shared by the Wi-Fi dialogs in netWorkdisponibilidade and onTaskBuscaAtualizacoesDelegate.
     * Whenever the dialog calls it, whatever the button index, it starts the full product
     * download.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            carregaProdutos();
        }
    };

    private void carregaProdutos() {
        // The result arrives in onTaskCompleteProdutosDelegate.
        new ProdutosTask(getActivity(), this).execute();
    }

    @Override
    public void onTaskCompleteProdutosDelegate(ProdutosRes produtosRes) {
        // Products are saved only for a non-null reply with status 200 and a product list. Any
        // failure is silent here, and the stored data stays as it was.
        if (produtosRes != null && produtosRes.getStatusCode() == 200 && produtosRes.getProdutos() != null) {
            salvar(produtosRes.getProdutos());
        }
    }

    // Clears the stored product data and writes the received products to the local database
    private void salvar(Produtos produtos) {

        // DAOs are created fresh on every save and are all closed at the end of the method.
        this.pictogramasDAO = new PictogramasDAO(getActivity());
        this.grupoEmbalagem1DAO = new GrupoEmbalagem1DAO(getActivity());
        this.grupoEmbalagem2DAO = new GrupoEmbalagem2DAO(getActivity());
        this.frasePerigoDAO = new FrasePerigoDAO(getActivity());
        this.frasePrecaucaoDAO = new FrasePrecaucaoDAO(getActivity());
        this.ghsdao = new GHSDAO(getActivity());
        this.rotuloRiscoDAO = new RotuloRiscoDAO(getActivity());

        this.medidasSegurancaDAO = new MedidasSegurancaDAO(getActivity());
        this.riscoFogoDAO = new RiscoFogoDAO(getActivity());
        this.limitesInflamabilidadeArDAO = new LimitesInflamabilidadeArDAO(getActivity());
        this.nfpaDAO = new NfpaDAO(getActivity());
        this.azulPerigoSaudeDAO = new AzulPerigoSaudeDAO(getActivity());
        this.vermelhoInflamabilidadeDAO = new VermelhoInflamabilidadeDAO(getActivity());
        this.brancoPerigoAdicionalDAO = new BrancoPerigoAdicionalDAO(getActivity());
        this.amareloReatividadeDAO = new AmareloReatividadeDAO(getActivity());
        this.propriedadesFisQuimAmbDAO = new PropriedadesFisQuimAmbDAO(getActivity());
        this.pac_1DAO = new PAC_1DAO(getActivity());
        this.pac_2DAO = new PAC_2DAO(getActivity());
        this.pac_3DAO = new PAC_3DAO(getActivity());
        this.agel_1DAO = new AGEL_1DAO(getActivity());
        this.agel_2DAO = new AGEL_2DAO(getActivity());
        this.agel_3DAO = new AGEL_3DAO(getActivity());
        this.valoresRefPublicoDAO = new ValoresRefPublicoDAO(getActivity());
        this.valoresRefOcupacionalDAO = new ValoresRefOcupacionalDAO(getActivity());
        this.ultimaAtualizacaoDAO = new UltimaAtualizacaoDAO(getActivity());
        this.observacaoDAO = new ObservacaoDAO(getActivity());

        // Deleting before inserting makes the listed tables hold only the products of this save,
        // so a repeated save does not add duplicate rows there.
        ultimaAtualizacaoDAO.deleteUltimaAtualizacao();

        frasePerigoDAO.deleteIdentificacao();
        frasePrecaucaoDAO.deleteIdentificacao();
        pictogramasDAO.deleteIdentificacao();
        ghsdao.deleteIdentificacao();
        rotuloRiscoDAO.deleteIdentificacao();
        valoresRefOcupacionalDAO.deleteIdentificacao();

        agel_1DAO.deleteIdentificacao();
        agel_2DAO.deleteIdentificacao();
        agel_3DAO.deleteIdentificacao();
        pac_1DAO.deleteIdentificacao();
        pac_2DAO.deleteIdentificacao();
        pac_3DAO.deleteIdentificacao();
        valoresRefPublicoDAO.deleteValoresRefPublico();

        observacaoDAO.deleteIdentificacao();

        // The new last-update record holds the date carregaBusca sends on the next check.
        ultimaAtualizacaoDAO.salvar(produtos.getUltimaAtualizacao());

        // Each product is written through every DAO; list-valued fields become one row per
        // element, keyed by the product id.
        for (int i = 0; i < produtos.getProdutos().size(); i++) {
            identificacaoDAO.salvar(produtos.getProdutos().get(i));

            // Example: a product with id 7 and three pictograms gives three Pictogramas rows, each
            // with id 7 and one pictogram.
            for (int j = 0; j < produtos.getProdutos().get(i).getIdentificacao().getPictogramas().size(); j++) {
                Pictogramas pictogramas = new Pictogramas();
                pictogramas.setId(produtos.getProdutos().get(i).getId());
                pictogramas.setPictogramas(produtos.getProdutos().get(i).getIdentificacao().getPictogramas().get(j));
                pictogramasDAO.salvar(pictogramas);
            }

            grupoEmbalagem1DAO.salvar(produtos.getProdutos().get(i));

            // Each risk label of packing group 1 becomes a row carrying that group's risk number;
            // group 1 and its label list are read without a null check.
            for (int j = 0; j < produtos.getProdutos().get(i).getIdentificacao().getGrupoEmbalagem_1().getListRotuloRisco().size(); j++) {
                RotuloRisco rotuloRisco = new RotuloRisco();
                rotuloRisco.setId(produtos.getProdutos().get(i).getId());
                rotuloRisco.setNumeroRisco(produtos.getProdutos().get(i).getIdentificacao().getGrupoEmbalagem_1().getNumeroRisco());
                rotuloRisco.setRotulosRisco(produtos.getProdutos().get(i).getIdentificacao().getGrupoEmbalagem_1().getListRotuloRisco().get(j));
                rotuloRiscoDAO.salvar(rotuloRisco);
            }

            grupoEmbalagem2DAO.salvar(produtos.getProdutos().get(i));

            // The null test inside the loop condition skips products without a second packing
            // group, which then write no group-2 label rows. Labels from both groups go through
            // rotuloRiscoDAO.
            for (int j = 0; produtos.getProdutos().get(i).getIdentificacao().getGrupoEmbalagem_2() != null && j < produtos.getProdutos().get(i).getIdentificacao().getGrupoEmbalagem_2().getListRotuloRisco().size(); j++) {
                RotuloRisco rotuloRisco = new RotuloRisco();
                rotuloRisco.setId(produtos.getProdutos().get(i).getId());
                rotuloRisco.setNumeroRisco(produtos.getProdutos().get(i).getIdentificacao().getGrupoEmbalagem_2().getNumeroRisco());
                rotuloRisco.setRotulosRisco(produtos.getProdutos().get(i).getIdentificacao().getGrupoEmbalagem_2().getListRotuloRisco().get(j));
                rotuloRiscoDAO.salvar(rotuloRisco);
            }

            for (int j = 0; j < produtos.getProdutos().get(i).getIdentificacao().getFrasesPerigo().size(); j++) {
                FrasesPerigo frasesPerigo = new FrasesPerigo();
                frasesPerigo.setId(produtos.getProdutos().get(i).getId());
                frasesPerigo.setFrasesPerigo(produtos.getProdutos().get(i).getIdentificacao().getFrasesPerigo().get(j));
                frasePerigoDAO.salvar(frasesPerigo);
            }

            // Precaution phrases are guarded against null the same way; danger phrases and GHS
            // entries are read without a null check.
            for (int j = 0; produtos.getProdutos().get(i).getIdentificacao().getFrasesPrecaucao() != null && j < produtos.getProdutos().get(i).getIdentificacao().getFrasesPrecaucao().size(); j++) {
                FrasePrecaucao frasesPrecaucao = new FrasePrecaucao();
                frasesPrecaucao.setId(produtos.getProdutos().get(i).getId());
                frasesPrecaucao.setFrasesPrecaucao(produtos.getProdutos().get(i).getIdentificacao().getFrasesPrecaucao().get(j));
                frasePrecaucaoDAO.salvar(frasesPrecaucao);
            }

            for (int j = 0; j < produtos.getProdutos().get(i).getIdentificacao().getGhs().size(); j++) {
                GHS ghs = new GHS();
                ghs.setId(produtos.getProdutos().get(i).getId());
                ghs.setGHS(produtos.getProdutos().get(i).getIdentificacao().getGhs().get(j));
                ghsdao.salvar(ghs);
            }

            // The remaining sections take the whole product, with one call per DAO.
            medidasSegurancaDAO.salvar(produtos.getProdutos().get(i));
            riscoFogoDAO.salvar(produtos.getProdutos().get(i));
            propriedadesFisQuimAmbDAO.salvar(produtos.getProdutos().get(i));
            observacaoDAO.salvar(produtos.getProdutos().get(i));
            limitesInflamabilidadeArDAO.salvar(produtos.getProdutos().get(i));
            nfpaDAO.salvar(produtos.getProdutos().get(i));
            azulPerigoSaudeDAO.salvar(produtos.getProdutos().get(i));
            vermelhoInflamabilidadeDAO.salvar(produtos.getProdutos().get(i));
            brancoPerigoAdicionalDAO.salvar(produtos.getProdutos().get(i));
            amareloReatividadeDAO.salvar(produtos.getProdutos().get(i));
            pac_1DAO.salvar(produtos.getProdutos().get(i));
            pac_2DAO.salvar(produtos.getProdutos().get(i));
            pac_3DAO.salvar(produtos.getProdutos().get(i));
            agel_1DAO.salvar(produtos.getProdutos().get(i));
            agel_2DAO.salvar(produtos.getProdutos().get(i));
            agel_3DAO.salvar(produtos.getProdutos().get(i));
            valoresRefPublicoDAO.salvar(produtos.getProdutos().get(i));
            valoresRefOcupacionalDAO.salvar(produtos.getProdutos().get(i));

        }

        // Closes every DAO used above, including identificacaoDAO, which was created in
        // onCreateView.
        identificacaoDAO.closeDB();
        pictogramasDAO.closeDB();
        grupoEmbalagem1DAO.closeDB();
        grupoEmbalagem2DAO.closeDB();
        frasePerigoDAO.closeDB();
        frasePrecaucaoDAO.closeDB();
        ghsdao.closeDB();
        rotuloRiscoDAO.closeDB();
        medidasSegurancaDAO.closeDB();
        riscoFogoDAO.closeDB();
        limitesInflamabilidadeArDAO.closeDB();
        nfpaDAO.closeDB();
        azulPerigoSaudeDAO.closeDB();
        vermelhoInflamabilidadeDAO.closeDB();
        brancoPerigoAdicionalDAO.closeDB();
        amareloReatividadeDAO.closeDB();
        propriedadesFisQuimAmbDAO.closeDB();
        pac_1DAO.closeDB();
        pac_2DAO.closeDB();
        pac_3DAO.closeDB();
        agel_1DAO.closeDB();
        agel_2DAO.closeDB();
        agel_3DAO.closeDB();
        valoresRefOcupacionalDAO.closeDB();
        valoresRefPublicoDAO.closeDB();
        ultimaAtualizacaoDAO.closeDB();
        observacaoDAO.closeDB();
    }

    private Boolean verificarConexao() {
        // Delegates to CetesbHelper with the host activity.
        return helper.verificarConexao(getActivity());
    }

    private void carregaProdutoLocal() {
        // The result arrives in onTaskProdutoLocalDelegate.
        new ProdutoLocalTask(getActivity(), this).execute();
    }

    @Override
    public void onTaskProdutoLocalDelegate(ProdutosRes res) {
        // Unlike the server path, no status code is checked here; any non-null product list is
        // saved.
        if (res != null && res.getProdutos() != null) {
            salvar(res.getProdutos());
        }
    }
}
