package br.gov.sp.cetesb.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.fragmets.MapaArFragmentMapa;

/**
 * Shows the map of the air quality stations; the map, its pins and the header live in
 * MapaArFragmentMapa.
 */
public class QualidadeArActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualidade_ar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Qualidade do Ar");

        // On recreation the fragment manager restores the map fragment by itself.
        if (savedInstanceState == null) {
            FragmentManager frgManager = getSupportFragmentManager();
            // Added only on first creation, so a recreated activity does not get a second map on
            // top of the restored one.
            frgManager.beginTransaction().replace(R.id.frame, MapaArFragmentMapa.newInstance(0)).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes, returning to whichever screen opened this one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
