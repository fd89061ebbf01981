/*
 * Launches HomeActivity through its launcher intent against StubServer and checks two results: the
 * main menu list has four rows, and the bundled product identification data becomes readable
 * through IdentificacaoDAO.
 */
package br.gov.sp.cetesb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.IdentificacaoDAO;
import br.gov.sp.cetesb.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void servidor() throws Exception {
        // Runs once for the class, before any activity is built.
        StubServer.start();
    }

    @Test
    public void homeShowsFourRowsAndLoadsBundledProducts() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();

        ListView listMenu = activity.findViewById(R.id.listMenu);
        assertEquals(4, listMenu.getAdapter().getCount());

        IdentificacaoDAO dao = new IdentificacaoDAO(activity);
        // Polls up to 200 times with 50 ms sleeps, so roughly 10 s. Each round idles the main
        // looper, which lets the work the activity posted finish loading the data.
        for (int i = 0; i < 200 && dao.selectIdentificacao() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(dao.selectIdentificacao());
        assertEquals(3, dao.selectIdentificacaoList("").size());
    }
}
