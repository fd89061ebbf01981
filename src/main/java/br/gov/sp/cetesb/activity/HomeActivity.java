/*
 * Runs the main screen: a navigation drawer whose items switch fragments in R.id.frame or open
 * other screens. On creation it reads the citizen stored on the device. With no citizen it shows
 * only the login item. With a pending confirmation status it redirects to code confirmation.
 * Otherwise it runs CidadaoLoginTask, whose result comes back through onTaskCompleteLoginDelegate
 * to hide the login item and show the name. A logout dialog and onRestart switch the menu between
 * the logged-out and logged-in sets. The fragmentHome flag tells onBackPressed whether to go back
 * to the home fragment or close the app.
 */
package br.gov.sp.cetesb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.fragmets.InformacoesFragment;
import br.gov.sp.cetesb.fragmets.MenuCetesbHomeFragment;
import br.gov.sp.cetesb.fragmets.RedefinirSenhaFragment;
import br.gov.sp.cetesb.fragmets.SobreSPServicosFragment;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.task.seguranca.CidadaoLoginDelegate;
import br.gov.sp.cetesb.task.seguranca.CidadaoLoginTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import com.google.android.material.navigation.NavigationView;

public class HomeActivity extends AppCompatActivity implements CidadaoLoginDelegate {

    /**
     * Reads and deletes the locally stored citizen; the same instance is used by onCreate,
     * onRestart and both dialog listeners.
     */
    private CetesbHelper helper = new CetesbHelper();
    private TextView txtNomeUsuario;

    private View view;

    /**
     * True while the home fragment is meant to be in R.id.frame; every drawer choice other than
     * home clears it, and onBackPressed reads it.
     */
    public boolean fragmentHome;

    /**
     * Saved state from onCreate; when it is non-null, fragmentReplace does nothing, so the
     * FragmentManager's restored fragment is kept for the life of this instance.
     */
    private Bundle saBundle;

    private Menu menu;

    private CidadaoRes cidadaoRes;

    private Fragment menuCetesbHomeFragment;

    private Toolbar toolbar;

    private NavigationView navigationView;

    private DrawerLayout drawerLayout;

    /**
     * These are positions passed to Menu.getItem, not resource IDs, so they must match the item
     * order in the drawer menu resource.
     */
    private static int NAV_ITEM_LOGIN = 0;
    private static int NAV_ITEM_HOME = 1;
    private static int NAV_ITEM_INFORMACOES = 2;
    private static int NAV_ITEM_EDITARCADASTRO = 3;
    private static int NAV_ITEM_ALTERARSENHA = 4;
    private static int NAV_ITEM_SAIR = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.saBundle = savedInstanceState;
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Header view 0 holds the text view used for the user's name or the login prompt.
        view = navigationView.getHeaderView(0);
        txtNomeUsuario = (TextView) view.findViewById(R.id.tNome);

        menu = navigationView.getMenu();

        // The stored citizen is read on every start; on recreation with saved state the login
        // check and the redirect are skipped.
        cidadaoRes = helper.pesquisarCidadao(this);
        if (savedInstanceState == null){
            if (cidadaoRes == null) {
                menu.getItem(NAV_ITEM_LOGIN).setVisible(true);
                menu.getItem(NAV_ITEM_HOME).setVisible(false);
                menu.getItem(NAV_ITEM_INFORMACOES).setVisible(false);
                menu.getItem(NAV_ITEM_EDITARCADASTRO).setVisible(false);
                menu.getItem(NAV_ITEM_ALTERARSENHA).setVisible(false);
                menu.getItem(NAV_ITEM_SAIR).setVisible(false);
            }else if(cidadaoRes.getIdSqlite() != null && cidadaoRes.getStatus() != null && (cidadaoRes.getStatus() == StatusEnum.CONFIRMAR_CODIGO.getCodigo() || (cidadaoRes.getStatus() == StatusEnum.CONFIRMAR_CODIGO_ALTERACAO_EMAIL.getCodigo()))){
                redirectConfirmCode();
            }else {
                // The task is given this activity as its delegate; its answer arrives in
                // onTaskCompleteLoginDelegate.
                new CidadaoLoginTask(this, this).execute(cidadaoRes, Constantes.VINCULO_BANCO_UNICO_NO);
            }
        }

        // Runs on every creation, including recreation with saved state.
        CetesbHelper.backupDB(this);

