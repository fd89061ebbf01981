/*
 * Removes accents from text by replacing each accented vowel or cedilla, upper or lower case, with
 * the plain lower-case letter at the same index in REPLACES; plain letters are left unchanged, so
 * "Ação" becomes "Acao". The patterns are compiled on the first call to replaceSpecial.
 */
package br.gov.sp.cetesb.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharFilter {
    /**
     * REPLACES and PATTERNS are paired by index, and both arrays must keep the same order.
     */
    public static String[] REPLACES = {"a", "e", "i", "o", "u", "c"};
    public static Pattern[] PATTERNS = null;

    public static void compilePatterns(){
        PATTERNS = new Pattern[REPLACES.length];

        // CASE_INSENSITIVE with UNICODE_CASE makes the lower-case forms match as well, but every
        // match is replaced with a lower-case letter.
        PATTERNS[0] = Pattern.compile("[ÂÃÁÀÄ]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        PATTERNS[1] = Pattern.compile("[ÉÈÊË]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        PATTERNS[2] = Pattern.compile("[ÍÌÎÏ]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        PATTERNS[3] = Pattern.compile("[ÓÒÔÕÖ]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        PATTERNS[4] = Pattern.compile("[ÚÙÛÜ]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        PATTERNS[5] = Pattern.compile("[Ç]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    }

    /**
     * A null data throws from matcher.
     */
    public static String replaceSpecial(String data){
        if(PATTERNS == null){
            compilePatterns();
        }

        for(int i = 0; i < PATTERNS.length; i++){
            Pattern pattern = PATTERNS[i];
            Matcher matcher = pattern.matcher(data);
            data = matcher.replaceAll(REPLACES[i]);
        }

        return data;
    }
}
