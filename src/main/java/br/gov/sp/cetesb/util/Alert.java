/*
 * Builds and immediately shows modal Android dialogs: plain notices, yes/no and OK/cancel prompts,
 * HTML messages with clickable links, and a colour legend. Each static method makes an
 * AlertDialog.Builder for the caller's context. It sets the message and buttons, plus either an
 * icon and title taken from AlertType or a fixed title, then shows the dialog. Nothing is
 * returned, so callers react only through the click listeners they pass in. Every overload that
 * takes an AlertType treats null as INFO, and button labels and titles come from the Constantes
 * values.
 */
package br.gov.sp.cetesb.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import br.gov.sp.cetesb.R;

import static br.gov.sp.cetesb.util.Constantes.ALERT_ALERTA;
import static br.gov.sp.cetesb.util.Constantes.ALERT_AVISO;
import static br.gov.sp.cetesb.util.Constantes.ALERT_CANCELAR;
import static br.gov.sp.cetesb.util.Constantes.ALERT_ERRO;
import static br.gov.sp.cetesb.util.Constantes.ALERT_FAIXAS_RESULTADOS;
import static br.gov.sp.cetesb.util.Constantes.ALERT_NAO;
import static br.gov.sp.cetesb.util.Constantes.ALERT_OK;
import static br.gov.sp.cetesb.util.Constantes.ALERT_SIM;
import static br.gov.sp.cetesb.util.Constantes.ALERT_SUCESSO;

/**
 * Holds no state; each call builds a separate dialog, so several calls stack several dialogs on
 * screen.
 */
