/*
 * Sets up the toolbar with an Up arrow and a fixed title, and on first creation places a
 * MapaFragment in the frame container; Up closes the activity.
 */
package br.gov.sp.cetesb.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.fragmets.MapaFragment;

/**
 * Hosts the map of the coastal municipalities (MapaFragment); a pin opens the municipality's
 * beaches in PraiaActivity.
 */
public class QualidadePraiasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualidade_praias);
        setToolbar();

        setTitle("Qualidade das Praias");

        // On recreation the fragment manager restores the map fragment by itself, so the fragment
        // is only placed when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, MapaFragment.newInstance(0)).commit();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity and returns to the screen below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
