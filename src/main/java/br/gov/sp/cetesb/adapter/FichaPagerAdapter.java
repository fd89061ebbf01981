/*
 * Builds the product sheet's pages on demand. The pager calls getItem for a position when it needs
 * that page, and the state adapter may destroy off-screen pages while keeping only their saved
 * state, so each call makes a new fragment.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.gov.sp.cetesb.fragmets.FichaProdutos.IdentificacaoFichaFragment;
import br.gov.sp.cetesb.fragmets.FichaProdutos.InfoToxicasFichaFragment;
import br.gov.sp.cetesb.fragmets.FichaProdutos.MedidasFichaFragment;
import br.gov.sp.cetesb.fragmets.FichaProdutos.ObservacoesFichaFragment;
import br.gov.sp.cetesb.fragmets.FichaProdutos.PropriedadesFichaFragment;
import br.gov.sp.cetesb.fragmets.FichaProdutos.RiscosFichaFragment;

/**
 * Pager of the product sheet: one page per tab, in the order of the tab icons of
 * FichaProdutosActivity; the tab count comes from the caller.
 */
public class FichaPagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private Context context;

    public FichaPagerAdapter(FragmentManager fm, int NumOfTabs, Context context) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 to 5 have a page; any other position returns null.
        switch (position) {
            case 0:
                return new IdentificacaoFichaFragment();
            case 1:
                return new MedidasFichaFragment();
            case 2:
                return new RiscosFichaFragment();
            case 3:
                return new PropriedadesFichaFragment();
            case 4:
                return new InfoToxicasFichaFragment();
            case 5:
                return new ObservacoesFichaFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count is the one given to the constructor, not the number of cases above.
        return mNumOfTabs;
    }
}
