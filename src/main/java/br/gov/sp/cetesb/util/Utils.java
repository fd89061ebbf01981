package br.gov.sp.cetesb.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import br.gov.sp.cetesb.R;

/**
 * Faixas do índice de qualidade do ar, as mesmas dos pins de MapaArFragmentMapa:
 * 0 a 40 boa, 41 a 80 moderada, 81 a 120 ruim, 121 a 200 muito ruim e acima de 200 péssima.
 * Um índice negativo não cai em faixa nenhuma (indisponível).
 */
public class Utils {

    /**
     * The band's colour as hex without the leading '#', alpha first (for example "FF00A651"),
     * ready for Color.parseColor("#" + cor).
     */
    public static String getCorIndice(Context context, int indice) {
        int cor;
        if (indice < 0) {
            cor = R.color.black;
        } else if (indice <= 40) {
            cor = R.color.indice_verde;
        } else if (indice <= 80) {
            cor = R.color.indice_amarelo;
        } else if (indice <= 120) {
            cor = R.color.indice_laranja;
        } else if (indice <= 200) {
            cor = R.color.indice_vermelho;
        } else {
            cor = R.color.indice_rosa;
        }
        // A colour with alpha FF is a negative int; %X prints its bits with no sign, and %08 pads
        // colours with a low alpha to eight digits.
        return String.format("%08X", ContextCompat.getColor(context, cor));
    }

    /**
     * The band's word; the good band gives exactly "BOA".
     */
    public static String getTextoIndice(Context context, int indice) {
        if (indice < 0) {
            return "INDISPONÍVEL";
        } else if (indice <= 40) {
            return "BOA";
        } else if (indice <= 80) {
            return "MODERADA";
        } else if (indice <= 120) {
            return "RUIM";
        } else if (indice <= 200) {
            return "MUITO RUIM";
        } else {
            return "PÉSSIMA";
        }
    }

    /**
     * True when the band's text is black: only the moderate band, whose yellow would not show
     * white text.
     */
    public static boolean isTextoPreto(int indice) {
        // Must stay in step with the 41 to 80 bounds in getCorIndice and getTextoIndice; moving a
        // band edge in one place only mismatches the text and its fill.
        return indice >= 41 && indice <= 80;
    }
}