        // drawerLayout is only assigned further down, but the listener runs only on a later user
        // tap, so the field is set by then.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        onNavDrawerItemSelected(menuItem);
                        return true;
                    }
                });

        drawerLayout = findViewById(R.id.drawer);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close)
        {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();

        //Inicialização do primeiro fragmento para carregar o layout default
        fragmentReplace();
        // Starting with the flag true means a back press on the first screen goes straight to
        // finishAffinity.
        fragmentHome = true;
        fragmentReplace();
    }

    /**
     * Trata o item selecionado no Navigation Drawer, abrindo a activity ou
     * o fragment correspondente ao ID do menu.
     */
    private void onNavDrawerItemSelected(MenuItem menuItem) {

        // Stays null for items that open an activity or the logout dialog, so no fragment
        // transaction happens for them.
        Fragment fragment = null;
        Bundle bundle = new Bundle();

        switch (menuItem.getItemId()) {
            case R.id.nav_item_home:
                fragmentHome = true;
                fragmentReplace();
                break;
            case R.id.nav_item_login:
                fragmentHome = false;
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.nav_item_informacao:
                fragmentHome = false;
                fragment = new InformacoesFragment();
                break;
            case R.id.nav_item_editar:
                fragmentHome = false;
                startActivity(new Intent(this, CidadaoActivity.class));
                break;

            case R.id.nav_item_alterar:
                fragmentHome = false;
                fragment = new RedefinirSenhaFragment();
                break;
            case R.id.nav_item_sair:
                fragmentHome = false;
                // Only asks for confirmation; the logout itself happens in dialogClickListener.
                Alert.showYesNoDialog(getResources().getString(R.string.msg_sair), HomeActivity.this, dialogClickListener, Alert.AlertType.INFO);
                break;

            case R.id.nav_item_spservicos:
                fragmentHome = false;
                fragment = new SobreSPServicosFragment();
                break;

            default: break;
        }

        // Only a chosen fragment whose menu item order is not 4 is swapped in; the bundle passed
        // as arguments is always empty.
        if(fragment != null && menuItem.getOrder() != 4){
            fragment.setArguments(bundle);
            FragmentManager frgManager = getSupportFragmentManager();
            frgManager.beginTransaction().replace(R.id.frame, fragment).commit();
        }
    }

    /**
     * Public setter for the flag that onBackPressed reads.
     */
    public void setFragmentHome(boolean fragmentHome) {
        this.fragmentHome = fragmentHome;
    }

    /**
     * Always builds a new home fragment, and does so only when the activity started without saved
     * state.
     */
    private void fragmentReplace(){
        if(saBundle == null) {
            menuCetesbHomeFragment = new MenuCetesbHomeFragment();
            FragmentManager frgManager = getSupportFragmentManager();
            frgManager.beginTransaction().replace(R.id.frame, menuCetesbHomeFragment).commit();
        }
    }

    private void redirectConfirmCode(){
        Intent intent = new Intent(this, CidadaoConfirmacaoCodigoActivity.class);
        startActivity(intent);
        // Finishing here means back from the confirmation screen does not return to this activity.
        finish();
    }

    @Override
    public void onTaskCompleteLoginDelegate(CidadaoRes cidadao) {
        // A non-200 response shows the server message, and its OK button runs btnOk. Any other
        // response hides only the login item and shows the name; the other items keep the
        // visibility set in the layout.
        if(cidadao != null && cidadao.getStatusCode() != 200) {
            Alert.showSimpleDialog(cidadao.getMensagem(), this, Alert.AlertType.INFO, btnOk);
        }else{
            menu.getItem(NAV_ITEM_LOGIN).setVisible(false);
            txtNomeUsuario.setText(cidadao.getNome());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the stored citizen whenever the user comes back from another screen, such as
        // login or profile edit. It then sets all six items and the header name to match.
        cidadaoRes = helper.pesquisarCidadao(this);
        if (cidadaoRes == null) {
            menu.getItem(NAV_ITEM_LOGIN).setVisible(true);
            menu.getItem(NAV_ITEM_HOME).setVisible(false);
            menu.getItem(NAV_ITEM_INFORMACOES).setVisible(false);
            menu.getItem(NAV_ITEM_EDITARCADASTRO).setVisible(false);
            menu.getItem(NAV_ITEM_ALTERARSENHA).setVisible(false);
            menu.getItem(NAV_ITEM_SAIR).setVisible(false);
            txtNomeUsuario.setText("Faça seu login");
        }else{
            menu.getItem(NAV_ITEM_LOGIN).setVisible(false);
            menu.getItem(NAV_ITEM_HOME).setVisible(true);
            menu.getItem(NAV_ITEM_INFORMACOES).setVisible(true);
            menu.getItem(NAV_ITEM_EDITARCADASTRO).setVisible(true);
            menu.getItem(NAV_ITEM_ALTERARSENHA).setVisible(true);
            menu.getItem(NAV_ITEM_SAIR).setVisible(true);
            txtNomeUsuario.setText(cidadaoRes.getNome());
        }
    }

    @Override
    public void onBackPressed() {
        // Back order is: close an open drawer, then return to the home fragment, and only on home
        // close every activity in the task's affinity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!fragmentHome) {
            // Volta para o fragmento da home
            menu.getItem(NAV_ITEM_HOME).setChecked(true);
            fragmentHome = true;

            Bundle bundle = new Bundle();
            // Unlike fragmentReplace, this path builds the home fragment even when the activity
            // was recreated from saved state.
            Fragment fragment = new MenuCetesbHomeFragment();
            FragmentManager frgManager = getSupportFragmentManager();
            fragment.setArguments(bundle);
            frgManager.beginTransaction().replace(R.id.frame, fragment).commit();

        } else {
            finishAffinity();
        }
    }

    /**
     * Dialog que pergunta ao usuário se ele realmente quer sair
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Logout YES: " + cidadaoRes.getNome());
                    helper.excluirCidadao(HomeActivity.this, cidadaoRes);
                    menu.getItem(NAV_ITEM_LOGIN).setVisible(true);
                    menu.getItem(NAV_ITEM_HOME).setVisible(false);
                    menu.getItem(NAV_ITEM_INFORMACOES).setVisible(false);
                    menu.getItem(NAV_ITEM_EDITARCADASTRO).setVisible(false);
                    menu.getItem(NAV_ITEM_ALTERARSENHA).setVisible(false);
                    menu.getItem(NAV_ITEM_SAIR).setVisible(false);
                    txtNomeUsuario.setText("Faça seu login");

                    fragmentReplace();

                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Logout NO: " + cidadaoRes.getNome());
                    break;
            }
        }
    };

    /**
     * Handles the OK on a failed login: it deletes the stored citizen, passing null, and opens the
     * login screen. This activity is not finished.
     */
    DialogInterface.OnClickListener btnOk = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent activityLogin = new Intent(HomeActivity.this, LoginActivity.class);
            helper.excluirCidadao(HomeActivity.this, null);
            startActivity(activityLogin);
        }
    };
}
