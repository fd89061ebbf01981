/*
 * Shows a product sheet as six icon-only tabs bound to a ViewPager, after reading the product id
 * from the launching intent. Each tab view is inflated by getTabIndicator, which also stores that
 * tab's icon in tabsImg, so all tabs must be added before the tab listener can touch tabsImg. The
 * tab listener and the pager's page-change listener keep tab and page in step in both directions.
 * The shared position field lets the selected icon be drawn fully opaque while the one just left
 * is dimmed to half.
 */
package br.gov.sp.cetesb.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.adapter.FichaPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class FichaProdutosActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FichaPagerAdapter adapter;
    /**
     * Index of the tab last selected; onTabUnselected reads it before onTabSelected overwrites it,
     * so there it still points at the tab being left.
     */
    private int position;
    Integer produtoId;
    private ImageView tabImg;
    /**
     * One icon per tab, indexed by tab position; its length of 6 must match the number of tabs
     * added in onCreate, or getTabIndicator and the listener index out of bounds.
     */
    private ImageView[] tabsImg = new ImageView[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ficha_produtos);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.activity_title_ficha_produtos));

        retrieveIntentParameters();

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabIndicator(FichaProdutosActivity.this, null, R.drawable.tab_identificacao, 0)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabIndicator(FichaProdutosActivity.this, null, R.drawable.tab_medidas, 1)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabIndicator(FichaProdutosActivity.this, null, R.drawable.tab_risco, 2)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabIndicator(FichaProdutosActivity.this, null, R.drawable.tab_propriedades, 3)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabIndicator(FichaProdutosActivity.this, null, R.drawable.tab_info_toxico, 4)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabIndicator(FichaProdutosActivity.this, null, R.drawable.tab_obs, 5)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager = findViewById(R.id.pager);
        // The tab count is read after all six tabs are added, so the adapter's page count matches
        // the tabs.
        adapter = new FichaPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, which in turn runs the listener below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                position = tab.getPosition();
                tabsImg[position].setAlpha(1f);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout reports the old tab as unselected before the new one as selected, so
                // position is still the old index here; going from tab 0 to tab 2 dims tabsImg[0],
                // then onTabSelected sets position to 2 and brightens tabsImg[2].
                tabsImg[position].setAlpha(0.5f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void retrieveIntentParameters() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Integer.parseInt throws NumberFormatException if the extra is missing or not a
            // decimal integer; with no extras at all, produtoId stays null.
            produtoId = Integer.parseInt(bundle.getString("ID_PRODUTO"));
        }
    }

    /**
     * The title argument is not read and the text view is hidden, so each tab shows only its icon.
     * Tab 0 starts fully opaque to match the tab selected at start; every other icon starts at
     * half opacity.
     */
    private View getTabIndicator(Context context, String title, int resourceImagem, int tabPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView tabImg = (ImageView) view.findViewById(R.id.imageView);
        tabImg.setImageResource(resourceImagem);

        TextView txTitulo = view.findViewById(R.id.textView);
        txTitulo.setVisibility(View.GONE);

        tabsImg[tabPosition] = tabImg;
        if (tabPosition == 0) {
            tabsImg[tabPosition].setAlpha(1f);
        } else {
            tabsImg[tabPosition].setAlpha(0.5f);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
