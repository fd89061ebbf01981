/*
 * Supplies two tab pages: position 0 is the appointment history and position 1 is the information
 * page.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.gov.sp.cetesb.fragmets.AgendamentosHistoricoFragment;
import br.gov.sp.cetesb.fragmets.InformacoesFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private Context context;

    public PagerAdapter(FragmentManager fm, int NumOfTabs, Context context) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment. Positions other than 0 and 1 return null.
        switch (position) {
            case 0:
                return new AgendamentosHistoricoFragment();
            case 1:
                return new InformacoesFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The page count is the tab count given to the constructor.
        return mNumOfTabs;
    }
}
