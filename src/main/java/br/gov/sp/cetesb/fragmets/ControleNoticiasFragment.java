/*
 * Shows a loading panel, then fills a swipeable pager with sample news pages after a delay.
 * onCreateView hides the pager and its circle indicator. onActivityCreated posts a runnable that
 * builds NUM_VIEWS items, swaps the loading panel for the pager and indicator, and attaches
 * MyPagerAdapter. onDestroyView cancels the pending runnable so it cannot touch views that are
 * already gone. This class extends the framework android.app.Fragment, not the androidx one.
 */
package br.gov.sp.cetesb.fragmets;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.Noticia;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ControleNoticiasFragment extends Fragment {

	/**
	 * Sets how many sample pages the delayed runnable creates.
	 */
	private static int NUM_VIEWS = 5;
    private PagerAdapter adapterViewPager;
    private ViewPager vpPager;
    private CirclePageIndicator mIndicator;
    private Handler handler;
    private Runnable runnable;
    private LinearLayout linearLayoutLoading;
    

    public ControleNoticiasFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
    	// The pager and indicator start hidden, and only the delayed runnable makes them visible.
    	View view = inflater.inflate(R.layout.viewpager_main , container , false);
        linearLayoutLoading = (LinearLayout) view.findViewById(R.id.linearLayoutLoading);
        vpPager = (ViewPager) view.findViewById(R.id.pager);
    	vpPager.setVisibility(View.GONE);
    	
    	mIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
    	mIndicator.setVisibility(View.GONE);
    	
    	return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
    	super.onActivityCreated(savedInstanceState);	
    	
    	//TODO - Botar para simular multi noticias - Esse trecho eh apenas para exemplificar
    	// Mostra as noticias apos um atraso de 4 segundos.
		  handler = new Handler();
		  // The Handler is created here on the main thread, so the runnable also runs there and
		  // can change views directly.
		  runnable = new Runnable() 
		   {
		    public void run() 
		    {
		    	List<Noticia> noticias = new ArrayList<>();
		    	for (int i = 0; i < NUM_VIEWS; ++i) {
		    		Noticia noticia = new Noticia();
		    		// With NUM_VIEWS at 5, the pages read "Noticia 0" through "Noticia 4".
		    		noticia.setText("Noticia " + i);
		        	noticias.add(noticia);
		    	}
		    	
		        linearLayoutLoading.setVisibility(View.GONE);
		        vpPager.setVisibility(View.VISIBLE);
		        mIndicator.setVisibility(View.VISIBLE);
		    	
		    	adapterViewPager = new MyPagerAdapter(noticias);
		    	vpPager.setAdapter(adapterViewPager);
		    	// The indicator is linked after the adapter is set, because it takes its page
		    	// count from the pager's adapter.
		    	mIndicator.setViewPager(vpPager);
		    }
		   };
		   
		  handler.postDelayed(runnable, 4 * 1000);
    }

    @Override
    public void onDestroyView() {
        // If the runnable has not run yet, it is dropped here; if it already ran, this call has no
        // effect.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * The adapter keeps a reference to the caller's list, so getCount and instantiateItem both
         * read that same list.
         */
        List<Noticia> noticias;

        public MyPagerAdapter(List<Noticia> noticias) {
            this.noticias = noticias;
        }

        @Override
        public int getCount() {
            return noticias.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The page is inflated without a parent and then added to the pager at index 0.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View myLayout = inflater.inflate(R.layout.noticias, null);
            TextView txtNoticia = (TextView) myLayout.findViewById(R.id.txtNoticia);
			txtNoticia.setTextColor(getResources().getColor(R.color.black));
			// The label shows the item's toString result, not a getter call.
			txtNoticia.setText(noticias.get(position).toString());
            ((ViewPager) container).addView(myLayout, 0);
            // The page view itself is the key object, and isViewFromObject compares it by
            // identity.
            return myLayout;
        }

        /**
         * The casts here and in isViewFromObject require the root of R.layout.noticias to be a
         * LinearLayout.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public void restoreState(Parcelable p, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved, so restoreState has nothing to
            // restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
    

}
