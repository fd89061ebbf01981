package br.gov.sp.cetesb.util;

import java.text.Normalizer;

/**
 * Remove os acentos (sinais diacríticos) de um texto: "São Paulo" vira "Sao Paulo".
 */
public class RemoveAcentos {

    /**
     * Decomposes the text (NFD) and drops the combining marks; a null text gives null.
     */
    public String RemoveAcentos(String texto) {
        if (texto == null) {
            return null;
        }
        // NFD splits "ã" into "a" plus U+0303, which the regex drops; "ç" likewise becomes "c".
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
