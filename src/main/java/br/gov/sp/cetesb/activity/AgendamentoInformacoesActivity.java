/*
 * Hosts two tabs, bookings and information, over a ViewPager fed by PagerAdapter, and dims the
 * label of whichever tab is not selected. getTabIndicator builds each tab's view and keeps its
 * label in textAgendar or textInformacoes by matching the title, so both fields are set once the
 * two tabs are added. Swipes update the tabs through TabLayoutOnPageChangeListener, and tab taps
 * move the pager. Both back and up finish the task's screens and open HomeActivity.
 */
package br.gov.sp.cetesb.activity;

import android.content.Context;
import android.content.Intent;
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
import br.gov.sp.cetesb.adapter.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * Activity com as abas de agendamentos e de informações do SAO
 *
 * @see PagerAdapter
 */
public class AgendamentoInformacoesActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private TextView textInformacoes, textAgendar;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento_info);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.tabLayout = findViewById(R.id.tabLayout);

        // Adding order fixes positions: 0 is bookings and 1 is information, which the selection
        // listener relies on.
        this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(getTabIndicator(AgendamentoInformacoesActivity.this, "Agendamentos", R.drawable.btn_sobre)));
        // The icon is hidden inside getTabIndicator, so both tabs show text only.
        this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(getTabIndicator(AgendamentoInformacoesActivity.this, "Informações SAO", R.drawable.btn_sobre)));
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);


        this.viewPager = findViewById(R.id.viewPager);
        // Page count is taken from the tabs added above, so they must be added before the adapter
        // is built.
        this.adapter = new PagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount(), this);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // Position 0 drives textAgendar and any other position textInformacoes. A selected label
        // goes to full opacity and an unselected one to half.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    textAgendar.setAlpha(1.0f);
                } else {
                    textInformacoes.setAlpha(1.0f);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    textAgendar.setAlpha(0.5f);
                } else {
                    textInformacoes.setAlpha(0.5f);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Evento padrão para homeasUpEnable
     *
     * @param item objeto
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so both exits behave the same way.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and those below it with the same affinity, then starts
        // HomeActivity.
        finishAffinity();
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
    }

    private View getTabIndicator(Context context, String title, int icon) {
        // Inflated with a null parent, so the view gets its layout from the TabLayout it is added
        // to.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(icon);
        imageView.setVisibility(View.GONE);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        // The title match ignores case. Any other title is treated as the information tab and
        // starts at half opacity, since position 1 is not the selected tab at start.
        if (title.equalsIgnoreCase("Agendamentos")) {
            this.textAgendar = tv;
        } else {
            tv.setAlpha(0.5f);
            this.textInformacoes = tv;
        }
        return view;
    }

}
