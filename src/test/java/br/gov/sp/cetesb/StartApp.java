/*
 * Runs the app once under Robolectric to show its first screen, without asserting anything. The
 * DAO poll ties the wait to the data load, and the printout and the PNG both come from the same
 * decor view once the looper is idle.
 */
package br.gov.sp.cetesb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.IdentificacaoDAO;
import br.gov.sp.cetesb.stubserver.StubServer;

/**
 * The start (README): Robolectric is the Android host here. Starts the stand-in server, launches
 * the manifest's launcher activity as Android does, waits for the first-run load, prints the texts
 * on screen and writes target/start.png. Selected with -Dtest=StartApp; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // StubServer must be running before setup(), because launching the activity starts the
        // first-run load.
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("br.gov.sp.cetesb", HomeActivity.class.getName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        IdentificacaoDAO dao = new IdentificacaoDAO(activity);
        // Polls up to 200 times, 50 ms apart (about 10 seconds), until selectIdentificacao returns
        // non-null, idling the main looper on each pass so that callbacks posted by the load run.
        // If the data never arrives, the loop ends and the run carries on anyway.
        for (int i = 0; i < 200 && dao.selectIdentificacao() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getTitle() + " ===");
        imprimir(root);
        // The bitmap takes the decor view's laid-out size, so createBitmap throws if layout left a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints each visible, non-empty TextView; a hidden view skips
     * its whole subtree.
     */
    private static void imprimir(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