public class Alert {
    /**
     * The OK button has no listener, so tapping it only dismisses the dialog. This is the only
     * overload that uses the raw theme id and forces the inverse background; the others use the
     * app's AppCompat style.
     */
    public static void showSimpleDialog(String mensagem, Context context, AlertType type) {
        // 4: framework dialog theme id passed directly as the theme resource
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, 4);
        alertDialogBuilder.setMessage(mensagem);
        alertDialogBuilder.setNeutralButton("OK", null);
        alertDialogBuilder.setInverseBackgroundForced(true);
        if (type == null) {
            alertDialogBuilder.setIcon(AlertType.INFO.getDrawable());
            alertDialogBuilder.setTitle(AlertType.INFO.getTitle());
        } else {
            alertDialogBuilder.setIcon(type.getDrawable());
            alertDialogBuilder.setTitle(type.getTitle());
        }
        alertDialogBuilder.show();
    }

    /**
     * Same layout as the overload above, but the listener runs when OK is tapped, and the dialog
     * uses the app's own dialog style.
     */
    public static void showSimpleDialog(String mensagem, Context context, AlertType type, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(mensagem);
        alertDialogBuilder.setNeutralButton("OK", listener);
        if (type == null) {
            alertDialogBuilder.setIcon(AlertType.INFO.getDrawable());
            alertDialogBuilder.setTitle(AlertType.INFO.getTitle());
        } else {
            alertDialogBuilder.setIcon(type.getDrawable());
            alertDialogBuilder.setTitle(type.getTitle());
        }
        alertDialogBuilder.show();
    }


    /**
     * Either listener may be null; a button with a null listener still dismisses the dialog but
     * runs no callback.
     */
    public static void showYesNoDialog(String mensagem, Context context, DialogInterface.OnClickListener listenerSim, DialogInterface.OnClickListener listenerNao, AlertType type) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(mensagem);
        alertDialogBuilder.setPositiveButton(ALERT_SIM, listenerSim);
        alertDialogBuilder.setNegativeButton(ALERT_NAO, listenerNao);
        if (type == null) {
            alertDialogBuilder.setIcon(AlertType.INFO.getDrawable());
            alertDialogBuilder.setTitle(AlertType.INFO.getTitle());
        } else {
            alertDialogBuilder.setIcon(type.getDrawable());
            alertDialogBuilder.setTitle(type.getTitle());
        }
        alertDialogBuilder.show();
    }

    /**
     * The "não" button gets no listener, so declining just closes the dialog; only the positive
     * answer reaches the caller.
     */
    public static void showYesNoDialog(String mensagem, Context context, DialogInterface.OnClickListener listenerSim, AlertType type) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(mensagem);
        alertDialogBuilder.setPositiveButton(ALERT_SIM, listenerSim);
        alertDialogBuilder.setNegativeButton(ALERT_NAO, null);
        if (type == null) {
            alertDialogBuilder.setIcon(AlertType.INFO.getDrawable());
            alertDialogBuilder.setTitle(AlertType.INFO.getTitle());
        } else {
            alertDialogBuilder.setIcon(type.getDrawable());
            alertDialogBuilder.setTitle(type.getTitle());
        }
        alertDialogBuilder.show();
    }


    /**
     * OK/cancel variant of the yes/no prompt; the same null-type fallback and dismiss-on-click
     * behaviour apply.
     */
    public static void showConfirmDialog(String mensagem, Context context, DialogInterface.OnClickListener listenerOk, DialogInterface.OnClickListener listenerCancelar, AlertType type) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(mensagem);
        alertDialogBuilder.setPositiveButton(ALERT_OK, listenerOk);
        alertDialogBuilder.setNegativeButton(ALERT_CANCELAR, listenerCancelar);
        if (type == null) {
            alertDialogBuilder.setIcon(AlertType.INFO.getDrawable());
            alertDialogBuilder.setTitle(AlertType.INFO.getTitle());
        } else {
            alertDialogBuilder.setIcon(type.getDrawable());
            alertDialogBuilder.setTitle(type.getTitle());
        }
        alertDialogBuilder.show();
    }

    /**
     * Cancel is wired to null, so only OK produces a callback.
     */
    public static void showConfirmDialog(String mensagem, Context context, DialogInterface.OnClickListener listenerOk, AlertType type) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(mensagem);
        alertDialogBuilder.setPositiveButton(ALERT_OK, listenerOk);
        alertDialogBuilder.setNegativeButton(ALERT_CANCELAR, null);
        if (type == null) {
            alertDialogBuilder.setIcon(AlertType.INFO.getDrawable());
            alertDialogBuilder.setTitle(AlertType.INFO.getTitle());
        } else {
            alertDialogBuilder.setIcon(type.getDrawable());
            alertDialogBuilder.setTitle(type.getTitle());
        }
        alertDialogBuilder.show();
    }


    /**
     * The message is parsed as HTML, so markup and anchor tags render. Because the dialog is not
     * cancelable, back or an outside tap will not close it; the user must pick Sim or Não.
     */
    public static void mostrarDialogSimNao(String mensagem, Context context, DialogInterface.OnClickListener listenerSim, DialogInterface.OnClickListener listenerNao) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(ALERT_AVISO);
        builder.setMessage(Html.fromHtml(mensagem));
        builder.setPositiveButton(ALERT_SIM, listenerSim);
        builder.setNegativeButton(ALERT_NAO, listenerNao);
        builder.setCancelable(false);

        // create() and show() come before findViewById because the message TextView exists only
        // once the shown dialog has built its content. Looked up before that, it would be null and
        // the next call would throw.
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        // Without LinkMovementMethod, anchors in the HTML text would be drawn as links but would
        // not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Single-button form of the HTML dialog: same title, non-cancelable and link handling, with an
     * OK button that only dismisses.
     */
    public static void mostrarDialogSimples(String mensagem, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(ALERT_AVISO);
        builder.setMessage(Html.fromHtml(mensagem));
        builder.setPositiveButton(ALERT_OK, null);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Inflates the legend layout and paints five circles with the index colours before showing the
     * dialog, with no parent view passed to the inflater.
     */
    public static void mostrarDialogLegenda(Context context) {

        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.dialog_legenda, null);

        CircularTextView verde = view.findViewById(R.id.txtVerde);
        // getColor returns a packed ARGB int and toHexString writes it in lowercase hex. For
        // example, an opaque colour 0xFF00A651 becomes "#ff00a651", an AARRGGBB string that is
        // handed to setSolidColor.
        verde.setSolidColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.indice_verde)));
        CircularTextView amarelo = view.findViewById(R.id.txtAmarelo);
        amarelo.setSolidColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.indice_amarelo)));
        CircularTextView laranja = view.findViewById(R.id.txtLaranja);
        laranja.setSolidColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.indice_laranja)));
        CircularTextView vermelho = view.findViewById(R.id.txtVermelho);
        vermelho.setSolidColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.indice_vermelho)));
        CircularTextView rosa = view.findViewById(R.id.txtRosa);
        rosa.setSolidColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.indice_rosa)));

        // No theme argument, so this dialog takes the context's default alert dialog theme rather
        // than the app style used above.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(ALERT_FAIXAS_RESULTADOS);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setPositiveButton(ALERT_OK, null);

        alertDialogBuilder.show();
    }

    /**
     * Pairs a dialog icon resource with a title string; INFO and WARN share the same icon and
     * differ only in title.
     */
    public enum AlertType {
        INFO(R.drawable.ic_dialog_info, ALERT_AVISO),
        WARN(R.drawable.ic_dialog_info, ALERT_ALERTA),
        SUCESS(android.R.drawable.checkbox_on_background, ALERT_SUCESSO),
        ERROR(android.R.drawable.ic_delete, ALERT_ERRO);

        /**
         * Both fields are assigned only in the constructor and read back through the getters, one
         * fixed pair per constant.
         */
        private int drawable;
        private String title;

        AlertType(int drawable, String title) {
            this.drawable = drawable;
            this.title = title;
        }

        public int getDrawable() {
            return drawable;
        }

        public String getTitle() {
            return title;
        }
    }
}
